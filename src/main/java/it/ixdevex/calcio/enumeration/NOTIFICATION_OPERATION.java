/*
 * Notification operations, each pairing a wire name with a PREFS entry. Four of them share
 * C_SYNCH_URL and only CHANGE_REG_ID uses C_CHANGEDEVICE_URL. There is no reverse lookup from a
 * name.
 */
package it.ixdevex.calcio.enumeration;

public enum NOTIFICATION_OPERATION {
    SYNCH("synch", PREFS.C_SYNCH_URL),
    SUBSCRIBE("subscribe", PREFS.C_SYNCH_URL),
    UNSUBSCRIBE("unsubscribe", PREFS.C_SYNCH_URL),
    CHANGE_SUBSCRIBE("changeSubscribe", PREFS.C_SYNCH_URL),
    CHANGE_REG_ID("changeRegId", PREFS.C_CHANGEDEVICE_URL);


    private String name;
    private PREFS preferences;

    NOTIFICATION_OPERATION(String name, PREFS preferences) {
        this.name = name;
        this.preferences = preferences;
    }

    public String getName() {
        return name;
    }

    public PREFS getPreferences() {
        return preferences;
    }
}
