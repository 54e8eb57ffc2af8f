/*
 * Four action commands, each with the lower-case string that map turns back into a constant.
 */
package it.ixdevex.calcio.enumeration;

public enum COMMAND {
    OPEN("open"),
    PLAY_VIDEO("playvideo"),
    PLAY_AUDIO("playaudio"),
    PLAY("play");

    private String name;

    COMMAND(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-sensitive: a non-null unknown name, e.g. Play, gives OPEN, while null gives null.
     */
    public static COMMAND map(String name) {
        if (name != null) {
            switch (name) {
                case "open":
                    return OPEN;
                case "playvideo":
                    return PLAY_VIDEO;
                case "playaudio":
                    return PLAY_AUDIO;
                case "play":
                    return PLAY;
                default:
                    return OPEN;
            }
        } else return null;
    }
}
