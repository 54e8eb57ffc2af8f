/*
 * Draws a horizontal bar behind the text of a TextView, split by the progress percent into a
 * selected part and an unselected part, each with its own paint colour. The orientation decides
 * which side the selected part sits on, and setOrientation aligns the text to that same side.
 * Layout attributes can set the orientation and both colours, and each setter redraws the view.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;

public class StatsView extends TextView {

    public enum ORIENTATION {
        LEFT, RIGHT;

        /**
         * Maps the orientation attribute value: 1 gives RIGHT, and every other value, including 0,
         * gives LEFT.
         */
        static ORIENTATION map(int o) {
            switch (o) {
                case 1:
                    return RIGHT;
                default:
                    return LEFT;
            }
        }
    }

    private Paint selectedPaint = new Paint();
    private Paint unselectedPaint = new Paint();
    private StatsView.ORIENTATION orientation = StatsView.ORIENTATION.LEFT;
    /**
     * Percent of the width painted in the selected colour. The default of 50 splits the bar in
     * half until setProgress is called.
     */
    private int progress = 50;

    /**
     * This constructor reads no attributes, so the gravity stays at the TextView default until
     * setOrientation is called.
     */
    public StatsView(Context context) {
        super(context);
    }

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public StatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    public StatsView.ORIENTATION getOrientation() {
        return orientation;
    }

    public void setOrientation(StatsView.ORIENTATION orientation) {
        this.orientation = orientation;
        switch (orientation) {
            case LEFT:
                setGravity(Gravity.RIGHT);
                break;
            case RIGHT:
                setGravity(Gravity.LEFT);
                break;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int p) {
        this.progress = p;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedPaint.setColor(color);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StatsView);
        // Indices 0, 1 and 2 are read as orientation, selected colour and unselected colour. A
        // colour that is left out keeps the paint's default colour.
        if (a.hasValue(0)) {
            setOrientation(StatsView.ORIENTATION.map(a.getInt(0, 0)));
        }
        if (a.hasValue(1)) {
            setSelectedColor(a.getColor(1, ContextCompat.getColor(SATApplication.getContext(), R.color.white)));
        }
        if (a.hasValue(2)) {
            setUnselectedColor(a.getColor(2, ContextCompat.getColor(SATApplication.getContext(), R.color.white)));
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividing the width by 100F keeps the split in float math. With width 200 and progress
        // 30, LEFT paints unselected from 0 to 140 and selected from 140 to 200, while RIGHT
        // paints selected from 0 to 60 and unselected from 60 to 200.
        switch (orientation) {
            case LEFT:
                canvas.drawRect(0, 0, getWidth()/100F*(100-progress), getHeight(), unselectedPaint);
                canvas.drawRect(getWidth()/100F*(100-progress), 0, getWidth(), getHeight(), selectedPaint);
                break;
            case RIGHT:
                canvas.drawRect(0, 0, getWidth()/100F*progress, getHeight(), selectedPaint);
                canvas.drawRect(getWidth()/100F*progress, 0, getWidth(), getHeight(), unselectedPaint);
                break;
        }
        // Called after the bars are drawn, so the text is drawn on top of them.
        super.onDraw(canvas);
    }

}
