/*
 * Stores a video's type, category, competition, free flag and a map of format keys to URLs, and
 * picks which URL to play. getVideoUrl chooses between the HD and default entries using the user's
 * HD preference and the configured key names; isHD applies the same test, and getVideoFormattedUrl
 * applies getVideoUrl to this instance's own map. The CapVideo methods expose the free flag and
 * the type string.
 */
package it.ixdevex.calcio.Bean.video;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.UpdateBean;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.Map;

public class VideoUrlFormat extends UpdateBean implements CapVideo, VideoUrlFormatter {

    /**
     * Protected, so subclasses can read the same string that getType and getCapType return.
     */
    protected String type;
    private String category;
    private boolean videoIsFree;

    private String competition;

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    private Map<String, String> videoFormats;

    /**
     * Returns the HD entry only when the HD preference is on and the map has a non-null value
     * under the configured HD key; otherwise it returns the entry under the configured default
     * key. defaultVideo is used only when the whole map is null. For example, with map {hdKey: a,
     * defaultKey: b}: preference on gives a, preference off gives b; with the preference on but no
     * hdKey entry, it gives b; a map missing defaultKey gives null, not defaultVideo.
     */
    public static String getVideoUrl(Context context, Map<String, String> videoFormats, String defaultVideo) {
        if (videoFormats != null) {
            if (Preferences.getBoolean(context, PREFS.U_VIDEO_HD, false)
                    && videoFormats.get(Data.getConfig(context).getVideoConfiguration().getHdVideoKey()) != null) //if the user wants hd and there's hd available
                return videoFormats.get(Data.getConfig(context).getVideoConfiguration().getHdVideoKey());
            else
                return videoFormats.get(Data.getConfig(context).getVideoConfiguration().getDefaultVideoKey());
        } else {
            return defaultVideo;
        }

    }

    /**
     * Uses the same test as the HD branch of getVideoUrl, so it is true exactly when getVideoUrl
     * would return the HD entry; a null map is never HD.
     */
    public static boolean isHD(Context context, Map<String, String> videoFormats) {
        if (videoFormats != null) {
            return Preferences.getBoolean(context, PREFS.U_VIDEO_HD, false)
                    && videoFormats.get(Data.getConfig(context).getVideoConfiguration().getHdVideoKey()) != null;
        } else {
            return false;
        }
    }

    public Map<String, String> getVideoFormats() {
        return videoFormats;
    }

    public void setVideoFormats(Map<String, String> videoFormats) {
        this.videoFormats = videoFormats;
    }


    /**
     * Passes this instance's map, so defaultUrl comes back only when videoFormats is null.
     */
    @Override
    public String getVideoFormattedUrl(Context context, String defaultUrl) {
        return getVideoUrl(context, videoFormats, defaultUrl);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean isFree() {
        return videoIsFree;
    }

    /**
     * Returns the same type field as getType.
     */
    @Override
    public String getCapType() {
        return type;
    }

    public void setVideoIsFree(boolean videoIsFree) {
        this.videoIsFree = videoIsFree;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
