/*
 * Holds one match as a mutable data record for streaming display: team names and ids, scores,
 * match state, date, separate audio and video availability, and stream locations grouped in
 * VideoStreamingUrl and VideoStreamingAssets. It extends UpdateBean and implements Carouselable,
 * so it can be placed wherever a Carouselable is expected. Its carousel category is derived from
 * the type string, which starts as "match" and can be replaced through setType. Apart from
 * getCarouselType, the accessors only read or write fields with no validation, so any reference
 * field may be null.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.UpdateBean;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;
import it.ixdevex.calcio.enumeration.MEDIASTATUS;

import java.util.Date;

public class MediaStreaming
        extends UpdateBean
        implements Carouselable {
    private String               homeTeamName;
    private String               homeTeamId;
    private String               awayTeamName;
    private String               awayTeamId;
    /**
     * Scores are kept as text rather than numbers, so no arithmetic or range check applies to
     * them, and they are null until set.
     */
    private String               homeTeamScore;
    private String               awayTeamScore;
    private String               matchStatus;
    private String               matchStatusText;
    private String               mediaBannerId;
    /**
     * Primitive flags default to false and matchday to 0 until written, so an unset flag reads the
     * same as an explicit false.
     */
    private boolean              availableData;
    private boolean              preMatchAvailableData;
    private Date                 date;
    /**
     * Video and audio availability are tracked independently; each MEDIASTATUS starts null, so
     * callers must handle the unset case.
     */
    private MEDIASTATUS          videoStatus;
    private MEDIASTATUS          audioStatus;
    /**
     * Both stream holders start null; read a URL from them only after checking that the holder
     * itself is present.
     */
    private VideoStreamingUrl    videoStreamingURLs;
    private VideoStreamingAssets videoStreamingAssets;
    private String               audioStreamingURL;
    private boolean              catalogStatus;
    private boolean              hq;
    private String               optaId;
    private String               weatherForecast;
    private boolean              buyable;
    private String                           competition;
    private int                              matchday;
    /**
     * Defaults to "match", so getCarouselType has a string to map even if setType is never called.
     */
    private String type = "match";

    /**
     * Nothing in this class writes this flag, weatherForecast or matchday; here they are only
     * read.
     */
    public boolean isPreMatchAvailableData() {
        return preMatchAvailableData;
    }

    public String getWeatherForecast() {
        return weatherForecast;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public int getMatchday() {
        return matchday;
    }

    public String getOptaId() {
        return optaId;
    }

    public void setOptaId(String optaId) {
        this.optaId = optaId;
    }

    public String getAudioStreamingURL() {
        return audioStreamingURL;
    }

    public void setAudioStreamingURL(String audioStreamingURL) {
        this.audioStreamingURL = audioStreamingURL;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchStatusText() {
        return matchStatusText;
    }

    public void setMatchStatusText(String matchStatusText) {
        this.matchStatusText = matchStatusText;
    }

    public String getMediaBannerId() {
        return mediaBannerId;
    }

    public void setMediaBannerId(String mediaBannerId) {
        this.mediaBannerId = mediaBannerId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public boolean isAvailableData() {
        return availableData;
    }

    public void setAvailableData(boolean availableData) {
        this.availableData = availableData;
    }

    public boolean isCatalogStatus() {
        return catalogStatus;
    }

    public void setCatalogStatus(boolean catalogStatus) {
        this.catalogStatus = catalogStatus;
    }

    public VideoStreamingAssets getVideoStreamingAssets() {
        return videoStreamingAssets;
    }

    public void setVideoStreamingAssets(VideoStreamingAssets videoStreamingAssets) {
        this.videoStreamingAssets = videoStreamingAssets;
    }

    public boolean isHq() {
        return hq;
    }

    public void setHq(boolean hq) {
        this.hq = hq;
    }

    /**
     * The category is computed on each call from the current type string, so a later setType
     * changes what is returned. Whatever CAROUSEL_TYPE.map yields for an unrecognised or null
     * string is passed through as is.
     */
    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }

    public String getType() {
        return type;
    }

    /**
     * Overrides the supertype's setter and writes the same field that getCarouselType maps.
     */
    @Override
    public void setType(String type) {
        this.type = type;
    }
}
