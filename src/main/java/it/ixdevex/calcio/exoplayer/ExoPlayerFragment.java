/*
 * Plays video in a fragment on top of ExoPlayer through an IPlayer that is built with this
 * fragment as its UI. The fragment binds the player views and wires the volume, brightness, zoom,
 * slow-motion, purchase and share controls. A video reaches the player either through one of the
 * setVideo overloads or through the lifecycle callbacks, which read content ids from the activity
 * intent. VOD items play a URL built from a template, while LIVE items first get their stream URL
 * from an asynchronous license request. A single-thread scheduler polls a pre-match status
 * endpoint and uses an event bus to show periodic popups, or to stop playback when the pre-match
 * phase ends. Above API 23 the player starts in onStart and is released in onStop; otherwise it
 * starts on resume; the host activity is finished in onStop, after playback ends and after an
 * error.
 */
package it.ixdevex.calcio.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.Util;
import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.NexPlayerActivity;
import it.ixdevex.calcio.Activity.VideoPlayerActivity;
import it.ixdevex.calcio.Activity.utils.MirroringActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.TrackingBean;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.Bean.provisioning.PreMatchStatus;
import it.ixdevex.calcio.Constants;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.DialogManager;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.matchDetail.prematch.FeedPreMatchSuccessEvent;
import it.ixdevex.calcio.matchDetail.prematch.PreMatchEventBus;
import it.ixdevex.calcio.matchDetail.prematch.StopEvent;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.UrlManager;
import it.ixdevex.calcio.socialNetworks.SocialDialog;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.TrackingManager;
import it.ixdevex.calcio.view.MediaController;
import it.ixdevex.calcio.view.MediaControllerAddOn;
import it.ixdevex.calcio.view.MediaControllerTitle;
import it.ixdevex.mediakit.AskLicenseResponse;
import it.ixdevex.mediakit.TLHLSLicenseManager;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the UI half of the IPlayer pair and as the listener for touch, key, ExoPlayer playback
 * and video-size events. It also receives zoom changes from the custom MediaController.
 */
public class ExoPlayerFragment extends TopFragment implements View.OnClickListener,
        View.OnKeyListener, View.OnTouchListener, ExoPlayer.EventListener, com.google.android.exoplayer2.video.VideoListener,
        IPlayerUI, MediaController.ZoomController {

    /**
     * Recorded by setScreenState, setFullScreen and setNormalScreen; the setVideo overloads pass
     * the current value back unchanged.
     */
    public enum SCREEN_STATE {NORMAL, FULLSCREEN}

    public enum QUALITY {SD, HD}

    /**
     * Built when the fragment is constructed, with this fragment as its IPlayerUI. The lifecycle
     * callbacks forward onCreate, initPlayer, onError and realReleasePlayer calls to it.
     */
    private IPlayer player = new PlayerImp(this);

    public IPlayer getPlayer() {
        return player;
    }

    private View rootView;
    private View shutterView;
    private AspectRatioFrameLayout videoFrame;
    private SurfaceView surfaceView;
    private SubtitleView subtitleView;
    private MediaController mediaController;
    private MediaControllerAddOn volumeController;
    private MediaControllerAddOn luminosityController;
    private MediaControllerTitle titleView;
    private ProgressBar progressBar;

    private AudioManager audioManager;
    private int playbackPosition = 0;
    private QUALITY quality = QUALITY.SD;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private MediaController.ZOOM zoom = MediaController.ZOOM.FULL_SCREEN;
    /**
     * Fallback used only if the system brightness setting cannot be read in onViewCreated. After
     * that it holds the last non-zero value from the brightness bar.
     */
    private int brightness = 128;
    /**
     * Period in minutes of the pre-match status poll. It stays 1 unless the config supplies a
     * non-zero value in the first setVideo overload.
     */
    int pollingMinutes = 1;
    /**
     * A single thread means polls never overlap. It is shut down in onStop (only when not in
     * pre-match), in onDestroy and on a StopEvent. As with any ScheduledExecutorService,
     * scheduling on it after shutdown throws RejectedExecutionException.
     */
    final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Overwritten by every successful poll. While true, onStop leaves the polling scheduler
     * running.
     */
    private boolean isPreMatch = false;
    /**
     * When true, onStart and onResume skip the automatic start of playback. It is set when the
     * first setVideo overload is told to clear the pre-match cache, and on a StopEvent; onDestroy
     * resets it.
     */
    private boolean playbackHandled = false;

    private String homeTeam, awayTeam;
    private SCREEN_STATE screenState = SCREEN_STATE.FULLSCREEN;

    private android.widget.MediaController systemMediaController;
    private android.widget.MediaController.MediaPlayerControl mediaPlayerControl;

    /**
     * Static, so one cookie store is shared by every instance in the process. onCreate installs it
     * as the default CookieHandler, and the ACCEPT_ORIGINAL_SERVER policy keeps only cookies whose
     * domain matches the server that sent them.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Initialised from the intent extra isInfoGraphics in onCreate and replaced by any setVideo
     * call. It picks the frame resize mode, the zoom (SQUARE or FULL_SCREEN) and whether the
     * slow-motion and zoom controls are visible.
     */
    private boolean squareVideo = false;
    private MediaController.VIDEO_TYPE videoType = MediaController.VIDEO_TYPE.VOD;

    private String title = "";
    private long startOffset;

    private MediaStreaming mediaStreaming;
    private String videoUrl;
    private MediaControllerTitle.OnShare shareListener;
    private String videoInfo;

    /**
     * True when the last URL given to a setVideo overload equals the smartphone or tablet
     * streaming URL of the object returned by Data.home.getDirettaGoal().
     */
    private boolean isDirettaUrl;

    private String optaId;

    private CallbackManager callbackManager;

    private Boolean isBuffering = false;

    /**
     * Sent as the content session id in the license request made by LicenseTask.
     */
    private String assetId;

    /**
     * Id sent to the license server for LIVE playback. For non-VOD intents that carry a liveUrl
     * extra, it holds that extra instead of content_id.
     */
    private String contentId;

    /**
     * For VOD it is substituted for {VIDEO_ID} in the configured content path. For deep links it
     * holds the raw urlVideo extra.
     */
    private String videoId;

    private boolean isDeepLinkVideo = false;

    /**
     * The video type set here does not survive on its own: setupViews overwrites it from the
     * intent's videoType float extra.
     */
    public static ExoPlayerFragment newInstance(MediaController.VIDEO_TYPE videoType) {
        ExoPlayerFragment playerFragment = new ExoPlayerFragment();
        playerFragment.videoType = videoType;
        return playerFragment;
    }

    /**
     * Same as the single-argument factory, and also stores the start offset.
     */
    public static ExoPlayerFragment newInstance(MediaController.VIDEO_TYPE videoType, long startOffset) {
        ExoPlayerFragment playerFragment = new ExoPlayerFragment();
        playerFragment.videoType = videoType;
        playerFragment.startOffset = startOffset;
        return playerFragment;
    }

    private PlayerManager playerManager;

    /**
     * The host activity may implement PlayerManager. If it does not, the cast fails, the stack
     * trace is printed and playerManager stays null, so setupViews skips the layout adjustments
     * that depend on a visible title.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            playerManager = (PlayerManager) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    public void setAssetID(String assetId) {
        this.assetId = assetId;
    }

    public void setVideoType(MediaController.VIDEO_TYPE vType) {
        videoType = vType;
    }

    /**
     * Binds the views and reads the quality, title and video type from the intent. The title comes
     * from the "name" extra for VideoPlayerActivity and from the "title" extra for
     * NexPlayerActivity. It also installs the share handler and, when a title bar is shown, moves
     * the volume and brightness bars below it.
     */
    @Override
    protected void setupViews(View rootView) {

        this.rootView = rootView.findViewById(R.id.root);
        shutterView = rootView.findViewById(R.id.shutter);
        videoFrame = (AspectRatioFrameLayout) rootView.findViewById(R.id.video_frame);
        // Square content is fitted inside the frame and other content fills it. At this point
        // squareVideo still holds the isInfoGraphics extra read in onCreate.
        videoFrame.setResizeMode(squareVideo?AspectRatioFrameLayout.RESIZE_MODE_FIT:AspectRatioFrameLayout.RESIZE_MODE_FILL);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.surface_view);
        subtitleView = (SubtitleView) rootView.findViewById(R.id.subtitles);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        volumeController = (MediaControllerAddOn) rootView.findViewById(R.id.volume);
        volumeController.setPosition(MediaControllerAddOn.POSITION.LEFT);
        luminosityController = (MediaControllerAddOn) rootView.findViewById(R.id.luminosity);
        mediaController = (MediaController) rootView.findViewById(R.id.media_controller);

        if (getActivity().getIntent().getBooleanExtra("isHQ", false))
            quality = QUALITY.HD;

        //normale caso di partita gestire caso nexplayer con getStringExtra("title")
        if (getActivity() instanceof VideoPlayerActivity)
            if (getActivity().getIntent().hasExtra("name"))
                title = getActivity().getIntent().getStringExtra("name");

        //current nexplayer
        if (getActivity() instanceof NexPlayerActivity)
            if (getActivity().getIntent().hasExtra("title"))
                title = getActivity().getIntent().getStringExtra("title");

        mediaController.setVideoQuality(quality);
        mediaController.setCurrentZoom(zoom);
        // A missing extra maps the default 0f through mapFloatToType. This replaces whatever type
        // newInstance or setVideoType stored earlier.
        videoType = MediaController.VIDEO_TYPE.mapFloatToType(getActivity().getIntent().getFloatExtra("videoType", 0f));
        mediaController.setVideoType(videoType);
        mediaController.setZoomController(this);
        luminosityController = (MediaControllerAddOn) rootView.findViewById(R.id.luminosity);
        luminosityController.setPosition(MediaControllerAddOn.POSITION.RIGHT);
        titleView = (MediaControllerTitle) rootView.findViewById(R.id.media_controller_title);
        titleView.setTitle(title);
        if (getActivity() instanceof VideoPlayerActivity) {
            // Sharing is offered only in VideoPlayerActivity. The social dialog receives the
            // activity's intent extras and the CallbackManager created in onCreate.
            titleView.setOnShare(new MediaControllerTitle.OnShare() {
                @Override
                public void share() {
                    new SocialDialog().showList(getActivity(), getActivity().getIntent().getExtras(), callbackManager).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // When the dialog closes, the pause icon is restored and playback
                            // resumes. Calling onResume directly re-runs the resume path, which
                            // starts playback again if playbackHandled is still false.
                            if (mediaPlayerControl != null) {
                                mediaController.getPauseButton().setImageResource(R.drawable.controller_pause);
                            }
                            mediaPlayerControl.start();
                            onResume();
                        }
                    });
                    // While the dialog is open, playback is paused and the button shows the play
                    // icon.
                    if (mediaPlayerControl != null) {
                        mediaController.getPauseButton().setImageResource(R.drawable.controller_play);
                        mediaPlayerControl.pause();
                    }
                }
            });
        } else {
            titleView.setOnShare(null);
        }

        // Gives the side bars a top margin equal to the action bar height plus 20 px, so that they
        // sit below the title. For example, an action bar of 168 px gives a top margin of 188 px.
        if(playerManager != null && playerManager.setShowTitle()) {
            int height = 0;
            TypedValue tv = new TypedValue();
            // If the theme does not resolve actionBarSize, the height stays 0 and every margin is
            // a flat 20 px.
            if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                height = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(20, height + 20, 20, 20);
            params.addRule(RelativeLayout.ABOVE, R.id.media_controller);
            params.addRule(RelativeLayout.BELOW, R.id.media_controller_title);
            volumeController.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.setMargins(20, height + 20, 20, 20);
            params2.addRule(RelativeLayout.ABOVE, R.id.media_controller);
            params2.addRule(RelativeLayout.BELOW, R.id.media_controller_title);
            // Only the brightness bar is pinned to the right edge; the volume bar keeps the
            // default left alignment.
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            luminosityController.setLayoutParams(params2);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onViewCreated() {

        // Runs after setupViews has bound the views. It wires input handling, audio and brightness
        // bars, intent-derived ids and the control adapters that the custom MediaController
        // drives.
        rootView.setOnTouchListener(this);
        rootView.setOnKeyListener(this);
        // The hardware volume keys then adjust the music stream, which is the same stream the
        // volume bar reads and writes.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        subtitleView.setUserDefaultStyle();
        subtitleView.setUserDefaultTextSize();

        // This platform controller is used here only for its showing flag in toggleControls and as
        // the key dispatcher in onKey.
        systemMediaController = new android.widget.MediaController(getContext());
        // The previous and next buttons report to this fragment's onClick, which has an empty
        // body.
        systemMediaController.setPrevNextListeners(this, this);

        player.setSpeed(1.0f);

        if (getActivity().getIntent().getBooleanExtra("isHQ", false))
            quality = QUALITY.HD;
        mediaController.setVideoQuality(quality);
        mediaController.setCurrentZoom(zoom);
        mediaController.setAnchorView(videoFrame);

        // Each bar step corresponds to one stream step. With a stream maximum of 15, for example,
        // the increment is round(100/15) = 7.
        volumeController.setProgressIncrement(Math.round(100F / (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        volumeController.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_controller_volume_progress_bar));
        // Converts the current stream volume into bar units. With a bar maximum of 100, a stream
        // maximum of 15 and a current volume of 6, this gives 100*6/15 = 40.
        volumeController.setProgress(volumeController.getMax() * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeController.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {
                volumeController.setUserTouching(false);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {
                volumeController.setUserTouching(true);
            }

            @Override
            public void onProgressChanged(VerticalSeekBar verticalSeekBar, int percent, boolean fromUser) {
                if (fromUser) {
                    // Converts bar units back to a stream index with integer division: percent 40,
                    // stream maximum 15 and bar maximum 100 give 15*40/100 = 6. Changes that do
                    // not come from the user are ignored, so setProgress calls do not feed back
                    // into the audio manager.
                    int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent / volumeController.getMax();
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    volumeController.onTouch(percent);
                }
            }
        });

        luminosityController.setProgressIncrement(Math.round(100F / 255F));
        luminosityController.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.media_controller_luminosity_progress_bar));
        // Reads the system-wide brightness setting, which Android keeps in the 0–255 range. The
        // fallback is the field's initial value.
        brightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        luminosityController.setProgress(brightness);
        luminosityController.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {
                luminosityController.setUserTouching(false);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {
                luminosityController.setUserTouching(true);
            }

            @Override
            public void onProgressChanged(VerticalSeekBar verticalSeekBar, int percent, boolean fromUser) {

                // A value of 0 is skipped, so the window override is never set to zero brightness.
                // The override applies to this window only and is a fraction: percent 60 becomes
                // 0.6.
                if (percent > 0) {
                    brightness = percent;
                    luminosityController.onTouch(percent);
                    WindowManager.LayoutParams layout = getActivity().getWindow().getAttributes();
                    layout.screenBrightness = brightness / 100.0f;
                    getActivity().getWindow().setAttributes(layout);
                }
            }
        });

        luminosityController.setPosition(MediaControllerAddOn.POSITION.RIGHT);
        mediaController.setVisibilitySlowMotionandZoom(squareVideo);

        // Picks the ids that resumePlayback uses. Deep links keep the urlVideo extra as videoId.
        // Otherwise, content_id becomes contentId, and a non-VOD intent with a liveUrl extra
        // replaces it with liveUrl; any other case stores content_id as videoId.
        if(isDeepLinkVideo){
            videoId = getActivity().getIntent().getStringExtra("urlVideo");
        } else{
            contentId = getActivity().getIntent().getStringExtra("content_id");

            // videoType here is the intent-derived value set in setupViews.
            if(videoType != MediaController.VIDEO_TYPE.VOD && getActivity().getIntent().hasExtra("liveUrl")){
                contentId = getActivity().getIntent().getStringExtra("liveUrl");
            } else{
                videoId = getActivity().getIntent().getStringExtra("content_id");

            }
        }

        // The purchase button stops playback without releasing the player, then reports the
        // on-demand product event to the tracking manager.
        mediaController.setPurchaseController(new MediaController.PurchaseController() {
            @Override
            public void onPurchaseController() {
                player.getExoPlayer().setPlayWhenReady(false);
                TrackingBean trackingBean = new TrackingBean();
                trackingBean.setAndroid_smartphone(Constants.OPEN_PRODUCT_ONDEMAND);
                trackingBean.setAndroid_tablet(Constants.OPEN_PRODUCT_ONDEMAND);
                TrackingManager.manage(getActivity(), trackingBean);
            }
        });

        mediaController.setSlowMotionController(new MediaController.SlowMotionController() {
            @Override
            public void onSpeedChanged(int speed) {
                Data.d("SPEED CONTROL", "" + speed);
                // The slider speed is in hundredths; it is rounded to one decimal and floored at
                // 0.1. For example, 25 becomes 0.25, round2 gives 0.3, and that speed is set. 4
                // becomes 0.04, round2 gives 0.0, which is below 0.1, so 0.1 is used.
                Float fSpeed = speed / 100F;
                if (round2(fSpeed, 1) < 0.1)
                    player.setSpeed(0.1F);
                else player.setSpeed(round2(fSpeed, 1));
            }

            @Override
            public void onSlowMotion(boolean enabled) {
                // Seeks to the position reported by IPlayer, so playback continues from the same
                // point after slow motion is switched on or off.
                if (player != null && player.getExoPlayer() != null)
                    player.getExoPlayer().seekTo(player.getCurrentPosition());
            }
        });

        // Adapter through which the custom MediaController drives ExoPlayer. Each call checks both
        // the IPlayer and its ExoPlayer for null, so calls made before initialisation or after
        // release do nothing or return 0/false.
        mediaPlayerControl = new android.widget.MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                if (player != null && player.getExoPlayer() != null)
                    player.getExoPlayer().setPlayWhenReady(true);
            }

            @Override
            public void pause() {
                if (player != null && player.getExoPlayer() != null)
                    player.getExoPlayer().setPlayWhenReady(false);
            }

            @Override
            public int getDuration() {
                if (player != null && player.getExoPlayer() != null) {
                    long duration = player.getExoPlayer().getDuration();
                    // C.TIME_UNSET, the value for an unknown duration, is reported as 0. The cast
                    // to int keeps milliseconds correct only up to about 24.8 days.
                    return duration == C.TIME_UNSET ? 0 : (int) duration;
                } else {
                    return 0;
                }
            }

            @Override
            public int getCurrentPosition() {
                if (player != null && player.getExoPlayer() != null) {
                    long position = player.getExoPlayer().getCurrentPosition();
                    return position == C.TIME_UNSET ? 0 : (int) position;
                } else {
                    return 0;
                }
            }

            @Override
            public void seekTo(int i) {
                if (player != null && player.getExoPlayer() != null)
                    player.getExoPlayer().seekTo(i);
            }

            @Override
            public boolean isPlaying() {
                // Reports play-when-ready rather than actual rendering, so it is also true while
                // buffering.
                return (player != null && player.getExoPlayer() != null) ? player.getExoPlayer().getPlayWhenReady() : false;
            }

            @Override
            public int getBufferPercentage() {
                return (player != null && player.getExoPlayer() != null) ? player.getExoPlayer().getBufferedPercentage() : 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public int getAudioSessionId() {
                // Any caller that asks for the audio session id gets an exception; this adapter
                // does not expose one.
                throw new UnsupportedOperationException();
            }
        };

        mediaController.setMediaPlayer(mediaPlayerControl);
    }


    /**
     * Main entry point for match video. It first settles the pre-match behaviour, then stores the
     * URL, title, quality and zoom and pushes them into the controls if they exist. After that it
     * branches on videoType: LIVE sends stats, checks mirroring and starts a license request; VOD
     * checks mirroring and plays the URL at once. Finally it recomputes isDirettaUrl.
     */
    public void setVideo(final String url, final String videoInfo, String title, final String optaId, final QUALITY quality, boolean squareVideo, String categories, MediaControllerTitle.OnShare shareListener, final boolean clearCachePreMatch, boolean shouldPoll) {
        this.squareVideo = squareVideo;
        // When clearCachePreMatch is true, polling is skipped, the buy button is hidden and
        // playbackHandled is set, so onStart and onResume will not start playback on their own.
        // Otherwise polling starts and the buy button is shown.
        if (clearCachePreMatch || "NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")) {
            mediaController.setVisibleAcquista(View.GONE);
            playbackHandled = true;
        } else {
            // Each link of the config chain is checked for null. A configured value of 0 keeps the
            // previous period.
            if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getLiveVideoPreMatch() != null
                    && Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchStatusPollingMinutes() != 0) {
                pollingMinutes = Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchStatusPollingMinutes();
            }
            // The initial delay is 0, so the first poll runs at once on the scheduler thread and
            // then repeats every pollingMinutes.
            scheduler.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    Data.d("ScheduledExecutorService", "hi there at: " + new Date());
                    pollPreMatchStatus(optaId);
                }
            }, 0, pollingMinutes, TimeUnit.MINUTES);
            showPrelivePopup();
            mediaController.setVisibleAcquista(View.VISIBLE);
        }
        mediaStreaming = new MediaStreaming();
        mediaStreaming.setOptaId(optaId);
        videoUrl = url;
        Data.d("VIDEO URL", url);
        // Removes every occurrence of the text "null", wherever it appears. For example, "null -
        // Roma" becomes " - Roma".
        if (title != null)
            this.title = title.replace("null", "");
        this.optaId = optaId;
        this.quality = quality;
        this.zoom = squareVideo ? MediaController.ZOOM.SQUARE : MediaController.ZOOM.FULL_SCREEN;
        if (mediaController != null) {
            mediaController.setVideoQuality(quality);
            mediaController.setCurrentZoom(zoom);
            mediaController.setVisibilitySlowMotionandZoom(this.squareVideo);
        }
        if (titleView != null) {
            titleView.setTitle(this.title);
            titleView.setOnShare(shareListener);
        }
        this.videoInfo = videoInfo;
        this.shareListener = shareListener;
        // Passes the current state back unchanged; setScreenState only stores it.
        setScreenState(screenState);
        // let's track things here
        switch (videoType) {
            case LIVE:
                String type = "diretta";
                if (quality == QUALITY.HD) type = "diretta_hq";
                // The stats subsection is the optaId when there is one, and the fixed "canalegoal"
                // section otherwise.
                if (optaId == null)
                    new StatsTask(getActivity(), type)
                            .setSubsection("canalegoal")
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else new StatsTask(getActivity(), type).setSubsection(optaId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                // For LIVE the enum name "LIVE" serves as the category. Mirroring is hidden only
                // if a configured category is contained in it, ignoring case.
                hideMirrorForCategory(videoType.name());

                // Live playback does not use the url argument; the stream URL comes from the
                // license response.
                new LicenseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case VOD:
                // Mirroring is checked only when the config enables MHL. The result of getConfig
                // is dereferenced without a null check.
                if (Data.getConfig(getActivity()).isEnableMHL())
                    hideMirrorForCategory(categories);
                startPlay(url);
                break;
            default:
                break;
        }

        this.isDirettaUrl = url != null
                && Data.home.getDirettaGoal() != null
                && Data.home.getDirettaGoal().getVideoStreamingURLs() != null
                && (url.equals(Data.home.getDirettaGoal().getVideoStreamingURLs().getAndroid_smartphone())
                || url.equals(Data.home.getDirettaGoal().getVideoStreamingURLs().getAndroid_tablet()));
    }

    /**
     * Variant without pre-match handling: it never touches the polling scheduler, the buy button
     * or playbackHandled. For VOD it ignores the url argument and plays the videoId read from the
     * intent, expanded through the content path template. mContext is the object cast to
     * MirroringActivity.
     */
    public void setVideo(final String url, final String videoInfo, String title, final String optaId,
                         final QUALITY quality, boolean squareVideo, String categories,
                         MediaControllerTitle.OnShare shareListener, Context mContext) {

        this.squareVideo = squareVideo;

        mediaStreaming = new MediaStreaming();
        mediaStreaming.setOptaId(optaId);
        videoUrl = url;
        Data.d("VIDEO URL", url);
        if (title != null)
            this.title = title.replace("null", "");
        this.optaId = optaId;
        this.quality = quality;
        this.zoom = squareVideo ? MediaController.ZOOM.SQUARE : MediaController.ZOOM.FULL_SCREEN;
        if (mediaController != null) {
            mediaController.setVideoQuality(quality);
            mediaController.setCurrentZoom(zoom);
            mediaController.setVisibilitySlowMotionandZoom(this.squareVideo);
        }
        if (titleView != null) {
            titleView.setTitle(this.title);
            titleView.setOnShare(shareListener);
        }
        this.videoInfo = videoInfo;
        this.shareListener = shareListener;
        setScreenState(screenState);
        // let's track things here
        switch (videoType) {
            case LIVE:
                String type = "diretta";
                if (quality == QUALITY.HD) type = "diretta_hq";
                if (optaId == null)
                    new StatsTask(getActivity(), type).setSubsection("canalegoal")
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else new StatsTask(getActivity(), type).setSubsection(optaId)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                hideMirrorForCategory(videoType.name());

                new LicenseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case VOD:
                if (Data.getConfig(getActivity()).isEnableMHL())
                    hideMirrorForCategory(categories, mContext);

                if(videoId != null && !videoId.isEmpty()) {
                    String videoUrl;
                    if(isDeepLinkVideo){
                        videoUrl = "";
                    }else{
                        // Expands the template. For example, "v/{VIDEO_ID}.m3u8" with id 123 gives
                        // "v/123.m3u8".
                        videoUrl = Data.getConfig(getContext()).getVideoContentPath().replace("{VIDEO_ID}", videoId);
                    }
                    startPlay(videoUrl);
                }else{
                    // When no videoId is available, this branch only computes isDirettaUrl and
                    // does not start playback.
                    this.isDirettaUrl = url != null
                            && Data.home.getDirettaGoal() != null
                            && Data.home.getDirettaGoal().getVideoStreamingURLs() != null
                            && (url.equals(Data.home.getDirettaGoal().getVideoStreamingURLs().getAndroid_smartphone())
                            || url.equals(Data.home.getDirettaGoal().getVideoStreamingURLs().getAndroid_tablet()));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Minimal variant: it sets the zoom, optionally hides mirroring and plays the URL directly. It
     * skips tracking, title, quality and pre-match handling.
     */
    public void setVideo(final String url, boolean squareVideo, String categories) {
        this.squareVideo = squareVideo;
        videoUrl = url;
        Data.d("VIDEO URL", url);
        zoom = squareVideo ? MediaController.ZOOM.SQUARE : MediaController.ZOOM.FULL_SCREEN;
        if (mediaController != null) {
            mediaController.setCurrentZoom(zoom);
            mediaController.setVisibilitySlowMotionandZoom(squareVideo);
        }
        setScreenState(screenState);
        if (Data.getConfig(getActivity()).isEnableMHL())
            hideMirrorForCategory(categories);
        startPlay(url);
    }

    @Override
    protected int getLayout() {
        return R.layout.exo_player_fragment;
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.HOME, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Runs before any view is built, so the extras read here are visible to setupViews and
     * onViewCreated. The CallbackManager created here is handed to the share dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        player.onCreate();
        // The identity check installs the shared cookie manager only when it is not already the
        // process default.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        callbackManager = CallbackManager.Factory.create();

        squareVideo = getActivity().getIntent().getBooleanExtra("isInfoGraphics", false);

        isDeepLinkVideo = getActivity().getIntent().getBooleanExtra("isDeepLinkVideo", false);
    }

    /**
     * The isRegistered check avoids a second registration, which EventBus rejects with an
     * exception, when the fragment is started again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!PreMatchEventBus.getEventBus().isRegistered(this)) {
            PreMatchEventBus.getEventBus().register(this);
        }
        // Starting in onStart applies only above API 23; older levels start in onResume instead.
        if (!playbackHandled) {
            startPlaybackAboveApi23();
        }
    }

    private void startPlaybackAboveApi23(){
        if (Util.SDK_INT > 23) {
            resumePlayback();
        }
    }

    /**
     * Shared start path. LIVE content with a contentId goes through a new license request.
     * Otherwise a videoId is expanded through the config template and played, and the button shows
     * the pause icon. Deep-link ids are skipped here, and when neither id exists a toast is shown.
     * onPlayerError also uses this method to rejoin a live stream that fell behind.
     */
    private void resumePlayback(){
        if (videoType.equals(MediaController.VIDEO_TYPE.LIVE) && contentId!=null && !contentId.isEmpty()) {
            new LicenseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if(videoId != null && !videoId.isEmpty()) {
            if(!isDeepLinkVideo) {
                startPlay(Data.getConfig(getContext()).getVideoContentPath().replace("{VIDEO_ID}", videoId));
                mediaController.getPauseButton().setImageResource(R.drawable.controller_pause);
            }
        } else {
            Toast.makeText(getContext(), "Nessuna url settata", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!playbackHandled) {
            startPlaybackOnResume();
        }
    }

    private void startPlaybackOnResume(){
        // At API 23 or below this always starts playback. Above 23 it starts only if onStart left
        // no player, for example because playbackHandled changed in between.
        if (Util.SDK_INT <= 23 || !player.hasPlayer()) {
            resumePlayback();
        }
    }

    /**
     * Pausing only clears play-when-ready; the player stays alive until onStop or onDestroy
     * releases it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaController.getPauseButton().setImageResource(R.drawable.controller_pause);
        mediaPlayerControl.pause();
    }

    /**
     * Stops polling unless the last poll reported pre-match, releases the player above API 23, and
     * then always finishes the activity. As a result, the fragment is never restarted within this
     * activity after being stopped.
     */
    @Override
    public void onStop() {
        if (!isPreMatch) {
            scheduler.shutdown();
            Data.d("ScheduledExecutorService", "shutdown at: " + new Date());
        }
        super.onStop();

        releasePlayerOnStop();
        getActivity().finish();
    }

    private void releasePlayerOnStop(){
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    /**
     * Frame size captured at the first video-size callback and reused by FULL_SCREEN zoom. Until
     * then both stay 0, so a FULL_SCREEN zoom applied earlier sizes the frame to 0 by 0.
     */
    private int fullWidth = 0;
    private int fullHeight = 0;

    // View.OnTouchListener

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            toggleControls();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        return true;
    }

    // View.OnKeyListener

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back, escape and menu return false so the activity handles them. All other keys go to
        // the platform controller, and its result decides whether the key is consumed.
        return !(keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_ESCAPE
                || keyCode == KeyEvent.KEYCODE_MENU)
                && systemMediaController.dispatchKeyEvent(event);
    }

    /**
     * Works in volume-bar units: mute sets 0, and up or down move by 3. Other keys reapply the
     * current value. For example, progress 40 with volume up becomes 43; with a bar maximum of 100
     * and a stream maximum of 15, the stream is set to 15*43/100 = 6.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        int volume = volumeController.getProgress();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                volume = 0;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                volume += 3;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volume -= 3;
                break;
            default:
                break;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / volumeController.getMax(), 0);
        volumeController.onTouch(volume);
    }

    // ExoPlayer.EventListener

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner is shown while buffering and hidden once ready; other states leave it
        // unchanged.
        if (playbackState == ExoPlayer.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (playbackState == ExoPlayer.STATE_READY) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if(playbackState == ExoPlayer.STATE_ENDED) {
            // After the content ends, the activity closes after 3 s. The null check covers a
            // fragment that is detached by then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            }, 3000);
        }

        updateButtonVisibilities();
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        if (e instanceof ExoPlaybackException) {
            // BehindLiveWindowException means the live position has dropped out of the available
            // window. resumePlayback requests a fresh license URL and restarts, and no error is
            // shown.
            if (e.getCause() instanceof BehindLiveWindowException) {
                resumePlayback();
                return;
            }
        }
        Toast.makeText(getContext(), "ERRORE PLAYER!!!!!!", Toast.LENGTH_LONG).show();
        String errorString = null;
        // Only decoder-initialisation failures reported by the renderer produce the decoder
        // message; other errors show only the generic toast.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else {
                        errorString = getString(R.string.error_querying_decoders);
                    }
                } else {
                    errorString = getString(R.string.error_querying_decoders);
                }
            }
        }
        if (errorString != null)
            showToast(errorString);

        // After an error, the spinner is hidden, the player handles the error, the controls are
        // revealed and the activity closes after 2 s.
        progressBar.setVisibility(View.INVISIBLE);
        player.onError();
        updateButtonVisibilities();
        showControls();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        }, 2000);
    }

    @Override
    public void onTracksChanged(TrackGroupArray ignored, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Showing the platform controller again while it is visible refreshes it after a seek or a
        // period change.
        if (systemMediaController.isShowing())
            systemMediaController.show();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    /**
     * Final cleanup: it releases the player even on API 23 or below, where onStop does not. It
     * also resets playbackHandled, stops polling and leaves the pre-match bus.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        playbackHandled = false;
        scheduler.shutdown();
        Data.d("ScheduledExecutorService", "shutdown at: " + new Date());
        PreMatchEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    // SimpleExoPlayer.VideoListener

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Captures the frame size only once, on the first callback, so that FULL_SCREEN zoom can
        // later restore it.
        if (fullWidth == 0)
            fullWidth = videoFrame.getWidth();
        if (fullHeight == 0)
            fullHeight = videoFrame.getHeight();
        // Display aspect ratio with pixel aspect applied; for example, 1280x720 with ratio 1 gives
        // about 1.78. A height of 0 falls back to 1 to avoid dividing by zero.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        videoFrame.setAspectRatio(aspectRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
        // The shutter hides the surface until a frame exists; releasePlayer makes it visible
        // again.
        shutterView.setVisibility(View.GONE);
    }

    // User controls

    @Override
    public void updateButtonVisibilities() {
        if (!player.hasPlayer())
            return;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public android.widget.MediaController getMyMediaController() {
        return systemMediaController;
    }

    @Override
    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Uses the platform controller's showing flag to decide. When it is hidden, every custom
     * control is made visible.
     */
    private void toggleControls() {
        if (systemMediaController.isShowing()) {
            systemMediaController.hide();
        } else {
            showControls();
        }
    }

    /**
     * Each control's onTouch call makes it visible, so one tap reveals the title, transport,
     * brightness and volume controls together.
     */
    private void showControls() {
        titleView.onTouch(null);
        mediaController.onTouch();
        luminosityController.onTouch();
        volumeController.onTouch();
    }

    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread; the delayed finish after playback ends runs there.
     */
    private Handler handler = new Handler();

    // Internal methods

    @Override
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Acts only when a player exists. It covers the surface with the shutter before releasing, so
     * the last frame does not linger.
     */
    private void releasePlayer() {
        if (player.hasPlayer()) {
            shutterView.setVisibility(View.VISIBLE);
            player.realReleasePlayer();
        }
    }

    /**
     * Narrows the return type to Activity so that IPlayer gets one; the result is null once the
     * fragment is detached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    public int getCurrentPosition() {
        return playbackPosition;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setFullScreenListener(View.OnClickListener onClickListener) {
        mediaController.setFullScreenListener(onClickListener);
    }

    public void setScreenState(SCREEN_STATE screenState) {
        this.screenState = screenState;
    }

    /**
     * Hides mirroring when any configured category is a case-insensitive substring of the given
     * one. For example, a category of "Serie A Highlights" matches a configured "highlights". The
     * host activity must be a MirroringActivity, and a null category throws.
     */
    private void hideMirrorForCategory(String category) {
        Data.d(getClass().getName(), "video Type: " + category);
        if (Data.getConfig(getActivity()).getEnableContentCategoriesForMHL() != null) {
            for (int i = 0; i < Data.getConfig(getActivity()).getEnableContentCategoriesForMHL().size(); i++) {
                String item = Data.getConfig(getActivity()).getEnableContentCategoriesForMHL().get(i);
                if (category.toLowerCase().contains(item.toLowerCase())) {
                    ((MirroringActivity) getActivity()).hideMirror();
                }
            }
        }
    }

    private void hideMirrorForCategory(String category, Context mContext) {
        Data.d(getClass().getName(), "video Type: " + category);
        if (Data.getConfig(getActivity()).getEnableContentCategoriesForMHL() != null) {
            for (int i = 0; i < Data.getConfig(getActivity()).getEnableContentCategoriesForMHL().size(); i++) {
                String item = Data.getConfig(getActivity()).getEnableContentCategoriesForMHL().get(i);
                if (category.toLowerCase().contains(item.toLowerCase())) {
                    ((MirroringActivity) mContext).hideMirror();
                }
            }
        }
    }

    /**
     * Every playback path ends here: the string is parsed as a Uri and handed to IPlayer, which
     * builds the player.
     */
    public void startPlay(String urlString) {
        Uri uri = Uri.parse(urlString);
        player.initPlayer(uri);
    }

    /**
     * Requests the live stream URL on the thread-pool executor and starts playback with it on the
     * main thread. It is always executed without parameters.
     */
    class LicenseTask extends AsyncTask<String, Void, AskLicenseResponse> {

        private long startTimeMillis = System.currentTimeMillis();

        private LicenseTask() {
        }

        @Override
        protected AskLicenseResponse doInBackground(String... params) {
            return requestLicense(params);
        }

        @Override
        protected void onPostExecute(AskLicenseResponse response) {
            onLicenseReceived(response);
        }

        /**
         * Runs off the main thread. The license manager is built from the configured endpoint and
         * platform, then asked for a URL using assetId as the session, the encrypted device id and
         * contentId.
         */
        protected AskLicenseResponse requestLicense(String... params) {
            String contentSessionId = assetId;
            AskLicenseResponse response = null;
            TLHLSLicenseManager tlHlsLicenseManager = new TLHLSLicenseManager(Data.getConfig(getContext()).getPlayerUrls().getEndPoint(), Data.getConfig(getContext()).getPlayerUrls().getPlatform());
            String deviceId = UrlManager.get().getEncryptedDeviceId(getActivity());
            response = tlHlsLicenseManager.askLicense(getActivity(), contentSessionId, deviceId, contentId);
            return response;
        }

        protected void onLicenseReceived(AskLicenseResponse response) {
            super.onPostExecute(response);
            // A null response or URL is only logged, so live playback silently does not start.
            if (response != null && response.getUrl() != null) {
                Data.d(ExoPlayerFragment.class.getName(), "liveUrl" + response.getUrl());
                startPlay(response.getUrl());
            } else Data.d(ExoPlayerFragment.class.getName(), "error tlmediakit");
        }
    }

    public void onBufferingBegin() {
        isBuffering = true;
        handleBuffering(null);
    }

    private void handleBuffering(String notify) {
    }

    @Override
    public void updateZoom(MediaController.ZOOM zoom) {
        applyZoom(zoom);
    }

    /**
     * Resizes the video frame for the chosen zoom, based on its current size. SQUARE uses the
     * shorter side as both dimensions, chosen by orientation: a landscape 1920x1080 frame gives
     * 1080x1080. FIT enlarges by 4/3 (1920x1080 to 2560x1440). ORIGINAL shrinks to three quarters,
     * dividing first (1920/4*3 = 1440, 1080/4*3 = 810). FULL_SCREEN restores the size captured at
     * the first video-size callback.
     */
    private void applyZoom(MediaController.ZOOM zoom) {
        int parentWidth = videoFrame.getWidth();
        int parentHeight = videoFrame.getHeight();
        int width = 0;
        int height = 0;

        switch (zoom) {

            case SQUARE:
                int pad;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = width = parentWidth;
                    pad = (parentHeight - width) / 2;
                } else {
                    height = width = parentHeight;
                    pad = (parentWidth - width) / 2;
                }
                break;

            case FIT:
                width = parentWidth * 4 / 3;
                height = parentHeight * 4 / 3;
                int ptw = (parentHeight - height) / 2;
                int pth = (parentWidth - width) / 2;
                break;

            case ORIGINAL:
                width = parentWidth / 4 * 3;
                height = parentHeight / 4 * 3;
                int ptw2 = (parentHeight - height) / 2;
                int pth2 = (parentWidth - width) / 2;
                break;

            case FULL_SCREEN:
                width = fullWidth;
                height = fullHeight;
                break;

            default:
                break;
        }

        if (this.videoFrame != null) {

            ViewGroup.LayoutParams params = this.videoFrame.getLayoutParams();

            params.height = height;
            params.width = width;

            this.videoFrame.setLayoutParams(params);
        }
    }

    /**
     * Sets a fixed frame size of 1280 by 800 pixels, whatever the screen or zoom.
     */
    public void setFullScreen() {
        ViewGroup.LayoutParams params = this.videoFrame.getLayoutParams();
        params.height = 800;
        params.width = 1280;
        this.videoFrame.setLayoutParams(params);
        screenState = SCREEN_STATE.FULLSCREEN;
    }

    /**
     * Returns to the frame size of whatever zoom the controller currently holds.
     */
    public void setNormalScreen() {
        applyZoom(mediaController.getCurrentZoom());
        screenState = SCREEN_STATE.NORMAL;
    }

    /**
     * Delivered on the main thread even when the poll posts from a background thread, so the popup
     * can touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPreMatchSuccessEvent event) {
        Data.d(ExoPlayerFragment.class.getName(), "Pre-Live - on Event");
        showPrelivePopup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopEvent event) {
        // Marks playback as handled, so a later resume will not restart it. It then pauses and
        // stops polling before showing the closing popup.
        playbackHandled = true;
        Data.d(ExoPlayerFragment.class.getName(), "Pre-Live - Stop Event received");
        if (player.getExoPlayer() != null && player.getExoPlayer().getPlayWhenReady())
            player.getExoPlayer().setPlayWhenReady(false);
        scheduler.shutdown();
        Data.d("ScheduledExecutorService", "shutdown at: " + new Date());

        showEndPrelivePopup();
    }

    /**
     * Fills the team-name placeholders in the configured text. homeTeam and awayTeam must be set
     * first, because String.replace throws on a null replacement. Closing the popup finishes the
     * activity, and the action button only reports a tracking event.
     */
    public void showEndPrelivePopup() {
        String body = Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchEndPopupDescr()
                .replace("{homeTeamName}", homeTeam)
                .replace("{awayTeamName}", awayTeam);
        String title = Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchEndPopupTitle();

        DialogManager dialogManager = new DialogManager();
        dialogManager.showDialogPreMatch(getActivity(), title, body, new DialogManager.OnClickDialogButton() {
            @Override
            public void onSendButton() {

                TrackingBean trackingBean = new TrackingBean();
                trackingBean.setAndroid_smartphone(Constants.OPEN_PRODUCT_ONDEMAND);
                trackingBean.setAndroid_tablet(Constants.OPEN_PRODUCT_ONDEMAND);
                TrackingManager.manage(getActivity(), trackingBean);
            }

            @Override
            public void onCloseButton() {
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Optional contract for the host activity. In this class only setShowTitle is called, to
     * decide whether the side bars make room for a title.
     */
    public interface PlayerManager {
        void onContentEnd();
        boolean setShowTitle();
    }

    /**
     * Same placeholder rules as the end popup, but closing it keeps playback running.
     */
    public void showPrelivePopup() {

        String body = Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchPopupDescr()
                .replace("{homeTeamName}", homeTeam)
                .replace("{awayTeamName}", awayTeam);
        String title = Data.getConfig(getActivity()).getLiveVideoPreMatch().getAdvPreMatchPopupTitle();

        DialogManager dialogManager = new DialogManager();
        dialogManager.showDialogPreMatch(getActivity(), title, body, new DialogManager.OnClickDialogButton() {
            @Override
            public void onSendButton() {

                TrackingBean trackingBean = new TrackingBean();
                trackingBean.setAndroid_smartphone(Constants.OPEN_PRODUCT_ONDEMAND);
                trackingBean.setAndroid_tablet(Constants.OPEN_PRODUCT_ONDEMAND);
                TrackingManager.manage(getActivity(), trackingBean);
            }

            @Override
            public void onCloseButton() {
            }
        });
    }

    /**
     * Static, so the count is shared by all instances. The popup is posted on every
     * preLivePopupPeriod-th pre-match poll. With a period of 5, polls 1 to 4 raise the counter
     * from 1 to 5 and poll 5 posts and resets it to 1. With 1-minute polling that is one popup
     * every 5 minutes.
     */
    private static int preLiveCounter = 1;
    private static int preLivePopupPeriod = 5;

    /**
     * Runs on the scheduler thread and uses the FacebookSdk application context instead of the
     * activity. A missing match id, config or status URL posts a StopEvent, and that ends polling
     * on the main thread. Otherwise it fetches the status from the URL template with {matchId}
     * replaced.
     */
    private void pollPreMatchStatus(String matchId) {
        if (matchId == null || Data.getConfig(FacebookSdk.getApplicationContext()) == null
                || Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() == null
                || Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchStatusURL() == null) {
            PreMatchEventBus.getEventBus().post(new StopEvent());
        } else {
            new EngJsonTask(FacebookSdk.getApplicationContext(), PreMatchStatus.class, new EngTask.OnTaskListener() {
                @Override
                public void onTaskSuccess(Object currentObject, Type returnType, boolean fromCache) {
                    if (currentObject != null) {
                        PreMatchStatus preMatchStatus = (PreMatchStatus) currentObject;

                        // Updated on every successful response, which decides whether onStop keeps
                        // the scheduler alive.
                        isPreMatch = preMatchStatus.isPreMatch();

                        if (preMatchStatus.isPreMatch()) {
                            // A configured popup period of 0 keeps the previous period.
                            if (Data.getConfig(FacebookSdk.getApplicationContext()) != null
                                    && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch() != null
                                    && Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes() != 0)
                                preLivePopupPeriod = Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchPopupPeriodMinutes();
                            Data.d(getClass().getName(), "partita in prelive");
                            if (preLiveCounter >= preLivePopupPeriod) {
                                PreMatchEventBus.getEventBus().post(new FeedPreMatchSuccessEvent(preMatchStatus));
                                preLiveCounter = 1;
                            } else preLiveCounter++;
                        } else {
                            Data.d(getClass().getName(), "fine prelive");
                            // When the match is no longer in pre-match, a StopEvent is posted,
                            // which pauses playback, stops polling and shows the closing popup.
                            PreMatchEventBus.getEventBus().post(new StopEvent());
                        }

                    }
                }

                @Override
                public void onTaskException(Exception e) {
                    // On a failed request, polling stops. The counter is reset to 0, so the next
                    // cycle needs one extra poll before a popup.
                    PreMatchEventBus.getEventBus().post(new StopEvent());
                    preLiveCounter = 0;
                    Data.e(getClass().getName(), "PRE-LIVE JSON  EXCEPTION");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    Data.getConfig(FacebookSdk.getApplicationContext()).getLiveVideoPreMatch().getAdvPreMatchStatusURL().replace("{matchId}", matchId));
        }
    }

    /**
     * Rounds half up to `power` decimals; any power of 1 or less gives one decimal. The rounding
     * rests on the fractional part. For example, 0.26 with power 1 becomes 2.6; the fraction 0.6 ≥
     * 0.5 turns it into 3.6, which is cut to 3 and returned as 0.3.
     */
    public static float round2(float value, int power) {
        int multiplier = 10;
        for (int i = 1; i < power; i++) multiplier *= 10;
        float newValue = value * multiplier;
        return (float) ((int) (newValue - (int) newValue >= 0.5F ? newValue + 1 : newValue)) / multiplier;
    }
}
