/*
 * Gathers string constants and the VideoBundle annotation. The annotation limits an annotated
 * String to these values at lint time, and its SOURCE retention drops it at compilation.
 */
package it.ixdevex.calcio.enumeration;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VIDEOBUNDLE {

    /**
     * All 29 constants are listed, in an order that need not match their declarations, as
     * TARGETURL shows. A constant added below must be added here as well.
     */
    @StringDef({CAPTION,DESCRIPTION,MATCHID,URLVIDEO,OPTAID,VIDEOTYPE,VIDEO,CONTENTID,AWAYTEAM,
        HOMETEAM,VIDEOID,ASSETID,TITLE,TOKEN,TYPE,INFOGRAPHICS,SEEK,LINK,NAME,PICTURE,ISCONTENTPURCHASE,IS_HQ,IS_SHAREABLE,USE_NEX_PLAYER,IS_DEEPLINKVIDEO,IS_INFOGRAPHICS,ANSWER_TITLE,VIDEO_LIVE_NOT_AVAILABLE,TARGETURL})
    @Retention(RetentionPolicy.SOURCE)

    public @interface VideoBundle {
    }

    public static final String CAPTION = "caption";
    public static final String DESCRIPTION = "description";
    public static final String MATCHID = "matchId";
    public static final String URLVIDEO = "urlVideo";
    public static final String OPTAID = "optaId";
    public static final String VIDEOTYPE = "videoType";
    public static final String VIDEO = "video";
    public static final String CONTENTID = "contentId";
    public static final String AWAYTEAM = "awayTeam";
    public static final String HOMETEAM = "homeTeam";
    public static final String VIDEOID = "videoId";
    public static final String ASSETID = "assetId";
    public static final String TITLE = "title";
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    /**
     * INFOGRAPHICS and IS_INFOGRAPHICS are different strings, infographics and isInfoGraphics, so
     * one never matches the other.
     */
    public static final String INFOGRAPHICS = "infographics";
    public static final String SEEK = "seek";
    public static final String LINK = "link";
    public static final String NAME = "name";
    public static final String PICTURE = "picture";
    /**
     * The value ends in Purchased, unlike the constant name, so code matching on the raw string
     * must use isContentPurchased.
     */
    public static final String ISCONTENTPURCHASE = "isContentPurchased";
    public static final String IS_HQ = "isHQ";
    public static final String IS_SHAREABLE = "isShareable";
    public static final String TARGETURL = "targetUrl";
    public static final String USE_NEX_PLAYER = "useNexPlayerAct";
    public static final String IS_DEEPLINKVIDEO = "isDeepLinkVideo";
    public static final String IS_INFOGRAPHICS = "isInfoGraphics";
    public static final String ANSWER_TITLE = "AnswerTitle";
    public static final String VIDEO_LIVE_NOT_AVAILABLE = "videoliveNotAvailable";
}
