/*
 * A LinearLayout of tabs that draws its own indicator bar and dividers in onDraw. The pager
 * reports its progress through onViewPagerPageChanged, which stores the page and the fraction
 * scrolled and invalidates the view. onDraw then places the bar, and blends its colour, between
 * the selected tab and the next one. Colours come from the custom colorizer when one is set,
 * otherwise from the built-in array colorizer. The plain-colour setters drop the custom colorizer,
 * and every setter invalidates so the change shows on the next draw.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tabs inside SlidingTabLayout. Draws the selected-tab indicator under the tabs, moving
 * with the pager, and a short divider between tabs.
 */
public class SlidingTabStrip extends LinearLayout {

    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int DIVIDER_THICKNESS_DIPS = 1;
    /**
     * A fraction of the strip's height, not dp: a 48 px strip gets 24 px dividers.
     */
    private static final float DIVIDER_HEIGHT = 0.5f;

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    /**
     * selectedPosition and selectionOffset are written only by onViewPagerPageChanged and read
     * only by onDraw; an offset of 0 puts the bar exactly under selectedPosition.
     */
    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer = new SimpleTabColorizer();

    SlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default, so without this neither the bar nor the dividers
        // would be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates: at density 1.5, 3 dp gives 4.5, stored as 4 px.
        indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * density);
        dividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
        // Gives each array one white entry, so the modulo lookups in SimpleTabColorizer have
        // colours before any setter is called.
        defaultTabColorizer.setIndicatorColors(Color.WHITE);
        defaultTabColorizer.setDividerColors(Color.WHITE);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // A plain colour list replaces any custom colorizer.
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * position is the tab the pager is on, and positionOffset is how far it has moved toward the
     * next tab.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /**
     * The tab at index, which is a TextView for the text tabs SlidingTabLayout builds.
     */
    public TextView getTextViewAt(int index) {
        // The cast throws ClassCastException if the child at index is not a TextView.
        return (TextView) getChildAt(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // Picked again on every draw, so a colorizer set through the setters takes effect at the
        // next invalidate.
        final SlidingTabLayout.TabColorizer colorizer = customTabColorizer != null
                ? customTabColorizer : defaultTabColorizer;

        // Skips the bar when there are no tabs or the stored position is past the last tab.
        if (childCount > 0 && selectedPosition < childCount) {
            View selectedTab = getChildAt(selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = colorizer.getIndicatorColor(selectedPosition);

            // While swiping, slide the indicator toward the next tab and blend the two colours.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                // The condition above leaves out the last tab, which has no next tab to slide
                // toward.
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The next tab's colour goes first, so at offset 0.25 the result is 25% next
                    // colour and 75% current colour.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTab = getChildAt(selectedPosition + 1);
                // Linear interpolation of both edges: with the current tab spanning 0..100, the
                // next tab 100..250 and offset 0.4, left = 40 and right = 0.4*250 + 0.6*100 = 160.
                left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);
            // The bar fills the bottom indicatorThickness pixels, from height - indicatorThickness
            // to height.
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        // Dividers, centred vertically, right of every tab but the last.
        final int dividerHeightPx = (int) (DIVIDER_HEIGHT * height);
        // Centres the divider: with height 48 the divider is 24 px tall and spans 12..36.
        final int top = (height - dividerHeightPx) / 2;
        // Runs to childCount - 1 so no divider follows the last tab; with zero or one tab it draws
        // nothing.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * ratio 1 gives color1, ratio 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Blends channel by channel and drops alpha, since Color.rgb returns an opaque colour; for
        // example red 255 and 0 at ratio 0.5 give 127.5, truncated to 127.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Colours taken from plain arrays, used as circular lists.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        /**
         * The arrays are stored by reference as passed to the setters.
         */
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Cycles through the list: with three colours, position 4 uses index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
