/*
 * Holds string tokens grouped into the NetworkUrlReplace StringDef for source-time lint checks.
 * The first five are bare uppercase words, while all the rest are a name wrapped in braces, such
 * as {VERSION}. Java string comparison is case-sensitive, so both the braces and the case of each
 * token count when matching.
 */
package it.ixdevex.calcio.enumeration.parameters;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NETWORK_URL_REPLACE {

    @StringDef({ANDROID, SMARTPHONE, TABLET, ANDROID_APP, AMAZON_APP, VERSION,
    KEY, PIN, USER_ID, AUDIO_ID, VIDEO_ID, COMMENT_LIMIT, PLAYER_ID, LIMIT, OPTA_ID, DAY_NUMBER, DATE,
            WIDTH, PRODUCT_ID, AUTH_WIFI_TOKEN, AWAY_TEAM, HOME_TEAM, IMAGE_URL, PROMO_CODE, PURCHASE_TOKEN, ID_REP, TITLE, TEAM_ID, CHANNEL,
    TEAM_REP, SECTION, SUB_SECTION, WEATHER, ACCESS_TOKEN, DEVICE_TYPE, OS_VERSION, APP_VERSION, APP_VERSION_CODE, DEVICE_MODEL, DEVICE_BRAND, DEVICE_ID, MSISDN,
            TYPE, MATCH_DATA, MATCH_DAY, DESCRIPTION, IMAGE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkUrlReplace{}

    /**
     * Unlike every later constant these carry no braces, so they are plain words rather than
     * brace-wrapped tokens.
     */
    public static final String ANDROID = "ANDROID";
    public static final String SMARTPHONE = "SMARTPHONE";
    public static final String TABLET = "TABLET";
    public static final String ANDROID_APP = "ANDROID_APP";
    public static final String AMAZON_APP = "AMAZON_APP";
    public static final String VERSION = "{VERSION}";
    /**
     * The only lowercase token: {key} and {KEY} are different strings, so text must use the
     * lowercase form.
     */
    public static final String KEY = "{key}";
    public static final String PIN = "{PIN}";
    public static final String USER_ID = "{USER_ID}";
    public static final String AUDIO_ID ="{AUDIO_ID}";
    public static final String VIDEO_ID ="{VIDEO_ID}";
    public static final String COMMENT_LIMIT ="{COMMENT_LIMIT}";
    public static final String PLAYER_ID ="{PLAYER_ID}";
    public static final String LIMIT ="{LIMIT}";
    public static final String OPTA_ID ="{OPTA_ID}";
    public static final String DAY_NUMBER ="{DAY_NUMBER}";
    public static final String DATE ="{DATE}";
    public static final String WIDTH ="{WIDTH}";
    public static final String PRODUCT_ID ="{PRODUCT_ID}";
    public static final String AUTH_WIFI_TOKEN ="{AUTH_WIFI_TOKEN}";
    public static final String AWAY_TEAM ="{AWAY_TEAM}";
    public static final String HOME_TEAM ="{HOME_TEAM}";
    public static final String IMAGE_URL ="{IMAGE_URL}";
    public static final String PROMO_CODE ="{PROMO_CODE}";
    public static final String PURCHASE_TOKEN ="{PURCHASE_TOKEN}";
    /**
     * Constant name and token text differ here: ID_REP holds {ID}, and TEAM_REP below holds
     * {TEAM}, which is a different string from TEAM_ID's {TEAM_ID}.
     */
    public static final String ID_REP ="{ID}";
    public static final String TITLE ="{TITLE}";
    public static final String TEAM_ID ="{TEAM_ID}";
    public static final String CHANNEL ="{CHANNEL}";
    public static final String TEAM_REP ="{TEAM}";
    public static final String SECTION ="{SECTION}";
    public static final String SUB_SECTION ="{SUB_SECTION}";
    /**
     * The token text is {WEATHER_FORECAST}, longer than the constant name WEATHER.
     */
    public static final String WEATHER ="{WEATHER_FORECAST}";
    public static final String ACCESS_TOKEN ="{ACCESS_TOKEN}";
    public static final String DEVICE_TYPE ="{DEVICE_TYPE}";
    public static final String OS_VERSION ="{OS_VERSION}";
    public static final String APP_VERSION ="{APP_VERSION}";
    public static final String APP_VERSION_CODE ="{APP_VERSION_CODE}";
    public static final String DEVICE_MODEL ="{DEVICE_MODEL}";
    public static final String DEVICE_BRAND ="{DEVICE_BRAND}";
    public static final String DEVICE_ID ="{DEVICE_ID}";
    public static final String MSISDN ="{MSISDN}";
    public static final String TYPE ="{TYPE}";
    /**
     * MATCH_DATA and MATCH_DAY differ by one letter in both name and token, so check which one is
     * meant when editing.
     */
    public static final String MATCH_DATA ="{MATCH_DATA}";
    public static final String MATCH_DAY ="{MATCH_DAY}";
    public static final String DESCRIPTION ="{DESCRIPTION}";
    public static final String IMAGE_TYPE ="{IMAGE_TYPE}";

}
