package it.ixdevex.calcio.exoplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * The screen a PlayerImp plays into: it hands out the surface, subtitles and controls, and hears
 * the player's events.
 */
public interface IPlayerUI extends Player.EventListener, VideoListener {

    Context getContext();
    View getRootView();
    SurfaceHolder getHolder();
    SubtitleView getSubtitleView();
    android.widget.MediaController getMyMediaController();
    void updateButtonVisibilities();
    void showToast(int messageId);
    void showToast(String message);

}
