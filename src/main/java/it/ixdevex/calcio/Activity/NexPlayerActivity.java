package it.ixdevex.calcio.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.exoplayer.ExoPlayerFragment;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.MediaController;

/**
 * Plays a live stream (a match, Diretta Goal, Canale Goal) in ExoPlayerFragment. The stream URL
 * comes from the licence request of the fragment, for the asset named by the "contentId" extra.
 */
public class NexPlayerActivity extends SATActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void setupViews() {
    }

    @Override
    public void postCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            ExoPlayerFragment player = ExoPlayerFragment.newInstance(MediaController.VIDEO_TYPE.LIVE);
            player.setAssetID(getIntent().getStringExtra("contentId"));
            player.setHomeTeam(getIntent().getStringExtra("homeTeam"));
            player.setAwayTeam(getIntent().getStringExtra("awayTeam"));
            getSupportFragmentManager().beginTransaction().replace(contentFrame, player).commit();
        }
    }

    /**
     * Once the player's views exist: a match not bought plays its pre-match with the purchase
     * button and popups, a bought one plays plainly.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Fragment player = getSupportFragmentManager().findFragmentById(contentFrame);
        if (player instanceof ExoPlayerFragment) {
            boolean purchased = getIntent().getBooleanExtra("isContentPurchased", false);
            ((ExoPlayerFragment) player).setVideo(getIntent().getStringExtra("content_id"), null,
                    getIntent().getStringExtra("title"), getIntent().getStringExtra("optaId"),
                    getIntent().getBooleanExtra("isHQ", false) ? ExoPlayerFragment.QUALITY.HD : ExoPlayerFragment.QUALITY.SD,
                    false, null, null, purchased, !purchased);
        }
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
