package it.ixdevex.calcio.Bean;

import android.content.Context;
import android.util.Log;

import it.eng.bms.android.libs.utilities.FileManager;
import it.eng.bms.android.libs.utilities.JsonUtils;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.config.Config;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.config.HomeBean;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPageData;
import it.ixdevex.calcio.Bean.match.MatchSchedules;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.match.MatchesDay;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.news.StoppressnewsBean;
import it.ixdevex.calcio.Bean.statistics.Ranking;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.Bean.statistics.RefereeBean;
import it.ixdevex.calcio.Bean.statistics.Scorers;
import it.ixdevex.calcio.Bean.statistics.TeamStatistic;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.Bean.team.Players;
import it.ixdevex.calcio.Bean.video.HighLightListBean;
import it.ixdevex.calcio.Bean.video.InfographicsListBean;
import it.ixdevex.calcio.Bean.video.VideoBean;
import it.ixdevex.calcio.Bean.video.VideoGoalListBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;
import it.ixdevex.calcio.Bean.video.YouTubeVideo;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class containing all data exchanged among the various objects of the app
 */
public class Data {

    public static String team = "";
    public static String userAgent = "";
    public static int inProgress = 0;
    public static boolean isAuthorizeTok = false;
    public static boolean isAuthorizeAuthWifiService = false;
    public static boolean isTablet = false;
    public static boolean disabledTracking;

    //Ad
    public static boolean isRequestNewAd = false;

    public static final DESTINATION_STORE store = DESTINATION_STORE.GOOGLE_PLAY;

    public static Map<String, Team> teams = new HashMap<String, Team>();
    public static List<String> teamNames = new ArrayList<String>();
    public static HomeBean home = new HomeBean();
    public static List<StoppressnewsBean> tickernews = new ArrayList<StoppressnewsBean>();
    public static List<IndepthnewsBean> serieA = new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> calcioMercato = new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> serieB = new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> calcioInternazionale= new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> myTeamNews = new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> teamNews = new ArrayList<IndepthnewsBean>();
    public static List<IndepthnewsBean> appWidgetNews = new ArrayList<IndepthnewsBean>();
    public static List<VideoBean> myTeamVideo = new ArrayList<VideoBean>();
    public static List<VideoBean> teamVideo = new ArrayList<VideoBean>();
    public static List<VideoGoalListBean> videoGoal = new ArrayList<VideoGoalListBean>();
    public static List<VideoNewsBean> videoNews = new ArrayList<VideoNewsBean>();
    public static List<VideoNewsBean> videoFun = new ArrayList<VideoNewsBean>();
    public static List<VideoNewsBean> topVideo = new ArrayList<VideoNewsBean>();
    public static List<YouTubeVideo> dallaRete = new ArrayList<YouTubeVideo>();
    public static List<YouTubeVideo> worldNews = new ArrayList<YouTubeVideo>();
    public static List<InfographicsListBean> infographics = new ArrayList<InfographicsListBean>();
    public static List<HighLightListBean> highlights = new ArrayList<HighLightListBean>();
    public static List<Ranking> ranking = new ArrayList<Ranking>();
    public static List<Matches> calendar = new ArrayList<Matches>();
    public static List<Matches> myTeamCalendar = new ArrayList<Matches>();
    public static List<Matches> teamCalendar = new ArrayList<Matches>();
    public static List<Players> teamPlayers = new ArrayList<Players>();
    public static List<Players> myTeamPlayers = new ArrayList<Players>();
    public static List<FacebookPageData> facebookPage = new ArrayList<FacebookPageData>();
    public static List<Scorers> scorers = new ArrayList<Scorers>();
    public static List<MatchesDay> live = new ArrayList<MatchesDay>();
    public static List<MatchSchedules> calendarList = new ArrayList<MatchSchedules>();


    public static List<MatchSchedules> calendarListVideo = new ArrayList<MatchSchedules>();


    //Giornate Ottavi
    public static List<Matches> timCupOttaviMatches = new ArrayList<Matches>();

    //Giornate Quarti
    public static List<Matches> timCupQuartiMatches = new ArrayList<Matches>();

    //Giornate Semifinali
    public static List<Matches> timCupSemifinaliMatches = new ArrayList<Matches>();

    //Giornate Finale
    public static List<Matches> timCupFinaleMatches = new ArrayList<Matches>();

    //Highligts Coppa Tim
    public static List<HighLightListBean> highlightsTimCup = new ArrayList<HighLightListBean>();

    //Rivivi Partita TimCup
    public static List<HighLightListBean> riviviPartitaTimCup = new ArrayList<HighLightListBean>();

    //Coppa TIM Live
    public static List<MatchesDay> liveTimCup = new ArrayList<MatchesDay>();

    //Coppa TIM Video Goal
    public static List<VideoGoalListBean> videoGoalTimCup = new ArrayList<VideoGoalListBean>();

    //Stat
    public static List<Rankings> statHome = new ArrayList<Rankings>();
    public static List<Rankings> statSquadre = new ArrayList<Rankings>();
    public static List<Rankings> statClassifiche = new ArrayList<Rankings>();
    public static List<RankingDetail> listDetailRankings = new ArrayList<RankingDetail>();
    public static RankingDetail statDetailRankings = new RankingDetail();

    public static List<Rankings> statGiocatori = new ArrayList<Rankings>();
    public static List<RankingDetail> listDetailRankingsPlayer = new ArrayList<RankingDetail>();
    public static RankingDetail statDetailRankingsPlayer = new RankingDetail();

    public static List<Rankings> statArbitri = new ArrayList<Rankings>();
    public static RefereeBean statDetailReferee = new RefereeBean();
    public static List<RefereeBean> listDetailReferee = new ArrayList<RefereeBean>();

    public static it.ixdevex.calcio.Bean.statistics.TeamStatistic teamStatistic=new it.ixdevex.calcio.Bean.statistics.TeamStatistic();
    public static it.ixdevex.calcio.Bean.statistics.TeamStatistic myTeamStatistic=new it.ixdevex.calcio.Bean.statistics.TeamStatistic();
    public static it.ixdevex.calcio.Bean.team.Player playerDetail = new Player();
    public static List<Player> listDetailPlayer = new ArrayList<Player>();

    private static Config config = new Config();

    public static List<Rankings> statCoach = new ArrayList<Rankings>();

    /**
     * Returns the {@link Config}, loading it from the config url when it has no home url
     * @param context
     * @return
     */
    public static Config getConfig(Context context) {
        if (config == null || config.getHomeUrl(context) == null || config.getHomeUrl(context)
                .equals("")) {
            try {
                Response response = FileManager.get(context, Data.getConfigUrl());
                if (response != null) {
                    ContentData contentData = JsonUtils.parse((String) response.getContent(),
                            ContentData.class, null, "yyyy-MM-dd HH:mm:ss");
                    if (contentData != null && contentData.getConfig() != null) {
                        config = contentData.getConfig();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Set up the {@link Config} object
     * @param config
     */
    public static void setConfig(Config config) {
        Data.config = config;
    }

    /**
     * Central method for DEBUG logs generation
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if ("release".equalsIgnoreCase("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.d(tag, msg);
            }
        }

    }

    /**
     * Central method for INFO logs generation
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if ("release".equals("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.i(tag, msg);
            }
        }

    }

    /**
     * Central method for WARNING logs generation
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if ("release".equals("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.w(tag, msg);
            }
        }

    }

    /**
     * Central method for ERROR logs generation
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if ("release".equals("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.e(tag, msg);
            }
        }

    }

    /**
     * Central method for ERROR logs generation referring to exception
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     * @param tr - throwable error
     */
    public static void e(String tag, String msg, Throwable tr) {
        if ("release".equals("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.e(tag, msg, tr);
            }
        }

    }

    /**
     * Central method for VERBOSE logs generation
     * If the environment is not debug (hardcoded) no log will be shown in logcat
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        if ("release".equals("debug")) {
            if ((tag != null) && (msg != null)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void logDebug(String tag, String msg) { d(tag, msg); }

    public static void logError(String tag, String msg) { e(tag, msg); }


    public static String getConfigUrl() {
        return "http://feed.example/serieatim/config/android/config_android_5.3.0.json";
    }



    public static String getGCMSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }



}
