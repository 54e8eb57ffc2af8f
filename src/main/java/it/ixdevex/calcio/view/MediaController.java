/*
 * Control bar of the video player, which drives a MediaPlayerControl and optional zoom, purchase
 * and slow-motion callbacks. onTouch is the entry point: it shows the bar, restarts the
 * once-a-second updateProgress loop and reschedules the hide runnable. The loop reposts itself
 * only while the bar is visible and a player is set, so hiding the bar ends it. Most controls call
 * onTouch after acting, which keeps the bar up for another SHOW_MILLIS. Callbacks that were never
 * set are skipped.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.exoplayer.ExoPlayerFragment;

import java.util.Locale;

/**
 * The player's control bar, part of the player layout: play/pause, position, quality, full screen,
 * zoom and slow motion for square videos, and a purchase button for pre-match live. A touch shows
 * it; it hides itself after SHOW_MILLIS.
 */
public class MediaController extends FrameLayout {

    /**
     * Package-visible so MediaControllerAddOn and MediaControllerTitle hide after the same delay.
     */
    static final int SHOW_MILLIS = 3000;
    /**
     * Seek bar positions are thousandths of the duration.
     */
    private static final int SEEK_MAX = 1000;
    /**
     * Also the speed bar's maximum, so slow-motion speeds run from 0 to 100 hundredths.
     */
    private static final int NORMAL_SPEED = 100;

    /**
     * getNum is what travels in the "videoType" intent extra.
     */
    public enum VIDEO_TYPE {
        VOD(0f), LIVE(1f);

        private final float num;

        VIDEO_TYPE(float num) {
            this.num = num;
        }

        public float getNum() {
            return num;
        }

        /**
         * An unknown number (or a missing extra, read as 0) gives VOD.
         */
        public static VIDEO_TYPE mapFloatToType(float num) {
            for (VIDEO_TYPE type : values()) {
                if (type.num == num)
                    return type;
            }
            return VOD;
        }
    }

    /**
     * Frame sizes; the zoom button steps through them in this order.
     */
    public enum ZOOM {FULL_SCREEN, SQUARE, FIT, ORIGINAL}

    public interface ZoomController {
        void updateZoom(ZOOM zoom);
    }

    public interface PurchaseController {
        void onPurchaseController();
    }

    /**
     * Speeds are in hundredths: 100 is normal speed.
     */
    public interface SlowMotionController {
        void onSpeedChanged(int speed);

        void onSlowMotion(boolean enabled);
    }

    private final ImageButton pauseButton;
    private final SeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;
    private final TextView quality;
    private final View fullScreenButton;
    private final View zoomButton;
    private final View slowMotionButton;
    private final SeekBar speedBar;
    private final View purchaseButton;

    private android.widget.MediaController.MediaPlayerControl player;
    private ZoomController zoomController;
    private PurchaseController purchaseController;
    private SlowMotionController slowMotionController;
    /**
     * The zoom button steps onward from this value.
     */
    private ZOOM currentZoom = ZOOM.FULL_SCREEN;
    private boolean slowMotion = false;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    /**
     * Refreshes position and times once a second while the bar shows.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling when hidden or without a player; the next onTouch starts the loop
            // again.
            if (player != null && getVisibility() == VISIBLE) {
                int duration = player.getDuration();
                int position = player.getCurrentPosition();
                // A zero duration is skipped to avoid dividing by it.
                if (duration > 0)
                    seekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
                // The buffer percentage is scaled to the bar: 40 becomes 400.
                seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
                currentTime.setText(formatTime(position));
                endTime.setText(formatTime(duration));
                postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this frame before the findViewById calls can find
        // anything.
        inflate(context, R.layout.media_controller, this);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        seekBar = (SeekBar) findViewById(R.id.mediacontroller_progress);
        currentTime = (TextView) findViewById(R.id.time_current);
        endTime = (TextView) findViewById(R.id.time);
        quality = (TextView) findViewById(R.id.quality);
        fullScreenButton = findViewById(R.id.fullscreen);
        zoomButton = findViewById(R.id.zoom);
        slowMotionButton = findViewById(R.id.slow_motion);
        speedBar = (SeekBar) findViewById(R.id.speed);
        purchaseButton = findViewById(R.id.acquista);

        seekBar.setMax(SEEK_MAX);
        speedBar.setMax(NORMAL_SPEED);

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // The icon shows what the next click will do: after pausing it shows play.
                    if (player.isPlaying()) {
                        player.pause();
                        pauseButton.setImageResource(R.drawable.controller_play);
                    } else {
                        player.start();
                        pauseButton.setImageResource(R.drawable.controller_pause);
                    }
                }
                onTouch();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress's own setProgress also fires this callback
                // (with fromUser false) and must not seek. Example: progress 250 of a 200000 ms
                // duration seeks to 50000.
                if (fromUser && player != null)
                    player.seekTo((int) ((long) player.getDuration() * progress / SEEK_MAX));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Cancelling the hide while dragging keeps the bar from vanishing under the
                // finger; onStopTrackingTouch schedules it again.
                removeCallbacks(hide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                onTouch();
            }
        });
        zoomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles FULL_SCREEN, SQUARE, FIT, ORIGINAL and back to FULL_SCREEN, using the
                // ordinal modulo the enum's size.
                currentZoom = ZOOM.values()[(currentZoom.ordinal() + 1) % ZOOM.values().length];
                if (zoomController != null)
                    zoomController.updateZoom(currentZoom);
                onTouch();
            }
        });
        slowMotionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slowMotion = !slowMotion;
                speedBar.setVisibility(slowMotion ? VISIBLE : GONE);
                if (slowMotionController != null) {
                    // Turning slow motion on sends the speed bar's current value; turning it off
                    // restores 100. The speed is sent before the on/off flag.
                    slowMotionController.onSpeedChanged(slowMotion ? speedBar.getProgress() : NORMAL_SPEED);
                    slowMotionController.onSlowMotion(slowMotion);
                }
                onTouch();
            }
        });
        speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user changes are forwarded, so setting the progress from code does not
                // change the speed.
                if (fromUser && slowMotionController != null)
                    slowMotionController.onSpeedChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(hide);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                onTouch();
            }
        });
        purchaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseController != null)
                    purchaseController.onPurchaseController();
            }
        });
    }

    /**
     * Shows the bar and restarts the hide countdown.
     */
    public void onTouch() {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        // Removing the pending update first prevents two loops from running side by side, each
        // reposting itself.
        removeCallbacks(updateProgress);
        post(updateProgress);
        postDelayed(hide, SHOW_MILLIS);
    }

    public void setMediaPlayer(android.widget.MediaController.MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * The bar stays at the bottom of the player, but rises to the anchor's bottom edge when the
     * zoom leaves that edge above the player's. Anchor and bar must share the parent.
     */
    public void setAnchorView(View anchor) {
        anchor.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: with a parent 1000 tall and the anchor's bottom at 800, translationY is
                // -200 and the bar rises to the anchor's edge. With the bottom at 1100, min keeps
                // 0 and the bar stays at the bottom.
                setTranslationY(Math.min(0, bottom - ((View) getParent()).getHeight()));
            }
        });
    }

    public ImageButton getPauseButton() {
        return pauseButton;
    }

    /**
     * Live streams have no position to show or seek.
     */
    public void setVideoType(VIDEO_TYPE videoType) {
        // GONE rather than INVISIBLE, so the position controls give up their space in the layout.
        int visibility = videoType == VIDEO_TYPE.LIVE ? GONE : VISIBLE;
        seekBar.setVisibility(visibility);
        currentTime.setVisibility(visibility);
        endTime.setVisibility(visibility);
    }

    public void setVideoQuality(ExoPlayerFragment.QUALITY videoQuality) {
        // The label is the enum constant's name as written.
        quality.setText(videoQuality.name());
    }

    public void setCurrentZoom(ZOOM zoom) {
        // Does not notify the zoom controller; it only sets where the next zoom click steps from.
        currentZoom = zoom;
    }

    public ZOOM getCurrentZoom() {
        return currentZoom;
    }

    public void setZoomController(ZoomController zoomController) {
        this.zoomController = zoomController;
    }

    public void setPurchaseController(PurchaseController purchaseController) {
        this.purchaseController = purchaseController;
    }

    public void setSlowMotionController(SlowMotionController slowMotionController) {
        this.slowMotionController = slowMotionController;
    }

    /**
     * Zoom and slow motion are offered for square (infographic) videos only.
     */
    public void setVisibilitySlowMotionandZoom(boolean visible) {
        zoomButton.setVisibility(visible ? VISIBLE : GONE);
        slowMotionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisibleAcquista(int visibility) {
        purchaseButton.setVisibility(visibility);
    }

    /**
     * The full screen button shows only once something handles it.
     */
    public void setFullScreenListener(OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
        fullScreenButton.setVisibility(listener != null ? VISIBLE : GONE);
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        // A fixed locale keeps the digits formatted the same on every device. Example: 125000 ms
        // gives 125 s and prints "02:05". Minutes are not capped at 59: 3725 s prints "62:05".
        return String.format(Locale.ITALY, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
