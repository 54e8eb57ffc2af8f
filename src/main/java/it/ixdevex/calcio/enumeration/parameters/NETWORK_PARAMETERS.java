/*
 * Holds string key names, mostly camelCase, and gathers every one into the NetworkParameters
 * StringDef so lint can verify that an annotated String is one of them. The annotation has SOURCE
 * retention, so it leaves nothing at runtime and the check happens only during lint.
 */
package it.ixdevex.calcio.enumeration.parameters;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NETWORK_PARAMETERS {

    /**
     * A constant added below must also be listed here, or lint will flag it wherever
     * NetworkParameters is expected.
     */
    @StringDef({ID, LINK, TITLE, DESCRIPTION, TYPE, MSISDN, DEVICE_BRAND, DEVICE_ID, DEVICE_MODEL,
            CUSTOMER_ID, REGISTRATION_ID, NEW_REGISTRATION_ID, OLD_REGISTRATION_ID, MATCH_ID, TEXT, AWAY_TEAM_NAME, HOME_TEAM_NAME, AWAY_TEAM_SCORE,
            HOME_TEAM_SCORE, CAMPAIGN_LINK, CAMPAIGN_ID, JSON, AWAY_TEAM_ID, HOME_TEAM_ID,
            PICTURE, OPTA_ID, FREE_VIDEO, OS_TYPE, OS_VERSION, OS_NAME, DEVICE_OS, ASSET_ID, CONTENT_TYPE, NEWS, TEAM, PAGE, NEWS_ID, URL, PN_TYPE,
            PRODUCT_LIST_TYPE, SUBPARAMS, PROVIDER_ID, TOKEN, SIGNATURE, SERVICE_ID, SUBSCRIPTION_ID, IMAGE_URL, VIDEO_ID, APP_WIDGET_ID, URL_M,
            PACKAGENAME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkParameters{}

    public static final String ID = "id";
    public static final String LINK = "link";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";
    public static final String MSISDN = "msisdn";
    public static final String DEVICE_BRAND = "deviceBrand";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String CUSTOMER_ID = "customerId";
    public static final String REGISTRATION_ID = "registrationId";
    public static final String NEW_REGISTRATION_ID = "newRegistrationId";
    public static final String OLD_REGISTRATION_ID = "oldRegistrationId";
    public static final String MATCH_ID = "matchId";
    public static final String TEXT = "text";
    public static final String AWAY_TEAM_NAME = "awayTeamName";
    public static final String HOME_TEAM_NAME = "homeTeamName";
    public static final String AWAY_TEAM_SCORE = "awayTeamScore";
    public static final String HOME_TEAM_SCORE = "homeTeamScore";
    public static final String CAMPAIGN_LINK = "campaignLink";
    public static final String CAMPAIGN_ID = "campaignId";
    public static final String JSON = "json";
    public static final String AWAY_TEAM_ID = "awayTeamId";
    public static final String HOME_TEAM_ID = "homeTeamId";
    public static final String PICTURE = "picture";
    public static final String OPTA_ID = "optaId";
    /**
     * The key text is free, not the constant's own name, so callers should use the constant rather
     * than retyping the name.
     */
    public static final String FREE_VIDEO = "free";
    public static final String OS_TYPE = "osType";
    public static final String OS_VERSION = "osVersion";
    public static final String OS_NAME = "osName";
    public static final String DEVICE_OS = "deviceOs";
    public static final String ASSET_ID = "assetId";
    public static final String CONTENT_TYPE = "contentType";
    public static final String NEWS = "news";
    public static final String TEAM = "team";
    public static final String PAGE = "page";
    public static final String NEWS_ID = "newsId";
    /**
     * URL and URL_M differ only in case, url versus URL; Java string comparison is case-sensitive,
     * so they are two distinct keys and neither can stand in for the other.
     */
    public static final String URL = "url";
    public static final String URL_M = "URL";
    public static final String PN_TYPE = "pnType";
    public static final String PRODUCT_LIST_TYPE = "productListType";
    /**
     * The value has a capital P, subParams, while the constant name hides that case; an exact
     * match needs the case kept.
     */
    public static final String SUBPARAMS = "subParams";
    public static final String PROVIDER_ID = "providerId";
    public static final String TOKEN = "token";
    public static final String SIGNATURE = "signature";
    public static final String SERVICE_ID = "serviceId";
    public static final String SUBSCRIPTION_ID = "subscriptionId";
    /**
     * The only hyphenated key here, and its text does not follow the constant name, so refer to it
     * by constant.
     */
    public static final String IMAGE_URL = "attachment-url";
    public static final String VIDEO_ID = "videoId";
    public static final String APP_WIDGET_ID = "appWidgetId";
    public static final String PACKAGENAME = "packageName";



}
