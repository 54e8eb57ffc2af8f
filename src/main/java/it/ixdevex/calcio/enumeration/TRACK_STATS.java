/*
 * Collects the string values allowed for TrackStats, an annotation that restricts an annotated
 * String parameter, field or return value to these constants when lint checks the code.
 */
package it.ixdevex.calcio.enumeration;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TRACK_STATS {

    /**
     * Every constant below is listed here. A new one must be added to this list too, or lint flags
     * it wherever TrackStats is required. SOURCE retention drops the annotation at compilation, so
     * it gives no check at run time.
     */
    @StringDef({MATCH_DETAIL, NEWS, TEAM, PARTITE, STATS, SHARE_TO_FRIEND, PROFILE, LOOK_ON_TABLET,
            TERMS_CONDITION, INFOCOSTI, STATS_DETTAGLIO_GIOCATORI, STATS_DETTAGLIO_CLASSIFICHE, STATS_DETTAGLIO_ALLENATORE, STATS_DETTAGLIO_ARBITRO,
            NEWS_DETAIL, FACEBOOK_DETAIL, VIDEO_CONTENT,MATCH_DETAIL_TIMCUP,VIDEO_CONTENT_TIMCUP,TOKTV,SATTV,TOKTV_ANSWER,STATS_CLASSIFICHE,STATS_ARBITRI,STATS_COACHES,STATS_SQUADRE,STATS_GIOCATORI,STATS_LEGENDA})
    @Retention(RetentionPolicy.SOURCE)

    public @interface TrackStats {
    }

    public static final String MATCH_DETAIL = "matchdetail";
    public static final String MATCH_DETAIL_TIMCUP = "matchdetailtimcup";
    public static final String VIDEO_CONTENT_TIMCUP = "videocontent_timcup";
    public static final String NEWS = "newslist";
    public static final String TEAM = "team";
    public static final String STATS = "stats";
    public static final String PARTITE = "partite";
    /**
     * The value is what gets passed, not the name: PROFILE yields settings.
     */
    public static final String PROFILE = "settings";
    public static final String SHARE_TO_FRIEND = "shareToFriend";
    public static final String LOOK_ON_TABLET="looksOnTablet";
    public static final String TERMS_CONDITION = "termsCond";
    public static final String INFOCOSTI = "infoCosts";
    public static final String STATS_DETTAGLIO_GIOCATORI = "statsdetailplayers";
    public static final String STATS_DETTAGLIO_CLASSIFICHE = "statsdetailrankings";
    public static final String STATS_DETTAGLIO_ALLENATORE = "statsdetailcoaches";
    public static final String STATS_DETTAGLIO_ARBITRO = "statsdetailreferees";
    public static final String NEWS_DETAIL = "newsdetail";
    public static final String FACEBOOK_DETAIL = "postFacebook";
    public static final String VIDEO_CONTENT = "videocontent";

    public static final String STATS_CLASSIFICHE = "statsrankings";
    public static final String STATS_ARBITRI = "statsreferees";
    public static final String STATS_COACHES = "statscoaches";
    public static final String STATS_SQUADRE = "statsteams";
    public static final String STATS_GIOCATORI = "statsplayers";
    public static final String STATS_LEGENDA = "statslegend";

    /**
     * TOKTV and TOKTV_ANSWER differ only in the case of the first letter, so a case-insensitive
     * comparison would treat them as equal. SATTV is the string live.
     */
    public static final String TOKTV = "tok.tv";
    public static final String TOKTV_ANSWER = "Tok.tv";
    public static final String SATTV = "live";

}
