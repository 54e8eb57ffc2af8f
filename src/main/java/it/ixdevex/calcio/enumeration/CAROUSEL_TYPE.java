/*
 * Lists the kinds of items shown in home, carousel and match detail lists, pairing each with a
 * JSON type name and an Android layout resource id. map(String) turns a type string from parsed
 * data into a constant, and map(int) turns a layout id back into one, so the same enum links data
 * to the view that draws it. Both lookups answer with NOT_FOUND instead of null for anything
 * unmatched, and neither reads the name or layout fields, so their switch cases must be kept in
 * step with the constants by hand.
 */
package it.ixdevex.calcio.enumeration;

import it.ixdevex.calcio.R;

public enum CAROUSEL_TYPE {

    TWITTER("twitter", R.layout.adapter_twitter),
    FACEBOOK("facebook", R.layout.adapter_facebook_page),
    ADV_GOOGLE_TABLET("adv_google_tablet", R.layout.view_adv_google_tablet_home),
    ADV_GOOGLE("adv_google", R.layout.view_adv_google),
    ADV_GOOGLE_NEWS("adv_google_news", R.layout.view_adv_google_news),
    ADV("adv", R.layout.adapter_home_adv),
    NEWS("news", R.layout.adapter_home_news),
    /**
     * Layout 0 is not a resource id, so map(int) cannot return this constant and getLayout gives 0
     * for it.
     */
    DIRETTA_GOAL("direttaGoal", 0),
    HOME_INFOGRAPHIC("infoGraphics", R.layout.adapter_home_infographic),
    /**
     * Shares its layout with HOME_INFOGRAPHIC, and map(String) sends preMatchInfoGraphics to
     * HOME_INFOGRAPHIC, so neither lookup returns this constant.
     */
    PREMATCH_INFOGRAPHIC("preMatchInfoGraphics", R.layout.adapter_home_infographic),
    MATCH("match", R.layout.adapter_match),
    VIDEO_GOAL("videoGoal", R.layout.adapter_home_video_goal),
    VIDEO_NEWS("videoNews", R.layout.adapter_home_video_news),
    VIDEO_DALLA_RETE("videoFromNet", R.layout.adapter_home_video_from_net),
    /**
     * These entries all share adapter_home_video_goal, so map(int) turns each of them into
     * VIDEO_GOAL.
     */
    HIGHLIGHT("highlight", R.layout.adapter_home_video_goal),
    SHORT_HIGHLIGHT("shortHighlight", R.layout.adapter_home_video_goal),
    MEDIUM_HIGHLIGHT("mediumHighlight", R.layout.adapter_home_video_goal),
    LONG_HIGHLIGHT("longHighlight", R.layout.adapter_home_video_goal),
    NEAR_LIVE("nearLive", R.layout.adapter_home_video_goal),
    GOL_COLLECTION("golCollection", R.layout.adapter_home_video_goal),
    TOP_ACTIONS("topActions", R.layout.adapter_home_video_goal),
    MATCHDAY_PRESENTATION("matchDayPresentation", R.layout.adapter_home_video_goal),
    MATCHDAY_PLAYER("matchDayPlayer", R.layout.adapter_home_video_goal),
    VIDEO_FUN("videoFun", R.layout.adapter_home_video_goal),
    TRANSFERS("transfers", R.layout.adapter_home_video_goal),
    TEAM_PRESENTATION("teamPresentation", R.layout.adapter_home_video_goal),
    TOP_SEASON("topSeason", R.layout.adapter_home_video_goal),
    MATCH_DETAIL_TEXT("chronicles", R.layout.adapter_match_detail_chronicle),
    MATCH_DETAIL_STATS("match_detail_stats", R.layout.adapter_match_detail_stats),
    /**
     * These match detail entries have no case in map(String) and are reached only through their
     * layout ids in map(int).
     */
    MATCH_DETAIL_VIDEO_GOAL("match_detail_video_goal", R.layout.adapter_match_detail_videogoal),
    MATCH_DETAIL_LIVE_BUTTON("match_detail_live_button", R.layout.adapter_match_detail_chronicle_buttons),
    MATCH_DETAIL_VIDEO_EVENT("match_detail_video_event", R.layout.adapter_match_detail_videoevent),
    MATCH_DETAIL_VIDEO_INFOGRAPHIC("match_detail_video_infographic", R.layout.adapter_match_detail_video_infographic),
    MATCH_DETAIL_LIVE_SCORE("match_detail_live_score", R.layout.adapter_match_detail_live_score),
    STATS_HEADER("statsHeader", R.layout.adapter_match_detail_stats_header),
    CANALE_GOAL("goalchannel", R.layout.adapter_home_canale_goal),
    PREMATCH_PROBABLY_LINEUP("prematch_probably_lineup", R.layout.prematch_adapter_match_detail_probably_line_up),
    PREMATCH_VIDEO_MATCH_PRESENTATION("prematch_video_match_presentation", R.layout.prematch_adapter_match_detail_video_match_presentation),
    PREMATCH_UNAVAILABLE_PLAYERS("prematch_players", R.layout.prematch_adapter_match_detail_unavailable_players),
    PREMATCH_INJURED_PLAYERS("prematch_injured_players", R.layout.prematch_adapter_match_detail_injured_players),
    PREMATCH_TREND("prematch_trend", R.layout.prematch_adapter_match_detail_trend),
    PREMATCH_FACTS("prematch_facts", R.layout.prematch_adapter_match_detail_facts),
    PREMATCH_OLD_MATCHES("prematch_old_matches", R.layout.prematch_adapter_match_detail_old_matches),
    MATCH_DETAIL_LINEUP("match_detail_line_up", R.layout.adapter_match_detail_lineup_new),
    NO_DATA("noData", R.layout.adapter_no_data),
    /**
     * Both lookups fall back to this constant, so a failed match never yields null.
     */
    NOT_FOUND("notFound", R.layout.adapter_not_found);



    /**
     * Holds the type string from the constructor; lookups compare against string literals, not
     * this field.
     */
    private String name;
    /**
     * An Android layout resource id; map(int) resolves it back through its own cases.
     */
    private int layout;

    CAROUSEL_TYPE(String name , int layout) {
        this.name = name;
        this.layout = layout;
    }

    /**
     * Case-sensitive lookup from a type string: News or an unknown name gives NOT_FOUND. Several
     * names fold into one constant, e.g. photo, facebook and video all give FACEBOOK, and
     * matchDayRecap, which has no constant of its own, gives VIDEO_NEWS.
     */
    public static CAROUSEL_TYPE map(String name) {
        // A switch on a null String throws, so null is handled before it and returns NOT_FOUND.
        if (name != null)
            switch (name) {
                case "twitter":
                    return TWITTER;
                case "photo":
                case "facebook":
                case "video":
                    return FACEBOOK;
                case "adv_google":
                    return ADV_GOOGLE;
                case "adv_google_news":
                    return ADV_GOOGLE_NEWS;
                case "adv_google_tablet":
                    return ADV_GOOGLE_TABLET;
                case "adv":
                    return ADV;
                case "news":
                    return NEWS;
                case "infoGraphics":
                case "preMatchInfoGraphics":
                    return HOME_INFOGRAPHIC;
                // Both the upper-case and camel-case spellings are accepted for this type.
                case "VIDEOFROMNET":
                case "videoFromNet":
                    return VIDEO_DALLA_RETE;
                case "videoGoal":
                case "highlight":
                case "shortHighlight":
                case "mediumHighlight":
                case "longHighlight":
                    // The highlight names here give VIDEO_GOAL, even though HIGHLIGHT and its
                    // length variants exist as constants.
                    return VIDEO_GOAL;
                case "nearLive":
                case "golCollection":
                case "matchDayRecap":
                case "topActions":
                case "matchDayPresentation":
                case "matchDayPlayer":
                case "videoFun":
                case "transfers":
                case "teamPresentation":
                case "topSeason":
                case "videoNews":
                    // These video names give VIDEO_NEWS, even though their own constants, such as
                    // NEAR_LIVE, point to the video goal layout.
                    return VIDEO_NEWS;
                case "match":
                    return MATCH;
                case "direttaGoal":
                    return DIRETTA_GOAL;
                case "goalchannel":
                    return CANALE_GOAL;
                case "chronicles":
                    return MATCH_DETAIL_TEXT;
                case "match_detail_stats":
                    return MATCH_DETAIL_STATS;
                case "match_detail_live_score":
                    return MATCH_DETAIL_LIVE_SCORE;
                case "statsHeader":
                    return STATS_HEADER;
                case "prematch_trend":
                    return PREMATCH_TREND;
                case "prematch_facts":
                    return PREMATCH_FACTS;
                case "prematch_old_matches":
                    return PREMATCH_OLD_MATCHES;
                case "match_detail_line_up":
                    return MATCH_DETAIL_LINEUP;
                case "noData":
                    return NO_DATA;
                default:
                    return NOT_FOUND;
            }
        else return NOT_FOUND;
    }

    /**
     * Reverse lookup by layout id. A layout shared by several constants resolves to one of them:
     * adapter_home_video_goal gives VIDEO_GOAL, adapter_home_infographic gives HOME_INFOGRAPHIC.
     * Ids with no case, such as the 0 of DIRETTA_GOAL or the adapter_not_found layout, fall
     * through to NOT_FOUND.
     */
    public static CAROUSEL_TYPE map(int layout) {

        switch (layout) {
            case R.layout.adapter_twitter:
                return TWITTER;
            case R.layout.adapter_facebook_page:
                return FACEBOOK;
            case R.layout.view_adv_google_tablet_home:
                return ADV_GOOGLE_TABLET;
            case R.layout.view_adv_google:
                return ADV_GOOGLE;
            case R.layout.view_adv_google_news:
                return ADV_GOOGLE_NEWS;
            case R.layout.adapter_home_adv:
                return ADV;
            case R.layout.adapter_home_news:
                return NEWS;
            case R.layout.adapter_home_infographic:
                return HOME_INFOGRAPHIC;
            case R.layout.adapter_home_video_news:
                return VIDEO_NEWS;
            case R.layout.adapter_home_video_from_net:
                return VIDEO_DALLA_RETE;
            case R.layout.adapter_home_video_goal:
                return VIDEO_GOAL;
            case R.layout.adapter_match:
                return MATCH;
            case R.layout.adapter_home_canale_goal:
                return CANALE_GOAL;
            case R.layout.adapter_match_detail_chronicle:
                return MATCH_DETAIL_TEXT;
            case R.layout.adapter_match_detail_stats:
                return MATCH_DETAIL_STATS;
            case R.layout.adapter_match_detail_live_score:
                return MATCH_DETAIL_LIVE_SCORE;
            case R.layout.adapter_match_detail_stats_header:
                return STATS_HEADER;
            case R.layout.prematch_adapter_match_detail_trend:
                return PREMATCH_TREND;
            case R.layout.prematch_adapter_match_detail_facts:
                return PREMATCH_FACTS;
            case R.layout.prematch_adapter_match_detail_old_matches:
                return PREMATCH_OLD_MATCHES;
            case R.layout.prematch_adapter_match_detail_probably_line_up:
                return PREMATCH_PROBABLY_LINEUP;
            case R.layout.prematch_adapter_match_detail_video_match_presentation:
                return PREMATCH_VIDEO_MATCH_PRESENTATION;
            case R.layout.prematch_adapter_match_detail_unavailable_players:
                return PREMATCH_UNAVAILABLE_PLAYERS;
            case R.layout.prematch_adapter_match_detail_injured_players:
                return PREMATCH_INJURED_PLAYERS;
            case R.layout.adapter_match_detail_videogoal:
                return MATCH_DETAIL_VIDEO_GOAL;
            case R.layout.adapter_match_detail_chronicle_buttons:
                return MATCH_DETAIL_LIVE_BUTTON;
            case R.layout.adapter_match_detail_videoevent:
                return MATCH_DETAIL_VIDEO_EVENT;
            case R.layout.adapter_match_detail_video_infographic:
                return MATCH_DETAIL_VIDEO_INFOGRAPHIC;
            case R.layout.adapter_match_detail_lineup_new:
                return MATCH_DETAIL_LINEUP;
            case R.layout.adapter_no_data:
                return NO_DATA;
            default:
                return NOT_FOUND;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Constants are single shared instances, so a new name is seen by every user of this constant,
     * while map(String) keeps matching the old literals.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Changes the layout for every user of this constant, while map(int) still resolves only the
     * ids in its cases.
     */
    public void setLayout(int layout) {
        this.layout = layout;
    }

}
