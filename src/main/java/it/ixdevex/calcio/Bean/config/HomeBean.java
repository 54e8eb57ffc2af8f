/*
 * Carries the data for the home page: news and streaming lists, goal videos, matches, advertising
 * slots, carousel and satTv items, badges, match-day labels and several flags. The three news and
 * streaming lists start as empty ArrayLists, and those getters return a non-null list unless a
 * setter stored null. The two Carouselable getters create their list on first read and never
 * return null. The auth token getter substitutes a fixed literal whenever its field is null.
 */
package it.ixdevex.calcio.Bean.config;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.news.IndepthnewsBean;
import it.ixdevex.calcio.Bean.news.StoppressnewsBean;
import it.ixdevex.calcio.Bean.video.CanaleGoalBean;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.Bean.video.VideoNewsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {


    /**
     * Initialized empty so this getter and the next two do not return null before their setters
     * run. Passing null to a setter undoes that.
     */
    private List<StoppressnewsBean> stoppressnewsList = new ArrayList<>();
    private List<IndepthnewsBean> indepthnewsList = new ArrayList<>();
    private List<MediaStreaming> mediaStreamingList = new ArrayList<>();
    /**
     * Boolean live flag, held separately from liveIconVisible; each is set on its own.
     */
    private boolean live;
    private List<VideoGoalBean> videoGolList;
    private String facebookAppAuthToken;
    private List<String> lastFacebookPostThumbList;
    private List<Matches> matchList;
    private List<Adv> homeAdvLive;
    /**
     * The match-day label and number are both Strings, so no numeric parsing or range check
     * happens here.
     */
    private String matchesdayTxt;
    private String matchesdayNum;
    private List<VideoNewsBean> videonewsList;
    private Adv adv;
    private Adv advCarousel;
    private boolean liveIconVisible;
    private DirettaGoal direttaGoal;
    /**
     * Only a getter exists for this flag, and nothing in this class assigns it, so it keeps its
     * default of false here.
     */
    private boolean direttaAccessible;
    /**
     * Despite the list-style name, this is a single Badges object.
     */
    private Badges badgesList;
    /**
     * Null until first read: getCarouselItems and getSatTvItems create these lists lazily.
     */
    private List<Carouselable> carouselItems;
    private List<Carouselable> satTvItems;
    private String lastUpdateDate;
    /**
     * Read-only like direttaAccessible, and not included in toString.
     */
    private CanaleGoalBean goalChannel;


    public CanaleGoalBean getGoalChannel() {
        return goalChannel;
    }

    public String getMatchesdayTxt() {
        return matchesdayTxt;
    }

    public void setMatchesdayTxt(String matchesdayTxt) {
        this.matchesdayTxt = matchesdayTxt;
    }

    public String getMatchesdayNum() {
        return matchesdayNum;
    }

    public void setMatchesdayNum(String matchesdayNum) {
        this.matchesdayNum = matchesdayNum;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public List<StoppressnewsBean> getStoppressnewsList() {
        return stoppressnewsList;
    }

    public void setStoppressnewsList(List<StoppressnewsBean> stoppressnewsList) {
        this.stoppressnewsList = stoppressnewsList;
    }

    public List<IndepthnewsBean> getIndepthnewsList() {
        return indepthnewsList;
    }

    public void setIndepthnewsList(List<IndepthnewsBean> indepthnewsList) {
        this.indepthnewsList = indepthnewsList;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public List<VideoGoalBean> getVideoGolList() {
        return videoGolList;
    }

    public void setVideoGolList(List<VideoGoalBean> videoGolList) {
        this.videoGolList = videoGolList;
    }

    /**
     * Returns the stored token when present and otherwise a fixed literal, so callers never get
     * null. An empty string stored through the setter is returned as is, because only null
     * triggers the fallback.
     */
    public String getFacebookAppAuthToken() {
        if(facebookAppAuthToken!=null)
            return facebookAppAuthToken;
        else
            return "YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_APP_SECRET";
    }

    public void setFacebookAppAuthToken(String facebookAppAuthToken) {
        this.facebookAppAuthToken = facebookAppAuthToken;
    }

    public List<String> getLastFacebookPostThumbList() {
        return lastFacebookPostThumbList;
    }

    public void setLastFacebookPostThumbList(List<String> lastFacebookPostThumbList) {
        this.lastFacebookPostThumbList = lastFacebookPostThumbList;
    }

    public List<Matches> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<Matches> matchList) {
        this.matchList = matchList;
    }

    public List<Adv> getHomeAdvLive() {
        return homeAdvLive;
    }

    public void setHomeAdvLive(List<Adv> homeAdvLive) {
        this.homeAdvLive = homeAdvLive;
    }

    public List<MediaStreaming> getMediaStreamingList() {
        return mediaStreamingList;
    }

    public void setMediaStreamingList(List<MediaStreaming> mediaStreamingList) {
        this.mediaStreamingList = mediaStreamingList;
    }

    public List<VideoNewsBean> getVideonewsList() {
        return videonewsList;
    }

    public void setVideonewsList(List<VideoNewsBean> videonewsList) {
        this.videonewsList = videonewsList;
    }

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    public Adv getAdvCarousel() {
        return advCarousel;
    }

    public void setAdvCarousel(Adv advCarousel) {
        this.advCarousel = advCarousel;
    }

    public boolean isLiveIconVisible() {
        return liveIconVisible;
    }

    public void setLiveIconVisible(boolean liveIconVisible) {
        this.liveIconVisible = liveIconVisible;
    }

    public DirettaGoal getDirettaGoal() {
         return direttaGoal;
    }

    public void setDirettaGoal(DirettaGoal direttaGoal) {
        this.direttaGoal = direttaGoal;
    }

    public boolean isDirettaAccessible() {
        return direttaAccessible;
    }

    /**
     * Lazily creates an empty list, assigns it to the field and returns it, so repeated calls
     * return the same instance and items added by a caller stay in this object. This also replaces
     * a null stored by setSatTvItems.
     */
    public List<Carouselable> getSatTvItems() {
        if (satTvItems == null) {
            satTvItems = new ArrayList<>();
        }
        return satTvItems;
    }

    public void setSatTvItems(List<Carouselable> satTvItems) {
        this.satTvItems = satTvItems;
    }

    /**
     * Same lazy creation as getSatTvItems: the first call on a null field stores a new empty
     * ArrayList, which later calls then return.
     */
    public List<Carouselable> getCarouselItems() {
        if (carouselItems == null) {
            carouselItems = new ArrayList<>();
        }
        return carouselItems;
    }

    public void setCarouselItems(List<Carouselable> carouselItems) {
        this.carouselItems = carouselItems;
    }

    public Badges getBadgesList() {
        return badgesList;
    }

    public void setBadgesList(Badges badgesList) {
        this.badgesList = badgesList;
    }

    /**
     * Builds the text from the raw fields, not the getters. carouselItems prints null if it was
     * never read, and the auth token prints null rather than the fallback. satTvItems and
     * goalChannel are not listed.
     */
    @Override
    public String
    toString() {
        return "HomeBean{" +
                "stoppressnewsList=" + stoppressnewsList +
                ", indepthnewsList=" + indepthnewsList +
                ", mediaStreamingList=" + mediaStreamingList +
                ", live=" + live +
                ", videoGolList=" + videoGolList +
                ", facebookAppAuthToken='" + facebookAppAuthToken + '\'' +
                ", lastFacebookPostThumbList=" + lastFacebookPostThumbList +
                ", matchList=" + matchList +
                ", homeAdvLive=" + homeAdvLive +
                ", matchesdayTxt='" + matchesdayTxt + '\'' +
                ", matchesdayNum='" + matchesdayNum + '\'' +
                ", videonewsList=" + videonewsList +
                ", adv=" + adv +
                ", advCarousel=" + advCarousel +
                ", liveIconVisible=" + liveIconVisible +
                ", direttaGoal=" + direttaGoal +
                ", direttaAccessible=" + direttaAccessible +
                ", badgesList=" + badgesList +
                ", carouselItems=" + carouselItems +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                '}';
    }
}
