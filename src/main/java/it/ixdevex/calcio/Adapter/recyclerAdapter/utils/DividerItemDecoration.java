/*
 * Item decoration for LinearLayoutManager lists that reserves a gap before each item except the
 * first and draws a divider drawable into it, vertically or horizontally according to the
 * manager's orientation. The drawable comes from the theme's listDivider attribute or is passed
 * in. Optional flags also draw a divider before the first visible child and after the last visible
 * child.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * drawFirst and drawLast default to off and are set only through the four-argument
     * constructors.
     */
    private boolean drawFirst = false;
    private boolean drawLast = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {

        final int[] ATTRS = new int[]{
                android.R.attr.listDivider
        };

        // The TypedArray is recycled right after reading so its storage is returned. A theme
        // without listDivider leaves divider null, which turns the decoration off.
        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Context context, AttributeSet attrs, boolean drawFirst, boolean drawLast) {
        this(context, attrs);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    public DividerItemDecoration(Drawable divider, boolean drawFirst, boolean drawLast) {
        this(divider);
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }

        // Adapter position 0, and NO_POSITION (-1) for a view being removed, get no gap. Every
        // later item gets the divider's intrinsic height above it, or its intrinsic width to its
        // left.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        if (getOrientation2(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no divider, the method defers to the base and draws nothing of its own.
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialization needed for definite assignment
        int left = 0, right = 0, top = 0, bottom = 0, size;
        // Vertical lists stretch the divider across the padded width and set top and bottom per
        // child. Horizontal lists stretch it across the padded height and set left and right per
        // child.
        int orientation = getOrientation2(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // i is an index over visible children, not an adapter position. Starting at 1 skips the
        // first child currently on screen when it is adapter position 0.
        for (int i = drawFirst || (childCount > 0 && parent.getChildAdapterPosition(parent.getChildAt(0)) > 0) ? 0 : 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider sits directly above the child's top margin, filling the gap that
                // getItemOffsets reserved.
                top = child.getTop() - params.topMargin - size;
                bottom = top + size;
            } else { //horizontal
                left = child.getLeft() - params.leftMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The trailing divider goes just below the last visible child's bottom margin. No offset
        // is reserved there, so it is drawn over whatever lies below.
        if (drawLast && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Throws IllegalStateException for any layout manager, including a null one, that is not a
     * LinearLayoutManager or a subclass of it. Both getItemOffsets and onDrawOver call this, so
     * the exception surfaces during layout or drawing.
     */
    private int getOrientation2(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
