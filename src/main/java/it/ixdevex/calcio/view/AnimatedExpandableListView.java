/*
 * Expands and collapses the groups of an expandable list while the child rows grow from zero
 * height or shrink to it. Before acting on a group, the list records it in the adapter's
 * animatingGroups map. While a group is recorded, the adapter's getChildView measures each child
 * row and animates its height. A delayed runnable removes the record after ANIMATION_DURATION.
 * Expanding records true and expands at once. Collapsing records false, rebinds the rows with
 * notifyDataSetChanged, and calls collapseGroup only when the delay ends. The list's adapter must
 * be an AnimatedExpandableListAdapter, or the cast fails.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open and close with the children growing from, or
 * shrinking to, zero height. Its adapter must extend AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds, used both as the Animation duration and as the delay before a group's record
     * is removed, so the two stay in step.
     */
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Off screen (e.g. a closed drawer) nothing is drawn, so the group just expands.
     */
    public boolean expandGroupWithAnimation(final int groupPosition) {
        if (!isShown() || isGroupExpanded(groupPosition))
            return expandGroup(groupPosition);
        final AnimatedExpandableListAdapter adapter = (AnimatedExpandableListAdapter) getExpandableListAdapter();
        // The record must be in place before expandGroup, because expanding makes the list ask for
        // child views, and getChildView reads the record to start each row at height 0.
        adapter.animatingGroups.put(groupPosition, true);
        boolean expanded = expandGroup(groupPosition);
        // The record is removed after the animation time, so later getChildView calls (for example
        // while scrolling) reset rows to WRAP_CONTENT instead of animating them again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.animatingGroups.delete(groupPosition);
            }
        }, ANIMATION_DURATION);
        return expanded;
    }

    /**
     * The children shrink first; the group is collapsed when they are gone.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        if (!isShown() || !isGroupExpanded(groupPosition))
            return collapseGroup(groupPosition);
        final AnimatedExpandableListAdapter adapter = (AnimatedExpandableListAdapter) getExpandableListAdapter();
        adapter.animatingGroups.put(groupPosition, false);
        // Rebinding the visible children while the group is still expanded makes getChildView
        // start the shrink animation on each of them.
        adapter.notifyDataSetChanged();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.animatingGroups.delete(groupPosition);
                // Collapsing only after the delay lets the rows reach zero height first;
                // collapsing at once would remove them before they animate.
                collapseGroup(groupPosition);
            }
        }, ANIMATION_DURATION);
        // Reports true without waiting, since the real collapseGroup call happens later.
        return true;
    }

    /**
     * Subclasses give their rows through getRealChildView and getRealChildrenCount; this class
     * adds the height animation while their group opens or closes.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Groups being animated: true while expanding, false while collapsing.
         */
        private final SparseBooleanArray animatingGroups = new SparseBooleanArray();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View child = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // indexOfKey is used because get() returns false for a missing key, which could not be
            // told apart from a collapsing group.
            if (animatingGroups.indexOfKey(groupPosition) >= 0) {
                // The parent's width is passed so the row is measured at the list's width.
                animateHeight(child, parent.getWidth(), animatingGroups.get(groupPosition));
            } else if (child.getLayoutParams() != null) {
                // A recycled row may still carry the fixed height of an earlier animation.
                child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return child;
        }

        private void animateHeight(final View child, int width, final boolean expanding) {
            // An exact width with an unspecified height gives the row's natural wrapped height,
            // the end (or start) point of the animation.
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int height = child.getMeasuredHeight();
            // Expanding rows start at height 0, collapsing rows start at their full measured
            // height.
            final AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expanding ? 0 : height);
            child.setLayoutParams(params);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Example: with height 120 px and interpolatedTime 0.25, an expanding row is
                    // 30 px tall and a collapsing row is 90 px tall.
                    params.height = (int) (height * (expanding ? interpolatedTime : 1 - interpolatedTime));
                    // Without a new layout pass on each frame, the changed height would not be
                    // applied.
                    child.requestLayout();
                }
            };
            animation.setDuration(ANIMATION_DURATION);
            child.startAnimation(animation);
        }
    }
}
