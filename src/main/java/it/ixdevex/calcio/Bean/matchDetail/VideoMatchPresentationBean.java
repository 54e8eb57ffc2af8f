/*
 * Describes a match presentation video (title, description, id, date and access flags) on top of
 * VideoUrlFormat. It also offers a static helper that picks a playback URL from a map of links,
 * using the user's HD preference and the configured video keys.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.video.VideoUrlFormat;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.Date;
import java.util.Map;

public class VideoMatchPresentationBean extends VideoUrlFormat {

    private String title;
    private String description;
    private String videoId;
    private Date   date;
    private boolean free;
    private boolean tryAndBuy;
    private boolean preMatchAvailableData;

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPreMatchAvailableData() {
        return preMatchAvailableData;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getType() {
        // Returns the type field inherited from VideoUrlFormat.
        return type;
    }

    @Override
    public boolean isFree() {
        return free;
    }

    public boolean isTryAndBuy() {
        return tryAndBuy;
    }

    /**
     * The HD entry is returned only when the U_VIDEO_HD preference reads true and the map holds a
     * non-null value under the HD key. Otherwise the default key's entry is returned. For example,
     * with HD on and only the default key present, the default entry is returned. defaultUrl is
     * used only when linkMap itself is null, not when a key is missing, so the result can still be
     * null.
     */
    public static String getVideoUrl(Context ctx,
                                     Map<String, String> linkMap,
                                     String defaultUrl) {
        if (linkMap != null) {
            if (Preferences.getBoolean(ctx,
                                       PREFS.U_VIDEO_HD,
                                       false) && linkMap
                    .get(Data.getConfig(ctx).getVideoConfiguration().getHdVideoKey()) != null) {
                return linkMap.get(Data.getConfig(ctx).getVideoConfiguration().getHdVideoKey());
            } else {
                return linkMap.get(Data.getConfig(ctx).getVideoConfiguration().getDefaultVideoKey());
            }

        } else {
            return defaultUrl;
        }
    }

}
