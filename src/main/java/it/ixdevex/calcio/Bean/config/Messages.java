/*
 * Holds a flat set of named text values: over a hundred private String fields plus four
 * Map<String, String> fields, all starting as null because the class declares no constructor or
 * initializers. Each field is read through a public getter that returns the stored reference
 * unchanged, and most fields also have a setter that replaces it outright. Fifteen fields are
 * exposed through getters only. Nothing here validates, trims, copies or defaults a value, so a
 * caller gets null for any entry never assigned and must handle that itself. The class adds no
 * synchronization, so a value written on one thread is guaranteed visible on another only through
 * a happens-before edge the callers supply.
 */
package it.ixdevex.calcio.Bean.config;

import java.util.Map;

/**
 * With no explicit constructor, Java supplies a public no-argument one, so new Messages() yields
 * an instance whose every field is null. For example, new Messages().getVideoError() returns null.
 * After setVideoError("x") the same call returns "x", and setVideoError(null) brings it back to
 * null. There is no equals, hashCode or toString override, so two instances holding identical
 * texts still compare unequal with equals and print as the default Object form.
 */
public class Messages {

    /**
     * Each String from here through noAvaiableStatMessage has a getter and a setter, except
     * capLimitExceededError, which only has a getter. Accessors follow the bean pattern of get/set
     * plus the field name with its first letter capitalised. For example, appNotInstalled pairs
     * with getAppNotInstalled and setAppNotInstalled, so renaming a field without its accessors
     * breaks that naming match.
     */
    private String appNotInstalled;
    private String splashError;
    private String videoError;
    private String audioError;
    private String audioFinished;
    private String dataNotUpdated;
    private String dataNotReceived;
    private String infoCosti;
    private String teamNotChosen;
    /**
     * The change-device, send-pin and unsubscribe entries come as separate success, message and
     * error strings, each stored independently. Setting one of the three never affects the other
     * two, and a caller choosing among them gets null for whichever was never assigned.
     */
    private String changeDeviceSuccess;
    private String sendPinSuccess;
    private String unsubscribeSuccess;
    private String changeDeviceMessage;
    private String unsubscribeMessage;
    private String sendPinMessage;
    private String sendPinError;
    private String changeDeviceError;
    private String unsubscribeError;
    private String matchDetailEmpty;
    private String provisioningLoading;
    private String provisioningError;
    private String notificationDisabled;
    private String subscriptionSuccess;
    private String profiloInWifi;
    private String welcomeMessage;
    private String emptyList;
    private String firstMessage;
    /**
     * Unlike the plain strings, this is a lookup table. If it was never set,
     * getProvisioningErrors() returns null and any get call on it throws NullPointerException. If
     * it was set but lacks the key, Map.get returns null instead. A caller therefore needs two
     * null checks before using an entry.
     */
    private Map<String, String> provisioningErrors;
    /**
     * The enabled/disabled fields from here on come in pairs stored as two independent strings. No
     * code ties them together, so setting goalNotificationEnabled leaves goalNotificationDisabled
     * untouched, and either may be null while the other holds text.
     */
    private String goalNotificationEnabled;
    private String goalNotificationDisabled;
    private String startNotificationEnabled;
    private String startNotificationDisabled;
    private String standbyEnabled;
    private String standbyDisabled;
    private String subscriptionMessageProfile;
    private String vipCodeDescription;
    private String vipCodeSuccess;
    private String vipCodeError;
    private String vipCodeInsertedNotComplete;
    private String audioliveNotAvailable;
    private String facebookPostSuccess;
    private String facebookPostError;
    private String twitterSuccess;
    private String twitterError;
    private String twitterRepetitionError;
    private String unpublishedContent;
    private String serviceNotAvailableOnThisDevice;
    private String amazonSubscriptionError;
    private String audioLiveInfo;
    private String emptyNickname;
    private String commentEmptyData;
    private String emptyComment;
    private String offensiveContentReport;
    private String sendCommentSuccessful;
    private String singleMatchNotificationSubscribeSuccess;
    private String singleMatchNotificationUnsubscribeSuccess;
    private String singleMatchNotificationSubscribeFailed;
    private String singleMatchNotificationUnsubscribeFailed;
    private String singleMatchNotificationMyTeamEnabled;
    private String unsubscribeOldTeamSingleMatchNotificationFailed;
    private String offensiveContentAlreadyReported;
    private String commentNotSent;
    private String offensiveCommentReportNotSent;
    private String facebookPostEmptyTitle;
    private String subscriptionAlreadyActive;
    private String liveCarouselTodayMessage;
    private String liveCarouselMessage;
    private String liveAlreadyPlayedMessage;
    private String videoliveNotAvailable;
    private String highlightNotAvailable;
    private String newsNotificationEnabled;
    private String newsNotificationDisabled;
    private String upgradeSubscription;
    private String oldAppleUserMessage;
    private String cannotPlayVideoWhileAudioIsPlaying;
    /**
     * The video and audio maps are two distinct Map fields, so the same key can resolve to
     * different text in each, or be present in one and absent from the other. Assigning one map
     * never touches the other.
     */
    private Map<String, String> videoLiveMessages;
    private Map<String, String> audioLiveMessages;
    /**
     * The twitter strings below are plain independent values. The hint and the in-progress texts
     * for tweeting and replying are separate fields, so a caller needing both must read both
     * getters.
     */
    private String twitterRetweeting;
    private String twitterReplying;
    private String twitterReplyEmpty;
    private String twitterRetweetedSuccess;
    private String twitterRepliedSuccess;
    private String twitterTweeting;
    private String twitterReplyingHint;
    private String twitterTweetingHint;
    private String evaluateDialogMessage;
    private String evaluateDialogTitle;
    private String videoliveStoppedIsNotTim;
    private String twitterLoginError;
    private String playServiceInstallationDialogMessage;
    private String amazonRegIdNotAvailable;
    private String noAmazonPurchaseItems;
    private String shareActionsNotAvailable;
    private String shareActionsEnabled;
    private String shareActionsDisabled;
    private String direttaGoalNotAvailable;
    private String direttaGoalFinished;
    private String videoLoading;
    private String direttaGoalHourMessage;
    private String videoGoalNotificationEnabled;
    private String videoGoalNotificationDisabled;
    private String welcomeHint;
    private String brasilMatchDetailNotAvailable;
    private String premiumContentNotAvailableOnCC;
    private String firstCCAccess;
    private String youTubeContentNotAvailableOnCC;
    private String usbAccessoryAttached;
    private String settingsPinDescription;
    private String direttaGoalAudioNotAvailable;
    private String allGoalsNotificationEnabled;
    private String allGoalsNotificationDisabled;
    private String userNotItalianAlert;
    private String enableNotificationsForEvent;
    private String homeInfographicDescription;
    /**
     * Third lookup table, with the same rules as provisioningErrors: a null map until set, and a
     * null result from get for a key it does not contain.
     */
    private Map<String, String> giabErrors;
    private String productNotBuyable;
    /**
     * Only getCapLimitExceededError reads this field; the class has no setter for it, so none of
     * the methods here can change its value from null.
     */
    private String capLimitExceededError;
    private String no3GConnection;
    /**
     * The name is kept exactly as declared, and its accessors getNoAvaiableStatMessage and
     * setNoAvaiableStatMessage carry the same spelling. A renamed field must keep that spelling in
     * line with the accessor names.
     */
    private String noAvaiableStatMessage;
    /*
     * revocation of PIN string
     */
    private String revocationPINsucces;
    private String revocationPINlabel;
    /*
     * Statistics help message
     */
    private String profileNotActiveDescription;
    private String statsHelpMessage;
    /**
     * The two Marshmallow strings are stored separately, each with its own getter and setter, and
     * the class never reads one to produce the other.
     */
    private String messageStartMarshmallow;
    private String messageSettingsForMarshmallow;
    /*
     * Video on demand contents
     */
    private String onDemandSuccess;
    /*
     * No more goal offerable to user. On demand content
     */
    private String no_already_all_goals;
    /*
     * Heatmap
     */
    private String messageNotHeatmap;
    /*
     * Statistics  not available
     */
    private String statsPlayerNotAvaiable;
    /**
     * statsPlayerNotAvaiable and statsRefereeNotAvaiable each have a getter and a setter.
     */
    private String statsRefereeNotAvaiable;

    /**
     * Unlike its player and referee siblings, this field has only getStatsCoachNotAvaiable and no
     * setter, so it stays null as far as the methods of this class go.
     */
    private String statsCoachNotAvaiable;

    /*
     * Heatmap header string
     */
    private String titleHeaderHeatmap;
    /*
     *Info exec_open
     */
    private String exec_open_no_app_installed;
    /*
     * Deep link content
     */
    private String videoDeepLinkContentNotAvailable;
    /**
     * These four underscore-named strings each have a getter and a setter. For example,
     * tok_first_message maps to getTok_first_message and setTok_first_message.
     */
    private String video_not_available;
    private String tok_first_message;
    private String not_available_referee_in_timcup;
    private String not_available_player_in_timcup;
    /**
     * Read through getLineUpNotAvaiable only; there is no matching setter.
     */
    private String lineUpNotAvaiable;
    /*
     * profilo
     */
    private String profilo_title_sub;
    private String profilo_title_no_sub;
    private String profilo_subbutton_no_sub;
    private String profilo_subbutton_sub;
    private String profilo_livematch_text_button;


    /**
     * The phone and tablet crash texts are two independent getter-only fields. Neither getter
     * falls back to the other when its own value is null.
     */
    private String crash_text_message;
    private String crash_text_message_tablet;



    /**
     * Returns the field as stored; with no setter in this class, the result is whatever the field
     * holds, null by default.
     */
    public String getLineUpNotAvaiable() {
        return lineUpNotAvaiable;
    }

    /**
     * Same contract as the other getters, only written on one line: returns
     * profilo_livematch_text_button directly, null until assigned.
     */
    public String getProfilo_livematch_text_button(){return profilo_livematch_text_button;}

    public String getProfilo_title_sub() {
        return profilo_title_sub;
    }

    public String getProfilo_title_no_sub() {
        return profilo_title_no_sub;
    }

    public String getProfilo_subbutton_no_sub() {
        return profilo_subbutton_no_sub;
    }

    public String getProfilo_subbutton_sub() {
        return profilo_subbutton_sub;
    }
    /**
     * Getter for the setter-less coach entry, declared among the profilo getters rather than next
     * to the referee and player accessors.
     */
    public String getStatsCoachNotAvaiable() {
        return statsCoachNotAvaiable;
    }

    /**
     * The tablet variant comes first here but is otherwise independent of getCrash_text_message
     * below; the two calls never share a value.
     */
    public String getCrash_text_message_tablet() {
        return crash_text_message_tablet;
    }

    public String getCrash_text_message() {
        return crash_text_message;
    }



    public String getNot_available_player_in_timcup() {
        return not_available_player_in_timcup;
    }

    /**
     * Overwrites unconditionally: passing null clears the stored text and passing an empty string
     * stores it as is, with no check on the argument.
     */
    public void setNot_available_player_in_timcup(String not_available_player_in_timcup) {
        this.not_available_player_in_timcup = not_available_player_in_timcup;
    }

    public String getNot_available_referee_in_timcup() {
        return not_available_referee_in_timcup;
    }

    public void setNot_available_referee_in_timcup(String not_available_referee_in_timcup) {
        this.not_available_referee_in_timcup = not_available_referee_in_timcup;
    }

    public String getTok_first_message() {
        return tok_first_message;
    }

    public void setTok_first_message(String tok_first_message) {
        this.tok_first_message = tok_first_message;
    }

    public String getVideo_not_available() {
        return video_not_available;
    }

    public void setVideo_not_available(String video_not_available) {
        this.video_not_available = video_not_available;
    }

    public String getExec_open_no_app_installed() {
        return exec_open_no_app_installed;
    }

    /**
     * The parameter sits on its own line, but the method stores the argument exactly like every
     * other setter.
     */
    public void setExec_open_no_app_installed(
            String exec_open_no_app_installed) {
        this.exec_open_no_app_installed = exec_open_no_app_installed;
    }

    public String getStatsRefereeNotAvaiable() {
        return statsRefereeNotAvaiable;
    }

    public void setStatsRefereeNotAvaiable(String statsRefereeNotAvaiable) {
        this.statsRefereeNotAvaiable = statsRefereeNotAvaiable;
    }

    public String getStatsPlayerNotAvaiable() {
        return statsPlayerNotAvaiable;
    }

    public void setStatsPlayerNotAvaiable(String statsPlayerNotAvaiable) {
        this.statsPlayerNotAvaiable = statsPlayerNotAvaiable;
    }

    public String getTitleHeaderHeatmap() {
        return titleHeaderHeatmap;
    }

    public void setTitleHeaderHeatmap(String titleHeaderHeatmap) {
        this.titleHeaderHeatmap = titleHeaderHeatmap;
    }

    public String getMessageStartMarshmallow() {
        return messageStartMarshmallow;
    }

    public void setMessageStartMarshmallow(String messageStartMarshmallow) {
        this.messageStartMarshmallow = messageStartMarshmallow;
    }

    public String getMessageSettingsForMarshmallow() {
        return messageSettingsForMarshmallow;
    }

    public void setMessageSettingsForMarshmallow(String messageSettingsForMarshmallow) {
        this.messageSettingsForMarshmallow = messageSettingsForMarshmallow;
    }

    public String getStatsHelpMessage() {
        return statsHelpMessage;
    }

    public void setStatsHelpMessage(String statsHelpMessage) {
        this.statsHelpMessage = statsHelpMessage;
    }
    public String getMessageNotHeatmap() {
        return messageNotHeatmap;
    }

    public void setMessageNotHeatmap(String messageNotHeatmap) {
        this.messageNotHeatmap = messageNotHeatmap;
    }

    public String getVideoDeepLinkContentNotAvailable() {
        return videoDeepLinkContentNotAvailable;
    }

    public void setVideoDeepLinkContentNotAvailable(String videoDeepLinkContentNotAvailable) {
        this.videoDeepLinkContentNotAvailable = videoDeepLinkContentNotAvailable;
    }

    public String getNoAvaiableStatMessage() {
        return noAvaiableStatMessage;
    }

    public void setNoAvaiableStatMessage(String noAvaiableStatMessage) {
        this.noAvaiableStatMessage = noAvaiableStatMessage;
    }

    public String getOnDemandSuccess() {
        return onDemandSuccess;
    }

    /**
     * Returns no_already_all_goals; the class has no counterpart setter.
     */
    public String getNo_already_all_goals() {
        return no_already_all_goals;
    }

    /**
     * Both revocation getters return their fields as stored, null if never assigned, since this
     * class offers no way to write them.
     */
    public String getRevocationPINlabel() {
        return revocationPINlabel;
    }

    public String getRevocationPINsucces() {
        return revocationPINsucces;
    }

    public String getNo3GConnection() {
        return no3GConnection;
    }

    public void setNo3GConnection(String no3GConnection) {
        this.no3GConnection = no3GConnection;
    }

    /**
     * Reads subscriptionMessage, which is declared further down. Java lets methods refer to fields
     * declared later in the class body. This value is separate from subscriptionMessageProfile and
     * subscriptionSuccess.
     */
    public String getSubscriptionMessage() {
        return subscriptionMessage;
    }

    public void setSubscriptionMessage(String subscriptionMessage) {
        this.subscriptionMessage = subscriptionMessage;
    }

    /**
     * Declared after its accessors rather than with the other fields. The position has no effect
     * on behaviour, since all instance fields are created with the object and start as null.
     */
    private String subscriptionMessage;

    public String getUnsubscribeMessage() {
        return unsubscribeMessage;
    }

    public void setUnsubscribeMessage(String unsubscribeMessage) {
        this.unsubscribeMessage = unsubscribeMessage;
    }

    public String getSendPinMessage() {
        return sendPinMessage;
    }

    public void setSendPinMessage(String sendPinMessage) {
        this.sendPinMessage = sendPinMessage;
    }

    public String getSendPinError() {
        return sendPinError;
    }

    public void setSendPinError(String sendPinError) {
        this.sendPinError = sendPinError;
    }

    public String getChangeDeviceSuccess() {
        return changeDeviceSuccess;
    }

    public void setChangeDeviceSuccess(String changeDeviceSuccess) {
        this.changeDeviceSuccess = changeDeviceSuccess;
    }

    public String getUnsubscribeError() {
        return unsubscribeError;
    }

    public void setUnsubscribeError(String unsubscribeError) {
        this.unsubscribeError = unsubscribeError;
    }

    public String getMatchDetailEmpty() {
        return matchDetailEmpty;
    }

    public void setMatchDetailEmpty(String matchDetailEmpty) {
        this.matchDetailEmpty = matchDetailEmpty;
    }

    public String getAppNotInstalled() {
        return appNotInstalled;
    }

    public void setAppNotInstalled(String appNotInstalled) {
        this.appNotInstalled = appNotInstalled;
    }

    public String getSplashError() {
        return splashError;
    }

    public void setSplashError(String splashError) {
        this.splashError = splashError;
    }

    public String getVideoError() {
        return videoError;
    }

    public void setVideoError(String videoError) {
        this.videoError = videoError;
    }

    public String getAudioError() {
        return audioError;
    }

    public void setAudioError(String audioError) {
        this.audioError = audioError;
    }

    public String getAudioFinished() {
        return audioFinished;
    }

    public void setAudioFinished(String audioFinished) {
        this.audioFinished = audioFinished;
    }

    public String getDataNotUpdated() {
        return dataNotUpdated;
    }

    public void setDataNotUpdated(String dataNotUpdated) {
        this.dataNotUpdated = dataNotUpdated;
    }

    public String getDataNotReceived() {
        return dataNotReceived;
    }

    public void setDataNotReceived(String dataNotReceived) {
        this.dataNotReceived = dataNotReceived;
    }

    public String getInfoCosti() {
        return infoCosti;
    }

    public void setInfoCosti(String infoCosti) {
        this.infoCosti = infoCosti;
    }

    public String getTeamNotChosen() {
        return teamNotChosen;
    }

    public void setTeamNotChosen(String teamNotChosen) {
        this.teamNotChosen = teamNotChosen;
    }

    public String getChangeDeviceError() {
        return changeDeviceError;
    }

    public void setChangeDeviceError(String changeDeviceError) {
        this.changeDeviceError = changeDeviceError;
    }

    public String getSendPinSuccess() {
        return sendPinSuccess;
    }

    public void setSendPinSuccess(String sendPinSuccess) {
        this.sendPinSuccess = sendPinSuccess;
    }

    public String getUnsubscribeSuccess() {
        return unsubscribeSuccess;
    }

    public void setUnsubscribeSuccess(String unsubscribeSuccess) {
        this.unsubscribeSuccess = unsubscribeSuccess;
    }

    public String getChangeDeviceMessage() {
        return changeDeviceMessage;
    }

    public void setChangeDeviceMessage(String changeDeviceMessage) {
        this.changeDeviceMessage = changeDeviceMessage;
    }

    public String getProvisioningError() {
        return provisioningError;
    }

    public void setProvisioningError(String provisioningError) {
        this.provisioningError = provisioningError;
    }

    public String getProvisioningLoading() {
        return provisioningLoading;
    }

    public void setProvisioningLoading(String provisioningLoading) {
        this.provisioningLoading = provisioningLoading;
    }

    public String getNotificationDisabled() {
        return notificationDisabled;
    }

    public void setNotificationDisabled(String notificationDisabled) {
        this.notificationDisabled = notificationDisabled;
    }

    public String getProfiloInWifi() {
        return profiloInWifi;
    }

    public void setProfiloInWifi(String profiloInWifi) {
        this.profiloInWifi = profiloInWifi;
    }

    public String getSubscriptionSuccess() {
        return subscriptionSuccess;
    }

    public void setSubscriptionSuccess(String subscriptionSuccess) {
        this.subscriptionSuccess = subscriptionSuccess;
    }

    public String getEmptyList() {
        return emptyList;
    }

    public void setEmptyList(String emptyList) {
        this.emptyList = emptyList;
    }

    public String getFirstMessage() {
        return firstMessage;
    }

    public void setFirstMessage(String firstMessage) {
        this.firstMessage = firstMessage;
    }

    /**
     * Hands back the same Map instance held by the field, not a copy, so a caller that puts or
     * removes entries changes what every later caller sees.
     */
    public Map<String, String> getProvisioningErrors() {
        return provisioningErrors;
    }

    /**
     * Stores the caller's map reference as given. Later changes the caller makes to that map show
     * up through getProvisioningErrors, and passing null puts the field back to its unset state.
     */
    public void setProvisioningErrors(Map<String, String> provisioningErrors) {
        this.provisioningErrors = provisioningErrors;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getGoalNotificationEnabled() {
        return goalNotificationEnabled;
    }

    public void setGoalNotificationEnabled(String goalNotificationEnabled) {
        this.goalNotificationEnabled = goalNotificationEnabled;
    }

    public String getGoalNotificationDisabled() {
        return goalNotificationDisabled;
    }

    public void setGoalNotificationDisabled(String goalNotificationDisabled) {
        this.goalNotificationDisabled = goalNotificationDisabled;
    }

    public String getStartNotificationEnabled() {
        return startNotificationEnabled;
    }

    public void setStartNotificationEnabled(String startNotificationEnabled) {
        this.startNotificationEnabled = startNotificationEnabled;
    }

    public String getStartNotificationDisabled() {
        return startNotificationDisabled;
    }

    public void setStartNotificationDisabled(String startNotificationDisabled) {
        this.startNotificationDisabled = startNotificationDisabled;
    }

    public String getStandbyEnabled() {
        return standbyEnabled;
    }

    public void setStandbyEnabled(String standbyEnabled) {
        this.standbyEnabled = standbyEnabled;
    }

    public String getStandbyDisabled() {
        return standbyDisabled;
    }

    public void setStandbyDisabled(String standbyDisabled) {
        this.standbyDisabled = standbyDisabled;
    }

    public String getSubscriptionMessageProfile() {
        return subscriptionMessageProfile;
    }

    public void setSubscriptionMessageProfile(String subscriptionMessageProfile) {
        this.subscriptionMessageProfile = subscriptionMessageProfile;
    }

    public String getVipCodeDescription() {
        return vipCodeDescription;
    }

    public void setVipCodeDescription(String vipCodeDescription) {
        this.vipCodeDescription = vipCodeDescription;
    }

    public String getVipCodeSuccess() {
        return vipCodeSuccess;
    }

    public void setVipCodeSuccess(String vipCodeSuccess) {
        this.vipCodeSuccess = vipCodeSuccess;
    }

    public String getVipCodeError() {
        return vipCodeError;
    }

    public void setVipCodeError(String vipCodeError) {
        this.vipCodeError = vipCodeError;
    }

    public String getVipCodeInsertedNotComplete() {
        return vipCodeInsertedNotComplete;
    }

    public void setVipCodeInsertedNotComplete(String vipCodeInsertedNotComplete) {
        this.vipCodeInsertedNotComplete = vipCodeInsertedNotComplete;
    }

    public String getAudioliveNotAvailable() {
        return audioliveNotAvailable;
    }

    public void setAudioliveNotAvailable(String audioliveNotAvailable) {
        this.audioliveNotAvailable = audioliveNotAvailable;
    }

    public String getFacebookPostSuccess() {
        return facebookPostSuccess;
    }

    public void setFacebookPostSuccess(String facebookPostSuccess) {
        this.facebookPostSuccess = facebookPostSuccess;
    }

    public String getFacebookPostError() {
        return facebookPostError;
    }

    public void setFacebookPostError(String facebookPostError) {
        this.facebookPostError = facebookPostError;
    }

    public String getTwitterSuccess() {
        return twitterSuccess;
    }

    public void setTwitterSuccess(String twitterSuccess) {
        this.twitterSuccess = twitterSuccess;
    }

    public String getTwitterError() {
        return twitterError;
    }

    public void setTwitterError(String twitterError) {
        this.twitterError = twitterError;
    }

    public String getTwitterRepetitionError() {
        return twitterRepetitionError;
    }

    public void setTwitterRepetitionError(String twitterRepetitionError) {
        this.twitterRepetitionError = twitterRepetitionError;
    }

    public String getUnpublishedContent() {
        return unpublishedContent;
    }

    public void setUnpublishedContent(String unpublishedContent) {
        this.unpublishedContent = unpublishedContent;
    }

    public String getServiceNotAvailableOnThisDevice() {
        return serviceNotAvailableOnThisDevice;
    }

    public void setServiceNotAvailableOnThisDevice(
            String serviceNotAvailableOnThisDevice) {
        this.serviceNotAvailableOnThisDevice = serviceNotAvailableOnThisDevice;
    }

    public String getAmazonSubscriptionError() {
        return amazonSubscriptionError;
    }

    public void setAmazonSubscriptionError(String amazonSubscriptionError) {
        this.amazonSubscriptionError = amazonSubscriptionError;
    }

    public String getAudioLiveInfo() {
        return audioLiveInfo;
    }

    public void setAudioLiveInfo(String audioLiveInfo) {
        this.audioLiveInfo = audioLiveInfo;
    }

    public String getEmptyNickname() {
        return emptyNickname;
    }

    public void setEmptyNickname(String emptyNickname) {
        this.emptyNickname = emptyNickname;
    }

    public String getCommentEmptyData() {
        return commentEmptyData;
    }

    public void setCommentEmptyData(String commentEmptyData) {
        this.commentEmptyData = commentEmptyData;
    }

    public String getEmptyComment() {
        return emptyComment;
    }

    public void setEmptyComment(String emptyComment) {
        this.emptyComment = emptyComment;
    }

    public String getOffensiveContentReport() {
        return offensiveContentReport;
    }

    public void setOffensiveContentReport(String offensiveContentReport) {
        this.offensiveContentReport = offensiveContentReport;
    }

    public String getSendCommentSuccessful() {
        return sendCommentSuccessful;
    }

    public void setSendCommentSuccessful(String sendCommentSuccessful) {
        this.sendCommentSuccessful = sendCommentSuccessful;
    }

    public String getSingleMatchNotificationSubscribeSuccess() {
        return singleMatchNotificationSubscribeSuccess;
    }

    public void setSingleMatchNotificationSubscribeSuccess(
            String singleMatchNotificationSubscribeSuccess) {
        this.singleMatchNotificationSubscribeSuccess = singleMatchNotificationSubscribeSuccess;
    }

    public String getSingleMatchNotificationUnsubscribeSuccess() {
        return singleMatchNotificationUnsubscribeSuccess;
    }

    public void setSingleMatchNotificationUnsubscribeSuccess(
            String singleMatchNotificationUnsubscribeSuccess) {
        this.singleMatchNotificationUnsubscribeSuccess = singleMatchNotificationUnsubscribeSuccess;
    }

    public String getSingleMatchNotificationSubscribeFailed() {
        return singleMatchNotificationSubscribeFailed;
    }

    public void setSingleMatchNotificationSubscribeFailed(
            String singleMatchNotificationSubscribeFailed) {
        this.singleMatchNotificationSubscribeFailed = singleMatchNotificationSubscribeFailed;
    }

    public String getSingleMatchNotificationUnsubscribeFailed() {
        return singleMatchNotificationUnsubscribeFailed;
    }

    public void setSingleMatchNotificationUnsubscribeFailed(
            String singleMatchNotificationUnsubscribeFailed) {
        this.singleMatchNotificationUnsubscribeFailed = singleMatchNotificationUnsubscribeFailed;
    }

    public String getSingleMatchNotificationMyTeamEnabled() {
        return singleMatchNotificationMyTeamEnabled;
    }

    public void setSingleMatchNotificationMyTeamEnabled(
            String singleMatchNotificationMyTeamEnabled) {
        this.singleMatchNotificationMyTeamEnabled = singleMatchNotificationMyTeamEnabled;
    }

    public String getUnsubscribeOldTeamSingleMatchNotificationFailed() {
        return unsubscribeOldTeamSingleMatchNotificationFailed;
    }

    public void setUnsubscribeOldTeamSingleMatchNotificationFailed(
            String unsubscribeOldTeamSingleMatchNotificationFailed) {
        this.unsubscribeOldTeamSingleMatchNotificationFailed = unsubscribeOldTeamSingleMatchNotificationFailed;
    }

    public String getOffensiveContentAlreadyReported() {
        return offensiveContentAlreadyReported;
    }

    public void setOffensiveContentAlreadyReported(
            String offensiveContentAlreadyReported) {
        this.offensiveContentAlreadyReported = offensiveContentAlreadyReported;
    }

    public String getCommentNotSent() {
        return commentNotSent;
    }

    public void setCommentNotSent(String commentNotSent) {
        this.commentNotSent = commentNotSent;
    }

    public String getOffensiveCommentReportNotSent() {
        return offensiveCommentReportNotSent;
    }

    public void setOffensiveCommentReportNotSent(
            String offensiveCommentReportNotSent) {
        this.offensiveCommentReportNotSent = offensiveCommentReportNotSent;
    }

    public String getFacebookPostEmptyTitle() {
        return facebookPostEmptyTitle;
    }

    public void setFacebookPostEmptyTitle(String facebookPostEmptyTitle) {
        this.facebookPostEmptyTitle = facebookPostEmptyTitle;
    }

    public String getSubscriptionAlreadyActive() {
        return subscriptionAlreadyActive;
    }

    public void setSubscriptionAlreadyActive(String subscriptionAlreadyActive) {
        this.subscriptionAlreadyActive = subscriptionAlreadyActive;
    }

    public String getLiveCarouselTodayMessage() {
        return liveCarouselTodayMessage;
    }

    public void setLiveCarouselTodayMessage(String liveCarouselTodayMessage) {
        this.liveCarouselTodayMessage = liveCarouselTodayMessage;
    }

    public String getLiveCarouselMessage() {
        return liveCarouselMessage;
    }

    public void setLiveCarouselMessage(String liveCarouselMessage) {
        this.liveCarouselMessage = liveCarouselMessage;
    }

    public String getLiveAlreadyPlayedMessage() {
        return liveAlreadyPlayedMessage;
    }

    public void setLiveAlreadyPlayedMessage(String liveAlreadyPlayedMessage) {
        this.liveAlreadyPlayedMessage = liveAlreadyPlayedMessage;
    }

    public String getVideoliveNotAvailable() {
        return videoliveNotAvailable;
    }

    public void setVideoliveNotAvailable(String videoliveNotAvailable) {
        this.videoliveNotAvailable = videoliveNotAvailable;
    }

    public String getHighlightNotAvailable() {
        return highlightNotAvailable;
    }

    public void setHighlightNotAvailable(String highlightNotAvailable) {
        this.highlightNotAvailable = highlightNotAvailable;
    }

    public String getNewsNotificationEnabled() {
        return newsNotificationEnabled;
    }

    public void setNewsNotificationEnabled(String newsNotificationEnabled) {
        this.newsNotificationEnabled = newsNotificationEnabled;
    }

    public String getNewsNotificationDisabled() {
        return newsNotificationDisabled;
    }

    public void setNewsNotificationDisabled(String newsNotificationDisabled) {
        this.newsNotificationDisabled = newsNotificationDisabled;
    }

    public String getUpgradeSubscription() {
        return upgradeSubscription;
    }

    public void setUpgradeSubscription(String upgradeSubscription) {
        this.upgradeSubscription = upgradeSubscription;
    }

    public String getOldAppleUserMessage() {
        return oldAppleUserMessage;
    }

    public void setOldAppleUserMessage(String oldAppleUserMessage) {
        this.oldAppleUserMessage = oldAppleUserMessage;
    }

    public String getCannotPlayVideoWhileAudioIsPlaying() {
        return cannotPlayVideoWhileAudioIsPlaying;
    }

    public void setCannotPlayVideoWhileAudioIsPlaying(
            String cannotPlayVideoWhileAudioIsPlaying) {
        this.cannotPlayVideoWhileAudioIsPlaying = cannotPlayVideoWhileAudioIsPlaying;
    }

    /**
     * Returns the live video map reference. A null result means setVideoLiveMessages was never
     * called or was called with null.
     */
    public Map<String, String> getVideoLiveMessages() {
        return videoLiveMessages;
    }

    /**
     * Keeps the given map by reference, replacing any earlier map entirely rather than merging
     * entries into it.
     */
    public void setVideoLiveMessages(Map<String, String> videoLiveMessages) {
        this.videoLiveMessages = videoLiveMessages;
    }

    /**
     * Returns the audio map instance itself; edits through it are shared with every holder of the
     * same reference.
     */
    public Map<String, String> getAudioLiveMessages() {
        return audioLiveMessages;
    }

    /**
     * Replaces the audio map reference wholesale, leaving the video map untouched.
     */
    public void setAudioLiveMessages(Map<String, String> audioLiveMessages) {
        this.audioLiveMessages = audioLiveMessages;
    }

    public String getTwitterRetweeting() {
        return twitterRetweeting;
    }

    public void setTwitterRetweeting(String twitterRetweeting) {
        this.twitterRetweeting = twitterRetweeting;
    }

    public String getTwitterReplying() {
        return twitterReplying;
    }

    public void setTwitterReplying(String twitterReplying) {
        this.twitterReplying = twitterReplying;
    }

    public String getTwitterReplyEmpty() {
        return twitterReplyEmpty;
    }

    public void setTwitterReplyEmpty(String twitterReplyEmpty) {
        this.twitterReplyEmpty = twitterReplyEmpty;
    }

    public String getTwitterRetweetedSuccess() {
        return twitterRetweetedSuccess;
    }

    public void setTwitterRetweetedSuccess(String twitterRetweetedSuccess) {
        this.twitterRetweetedSuccess = twitterRetweetedSuccess;
    }

    public String getTwitterRepliedSuccess() {
        return twitterRepliedSuccess;
    }

    public void setTwitterRepliedSuccess(String twitterRepliedSuccess) {
        this.twitterRepliedSuccess = twitterRepliedSuccess;
    }

    public String getTwitterTweeting() {
        return twitterTweeting;
    }

    public void setTwitterTweeting(String twitterTweeting) {
        this.twitterTweeting = twitterTweeting;
    }

    public String getTwitterReplyingHint() {
        return twitterReplyingHint;
    }

    public void setTwitterReplyingHint(String twitterReplyingHint) {
        this.twitterReplyingHint = twitterReplyingHint;
    }

    public String getTwitterTweetingHint() {
        return twitterTweetingHint;
    }

    public void setTwitterTweetingHint(String twitterTweetingHint) {
        this.twitterTweetingHint = twitterTweetingHint;
    }

    public String getEvaluateDialogMessage() {
        return evaluateDialogMessage;
    }

    public void setEvaluateDialogMessage(String evaluateDialogMessage) {
        this.evaluateDialogMessage = evaluateDialogMessage;
    }

    public String getEvaluateDialogTitle() {
        return evaluateDialogTitle;
    }

    public void setEvaluateDialogTitle(String evaluateDialogTitle) {
        this.evaluateDialogTitle = evaluateDialogTitle;
    }

    /**
     * Plain accessor; the name is used exactly as declared and the getter returns whatever string
     * was last set.
     */
    public String getVideoliveStoppedIsNotTim() {
        return videoliveStoppedIsNotTim;
    }

    public void setVideoliveStoppedIsNotTim(String videoliveStoppedIsNotTim) {
        this.videoliveStoppedIsNotTim = videoliveStoppedIsNotTim;
    }

    public String getTwitterLoginError() {
        return twitterLoginError;
    }

    public void setTwitterLoginError(String twitterLoginError) {
        this.twitterLoginError = twitterLoginError;
    }

    /**
     * Returns the stored text unchanged; nothing here formats or localises it.
     */
    public String getPlayServiceInstallationDialogMessage() {
        return playServiceInstallationDialogMessage;
    }

    public void setPlayServiceInstallationDialogMessage(
            String playServiceInstallationDialogMessage) {
        this.playServiceInstallationDialogMessage = playServiceInstallationDialogMessage;
    }

    public String getAmazonRegIdNotAvailable() {
        return amazonRegIdNotAvailable;
    }

    public void setAmazonRegIdNotAvailable(String amazonRegIdNotAvailable) {
        this.amazonRegIdNotAvailable = amazonRegIdNotAvailable;
    }

    public String getNoAmazonPurchaseItems() {
        return noAmazonPurchaseItems;
    }

    public void setNoAmazonPurchaseItems(String noAmazonPurchaseItems) {
        this.noAmazonPurchaseItems = noAmazonPurchaseItems;
    }

    public String getShareActionsNotAvailable() {
        return shareActionsNotAvailable;
    }

    public void setShareActionsNotAvailable(String shareActionsNotAvailable) {
        this.shareActionsNotAvailable = shareActionsNotAvailable;
    }

    public String getShareActionsEnabled() {
        return shareActionsEnabled;
    }

    public void setShareActionsEnabled(String shareActionsEnabled) {
        this.shareActionsEnabled = shareActionsEnabled;
    }

    public String getShareActionsDisabled() {
        return shareActionsDisabled;
    }

    public void setShareActionsDisabled(String shareActionsDisabled) {
        this.shareActionsDisabled = shareActionsDisabled;
    }

    public String getDirettaGoalNotAvailable() {
        return direttaGoalNotAvailable;
    }

    public void setDirettaGoalNotAvailable(String direttaGoalNotAvailable) {
        this.direttaGoalNotAvailable = direttaGoalNotAvailable;
    }

    public String getDirettaGoalFinished() {
        return direttaGoalFinished;
    }

    public void setDirettaGoalFinished(String direttaGoalFinished) {
        this.direttaGoalFinished = direttaGoalFinished;
    }

    public String getVideoLoading() {
        return videoLoading;
    }

    public void setVideoLoading(String videoLoading) {
        this.videoLoading = videoLoading;
    }

    public String getDirettaGoalHourMessage() {
        return direttaGoalHourMessage;
    }

    public void setDirettaGoalHourMessage(String direttaGoalHourMessage) {
        this.direttaGoalHourMessage = direttaGoalHourMessage;
    }

    public String getVideoGoalNotificationEnabled() {
        return videoGoalNotificationEnabled;
    }

    public void setVideoGoalNotificationEnabled(String videoGoalNotificationEnabled) {
        this.videoGoalNotificationEnabled = videoGoalNotificationEnabled;
    }

    public String getVideoGoalNotificationDisabled() {
        return videoGoalNotificationDisabled;
    }

    public void setVideoGoalNotificationDisabled(String videoGoalNotificationDisabled) {
        this.videoGoalNotificationDisabled = videoGoalNotificationDisabled;
    }

    public String getWelcomeHint() {
        return welcomeHint;
    }

    public void setWelcomeHint(String welcomeHint) {
        this.welcomeHint = welcomeHint;
    }

    public String getBrasilMatchDetailNotAvailable() {
        return brasilMatchDetailNotAvailable;
    }

    public void setBrasilMatchDetailNotAvailable(String brasilMatchDetailNotAvailable) {
        this.brasilMatchDetailNotAvailable = brasilMatchDetailNotAvailable;
    }

    /**
     * getPremiumContentNotAvailableOnCC, getFirstCCAccess and getYouTubeContentNotAvailableOnCC
     * read three unrelated fields, each with its own setter.
     */
    public String getPremiumContentNotAvailableOnCC() {
        return premiumContentNotAvailableOnCC;
    }

    public void setPremiumContentNotAvailableOnCC(
            String premiumContentNotAvailableOnCC) {
        this.premiumContentNotAvailableOnCC = premiumContentNotAvailableOnCC;
    }

    public String getFirstCCAccess() {
        return firstCCAccess;
    }

    public void setFirstCCAccess(String firstCCAccess) {
        this.firstCCAccess = firstCCAccess;
    }

    public String getYouTubeContentNotAvailableOnCC() {
        return youTubeContentNotAvailableOnCC;
    }

    public void setYouTubeContentNotAvailableOnCC(
            String youTubeContentNotAvailableOnCC) {
        this.youTubeContentNotAvailableOnCC = youTubeContentNotAvailableOnCC;
    }

    public String getUsbAccessoryAttached() {
        return usbAccessoryAttached;
    }

    public void setUsbAccessoryAttached(String usbAccessoryAttached) {
        this.usbAccessoryAttached = usbAccessoryAttached;
    }

    public String getSettingsPinDescription() {
        return settingsPinDescription;
    }

    public void setSettingsPinDescription(String settingsPinDescription) {
        this.settingsPinDescription = settingsPinDescription;
    }

    public String getDirettaGoalAudioNotAvailable() {
        return direttaGoalAudioNotAvailable;
    }

    public void setDirettaGoalAudioNotAvailable(String direttaGoalAudioNotAvailable) {
        this.direttaGoalAudioNotAvailable = direttaGoalAudioNotAvailable;
    }

    public String getAllGoalsNotificationEnabled() {
        return allGoalsNotificationEnabled;
    }

    public void setAllGoalsNotificationEnabled(String allGoalsNotificationEnabled) {
        this.allGoalsNotificationEnabled = allGoalsNotificationEnabled;
    }

    public String getAllGoalsNotificationDisabled() {
        return allGoalsNotificationDisabled;
    }

    public void setAllGoalsNotificationDisabled(String allGoalsNotificationDisabled) {
        this.allGoalsNotificationDisabled = allGoalsNotificationDisabled;
    }

    public String getUserNotItalianAlert() {
        return userNotItalianAlert;
    }

    public void setUserNotItalianAlert(String userNotItalianAlert) {
        this.userNotItalianAlert = userNotItalianAlert;
    }

    public String getHomeInfographicDescription() {
        return homeInfographicDescription;
    }

    public void setHomeInfographicDescription(String homeInfographicDescription) {
        this.homeInfographicDescription = homeInfographicDescription;
    }

    public String getEnableNotificationsForEvent() {
        return enableNotificationsForEvent;
    }

    public void setEnableNotificationsForEvent(String enableNotificationsForEvent) {
        this.enableNotificationsForEvent = enableNotificationsForEvent;
    }

    /**
     * Returns the giabErrors map reference directly, with the same aliasing and null rules as the
     * other map getters.
     */
    public Map<String, String> getGiabErrors() {
        return giabErrors;
    }

    /**
     * Accepts any Map, including null or an empty one. An empty map makes every get return null,
     * exactly as an absent key does.
     */
    public void setGiabErrors(Map<String, String> giabErrors) {
        this.giabErrors = giabErrors;
    }

    public String getProductNotBuyable() {
        return productNotBuyable;
    }

    public void setProductNotBuyable(String productNotBuyable) {
        this.productNotBuyable = productNotBuyable;
    }

    /**
     * The only accessor for capLimitExceededError. Unlike productNotBuyable just above, it has no
     * setter here.
     */
    public String getCapLimitExceededError() {
        return capLimitExceededError;
    }

    /**
     * Final accessor in the class, returning profileNotActiveDescription. Like the other
     * getter-only fields, it yields null unless the field is assigned by something other than
     * these methods.
     */
    public String getProfileNotActiveDescription() {
        return profileNotActiveDescription;
    }
}
