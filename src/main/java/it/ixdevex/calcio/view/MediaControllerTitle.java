package it.ixdevex.calcio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.calcio.R;

/**
 * The player's title bar: the video's title and, when sharing is offered, a share button. Shows
 * and hides together with the MediaController.
 */
public class MediaControllerTitle extends LinearLayout {

    public interface OnShare {
        void share();
    }

    private final TextView title;
    private final View shareButton;
    private OnShare onShare;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public MediaControllerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.media_controller_title, this);
        title = (TextView) findViewById(R.id.title);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShare != null)
                    onShare.share();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * A null listener hides the share button.
     */
    public void setOnShare(OnShare onShare) {
        this.onShare = onShare;
        shareButton.setVisibility(onShare != null ? VISIBLE : GONE);
    }

    /**
     * Any touch shows the bar, so the event itself is not read.
     */
    public void onTouch(MotionEvent event) {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, MediaController.SHOW_MILLIS);
    }
}
