/*
 * Manages a Google Cast session for the app and turns chosen videos into Cast media descriptions.
 * Activity lifecycle hooks register listeners on the shared CastContext and track the current
 * CastSession. The session callbacks keep that session in step, and isConnected and
 * sendChromeCastMessage read it. Each send method records the video and builds a MediaInfo: an HLS
 * live stream, an mp4 clip or a YouTube id. When the device disconnects after a send, the video is
 * reopened on the phone, at the stored stream position if the player was active. onCreate must run
 * before onResume or onPause, because both use castContext.
 */
package it.ixdevex.calcio.chromecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;

import it.ixdevex.calcio.Activity.YouTubePlayerActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.chromecast.ChromeCastVideo;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.tracking.BundleManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromecastManager {


    public static final String KEY_DESCRIPTION = "description";
    /**
     * Created lazily by getInstance through the no-argument constructor, so that instance has no
     * Context; the check and assignment are not synchronized.
     */
    public static ChromecastManager instance;

    private String tag = "ChromecastManager";
    /**
     * Static, so every instance shares one position; onDisconnected passes it as the resume offset
     * when reopening an active video locally.
     */
    private static long lastStreamPosition;
    private boolean initialized = false;
    private CastContext castContext;
    /**
     * Set by onResume only when empty and by the start and resume callbacks; onSessionEnded clears
     * it only for the matching session.
     */
    private CastSession mCastSession;
    private ChromecastEventsListener eventsListener;
    private Context context;
    private ChromeCastVideo currentVideo;
    /**
     * Static flag set by every send method and cleared by onDisconnected, so only the first
     * disconnect after a send reopens a video locally.
     */
    private static boolean videoSent;
    private OnCCConnectedWhilePlaying onConnectedWhilePlayingListener;
    /**
     * Read by onDisconnected to decide where and whether to resume; when null, the fallback uses
     * currentVideo from offset zero.
     */
    private MediaStatus mediaStatus;
    private MediaInfo mediaInfo;
    private OnCastDeviceConnected castDeviceListener;
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * Static copy of the last cast menu item, so getmMediaRouteMenuItem can return it without
     * holding a manager instance.
     */
    private static MenuItem sharedMediaRouteMenuItem;
    private MenuItem mediaRouteMenuItem;
    private CastStateListener castStateListener;
    protected MediaInfo mRemoteMediaInformation;

    public ChromecastManager() {
    }

    public interface ChromecastEventsListener {
        void onDeviceConnected();
        void onApplicationConnected();
    }

    public static ChromecastManager getInstance() {
        if (instance == null) {
            instance = new ChromecastManager();
        }
        return instance;
    }


    /**
     * The context is used for config, toasts, preferences and starting activities; onDisconnected
     * and onApplicationConnected cast it to SATActivity or Activity, so it has to be one of those.
     */
    public ChromecastManager(Context context) {
        this.context = context;
    }

    public interface OnCCConnectedWhilePlaying {
        void onVideoCastStarted();
        boolean isVideoCastable();
        int getCurrentOffset();
    }


    public interface OnCastDeviceConnected{
        void onCastDeviceConnected(boolean flag);
        public void onChromecastActive();
    }


    /**
     * Inflates the navigation menu, then lets the Cast framework wire the cast button into the
     * media route item.
     */
    public void onCreateOptionsMenu(Context context, MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_activity_navigation, menu);
        this.mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item);
        sharedMediaRouteMenuItem = this.mediaRouteMenuItem;
    }

    /**
     * Must be called before onResume or onPause, which dereference castContext; the state listener
     * registered there ignores every state change.
     */
    public void onCreate(Context context) {
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int i) {

            }
        };
        castContext = CastContext.getSharedInstance(context);
    }


    /**
     * Picks up an already running session when none is tracked yet, for example when the screen
     * returns while casting is still active.
     */
    public void onResume(Context context, SessionManagerListener<CastSession> mSessionManagerListener) {
        castContext.addCastStateListener(castStateListener);
        castContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        if (mCastSession == null) {
            mCastSession = CastContext.getSharedInstance(context).getSessionManager()
                    .getCurrentCastSession();
        }
    }


    /**
     * Pass the same session listener object given to onResume so the registration made there is
     * the one removed.
     */
    public void onPause(Context context, SessionManagerListener<CastSession> mSessionManagerListener) {
        castContext.removeCastStateListener(castStateListener);
        castContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);

    }

    public void onSessionEnded(CastSession session) {
        // Compared by identity, so an end callback for some other session leaves the tracked one
        // in place.
        if (session == mCastSession) {
            mCastSession = null;
        }
    }

    public void onSessionResumed(CastSession session) {
        mCastSession = session;
    }

    public void onSessionStarted(CastSession session) {
        this.mCastSession = session;
    }

    /**
     * Uses the same custom namespace that ChromecastReceiveCallback declares; with no session, the
     * NullPointerException is caught and logged, and a failed send status is only logged.
     */
    public void sendChromeCastMessage(String message) {
        try {
            PendingResult<Status> result = mCastSession.sendMessage("urn:x-cast:com.seriea.google.cast", message);
            result.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (!status.isSuccess()) {
                        Data.e(tag, "Sending message failed");
                    }
                }
            });
        } catch (Exception e) {
            Data.e(tag, "Exception while sending message", e);
        }
    }

    public void sendHome() {
        ChromeCastMessage.getInstance().sendHome();
    }

    public static MenuItem getmMediaRouteMenuItem() {
        return sharedMediaRouteMenuItem;
    }


    public long getStreamPosition() {
        return this.lastStreamPosition;
    }

    public void setStreamPosition(long offset) {
        this.lastStreamPosition = offset;
    }


    public boolean isConnected() {
        return mCastSession != null && mCastSession.isConnected();

    }


    /**
     * Builds live HLS media whose custom data carries the asset, target URL, match, both teams, an
     * encrypted device token and the subtitle; on any exception the stack trace is printed and
     * mediaInfo keeps its earlier value.
     */
    public void sendVideoLive(ChromeCastVideo video) {
        currentVideo = video;
        videoSent = true;

        // Setup metadata information
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, video.getSubTitle());
        // The artwork is the configured Chromecast logo, not a per-match image.
        mediaMetadata.addImage(new WebImage(Uri.parse(Data.getConfig(context).getChromecast().getLogoMediaController())));
        JSONObject customData = null;
        try {
            customData = new JSONObject();
            customData.put("assetId", video.getId());
            customData.put("targetUrl", video.getUrl());
            customData.put("matchId", video.getMatchId());
            customData.put("homeTeam", video.getHomeTeam());
            customData.put("awayTeam", video.getAwayTeam());
            customData.put("token", UrlManager.get().getEncryptedDeviceId(context));
            customData.put("description", video.getSubTitle());

            Data.d("TRACJCHROMECAST", customData.toString());

            mediaInfo = new MediaInfo.Builder(currentVideo.getUrl())
                    .setContentType("application/x-mpegurl")
                    .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                    .setMetadata(mediaMetadata)
                    .setCustomData(customData)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds buffered mp4 media with only the subtitle as custom data; on failure mediaInfo keeps
     * its previous value.
     */
    public void sendVideo(ChromeCastVideo video) {
        currentVideo = video;
        videoSent = true;
        // Setup metadata information
        MediaMetadata mMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        mMetadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        mMetadata.putString(MediaMetadata.KEY_SUBTITLE, video.getSubTitle());
        // The thumbnail comes from a configured template with {VIDEO_ID} replaced, e.g. template
        // ".../{VIDEO_ID}.jpg" with id "42" gives ".../42.jpg"; the same image is added twice.
        mMetadata.addImage(new WebImage(Uri.parse(Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", video.getId()))));
        mMetadata.addImage(new WebImage(Uri.parse(Data.getConfig(context).getVideoGoalThumbUrl().replace("{VIDEO_ID}", video.getId()))));
        JSONObject customData = null;
        try {
            customData = new JSONObject();
            customData.put(KEY_DESCRIPTION, video.getSubTitle());
            mediaInfo = new MediaInfo.Builder(video.getUrl())
                    .setContentType("video/mp4")
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(mMetadata)
                    .setCustomData(customData)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * currentVideo is set here, so a later disconnect without media status falls back to this
     * video.
     */
    public void sendYouTubeVideo(ChromeCastVideo video) {
        currentVideo = video;
        videoSent = true;
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        metadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        metadata.putString(MediaMetadata.KEY_SUBTITLE, video.getSubTitle());
        metadata.addImage(new WebImage(Uri.parse(video.getThumbnailUrl())));
        metadata.addImage(new WebImage(Uri.parse(video.getThumbnailUrl())));

        Map<String, String> mCustomDataMap = new HashMap<>();
        mCustomDataMap.put("teamId", video.getTeamId());

        mediaInfo = new MediaInfo.Builder("youtube://"+video.getId())
                .setContentType("video/mp4")
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(metadata)
                .setCustomData(new JSONObject(mCustomDataMap))
                .build();
    }


    /**
     * Does nothing unless both listeners are set; a castable video triggers onDeviceConnected,
     * otherwise a toast shows the configured premium-content message.
     */
    public void onConnected() {
        Data.d("ChromecastManager", "Connesso!");
        if (eventsListener != null && onConnectedWhilePlayingListener != null)
            if (onConnectedWhilePlayingListener.isVideoCastable()) {
                eventsListener.onDeviceConnected();
            } else
                ToastManager.showLongToast(context, Data.getConfig(context).getMessages().getPremiumContentNotAvailableOnCC());
    }

    /**
     * Stops the timer, then resumes the cast video on the phone once per send. With a media
     * status, an idle or unknown player means nothing is reopened. Otherwise a content id ending
     * in ".mp4" opens the video fragment and anything else opens the YouTube player, both at the
     * stored stream position. Without a status, currentVideo is reopened from the start.
     */
    public void onDisconnected() {
        if (timer != null)
            timer.cancel();
        Data.d("ChromeCast:", "onDisconnected() - " + videoSent);
        if (videoSent) {
            videoSent = false;
            if (mediaStatus != null) {
                if (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE || mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_UNKNOWN) {
                    // è finito il video, non faccio nulla
                } else {
                    String videoUrl = mediaStatus.getMediaInfo().getContentId();
                    if(videoUrl.endsWith(".mp4")) {
                        String title = mediaStatus.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE);
                        String subTitle = mediaStatus.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_SUBTITLE);
                        // Takes the first image; if metadata or images are missing, the exception
                        // is caught and printed and nothing is opened.
                        String thumb = mediaStatus.getMediaInfo().getMetadata().getImages().get(0).getUrl().toString();
                        try {
                            Data.d("remotePlayerPosition", getStreamPosition()+"");
                            showVideoFragment(videoUrl, title, subTitle, thumb, getStreamPosition());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }else{
                        String videoID = videoUrl;
                        try {
                            String teamID = mediaStatus.getMediaInfo().getCustomData().getString("teamId");
                            String title = mediaStatus.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE);
                            String subTitle = mediaStatus.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_SUBTITLE);
                            String thumb = mediaStatus.getMediaInfo().getMetadata().getImages().get(0).getUrl().toString();
                            openYouTubePlayer(teamID, title, subTitle, videoID, thumb, getStreamPosition());
                        }catch (JSONException e){
                            e.printStackTrace();
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    // Cleared only when an active player status was handled; the no-status
                    // fallback leaves currentVideo as it is.
                    currentVideo = null;
                }
            } else if (currentVideo != null) {
                // A null URL fails this check and is treated as a YouTube video.
                if(currentVideo.getUrl() != null && currentVideo.getUrl().endsWith(".mp4")) {// video normale
                    showVideoFragment(currentVideo.getUrl(), currentVideo.getTitle(), currentVideo.getSubTitle(), currentVideo.getThumbnailUrl(), 0);
                }
                else{// youtube video
                    openYouTubePlayer(currentVideo.getTeamId(), currentVideo.getTitle(), currentVideo.getSubTitle(), currentVideo.getId(), currentVideo.getThumbnailUrl(), 0);
                }
            }
        }
    }

    private void showVideoFragment(String videoUrl, String title, String subTitle, String thumb, long position) {
        Bundle bundle = BundleManager.get().createBundleChromecastVideoNews(videoUrl, title, subTitle, thumb, position);
        // Throws ClassCastException if the stored context is not a SATActivity.
        FragmentHelper.manageVideoPointer((SATActivity) context, bundle, ((SATActivity) context).getSupportFragmentManager());
    }

    private void openYouTubePlayer(String teamId, String title, String subtitle, String videoID, String thumbnailUrl, long seekPosition){
        ChromeCastVideo chromeCastVideo = new ChromeCastVideo(title, subtitle, videoID, teamId, thumbnailUrl);
        Intent i = new Intent(context, YouTubePlayerActivity.class);
        i.putExtra("video_id", videoID.replace("youtube://", ""));
        i.putExtra("seek", seekPosition);
        i.putExtra("title", title);
        i.putExtra("video", chromeCastVideo);
        context.startActivity(i);
    }


    /**
     * Marks Chromecast as used and shows the first-access dialog. The first-connection flag is
     * cleared only when that message is configured, so with no message the dialog can still appear
     * on a later connection.
     */
    public void onApplicationConnected(ApplicationMetadata applicationMetadata, String sessionId, boolean wasLaunched) {
        Preferences.setBoolean(context, PREFS.CC_ACCESSED, true);
        if (Preferences.getBoolean(context, PREFS.CC_FIRST_CONNECTION, true) && Data.getConfig(context).getMessages().getFirstCCAccess() != null) {
            ToastManager.showDialog(context, Data.getConfig(context).getMessages().getFirstCCAccess(), false);
            Preferences.setBoolean(context, PREFS.CC_FIRST_CONNECTION, false);
        }
        // Follows the same rule as onConnected: both listeners must be set and the video must be
        // castable.
        if (eventsListener != null && onConnectedWhilePlayingListener != null)
            if (onConnectedWhilePlayingListener.isVideoCastable()) {
                eventsListener.onApplicationConnected();
            }
        if(castDeviceListener != null){
            Activity context = (Activity)this.context;
            try {
                // Looks up the current activity's registered class name and calls
                // onChromecastActive only when it matches SATApplication.getNameActivity().
                ActivityInfo info = this.context.getPackageManager().getActivityInfo(context.getComponentName(), 0);
                if(info.name.equals(SATApplication.getNameActivity())){
                    castDeviceListener.onChromecastActive();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public OnCCConnectedWhilePlaying getOnConnectedWhilePlaying() {
        return onConnectedWhilePlayingListener;
    }

    public void setOnConnectedWhilePlaying(OnCCConnectedWhilePlaying onConnectedWhilePlayingListener) {
        this.onConnectedWhilePlayingListener = onConnectedWhilePlayingListener;
    }

    public void startCastControllerActivity(Context context, MediaInfo selectedMedia, int position, boolean shouldStart) {
    }

    public void startCastControllerActivity(Context context, Bundle bundle, int position, boolean shouldStart) {
    }
}
