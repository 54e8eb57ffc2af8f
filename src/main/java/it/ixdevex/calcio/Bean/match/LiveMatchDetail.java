/*
 * Full live view of a match. It extends the Matches summary with streaming links and media status,
 * scorers, line-ups and players, coaches, the referee, statistics, heatmaps, highlights and the
 * carousel items shown for the match. It is a mutable bean whose fields start null or false and
 * are filled through setters. A few fields (prematch, the coach beans, the weather forecast and
 * the ordered statistics) are only readable here. As a CapVideo it answers isFree from the
 * highlight-free flag and getCapType from the type field. Getters hand back the stored list and
 * object references, so changes made through them alter this instance.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.LivePrematchBean;
import it.ixdevex.calcio.Bean.statistics.Heatmap;
import it.ixdevex.calcio.Bean.statistics.StatisticsOrdered;
import it.ixdevex.calcio.Bean.video.CapVideo;
import it.ixdevex.calcio.Bean.video.HighlightBean;
import it.ixdevex.calcio.Bean.video.HighlightEvent;
import it.ixdevex.calcio.enumeration.MEDIASTATUS;

import java.util.List;

public class LiveMatchDetail extends Matches implements CapVideo {

    /**
     * "Indirizzo" dell'audio
     */
    private String audioLiveUrl;

    /**
     * Streaming links for the video feed; its availability is kept separately in videoStatus.
     */
    private VideoStreamingUrl videoStreamingURLs;

    private VideoStreamingAssets videoStreamingAssets;

    /**
     * Scorers per side, kept as two separate lists rather than one list tagged by team.
     */
    private List<LiveScorer> homeTeamScorers;

    private List<LiveScorer> awayTeamScorers;

    /**
     * Highlight events, distinct from the single highlight bean held in highlight.
     */
    private List<HighlightEvent> highlightEventList;

    /**
     * Carousel items for the match. The list can mix any Carouselable, such as Event, LiveButton,
     * LiveVideoGoal or MatchLiveScoreGoal, and each item tells its kind through getCarouselType.
     */
    private List<Carouselable> eventItems;

    private String stadium;

    private String referee;

    /**
     * Id of the referee, kept alongside the referee name string.
     */
    private String refereeId;

    /**
     * Line-up of each side, held as a single string.
     */
    private String homeTeamLineUp;

    private String awayTeamLineUp;

    /**
     * Players are split per side into those on the field and those available, giving four separate
     * lists.
     */
    private List<Player> onTheFieldHomePlayers;

    private List<Player> availableHomePlayers;

    private List<Player> onTheFieldAwayPlayers;

    private List<Player> availableAwayPlayers;

    /**
     * Each coach is kept twice: as a plain name string that has a setter and as a CoachBean that
     * has only a getter.
     */
    private String homeCoach;
    private CoachBean homeCoachData;

    private String awayCoach;
    private CoachBean awayCoachData;

    private List<StatisticsOrdered> statisticsOrdered;


    /**
     * Full and simplified status strings, kept separate from the status inherited from Matches.
     */
    private String matchStatus;

    private String simpleMatchStatus;

    /**
     * Video and audio availability as MEDIASTATUS values; both start null.
     */
    private MEDIASTATUS videoStatus;

    private MEDIASTATUS audioStatus;

    private HighlightBean highlight;

    private LivePrematchBean prematch;

    /**
     * Value returned by getCapType and printed by toString.
     */
    private String type;

    private String weatherForecast;

    private String category;

    /**
     * Backs isFree. It defaults to false, so the highlight video counts as not free until
     * setHightlightVideoIsFree(true) is called.
     */
    private boolean hightlightVideoIsFree;

    private List<Heatmap> heatmaps;


    public List<StatisticsOrdered> getStatisticsOrdered() {
        return statisticsOrdered;
    }

    public LivePrematchBean getPrematch() {
        return prematch;
    }

    public CoachBean getHomeCoachData() {
        return homeCoachData;
    }

    public CoachBean getAwayCoachData() {
        return awayCoachData;
    }

    public String getWeatherForecast() {
        return weatherForecast;
    }

    public String getRefereeId() {
        return refereeId;
    }

    public void setRefereeId(String refereeId) {
        this.refereeId = refereeId;
    }

    public HighlightBean getHighlight() {
        return highlight;
    }

    public void setHighlight(HighlightBean highlight) {
        this.highlight = highlight;
    }

    public String getAudioLiveUrl() {
        return audioLiveUrl;
    }

    public void setAudioLiveUrl(String audioLiveUrl) {
        this.audioLiveUrl = audioLiveUrl;
    }

    public List<Carouselable> getEventItems() {
        return eventItems;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setEventItems(List<Carouselable> eventItems) {
        this.eventItems = eventItems;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getHomeTeamLineUp() {
        return homeTeamLineUp;
    }

    public void setHomeTeamLineUp(String homeTeamLineUp) {
        this.homeTeamLineUp = homeTeamLineUp;
    }

    public String getAwayTeamLineUp() {
        return awayTeamLineUp;
    }

    public void setAwayTeamLineUp(String awayTeamLineUp) {
        this.awayTeamLineUp = awayTeamLineUp;
    }

    public List<Player> getOnTheFieldHomePlayers() {
        return onTheFieldHomePlayers;
    }

    public void setOnTheFieldHomePlayers(List<Player> onTheFieldHomePlayers) {
        this.onTheFieldHomePlayers = onTheFieldHomePlayers;
    }

    public List<Player> getAvailableHomePlayers() {
        return availableHomePlayers;
    }

    public void setAvailableHomePlayers(List<Player> availableHomePlayers) {
        this.availableHomePlayers = availableHomePlayers;
    }

    public List<Player> getOnTheFieldAwayPlayers() {
        return onTheFieldAwayPlayers;
    }

    public void setOnTheFieldAwayPlayers(List<Player> onTheFieldAwayPlayers) {
        this.onTheFieldAwayPlayers = onTheFieldAwayPlayers;
    }

    public List<Player> getAvailableAwayPlayers() {
        return availableAwayPlayers;
    }

    public void setAvailableAwayPlayers(List<Player> availableAwayPlayers) {
        this.availableAwayPlayers = availableAwayPlayers;
    }

    public String getHomeCoach() {
        return homeCoach;
    }

    public void setHomeCoach(String homeCoach) {
        this.homeCoach = homeCoach;
    }

    public String getAwayCoach() {
        return awayCoach;
    }

    public void setAwayCoach(String awayCoach) {
        this.awayCoach = awayCoach;
    }

    public List<LiveScorer> getAwayTeamScorers() {
        return awayTeamScorers;
    }

    public void setAwayTeamScorers(List<LiveScorer> awayTeamScorers) {
        this.awayTeamScorers = awayTeamScorers;
    }

    public List<LiveScorer> getHomeTeamScorers() {
        return homeTeamScorers;
    }

    public void setHomeTeamScorers(List<LiveScorer> homeTeamScores) {
        this.homeTeamScorers = homeTeamScores;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }


    public List<HighlightEvent> getHighlightEventList() {
        return highlightEventList;
    }

    public void setHighlightEventList(List<HighlightEvent> highlightEventList) {
        this.highlightEventList = highlightEventList;
    }


    public VideoStreamingUrl getVideoStreamingURLs() {
        return videoStreamingURLs;
    }

    public void setVideoStreamingURLs(VideoStreamingUrl videoStreamingURLs) {
        this.videoStreamingURLs = videoStreamingURLs;
    }


    public MEDIASTATUS getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(MEDIASTATUS videoStatus) {
        this.videoStatus = videoStatus;
    }

    public MEDIASTATUS getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(MEDIASTATUS audioStatus) {
        this.audioStatus = audioStatus;
    }

    public VideoStreamingAssets getVideoStreamingAssets() {
        return videoStreamingAssets;
    }

    public void setVideoStreamingAssets(VideoStreamingAssets videoStreamingAssets) {
        this.videoStreamingAssets = videoStreamingAssets;
    }


    /**
     * Builds a debug string by concatenation, and nested beans and lists print through their own
     * toString. Category, heatmaps, prematch, the weather forecast, the referee id, the simple
     * status, the coach beans, the free flag and every inherited Matches field are left out. Add
     * new fields here when they should appear in the string.
     */
    @Override
    public String toString() {
        return "LiveMatchDetail [" +
                "hightlightUrl=" +
                ", audioLiveUrl=" + audioLiveUrl + ", videoStreamingURLs=" + videoStreamingURLs + ", videoStreamingAssets=" + videoStreamingAssets + ", homeTeamScorers=" + homeTeamScorers + ", awayTeamScorers=" + awayTeamScorers + ", highlightEventList=" + highlightEventList + ", events=" + eventItems + ", stadium=" + stadium + ", referee=" + referee
                + ", homeTeamLineUp=" + homeTeamLineUp + ", awayTeamLineUp=" + awayTeamLineUp + ", onTheFieldHomePlayers=" + onTheFieldHomePlayers + ", availableHomePlayers="
                + availableHomePlayers + ", onTheFieldAwayPlayers=" + onTheFieldAwayPlayers + ", availableAwayPlayers=" + availableAwayPlayers + ", homeCoach=" + homeCoach
                + ", awayCoach=" + awayCoach + ", statisticOrdered=" + statisticsOrdered  + ", matchStatus=" + matchStatus + ", videoStatus=" + videoStatus + ", audioStatus="
                + audioStatus
                + ", hightlight=" + highlight + ", type=" + type + "]";
    }

    public String getSimpleMatchStatus() {
        return simpleMatchStatus;
    }

    public void setSimpleMatchStatus(String simpleMatchStatus) {
        this.simpleMatchStatus = simpleMatchStatus;
    }

    /**
     * Leaves every field at its default; LiveButton reaches this constructor through super().
     */
    public LiveMatchDetail() {
    }

    /**
     * CapVideo view of the highlight-free flag set by setHightlightVideoIsFree.
     */
    @Override
    public boolean isFree() {
        return hightlightVideoIsFree;
    }

    @Override
    public String getCapType() {
        return type;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHightlightVideoIsFree(boolean hightlightVideoIsFree) {
        this.hightlightVideoIsFree = hightlightVideoIsFree;
    }

    /**
     * Heatmaps are replaced as a whole list; the value is null when none was set.
     */
    public List<Heatmap> getHeatmaps() {
        return heatmaps;
    }

    public void setHeatmaps(List<Heatmap> heatmaps) {
        this.heatmaps = heatmaps;
    }
}
