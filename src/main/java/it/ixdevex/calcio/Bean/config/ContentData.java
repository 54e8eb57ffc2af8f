/*
 * Acts as one container for whatever a content response carries. It holds single objects (a
 * player, team statistics, a match day, a live match detail, the home page, the config, a referee,
 * and two provisioning beans) and lists for news, videos, rankings, scorers, calendar and
 * schedules. No field has an initializer, so every member is null until its setter runs. Getters
 * hand back the stored reference itself, so a list read from this object is shared with it rather
 * than copied.
 */
package it.ixdevex.calcio.Bean.config;

import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.MatchSchedules;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.match.MatchesDay;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.news.StoppressnewsBean;
import it.ixdevex.calcio.Bean.provisioning.AndroidPushNotificationBean;
import it.ixdevex.calcio.Bean.provisioning.CheckSubscriberForPIN;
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

import java.util.List;

public class ContentData {



    private Player player;
    /**
     * Roster entries typed as Players, distinct from the single Player kept in the field above.
     */
    private List<Players> teamPlayers;
    private TeamStatistic team;
    /**
     * A single match day. The live and calendar fields hold lists of the same MatchesDay type, so
     * only the slot a value is stored in tells them apart.
     */
    private MatchesDay matchesDay;
    private HomeBean homeBean;
    private Config config;
    private List<Matches>matches;
    private LiveMatchDetail matchDetail;
    private List<StoppressnewsBean> stoppressnewsList;
    /**
     * Despite the name, this is a list of MatchesDay, not a boolean like HomeBean's live flag.
     */
    private List<MatchesDay> live;
    private List<HighLightListBean> matchdayVideoList;
    private List<InfographicsListBean> matchdayInfographicsList;
    private List<VideoGoalListBean> matchdayVideogolList;

    /**
     * videonewsList, videofunList and topVideoList all share the VideoNewsBean element type, so
     * the field chosen is what separates those sets.
     */
    private List<VideoNewsBean> videonewsList;
    private List<VideoNewsBean> videofunList;
    private List<IndepthnewsBean> indepthnewsList;
    private List<VideoBean> videoBeanList;
    /**
     * ranking holds Ranking rows, while rankings, referees and coaches all hold Rankings, and
     * rankingsDetail is a single RankingDetail.
     */
    private List<Ranking>ranking;
    private RankingDetail rankingsDetail;
    private List<Scorers>scorers;
    private List<Rankings>rankings;
    /**
     * Referees kept as a Rankings list. The referee field below holds a single RefereeBean
     * instead.
     */
    private List<Rankings>referees;
    private List<Rankings>coaches;
    private List<MatchesDay>calendar;

    private List<MatchSchedules> matchSchedulesList;
    /**
     * YouTubeVideo items, kept apart from the VideoBean items in videoBeanList.
     */
    private List<YouTubeVideo> videoList;
    private List<VideoNewsBean> topVideoList;
    private RefereeBean referee;

    /**
     * Provisioning beans from a separate package, held next to the content beans in the same
     * object.
     */
    private CheckSubscriberForPIN checkSubscriberForPIN;
    private AndroidPushNotificationBean androidPushNotificationBean;

    /**
     * Read-only accessor: this class declares no setter for coaches, so none of its own methods
     * assigns the field.
     */
    public List<Rankings> getCoaches() {
        return coaches;
    }

    public List<InfographicsListBean> getMatchdayInfographicsList() {
        return matchdayInfographicsList;
    }

    public void setMatchdayInfographicsList(List<InfographicsListBean> matchdayInfographicsList) {
        this.matchdayInfographicsList = matchdayInfographicsList;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public TeamStatistic getTeam() {
        return team;
    }

    public void setTeam(TeamStatistic team) {
        this.team = team;
    }

    public List<Players> getTeamPlayers() {
        return teamPlayers;
    }

    /**
     * Stores the caller's list without copying, so later changes made through either reference are
     * seen by both.
     */
    public void setTeamPlayers(List<Players> teamPlayers) {
        this.teamPlayers = teamPlayers;
    }

    public RankingDetail getRankingsDetail() {
        return rankingsDetail;
    }

    public void setRankingsDetail(RankingDetail rankingsDetail) {
        this.rankingsDetail = rankingsDetail;
    }

    public RefereeBean getReferee() {
        return referee;
    }

    public void setReferee(RefereeBean referee) {
        this.referee = referee;
    }

    public CheckSubscriberForPIN getCheckSubscriberForPIN() {
        return checkSubscriberForPIN;
    }

    public void setCheckSubscriberForPIN(CheckSubscriberForPIN checkSubscriberForPIN) {
        this.checkSubscriberForPIN = checkSubscriberForPIN;
    }

    public AndroidPushNotificationBean getAndroidPushNotificationBean() {
        return androidPushNotificationBean;
    }

    public void setAndroidPushNotificationBean(AndroidPushNotificationBean androidPushNotificationBean) {
        this.androidPushNotificationBean = androidPushNotificationBean;
    }

    /**
     * Home page aggregate. Some of its own lists are created non-null, unlike every field of this
     * class.
     */
    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }

    public List<IndepthnewsBean> getIndepthnewsList() {
        return indepthnewsList;
    }

    public void setIndepthnewsList(List<IndepthnewsBean> indepthnewsList) {
        this.indepthnewsList = indepthnewsList;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<StoppressnewsBean> getStoppressnewsList() {
        return stoppressnewsList;
    }

    public void setStoppressnewsList(List<StoppressnewsBean> stoppressnewsList) {
        this.stoppressnewsList = stoppressnewsList;
    }

    public List<Ranking> getRanking() {
        return ranking;
    }

    public void setRanking(List<Ranking> ranking) {
        this.ranking = ranking;
    }

    public List<Scorers> getScorers() {
        return scorers;
    }

    public void setScorers(List<Scorers> scorers) {
        this.scorers = scorers;
    }

    public MatchesDay getMatchesDay() {
        return matchesDay;
    }

    public void setMatchesDay(MatchesDay matchesDay) {
        this.matchesDay = matchesDay;
    }

    /**
     * Returns the stored list, or null if setLive was never called. Adding to the result changes
     * this object's list.
     */
    public List<MatchesDay> getLive() {
        return live;
    }

    public void setLive(List<MatchesDay> live) {
        this.live = live;
    }

    public List<MatchSchedules> getMatchSchedulesList() {
        return matchSchedulesList;
    }

    public void setMatchSchedulesList(List<MatchSchedules> matchSchedulesList) {
        this.matchSchedulesList = matchSchedulesList;
    }

    public List<Matches> getMatches() {
        return matches;
    }

    public void setMatches(List<Matches> matches) {
        this.matches = matches;
    }

    public LiveMatchDetail getMatchDetail() {
        return matchDetail;
    }

    public void setMatchDetail(LiveMatchDetail matchDetail) {
        this.matchDetail = matchDetail;
    }

    public List<VideoNewsBean> getVideonewsList() {
        return videonewsList;
    }

    public void setVideonewsList(List<VideoNewsBean> videonewsList) {
        this.videonewsList = videonewsList;
    }

    public List<VideoBean> getVideoBeanList() {
        return videoBeanList;
    }

    public void setVideoBeanList(List<VideoBean> videoBeanList) {
        this.videoBeanList = videoBeanList;
    }

    public List<VideoGoalListBean> getMatchdayVideogolList() {
        return matchdayVideogolList;
    }

    public void setMatchdayVideogolList(List<VideoGoalListBean> matchdayVideogolList) {
        this.matchdayVideogolList = matchdayVideogolList;
    }

    public List<VideoNewsBean> getVideofunList() {
        return videofunList;
    }

    public void setVideofunList(List<VideoNewsBean> videofunList) {
        this.videofunList = videofunList;
    }

    /**
     * No setter accompanies this getter, so within this class topVideoList is never assigned and
     * reads as null.
     */
    public List<VideoNewsBean> getTopVideoList() {
        return topVideoList;
    }

    public List<HighLightListBean> getMatchdayVideoList() {
        return matchdayVideoList;
    }

    public void setMatchdayVideoList(List<HighLightListBean> matchdayVideoList) {
        this.matchdayVideoList = matchdayVideoList;
    }

    /**
     * Same MatchesDay element type as getLive, so callers must pick the getter that matches the
     * slot the response filled.
     */
    public List<MatchesDay> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<MatchesDay> calendar) {
        this.calendar = calendar;
    }

    public List<Rankings> getRankings() {
        return rankings;
    }

    public void setRankings(List<Rankings> rankings) {
        this.rankings = rankings;
    }

    public List<Rankings> getReferees() {
        return referees;
    }

    public void setReferees(List<Rankings> referees) {
        this.referees = referees;
    }

    public List<YouTubeVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<YouTubeVideo> videoList) {
        this.videoList = videoList;
    }
}
