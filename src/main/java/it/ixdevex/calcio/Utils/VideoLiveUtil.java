/*
 * Checks that a live match has a smartphone stream, silences any playing radio, then starts
 * NexPlayerActivity with the stream, the team names, the purchase state and the HQ flag as extras.
 */
package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.audiolive.radio.RadioManager;
import it.ixdevex.calcio.cacheMatchBuyed.CacheMatchesManager;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.view.MediaController;

/**
 * Opens the live player on a match the user may watch now: one just bought, or one in its
 * pre-match phase. No pre-roll is shown.
 */
public class VideoLiveUtil {

    private static VideoLiveUtil instance;

    /**
     * Created lazily on first call. The class holds no state, so the instance only gives callers
     * one shared entry point.
     */
    public static VideoLiveUtil get() {
        if (instance == null)
            instance = new VideoLiveUtil();
        return instance;
    }

    /**
     * The radio stops first. The player learns whether the match is bought, so an unbought one
     * plays its pre-match with the purchase prompts.
     */
    public void startPlay(Context context, MediaStreaming match) {
        // Without a smartphone stream URL, the config's video error message is toasted and nothing
        // is launched.
        if (match.getVideoStreamingURLs() == null || match.getVideoStreamingURLs().getAndroid_smartphone() == null) {
            ToastManager.showToast(context, Data.getConfig(context).getMessages().getVideoError());
            return;
        }
        // stopFromNotification releases the player and removes the radio notification, but it does
        // not call AudioLiveStatus. onStop is therefore called here, so the screen's radio button
        // resets.
        if (RadioManager.getService() != null && RadioManager.getService().isPlaying()) {
            RadioManager.getService().stopFromNotification();
            if (RadioManager.getService().getAudioLiveStatus() != null)
                RadioManager.getService().getAudioLiveStatus().onStop();
        }

        // The purchase key is "live_" plus the match id, e.g. "live_123" for optaId 123. The match
        // counts as bought if either the in-memory bought list or the provisioning cache holds
        // that key.
        String key = "live_" + match.getOptaId();
        Intent intent = new Intent(context, NexPlayerActivity.class)
                .putExtra("content_id", match.getVideoStreamingURLs().getAndroid_smartphone())
                .putExtra("title", match.getHomeTeamName() + " - " + match.getAwayTeamName())
                .putExtra("homeTeam", match.getHomeTeamName())
                .putExtra("awayTeam", match.getAwayTeamName())
                .putExtra("videoType", MediaController.VIDEO_TYPE.LIVE.getNum())
                .putExtra("optaId", match.getOptaId())
                .putExtra("isContentPurchased", CacheMatchesManager.get().getMatchesBuyed().contains(key)
                        || ProvisioningUserCache.get().isPurchased(context, key))
                .putExtra("isHQ", match.isHq());
        // contentId, from the streaming assets, is a different extra from content_id, the stream
        // URL. It is added only when assets exist.
        if (match.getVideoStreamingAssets() != null)
            intent.putExtra("contentId", match.getVideoStreamingAssets().getAndroid_smartphone());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or the application.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
