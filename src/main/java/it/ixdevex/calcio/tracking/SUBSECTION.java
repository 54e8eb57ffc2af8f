/*
 * Lists tabs and sub-screens inside sections, each with a link key, a tab title and two tab
 * indexes, one for the normal layout and one for the subscribed layout. TrackingManager.parse maps
 * the first path segment of a deep link to a constant through getSubsectionByName, and getNameOf
 * gives back a constant's key. Keys are not unique across constants, and both lookups compare keys
 * only, so the order of declaration decides which constant a shared key resolves to. In each
 * constant the two tab indexes hold the same value.
 */
package it.ixdevex.calcio.tracking;

public enum SUBSECTION {

    HOME("newsCarosello", "TIM Football", 0, 0),
    VIDEONEWS("videonews", "News", 0, 0),
    VIDEOGOAL("videogoal", "Goal", 1, 1),
    HIGHLIGHT("highlight", "Highlights", 2, 2),
    INFOGRAPHICS("infographics", "Infografiche", 1, 1),
    TOPVIDEO("topvideo", "Top", 2, 2),
    VIDEOFUN("videofun", "Fun", 3, 3),
    FROMNET("fromnet", "Dalla rete", 0, 0),
    WORLDNEWS("worldnews", "World", 0, 0),
    SERIEA("seriea", "Serie A", 0, 0),
    NEWS("flashnews", "Flash", 0, 0),
    SERIEB("serieb", "Serie B", 1, 1),
    FOREIGN("foreign", "Internazionale", 2, 2),
    TRANSFERS("tranfers", "Calciomercato", 3, 3),
    FACEBOOK("facebook", "Facebook", 0, 0),
    TWITTER("twitter", "Twitter", 1, 1),
    /**
     * Indexes restart at zero within each tab group: here CALENDAR is 0, TEAM_RANKINGS 1 and
     * SCORERS_RANKINGS 2.
     */
    CALENDAR("calendar", "Calendario", 0, 0),
    TEAM_RANKINGS("teamsRanking", "Classifica", 1, 1),
    SCORERS_RANKINGS("scorersRanking", "Marcatori", 2, 2),
    MATCH_DETAIL("matchDetail", "Tabellino", 0, 0),
    /**
     * Shares the key "matchDetail" with MATCH_DETAIL, which is declared first, so a lookup by key
     * never returns this constant; it is reached only by direct reference.
     */
    MATCH_DETAIL_TEAM("matchDetail", "Tabellino", 0, 0),
    PREMATCH("prematch", "Pre-match", 0, 0),
    DALCAMPO("chronicles", "Dal campo", 1, 1),
    FORMAZIONI("lineup", "Formazioni", 2, 2),
    STATISTICHE("stats", "Statistiche", 3, 3),

    /**
     * Team-screen tab group, indexed 0 to 4.
     */
    TEAM_VIDEO("video", "Video", 0, 0),
    TEAM_NEWS("newsMyTeam", "News", 1, 1),
    TEAM_NEWS_NO_FAVOURITE("newsTeam", "News", 1, 1),
    TEAM_CALENDAR("teamCalendar", "Calendario", 2, 2),
    NOT_FAVOURITE_TEAM_CALENDAR("notFavouriteTeamCalendar", "Calendario", 2, 2),
    TEAM_PLAYERS("teamPlayers", "Squadra", 3, 3),
    TEAM_STATS("teamStats", "Statistiche", 4, 4),


    PROFILE("profile", "Impostazioni", 0, 0),
    TERMS_CONDITIONS("termsCond", "Termini & Condizioni", 0, 0),
    INFO_COSTS("infoCosts", "Info e Costi", 0, 0),

    /**
     * Uses the same key as SECTION.LIVE, so a link path segment "activity_live" resolves here.
     */
    DIRETTA("activity_live", "Diretta", 0, 0),
    DIRETTA_GOAL("direttaGoal", "DirettaGoal", 0, 0),

    APPWIDGET_NEWS("appWidgetNews", "News", 0, 0),

    GUARDA_SUL_TABLET("looksOnTablet", "Guarda sul Tablet", 0, 0),

    /**
     * TIM Cup tab group, indexed 0 to 6.
     */
    OTTAVI_TIMCUP("roundSixteenTimCup", "Ottavi", 0, 0),
    QUARTI_TIMCUP("quarterFinalsTimCup", "Quarti", 1, 1),
    SEMIFINALI_TIMCUP("semiFinalsTimCup", "Semifinali", 2, 2),
    FINALE_TIMCUP("finalTimCup", "Finale", 3, 3),
    VIDEOGOAL_TIMCUP("videogoalTimCup", "Goal", 4, 4),
    HIGHLIGHTS_TIMCUP("highlightTimCup", "Highlights", 5, 5),
    MATCH_REVIEW_TIMCUP("matchReviewTimCup", "Rivivi la partita", 6, 6),

    /**
     * Statistics tab group, indexed 0 to 5.
     */
    SQUADRE("squadre", "Squadre", 0, 0),
    CLASSIFICHE("classifiche", "Classifiche Squadre", 1, 1),
    GIOCATORI("giocatori", "Classifiche Giocatori", 2, 2),
    ALLENATORI("allenatori", "Allenatori", 3, 3),
    ARBITRI("arbitri", "Arbitri", 4, 4),
    STAT_MAPLEGEND("legenda", "Legenda", 5, 5),

    REFEREE_DETAIL("arbitro", "Arbitro", 0, 0),
    REFEREE_DETAIL_MATCH("arbitroMatch", "Arbitro", 0, 0),
    REFEREE_DETAIL_TABLET("detailReferee", "Arbitri", 4, 4),

    RANKING_DETAIL("rankingDetail", "RankingDetail", 0, 0),
    RANKING_PLAYER_DETAIL("rankingPlayerDetail", "RankingPlayerDetail", 0, 0),

    PLAYER("player", "player", 0, 0),
    PLAYER_SINGLE("playerSingle", "player", 0, 0),
    COACH("coach", "coach", 0, 0),
    MATCH_DETAIL_TIMCUP("matchDetail_TimCup", "", 0, 0),

    CALENDAR_VIDEO("CalendarVideo", "", 0, 0),

    /**
     * Same key as SECTION.TOK.
     */
    TOK("toktv", "", 0, 0);

    private SECTION section;
    private String name;
    /**
     * Zero-based tab index in the normal layout; tabPositionOnSubscribed is the index in the
     * subscribed layout.
     */
    private int tabPosition;
    private int tabPositionOnSubscribed;
    private String tabTitle;

    SUBSECTION(String name, String tabTitle, int tabPosition, int tabPositionOnSubscribed) {
        this.section = section;
        this.name = name;
        this.tabPosition = tabPosition;
        this.tabPositionOnSubscribed = tabPositionOnSubscribed;
        this.tabTitle = tabTitle;
    }

    /**
     * For any non-null constant the loop matches at the latest on the constant itself, so the
     * result is that constant's key. A null argument gives an empty string rather than null.
     */
    public static String getNameOf(SUBSECTION subSect) {
        if (subSect != null) {
            for (SUBSECTION s : SUBSECTION.values()) {
                if (s.getName().equals(subSect.getName())) {
                    return subSect.getName();
                }
            }
        }
        return "";
    }

    public static SUBSECTION getSubsectionByName(String name) {
        if (name != null) {
            for (SUBSECTION s : SUBSECTION.values()) {
                if (s.getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    public static SUBSECTION getSubsectionByName(SECTION section, String name) {
        if (name != null) {
            for (SUBSECTION s : SUBSECTION.values()) {
                if (s.getName().equals(name) && section.equals(s.getSection())) {
                    return s;
                }
            }
        }
        return null;
    }

    public SECTION getSection() {
        return section;
    }

    public String getName() {
        return name;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabPosition() {
        return tabPosition;
    }
    public int getTabPositionOnSubscribed() {
        return tabPositionOnSubscribed;
    }
}
