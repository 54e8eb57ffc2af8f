package it.ixdevex.calcio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import it.ixdevex.calcio.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 */

public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Tab padding in dp, converted with the display density. For example, 16 dp at density 2.0
     * becomes 32 px.
     */
    public static final int TAB_VIEW_PADDING_DIPS = 16;
    /**
     * Allows complete control over the colors drawn in the tab layout.
     * Set with {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }
    /**
     * CUSTOM uses the views passed to setTabViews instead of building text tabs. A null type
     * behaves like TEXT.
     */
    public enum TYPE {TEXT, CUSTOM}
    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int customTabLayoutRes;
    private int customTabTextId;
    /**
     * Decides whether tabs get a click listener. The listener is attached only while tabs are
     * built, so a change needs a rebuild.
     */
    private boolean enabled = true;
    private TYPE type;
    private View[] customTabViews;
    private int tabMinWidth;
    public SlidingTabLayout(Context context) {
        this(context, null);
    }
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        // 24 dp in pixels. For example, at density 3.0 this is 72 px.
        tabMinWidth = (int) (getResources().getDisplayMetrics().density * 24);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Views are indexed by page position, so the array needs at least as many entries as the
     * adapter has pages. Each view is added to the strip, so none may already have a parent. This
     * call rebuilds the tabs immediately.
     */
    public void setTabViews(View[] customTabViews){
        this.customTabViews = customTabViews;
        setType(TYPE.CUSTOM);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and
     * {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }
    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }
    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }
    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the layout can update it's scroll position correctly.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Receives every pager event forwarded by PageChangeListener. This is needed because
        // setViewPager replaces the pager's own listener.
        this.pageChangeListener = listener;
    }
    /**
     * Set the custom layout to be inflated for the tab views.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // A non-zero layout takes precedence over both TYPE values. It applies only to tabs built
        // after this call.
        customTabLayoutRes = layoutResId;
        customTabTextId = textViewId;
    }

    /**
     * Sets the associated view pager and builds one tab per page.
     */
    public void setViewPager(ViewPager viewPager) {
        // Cleared first so repeated calls do not duplicate tabs. A null pager leaves the strip
        // empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // The single-listener setter replaces any listener already on the pager. Outside
            // listeners must therefore go through setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new PageChangeListener());
            populateTabStrip();
        }
    }
    /**
     * Create a default view to be used for tabs.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectable background so tabs show touch feedback. Passing true
        // follows attribute references down to a resource id.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Changes the given view in place, overwriting its background and padding.
     */
    protected View createImageTabView(Context context,View tab) {

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        tab.setBackgroundResource(outValue.resourceId);

        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, padding, padding, padding);

        return tab;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        // Rebuilds the tabs so the click listeners match the new enabled state.
        notifyDataSetChanged();
    }

    /**
     * Child index equals page position, which TabClickListener and scrollToTab rely on. Once a
     * pager is set, its adapter must be non-null. Tabs inflated from a custom layout get no title
     * here.
     */
    private void populateTabStrip() {
        if (viewPager != null) {
            final PagerAdapter adapter = viewPager.getAdapter();
            final OnClickListener tabClickListener = new TabClickListener();
            for (int i = 0; i < adapter.getCount(); i++) {
                View tabView = null;
                TextView tabTitleView = null;
                if (customTabLayoutRes != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutRes, tabStrip, false);
                    tabTitleView = (TextView) tabView.findViewById(customTabTextId);
                }
                if (tabView == null) {
                    // Throws if customTabViews is null or shorter than the adapter's page count.
                    if(type!=null&&type==TYPE.CUSTOM){
                        tabView = createImageTabView(getContext(),customTabViews[i]);
                    }
                    else{
                        tabView = createDefaultTabView(getContext());
                        // createDefaultTabView always returns a TextView, so tabTitleView is
                        // non-null on this path.
                        if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                            tabTitleView = (TextView) tabView;
                        }
                        tabTitleView.setText(adapter.getPageTitle(i));

                    }

                }

                // tabs are clickable only while the layout is enabled
                if (enabled)
                    tabView.setOnClickListener(tabClickListener);
                tabStrip.addView(tabView);

            }
        }
    }

    /**
     * May run before any pager is set, for example from setEnabled or setType; populateTabStrip
     * and the null check below cover that case.
     */
    public void notifyDataSetChanged() {
        tabStrip.removeAllViews();
        populateTabStrip();
        if(viewPager!=null)
            viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Restores the strip's scroll to the current page once the view has a width.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     *
     * @param tabIndex posizione del tab
     * @param tabOffset offset in pixel
     */

    public void scrollToTab(int tabIndex, int tabOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Scroll events can arrive before the tabs exist or for pages beyond them; those are
        // ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + tabOffset;
            // Centers the target tab, except for the first tab at rest, which stays flush left.
            // Example: width 1080, tab left 600, tab width 200, index 2 gives 600 − (1080 − 200)/2
            // = 160. HorizontalScrollView clamps a negative result.
            if (tabIndex > 0 || tabOffset > 0) {
                targetScrollX -= (getWidth() - selectedChild.getWidth())/ 2;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Maps the tapped view back to its page by identity, relying on child order matching
            // page order.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int lastScrollState;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Moves the scroll by the fraction of the current tab already passed. Example: 0.5 ×
            // 200 px gives 100 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {
            lastScrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already positions the strip. Only a jump
            // with no scroll events, such as a non-smooth setCurrentItem, needs positioning here.
            if (lastScrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
