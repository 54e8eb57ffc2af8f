/*
 * Draws a horizontal match-time bar whose split point is progress percent of the view's width. The
 * part left of that point is drawn in the selected color and the rest in the unselected color,
 * with a full-height marker in the selected color at the split. Colors come from the XML
 * attributes read in readAttributes, or from the setters, and each setter calls invalidate so the
 * next onDraw uses the new value. Bar thickness, marker width and padding are dp constants that
 * readAttributes converts to pixels. The context-only constructor skips readAttributes, so those
 * pixel sizes stay 0.
 */
package it.ixdevex.calcio.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;

/**
 * Una barra rappresentante il tempo trascorso
 */
public class MatchProgressView extends View {
    /**
     * Treated as a percentage of the width but never clamped. A value of 150 places the split and
     * marker at 1.5 times the width, past the right edge.
     */
    private int progress;

    /**
     * Pixel values set in readAttributes; they stay 0 when the view is built with the context-only
     * constructor.
     */
    private int markerHalfWidth;
    private int barHalfHeight;
    private int verticalPadding;

    /**
     * Sizes in dp: the bar is 2 dp above and 2 dp below the centre line, the marker is 2 dp on
     * each side of the split, and 4 dp of padding is added at the top and again at the bottom.
     */
    private final int defaultStrokeSize = 2;
    private final int defaultPaddingSize = 4;
    private final int defaultMarkerSize = 2;

    private Paint selectedPaint = new Paint();
    private Paint unselectedPaint = new Paint();
    private Paint markerPaint = new Paint();

    /**
     * Reads no attributes, so the colors and pixel sizes stay at their initial values.
     */
    public MatchProgressView(Context context) {
        super(context);
    }

    public MatchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MatchProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * The four-argument View constructor it calls exists only from API 21.
     */
    @TargetApi(21)
    public MatchProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Calls invalidate so the split and marker move on the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setUnselectedColor(@ColorInt int color) {
        unselectedPaint.setColor(color);
        invalidate();
    }

    /**
     * The marker always shares the selected color, because both paints are set here together.
     */
    public void  setSelectedColor(@ColorInt int color) {
        selectedPaint.setColor(color);
        markerPaint.setColor(color);
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        // When an attribute is not present, hasValue is false and that paint keeps its current
        // color.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MatchProgressView);
        // index 0: selected color, index 1: unselected color
        if (a.hasValue(0)) {
            setSelectedColor(a.getColor(0,  ContextCompat.getColor(SATApplication.getContext(), R.color.white)));
        }
        if (a.hasValue(1)) {
            setUnselectedColor(a.getColor(1,  ContextCompat.getColor(SATApplication.getContext(), R.color.white)));
        }

        // Recycled as soon as the colors are read; the size conversion below does not use the
        // array.
        a.recycle();

        // applyDimension converts dp to pixels for the display density, and the int cast
        // truncates: 2 dp at density 2.625 is 5.25, which becomes 5 px.
        markerHalfWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultMarkerSize, getResources().getDisplayMetrics());
        verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultPaddingSize, getResources().getDisplayMetrics());
        barHalfHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultStrokeSize, getResources().getDisplayMetrics());
    }

    /**
     * The split x is width / 100 * progress, computed in float. With width 400 and progress 25,
     * the selected part spans 0–100, the unselected part spans 100–400, and the marker spans 100 ±
     * markerHalfWidth at full height. The bar is centred on getHeight() / 2, which uses integer
     * division.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draw first part using selected color
        canvas.drawRect(0, getHeight() / 2 - barHalfHeight, getWidth() / 100.0f * progress, getHeight() / 2 + barHalfHeight, selectedPaint);

        // Draw second part using unselected color
        canvas.drawRect(getWidth() / 100.0f * progress, getHeight() / 2 - barHalfHeight, getWidth(), getHeight() / 2 + barHalfHeight, unselectedPaint);

        // Draw "time" bar
        canvas.drawRect(getWidth() / 100.0f * progress - markerHalfWidth, 0, getWidth() / 100.0f * progress + markerHalfWidth, getHeight(), markerPaint);

        super.onDraw(canvas);
    }

    // Override because we need a padding
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height includes the vertical padding
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) + verticalPadding * 2);
    }
}
