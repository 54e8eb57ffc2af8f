package it.ixdevex.calcio.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.exoplayer.ExoPlayerFragment;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.VideoPlayer;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.MediaController;

/**
 * Plays an on-demand video named by the extras (see BundleManager): a free one with ExoPlayer from
 * the SDK level the config names (0, the default, means always), otherwise with the system
 * VideoView after the subscription check.
 */
public class VideoPlayerActivity extends SATActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void postCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra("AnswerTitle"))
            AnswerTrackingHelper.get().trackByFabric(SECTION.VIDEO.getMenuLabel(), getIntent().getStringExtra("AnswerTitle"));
        if (savedInstanceState == null) {
            // A video neither free nor granted by the free-view cap (FragmentHelper) goes to
            // VideoPlayer, whose subscription check comes before playback.
            boolean open = getIntent().getBooleanExtra("freeVideo", false) || getIntent().getBooleanExtra("CapAlreadyDone", false);
            Fragment player = open && Build.VERSION.SDK_INT >= Data.getConfig(this).getMinSDKToUseVODNexPlayer()
                    ? ExoPlayerFragment.newInstance(MediaController.VIDEO_TYPE.VOD)
                    : VideoPlayer.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(contentFrame, player).commit();
        }
    }

    /**
     * A deep link carries the stream's own URL, which the player does not look up by itself; its
     * view exists once super.onStart has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Fragment player = getSupportFragmentManager().findFragmentById(contentFrame);
        if (player instanceof ExoPlayerFragment && getIntent().getBooleanExtra("isDeepLinkVideo", false))
            ((ExoPlayerFragment) player).setVideo(getIntent().getStringExtra("urlVideo"),
                    getIntent().getBooleanExtra("isInfoGraphics", false), getIntent().getStringExtra("videoCategory"));
    }

    /**
     * Volume keys move the player's volume slider too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment player = getSupportFragmentManager().findFragmentById(contentFrame);
        if (player instanceof ExoPlayerFragment && (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)) {
            ((ExoPlayerFragment) player).onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The player tracks its own views.
     */
    @Override
    protected void onTrackingEventReceived(SECTION section, SUBSECTION subsection, String target) {
    }
}
