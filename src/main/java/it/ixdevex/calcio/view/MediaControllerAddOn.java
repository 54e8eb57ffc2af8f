package it.ixdevex.calcio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tokaracamara.android.verticalslidevar.VerticalSeekBar;

import it.ixdevex.calcio.R;

/**
 * A vertical slider beside the video (volume or brightness) with its value in percent above it.
 * Shows with the other controls and hides after MediaController.SHOW_MILLIS, but never while the
 * user holds it.
 */
public class MediaControllerAddOn extends LinearLayout {

    /**
     * The screen edge the slider keeps to.
     */
    public enum POSITION {LEFT, RIGHT}

    private final TextView value;
    private final VerticalSeekBar seekBar;
    private boolean userTouching = false;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public MediaControllerAddOn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.media_controller_addon, this);
        value = (TextView) findViewById(R.id.value);
        seekBar = (VerticalSeekBar) findViewById(R.id.seekbar);
    }

    public void setPosition(POSITION position) {
        setGravity((position == POSITION.LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
    }

    /**
     * Shows the slider and restarts the hide countdown.
     */
    public void onTouch() {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        if (!userTouching)
            postDelayed(hide, MediaController.SHOW_MILLIS);
    }

    /**
     * Shows the slider with the value just set.
     */
    public void onTouch(int percent) {
        value.setText(percent + "%");
        onTouch();
    }

    public void setUserTouching(boolean userTouching) {
        this.userTouching = userTouching;
        onTouch();
    }

    /**
     * The step of one key press on the slider.
     */
    public void setProgressIncrement(int increment) {
        seekBar.setKeyProgressIncrement(increment);
    }

    public void setProgressDrawable(Drawable drawable) {
        seekBar.setProgressDrawable(drawable);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public void setOnSeekBarChangeListener(VerticalSeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }
}
