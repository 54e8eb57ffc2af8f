/*
 * Holds the app's configuration: service addresses, notification texts, network timeouts, refresh
 * intervals, retry limits and nested settings objects, all reached through getters and, for some
 * fields, setters. Most String fields start as an empty string and several collections and nested
 * objects start as empty instances, so reading them before assignment gives an empty value rather
 * than null; fields declared without an initializer start as null, zero or false. Only two getters
 * compute anything: isChromecastEnabled turns a missing chromecast block into false, and
 * getHomeUrl picks the phone or tablet home address from the device's resources. Getters hand back
 * the field objects themselves, so a caller that changes a returned list, set, map or Date changes
 * this configuration for every other reader.
 */
package it.ixdevex.calcio.Bean.config;

import android.content.Context;

import it.ixdevex.calcio.Bean.menu.DynamicMenu;
import it.ixdevex.calcio.Bean.provisioning.CheckSubscriberForPIN;
import it.ixdevex.calcio.Bean.provisioning.ProvisioningUrl;
import it.ixdevex.calcio.Bean.tracking.SDKTrackingBean;
import it.ixdevex.calcio.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object that represents the content of the app configuration
 */
public class Config {
    /**
     * These nested settings objects have no initializer, so their getters return null until
     * something assigns them; of this group only checkSubscriberForPIN has a setter, and nothing
     * in this class assigns the others.
     */
    private OverlayPurchase overlayPurchase;
    private WeatherBean weather;
    private FabricManager fabric;
    private FrescoHelper frescoHelper;
    private CustomHomeBean customHome;
    private ShareWithFriendsBean shareWithFriends;
    private CheckSubscriberForPIN checkSubscriberForPIN;
    /**
     * Starts as an empty map and has no setter, so entries can only arrive through the HashMap
     * returned by getSeasonTicketConsume; a key that was never put makes get return null, not
     * false.
     */
    private HashMap<String, Boolean> seasonTicketConsume = new HashMap<>();
    private int homeNewsSwitchTime;
    /**
     * String fields initialised to an empty string let callers concatenate or test length without
     * a null check until a real value is stored; the fields further down that lack an initializer
     * do not give that guarantee.
     */
    private String teamLogo = "";
    private String highlightsUrl = "";
    private String videoGoalUrl = "";
    private String videoNewsUrl = "";
    private String videoFunUrl = "";
    private String topVideoUrl = "";
    private String homeUrl = "";
    /**
     * Has no getter or setter of its own; it is only read by getHomeUrl when the device resources
     * report a tablet, so setHomeUrl never changes what a tablet receives.
     */
    private String homeTabletUrl = "";
    private String indepthnewsUrl = "";
    private String indepthnewsMercatoUrl = "";
    private String indepthnewsSerieBUrl = "";
    private String indepthnewsEsteroUrl = "";
    private String stoppressnewsUrl = "";
    private String scorersUrl = "";
    private String rankingUrl = "";
    private String calendarUrl = "";
    private String liveBannerImagePattern = "";
    private String teamIndepthNewsUrl = "";
    private String teamVideo = "";
    private String teamCalendar = "";
    private String teamPlayers = "";
    private String statsTeamUrl = "";
    private String playerDetail = "";
    private String lastDayCalendar = "";
    private String liveUrl = "";
    private String liveMatchDetail = "";
    private String matchDayList = "";
    private String videoGoalThumbUrl = "";
    private String eip = "";
    private String infoCosti = "";
    private String condizioni = "";
    private String guardasultablet = "";
    private String statsUrl = "";
    /**
     * The four timeout ints default to 0 until a setter runs; the stat pair is kept apart from the
     * general pair, so changing one pair leaves the other untouched.
     */
    private int readTimeout;
    private int statReadTimeout;
    private int statConnectionTimeout;
    private int connectionTimeout;
    /**
     * Versioning, provisioning and messages start as fresh empty instances so their getters are
     * non-null by default, but each has a setter that can replace the instance, including with
     * null.
     */
    private Versioning versioning = new Versioning();
    private ProvisioningUrl provisioning = new ProvisioningUrl();
    private Messages messages = new Messages();
    /**
     * Starts empty; setTeamName replaces the reference with the caller's list as given, so later
     * changes the caller makes to that list show up here too.
     */
    private List<Team> teamName = new ArrayList<>();
    private String notificationSynch = "";
    private String notificationChangeDeviceId = "";
    private String notificationStartEventText = "";
    private String notificationHighLightText = "";
    private String notificationGoalText = "";
    private String notificationRealTimeGoalText = "";
    /**
     * Both refresh values default to 0 until setMatchTimeRefresh or setHomeTimeRefresh runs.
     */
    private int matchTimeRefresh;
    private int homeTimeRefresh;
    private LivePlayerUrls playerUrls = new LivePlayerUrls();
    /**
     * Starts as an empty set with no setter; anything added through getAmazonSkus is stored
     * directly in this configuration.
     */
    private Set<String> amazonSkus = new HashSet<>();
    private String landingPageUrl = "";
    private SocialNetworks socialNetworks = new SocialNetworks();
    /**
     * These Amazon retry values are int and have setters, unlike the engBackOffMillisecs and
     * maxAttemptsToContactEngServer pair declared further down, which is read-only here and stores
     * the back-off as a long.
     */
    private int amazonBackOffMillisecs;
    private int amazonMaxAttemptsToContactEngServer;
    /**
     * Starts as an empty list with no setter, whereas availableImageWidth below has no initializer
     * and is null until assigned.
     */
    private List<ImagePattern> imagePatterns = new ArrayList<>();
    private String twitterPage = "";
    private Evaluating evaluating = new Evaluating();
    private String matchDayListVideo = "";
    private String calendarVideoGoalUrl = "";
    private String calendarHighlightsUrl = "";
    private String calendarInfographicsUrl = "";
    /**
     * Unlike the neighbouring URL fields this one has no initializer, so getInfograficheUrl
     * returns null, not an empty string, until setInfograficheUrl runs.
     */
    private String infograficheUrl;
    private String changeDevId = "";
    /**
     * Fields from here down to timcup have no initializer; object-typed ones are null until
     * assigned, so callers of their getters must handle null, which only isChromecastEnabled does
     * on their behalf.
     */
    private BadgesNumbers badges;
    private Map<String, FacebookCustomAction> facebookCustomActions;
    private VideoUrlConfiguration videoConfiguration;
    /**
     * Null until assigned and read-only here; getLastTeamsUpdateDate returns the Date object
     * itself, so calling a setter on the result alters the stored value.
     */
    private Date lastTeamsUpdateDate;
    /**
     * A long, unlike the int refresh and timeout values; it defaults to 0 until
     * setNotificationTimerSync runs.
     */
    private long notificationTimerSync;
    private SDKTrackingBean sdkTraking;
    /**
     * Defaults to false; its getter uses the same name as the field.
     */
    private boolean isHiddenSettingSubscriptionStatus;
    private String videoContentPath;
    private String audioContentPath;
    private String dallaRete;
    private int minSDKToUseVODNexPlayer;
    private String empVideo;
    private String audioLiveTitle;
    private String audioLiveDescription;
    private LiveVideoPreMatch liveVideoPreMatch;
    private ChromecastConfig chromecast;
    /**
     * Null until assigned, so iterating over getAvailableImageWidth without a null check throws a
     * NullPointerException.
     */
    private List<Integer> availableImageWidth;
    private boolean enableMHL;
    private boolean remoteMenu;
    /**
     * Null until assigned, like availableImageWidth, rather than an empty list.
     */
    private List<String> enableContentCategoriesForMHL;
    private String worldNews;
    private long engBackOffMillisecs;
    private int maxAttemptsToContactEngServer;
    private int totalLiveElements;
    private boolean enabledLiveButtons;
    private Advertising advertising;
    private int appWidgetTimeToRefresh;
    /**
     * These two menu strings start empty, unlike the other strings in this block, so their getters
     * never return null unless something assigns null.
     */
    private String subMenu = "";
    private String unsubMenu = "";
    private SatTV sattv;
    private TimCupBean timcup;

    public boolean isHiddenSettingSubscriptionStatus() {
        return isHiddenSettingSubscriptionStatus;
    }

    public boolean isRemoteMenu() {
        return remoteMenu;
    }

    public String getUnsubMenu() {
        return unsubMenu;
    }

    public String getSubMenu() {
        return subMenu;
    }

    public String getAudioLiveTitle() {
        return audioLiveTitle;
    }

    public String getAudioLiveDescription() {
        return audioLiveDescription;
    }

    public SDKTrackingBean getSdkTraking() {
        return sdkTraking;
    }

    /**
     * Returns the dynamicMenu field declared just below; Java lets a method use a field declared
     * later in the class, and the value is null because the class never assigns it.
     */
    public DynamicMenu getDynamicMenu() {
        return dynamicMenu;
    }

    /**
     * Has no setter and no initializer, so within this class it is only ever read.
     */
    private DynamicMenu dynamicMenu;


    /**
     * Declared as HashMap rather than Map, so callers get the concrete map and can call any
     * HashMap method on the live field.
     */
    public HashMap<String, Boolean> getSeasonTicketConsume() {
        return seasonTicketConsume;
    }

    public OverlayPurchase getOverlayPurchase() {
        return overlayPurchase;
    }

    public WeatherBean getWeather() {
        return weather;
    }

    public FabricManager getFabric() {
        return fabric;
    }

    public FrescoHelper getFrescoHelper() {
        return frescoHelper;
    }

    public CustomHomeBean getCustomHome() {
        return customHome;
    }

    public ShareWithFriendsBean getShareWithFriends() {
        return shareWithFriends;
    }

    public String getCalendarInfographicsUrl() {
        return calendarInfographicsUrl;
    }

    public String getInfograficheUrl() {
        return infograficheUrl;
    }

    public void setInfograficheUrl(String infograficheUrl) {
        this.infograficheUrl = infograficheUrl;
    }

    public String getPlayerDetail() {
        return playerDetail;
    }

    public void setPlayerDetail(String playerDetail) {
        this.playerDetail = playerDetail;
    }

    public String getStatsTeamUrl() {
        return statsTeamUrl;
    }

    public void setStatsTeamUrl(String statsTeamUrl) {
        this.statsTeamUrl = statsTeamUrl;
    }

    public String getChangeDevId() {
        return changeDevId;
    }

    public long getNotificationTimerSync() {
        return notificationTimerSync;
    }

    /**
     * The final parameter only stops the method body from reassigning it; the stored value is
     * still whatever the caller passed.
     */
    public void setNotificationTimerSync(final long notificationTimerSync) {
        this.notificationTimerSync = notificationTimerSync;
    }

    public String getTeamPlayers() {
        return teamPlayers;
    }

    public void setTeamPlayers(String teamPlayers) {
        this.teamPlayers = teamPlayers;
    }

    public String getCalendarVideoGoalUrl() {
        return calendarVideoGoalUrl;
    }

    public void setCalendarVideoGoalUrl(String calendarVideoGoalUrl) {
        this.calendarVideoGoalUrl = calendarVideoGoalUrl;
    }

    public String getCalendarHighlightsUrl() {
        return calendarHighlightsUrl;
    }

    public void setCalendarHighlightsUrl(String calendarHighlightsUrl) {
        this.calendarHighlightsUrl = calendarHighlightsUrl;
    }

    public boolean isEnableMHL() {
        return enableMHL;
    }

    public void setEnableMHL(boolean enableMHL) {
        this.enableMHL = enableMHL;
    }

    public LiveVideoPreMatch getLiveVideoPreMatch() {
        return liveVideoPreMatch;
    }

    public void setLiveVideoPreMatch(LiveVideoPreMatch liveVideoPreMatch) {
        this.liveVideoPreMatch = liveVideoPreMatch;
    }

    public CheckSubscriberForPIN getCheckSubscriberForPIN() {
        return checkSubscriberForPIN;
    }

    /**
     * Accepts null, after which getCheckSubscriberForPIN returns null.
     */
    public void setCheckSubscriberForPIN(CheckSubscriberForPIN checkSubscriberForPIN) {
        this.checkSubscriberForPIN = checkSubscriberForPIN;
    }

    /**
     * Checks for null before calling isEnabled, so a configuration with no chromecast block
     * reports false instead of throwing; with a non-null block the result is whatever that
     * object's isEnabled returns.
     */
    public boolean isChromecastEnabled() {
        return chromecast != null && chromecast.isEnabled();
    }

    public String getNotificationSynch() {
        return notificationSynch;
    }

    public String getNotificationChangeDeviceId() {
        return notificationChangeDeviceId;
    }

    /**
     * Resolves the home address per device type: a null context gives null, which differs from the
     * empty-string default; otherwise the boolean resource isTablet, which Android resolves for
     * the current device configuration, chooses homeTabletUrl when true and homeUrl when false.
     */
    public String getHomeUrl(Context context) {
        if (context != null) {
            // Resources.getBoolean throws Resources.NotFoundException if no value for isTablet
            // exists for the current configuration, so that resource must be defined for this call
            // to succeed.
            if (context.getResources().getBoolean(R.bool.isTablet)) {
                return homeTabletUrl;
            }
            return homeUrl;
        }
        // Callers passing a possibly null Context must be ready for a null result here, not an
        // empty string.
        return null;
    }

    public List<Integer> getAvailableImageWidth() {
        return availableImageWidth;
    }

    public List<String> getEnableContentCategoriesForMHL() {
        return enableContentCategoriesForMHL;
    }

    /**
     * Sets only the phone address; getHomeUrl still returns homeTabletUrl on devices where
     * isTablet resolves to true.
     */
    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getIndepthnewsUrl() {
        return indepthnewsUrl;
    }

    public void setIndepthnewsUrl(String indepthnewsUrl) {
        this.indepthnewsUrl = indepthnewsUrl;
    }

    public String getStoppressnewsUrl() {
        return stoppressnewsUrl;
    }

    public void setStoppressnewsUrl(String stoppressnewsUrl) {
        this.stoppressnewsUrl = stoppressnewsUrl;
    }

    public int getHomeNewsSwitchTime() {
        return homeNewsSwitchTime;
    }

    public void setHomeNewsSwitchTime(int homeNewsSwitchTime) {
        this.homeNewsSwitchTime = homeNewsSwitchTime;
    }

    public String getCalendarUrl() {
        return calendarUrl;
    }

    public void setCalendarUrl(String calendarUrl) {
        this.calendarUrl = calendarUrl;
    }

    public String getRankingUrl() {
        return rankingUrl;
    }

    public void setRankingUrl(String rankingUrl) {
        this.rankingUrl = rankingUrl;
    }

    public String getScorersUrl() {
        return scorersUrl;
    }

    public void setScorersUrl(String scorersUrl) {
        this.scorersUrl = scorersUrl;
    }

    public String getTeamIndepthNewsUrl() {
        return teamIndepthNewsUrl;
    }

    public void setTeamIndepthNewsUrl(String teamIndepthNewsUrl) {
        this.teamIndepthNewsUrl = teamIndepthNewsUrl;
    }

    public String getHighlightsUrl() {
        return highlightsUrl;
    }

    public void setHighlightsUrl(String highlightsUrl) {
        this.highlightsUrl = highlightsUrl;
    }

    public String getVideoGoalUrl() {
        return videoGoalUrl;
    }

    public void setVideoGoalUrl(String videoGoalUrl) {
        this.videoGoalUrl = videoGoalUrl;
    }

    public String getVideoNewsUrl() {
        return videoNewsUrl;
    }

    public void setVideoNewsUrl(String videoNewsUrl) {
        this.videoNewsUrl = videoNewsUrl;
    }

    public String getLastDayCalendar() {
        return lastDayCalendar;
    }

    public void setLastDayCalendar(String lastDayCalendar) {
        this.lastDayCalendar = lastDayCalendar;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getTeamCalendar() {
        return teamCalendar;
    }

    public void setTeamCalendar(String teamCalendar) {
        this.teamCalendar = teamCalendar;
    }

    public String getLiveMatchDetail() {
        return liveMatchDetail;
    }

    public void setLiveMatchDetail(String liveMatchDetail) {
        this.liveMatchDetail = liveMatchDetail;
    }

    public String getMatchDayList() {
        return matchDayList;
    }

    public void setMatchDayList(String matchDayList) {
        this.matchDayList = matchDayList;
    }

    public String getMatchDayListVideo() {
        return matchDayListVideo;
    }

    public String getVideoGoalThumbUrl() {
        return videoGoalThumbUrl;
    }

    public void setVideoGoalThumbUrl(String videoGoalThumbUrl) {
        this.videoGoalThumbUrl = videoGoalThumbUrl;
    }

    public String getEip() {
        return eip;
    }

    public void setEip(String eip) {
        this.eip = eip;
    }

    public String getTeamVideo() {
        return teamVideo;
    }

    public int getTotalLiveElements() {
        return totalLiveElements;
    }

    public boolean isEnabledLiveButtons() {
        return enabledLiveButtons;
    }

    public int getHomeTimeRefresh() {
        return homeTimeRefresh;
    }

    public void setHomeTimeRefresh(int homeTimeRefresh) {
        this.homeTimeRefresh = homeTimeRefresh;
    }

    public int getMatchTimeRefresh() {
        return matchTimeRefresh;
    }

    public void setMatchTimeRefresh(int matchTimeRefresh) {
        this.matchTimeRefresh = matchTimeRefresh;
    }

    public Messages getMessages() {
        return messages;
    }

    /**
     * Passing null here makes getMessages return null, overriding the non-null default from the
     * field initializer.
     */
    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public List<Team> getTeamName() {
        return teamName;
    }

    /**
     * Stores the given reference without copying, so the list's owner and this configuration share
     * one list; passing null makes getTeamName return null.
     */
    public void setTeamName(List<Team> teamName) {
        this.teamName = teamName;
    }

    public String getInfoCosti() {
        return infoCosti;
    }

    public void setInfoCosti(String infoCosti) {
        this.infoCosti = infoCosti;
    }

    public String getCondizioni() {
        return condizioni;
    }

    public void setCondizioni(String condizioni) {
        this.condizioni = condizioni;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public Versioning getVersioning() {
        return versioning;
    }

    /**
     * Replacing the versioning object drops the default instance created at construction; null is
     * accepted and then returned by getVersioning.
     */
    public void setVersioning(Versioning versioning) {
        this.versioning = versioning;
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public void setStatsUrl(String statsUrl) {
        this.statsUrl = statsUrl;
    }

    public ProvisioningUrl getProvisioning() {
        return provisioning;
    }

    /**
     * Accepts any ProvisioningUrl, including null, which then replaces the default empty instance.
     */
    public void setProvisioning(ProvisioningUrl provisioning) {
        this.provisioning = provisioning;
    }

    public int getStatReadTimeout() {
        return statReadTimeout;
    }

    public void setStatReadTimeout(int statReadTimeout) {
        this.statReadTimeout = statReadTimeout;
    }

    public int getStatConnectionTimeout() {
        return statConnectionTimeout;
    }

    public void setStatConnectionTimeout(int statConnectionTimeout) {
        this.statConnectionTimeout = statConnectionTimeout;
    }

    public String getNotificationStartEventText() {
        return notificationStartEventText;
    }

    public void setNotificationStartEventText(String notificationStartEventText) {
        this.notificationStartEventText = notificationStartEventText;
    }

    public String getNotificationHighLightText() {
        return notificationHighLightText;
    }

    public void setNotificationHighLightText(String notificationHighLightText) {
        this.notificationHighLightText = notificationHighLightText;
    }

    public String getNotificationGoalText() {
        return notificationGoalText;
    }

    public void setNotificationGoalText(String notificationGoalText) {
        this.notificationGoalText = notificationGoalText;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public int getAmazonMaxAttemptsToContactEngServer() {
        return amazonMaxAttemptsToContactEngServer;
    }

    public void setAmazonMaxAttemptsToContactEngServer(int amazonMaxAttemptsToContactEngServer) {
        this.amazonMaxAttemptsToContactEngServer = amazonMaxAttemptsToContactEngServer;
    }

    public int getAmazonBackOffMillisecs() {
        return amazonBackOffMillisecs;
    }

    public void setAmazonBackOffMillisecs(int amazonBackOffMillisecs) {
        this.amazonBackOffMillisecs = amazonBackOffMillisecs;
    }

    public SocialNetworks getSocialNetworks() {
        return socialNetworks;
    }

    /**
     * Null is accepted here, replacing the default instance that getSocialNetworks would otherwise
     * return.
     */
    public void setSocialNetworks(SocialNetworks socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public String getVideoFunUrl() {
        return videoFunUrl;
    }

    public void setVideoFunUrl(String videoFunUrl) {
        this.videoFunUrl = videoFunUrl;
    }

    public String getTopVideoUrl() {
        return topVideoUrl;
    }

    public String getIndepthnewsMercatoUrl() {
        return indepthnewsMercatoUrl;
    }

    public void setIndepthnewsMercatoUrl(String indepthnewsMercatoUrl) {
        this.indepthnewsMercatoUrl = indepthnewsMercatoUrl;
    }

    public String getIndepthnewsSerieBUrl() {
        return indepthnewsSerieBUrl;
    }

    public void setIndepthnewsSerieBUrl(String indepthnewsSerieBUrl) {
        this.indepthnewsSerieBUrl = indepthnewsSerieBUrl;
    }

    public String getIndepthnewsEsteroUrl() {
        return indepthnewsEsteroUrl;
    }

    public void setIndepthnewsEsteroUrl(String indepthnewsEsteroUrl) {
        this.indepthnewsEsteroUrl = indepthnewsEsteroUrl;
    }

    public List<ImagePattern> getImagePatterns() {
        return imagePatterns;
    }

    public String getLiveBannerImagePattern() {
        return liveBannerImagePattern;
    }

    public void setLiveBannerImagePattern(String liveBannerImagePattern) {
        this.liveBannerImagePattern = liveBannerImagePattern;
    }

    public String getGuardasultablet() {
        return guardasultablet;
    }

    public void setGuardasultablet(String guardasultablet) {
        this.guardasultablet = guardasultablet;
    }

    public LivePlayerUrls getPlayerUrls() {
        return playerUrls;
    }

    public String getTwitterPage() {
        return twitterPage;
    }

    public Evaluating getEvaluating() {
        return evaluating;
    }

    /**
     * Returns the live set, so adding or removing a SKU through the result changes this
     * configuration.
     */
    public Set<String> getAmazonSkus() {
        return amazonSkus;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public BadgesNumbers getBadges() {
        return badges;
    }

    /**
     * Null until assigned and has no setter; a lookup on the result without a null check throws a
     * NullPointerException.
     */
    public Map<String, FacebookCustomAction> getFacebookCustomActions() {
        return facebookCustomActions;
    }

    public VideoUrlConfiguration getVideoConfiguration() {
        return videoConfiguration;
    }

    public Date getLastTeamsUpdateDate() {
        return lastTeamsUpdateDate;
    }

    public String getNotificationRealTimeGoalText() {
        return notificationRealTimeGoalText;
    }

    public String getVideoContentPath() {
        return videoContentPath;
    }

    public String getAudioContentPath() {
        return audioContentPath;
    }

    public String getDallaRete() {
        return dallaRete;
    }

    /**
     * An int that defaults to 0 when never assigned; nothing in this class assigns it.
     */
    public int getMinSDKToUseVODNexPlayer() {
        return minSDKToUseVODNexPlayer;
    }

    public String getEmpVideo() {
        return empVideo;
    }

    public ChromecastConfig getChromecast() {
        return chromecast;
    }

    /**
     * Setting null here makes isChromecastEnabled return false, while getChromecast returns null.
     */
    public void setChromecast(ChromecastConfig chromecast) {
        this.chromecast = chromecast;
    }

    public String getWorldNews() {
        return worldNews;
    }

    public int getAppWidgetTimeToRefresh() {
        return appWidgetTimeToRefresh;
    }

    public Advertising getAdvertising() {
        return advertising;
    }

    /**
     * A long, unlike amazonBackOffMillisecs, which is an int; this value has no setter here.
     */
    public long getEngBackOffMillisecs() {
        return engBackOffMillisecs;
    }

    public int getMaxAttemptsToContactEngServer() {
        return maxAttemptsToContactEngServer;
    }

    public SatTV getSattv() {
        return sattv;
    }

    public void setSattv(SatTV sattv) {
        this.sattv = sattv;
    }

    public TimCupBean getTimcup() {
        return timcup;
    }

    public void setTimcup(TimCupBean timcup) {
        this.timcup = timcup;
    }

    /**
     * Declared near the end of the class; it has no initializer, so getNewStats returns null until
     * setNewStats runs.
     */
    private StatisticsBean newStats;

    public StatisticsBean getNewStats() {
        return newStats;
    }

    /**
     * Stores the reference as given; passing null returns getNewStats to null.
     */
    public void setNewStats(StatisticsBean newStats) {
        this.newStats = newStats;
    }
}
