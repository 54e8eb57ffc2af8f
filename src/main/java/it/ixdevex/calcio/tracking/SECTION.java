/*
 * Lists the app's top-level sections, each pairing a string key used in deep links with a menu
 * label and a drawable id for the menu icon. nameOf turns a key back into a constant by a linear
 * search over values(). TrackingManager.parse uses it on a link's host to pick the section.
 */
package it.ixdevex.calcio.tracking;

import it.ixdevex.calcio.R;

public enum SECTION {

    HOME("home", "In evidenza", R.drawable.ic_icona_inevidenza_menu),
    LIVE("activity_live", "Diretta", R.drawable.sattv_menu),
    NEWS("news", "News", R.drawable.ic_ico_news_menu),
    VIDEO("video", "Video", R.drawable.ic_ico_contenuti_esclusivi),
    STATISTICS("statistics", "Partite", R.drawable.ic_ico_partite_menu),
    NEW_STATS("newstats", "Statistiche", R.drawable.ic_ico_menu_stat),
    TIM_CUP("timcup", "Tim Cup", R.drawable.timcup_menu),
    SOCIAL("social", "Partecipa", R.drawable.ic_ico_partecipa_menu),
    ALLSAT("allsat", "Tutto Serie A", R.drawable.ico_sat),
    TRYSAT("provaSAT", "Prova TIM Football", R.drawable.ic_ico_prova_sat),
    VIDEOGOAL("videogoal", "Videogoal", R.drawable.ic_ico_videogoal),
    GOALCHANNEL("goalchannel", "Canale Goal&News 24", R.drawable.ic_ico_canalegoal),
    HIGHLIGHTS("highlights", "Highlights",  R.drawable.ic_ico_highlights),
    VIDEOTOP("videotop", "Video Top", R.drawable.ic_ico_videotop),
    VIDEONEWS("videonews", "Videonews", R.drawable.ic_ico_videonews),
    ONAIR("dirette", "Dirette", R.drawable.ic_ico_dirette),
    PALINSESTO("palinsesto", "Palinsesto", R.drawable.ic_ico_palinsesto),
    TOK("toktv", "Tifa con gli amici", R.drawable.ico_menu_toktv),

    PROFILE("profile", "Impostazioni", R.drawable.ic_ico_impostazioni),
    INFO_COSTI("infocosti", "Info e Costi", R.drawable.ic_ico_condizioni_menu),

    /**
     * These entries carry a zero icon id, which is never a valid Android resource id, and two of
     * them have an empty label.
     */
    FAVOURITE_TEAM("favouriteTeam", "", 0),
    TEAM("team", "Team", 0),
    PLAYER("player", "", 0),

    FAKE("fake", "fake", 0); // do not touch

    /**
     * Holds the link key, which differs from the enum's built-in name(): LIVE.name() is "LIVE" but
     * getName() is "activity_live".
     */
    private String name;
    private String menuLabel;
    private int menuIconId;

    SECTION(String name, String menuLabel, int menuIconId) {
        this.name = name;
        this.menuLabel = menuLabel;
        this.menuIconId = menuIconId;
    }

    /**
     * Returns the first constant whose key equals name exactly, case included, or null for a null
     * or unknown name. For example "diretta" matches nothing here, so parse rewrites it to
     * "activity_live" before the lookup, which then yields LIVE.
     */
    public static SECTION nameOf(String name) {
        if (name != null) {
            for (SECTION s : SECTION.values()) {
                if (s.getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getMenuLabel() {
        return menuLabel;
    }

    public int getMenuIconId() {
        return menuIconId;
    }
}
