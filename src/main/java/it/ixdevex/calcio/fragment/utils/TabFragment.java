/*
 * Shows a ViewPager of tabs in which each page has its own pull-to-refresh layout and list, kept
 * in two SparseArrays keyed by page position. The inner pager adapter fills those arrays as pages
 * are created and starts a load for each page, either through the task from setCall() or through
 * startCall. Selecting a page updates the floating buttons, the tab colour and the tracking
 * section, then reloads the new current page. TabTaskListener delivers each load's result for the
 * tab it was made for and stops that tab's spinner. The arrays must exist before any page is
 * built, so onCreate creates them before anything else.
 */
package it.ixdevex.calcio.fragment.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.pagerAdapter.TabPagerAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecoration;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fragment.DetailPlayer;
import it.ixdevex.calcio.fragment.DetailRankings;
import it.ixdevex.calcio.fragment.DetailRankingsPlayer;
import it.ixdevex.calcio.fragment.DetailReferee;
import it.ixdevex.calcio.fragment.social.Social;
import it.ixdevex.calcio.fragment.statistics.Statistics;
import it.ixdevex.calcio.fragment.video.Video;
import it.ixdevex.calcio.matchDetail.MatchDetailEventBus;
import it.ixdevex.calcio.matchDetail.event.ErrorEvent;
import it.ixdevex.calcio.matchDetail.event.FeedMatchDetailSuccessEvent;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.network.GsonConfiguration;
import it.ixdevex.calcio.network.GsonRequest;
import it.ixdevex.calcio.network.HttpClientManager;
import it.ixdevex.calcio.pagertransformer.ZoomOutPageTransformer;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.SlidingTabLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class TabFragment extends RefreshFragment {

    protected ViewPager pager;
    protected SlidingTabLayout indicator;
    private View indicatorFrame;
    protected String videoId;
    private AdvManager.AdvAnimator advAnimator;
    private BottomOffsetDecoration offsetDecoration;
    /**
     * Holds only the pages the ViewPager currently keeps alive: entries are added in
     * instantiateItem and removed in destroyItem, so a lookup for any other position gives null.
     */
    private SparseArray<SwipeRefreshLayout> refreshLayouts;
    private SparseArray<RecyclerView> recyclerViews;
    protected SECTION section;
    /**
     * Set by track() and cleared on every page change, except in Video fragments.
     */
    protected SUBSECTION subsection;
    private FloatingActionButton videoMenuButton;
    private FloatingActionButton matchMenuButton;

    public SparseArray<SwipeRefreshLayout> getRefreshLayouts() {
        return refreshLayouts;
    }

    private final String logTag = "Volley - TabFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement AdvAnimator, the exception is printed and
            // advAnimator stays null, which turns off the ad handling in onPageScrolled and
            // setADVScrollerListener.
            advAnimator = (AdvManager.AdvAnimator) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        advAnimator = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is a SATActivity; the cast throws otherwise.
        if (((SATActivity) getActivity()).getAppBarLayout() != null) {
            ((SATActivity) getActivity()).getAppBarLayout().setExpanded(true, true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These are set up before super.onCreate because instantiateItem and destroyItem write to
        // them with no null checks.
        refreshLayouts = new SparseArray<>();
        recyclerViews = new SparseArray<>();
        offsetDecoration = new BottomOffsetDecoration(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Gives null when the current page has not been built yet or has no list.
        return recyclerViews.get(pager.getCurrentItem());
    }

    @Override
    public void onRefresh() {
        // Reloads only the current tab, with the URL and listener for its position.
        if (setCall() != null) {
            setCall().setListener(getTaskListener(pager.getCurrentItem())).execute(getUrl(pager.getCurrentItem()));
        } else {
            startCall(pager.getCurrentItem());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle bundle) {
        return super.onCreateView(inf, container, bundle);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void setupViews(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (SlidingTabLayout) view.findViewById(R.id.indicator);
        indicatorFrame = view.findViewById(R.id.frame_indicator);
        videoMenuButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_menu_video);
        matchMenuButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_menu_partita);

    }

    @Override
    protected void onViewCreated() {
        pager.setAdapter(getAdapter());
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Last selected page, starting at 0 like the pager. onPageScrolled uses it to tell
            // which way the user is dragging.
            private int lastPosition;

            @Override
            public void onPageSelected(final int position) {
                // For these detail screens the app bar is expanded again on every tab switch.
                if (TabFragment.this instanceof DetailRankings ||
                        TabFragment.this instanceof DetailRankingsPlayer ||
                        TabFragment.this instanceof DetailPlayer ||
                        TabFragment.this instanceof DetailReferee) {
                    if (((SATActivity) getActivity()).getAppBarLayout() != null) {
                        ((SATActivity) getActivity()).getAppBarLayout().setExpanded(true, true);
                    }
                }
                if (!(TabFragment.this instanceof Video)) {
                    subsection = null;
                }
                if (TabFragment.this instanceof Video) {
                    // The video button is shown only when the page title equals one of these
                    // SUBSECTION tab titles, so a title that differs in any way hides it.
                    if (pager.getAdapter().getPageTitle(position).equals(SUBSECTION.VIDEOGOAL.getTabTitle()) ||
                            pager.getAdapter().getPageTitle(position).equals(SUBSECTION.HIGHLIGHT.getTabTitle()) ||
                            pager.getAdapter().getPageTitle(position).equals(SUBSECTION.INFOGRAPHICS.getTabTitle())) {
                        videoMenuButton.setVisibility(View.VISIBLE);
                    } else {
                        videoMenuButton.setVisibility(View.GONE);
                    }
                } else if (TabFragment.this instanceof Statistics) {
                    if (pager.getAdapter().getPageTitle(position).equals(SUBSECTION.CALENDAR.getTabTitle())) {
                        matchMenuButton.setVisibility(View.VISIBLE);
                    } else {
                        matchMenuButton.setVisibility(View.GONE);
                    }
                }
                changeSection();
                // The strip colour is changed after CHANGE_SECTION_DELAY rather than at once; each
                // post keeps its own position, so fast switching applies the colours in the order
                // the pages were selected.
                indicator.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indicator.setBackgroundResource(getColors(position).getTabBackground());
                    }
                }, CHANGE_SECTION_DELAY);
                // the second Social tab does not load a feed here
                if (TabFragment.this instanceof Social && position == 1) {
                    Data.logDebug("","TWITTER TAB!!!!");
                } else if (setCall() != null) {

                    // Each tab change reloads the page that is now selected.
                    setCall().setListener(getTaskListener(pager.getCurrentItem())).execute(getUrl(pager.getCurrentItem()));
                }

                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (advAnimator != null && advAnimator.isAdvScrollEnabled()) {
                    float offset = 0;

                    // While dragging forward from the selected page, the pager reports that page
                    // and positionOffset grows from 0 to 1, so it is passed on as it is. Dragging
                    // back reports the page before it, so 1 - positionOffset gives the distance
                    // from the selected page; with lastPosition 2, position 1 and positionOffset
                    // 0.8, the offset is 0.2.
                    if (position == lastPosition) {
                        offset = positionOffset;
                        AdvManager.get(getActivity()).onPageSwype(offset, getADVPaddingBottom());
                    } else {
                        offset = 1 - positionOffset;
                        AdvManager.get(getActivity()).onPageSwype(offset, getADVPaddingBottom());

                    }

                }

            }
        });
        // Both the frame and the strip start in the colours of page 0, and only the strip is
        // updated on later page changes.
        if (indicatorFrame != null) {
            indicatorFrame.setBackgroundResource(getColors(0).getTabBackground());
        }
        indicator.setBackgroundResource(getColors(0).getTabBackground());
        indicator.setDividerColors(ContextCompat.getColor(getContext(), R.color.white));
        indicator.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.white));
    }

    protected abstract PagerAdapter getAdapter();

    protected abstract String getUrl(int position);

    public abstract Colors getColors(int position);

    @Override
    public Colors getColors() {
        // Null until setupViews has found the pager; SwipeRefreshFragment checks for this before
        // applying colours.
        if (pager != null) {
            return getColors(pager.getCurrentItem());
        } else {
            return null;
        }
    }

    protected abstract TaskListener getTaskListener(int position);


    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    public void setRefresh(boolean read, boolean refreshing, int pagerPosition) {
        // Both loads run only when a subclass makes getUrl() return non-null. When read is false,
        // a LOCAL-source load for the page is started first, followed by a normal load, and then
        // the current page's spinner is set.
        if (!read && getUrl() != null) {
            setCall().setSourceType(EngTask.SOURCE_TYPE.LOCAL).setListener(getTaskListener(pagerPosition)).execute(getUrl(pagerPosition));
        }
        if (getUrl() != null) {
            setCall().setListener(getTaskListener(pagerPosition)).execute(getUrl(pagerPosition));
        }
        setRefreshState(refreshing);
    }

    @Override
    protected void setRefreshState(final boolean state) {
        // Unlike the inherited version, this acts on the spinner of the page now on screen, and
        // does nothing if that page has not been built.
        Data.logDebug("tabFragment", " setrefreshstate " + state + "  page " + pager.getCurrentItem());
        SwipeRefreshLayout layout = refreshLayouts.get(pager.getCurrentItem());
        if (layout != null) {
            layout.measure(50, 50);
            layout.setRefreshing(state);
        }
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * An inner class, so pages can reach the fragment's arrays, colours, listeners and loads.
     */
    public abstract class TabPagerLocalAdapter extends TabPagerAdapter {
        @Override
        protected abstract View getView(int position);

        @Override
        public Object instantiateItem(View collection, final int position) {
            // The inflater is set before getView runs, so subclasses can inflate with it there.
            inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View output = getView(position);

            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) output.findViewById(R.id.refresh_layout);

            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(TabFragment.this);
                refreshLayout.setProgressBackgroundColorSchemeResource(getColors(position).getRefresh());
                refreshLayout.setColorSchemeColors(ContextCompat.getColor(SATApplication.getContext(), R.color.white));
                // Kept by position so that setRefreshState and clearRefreshing can find this
                // page's spinner.
                refreshLayouts.put(position, refreshLayout);
            }
            final RecyclerView recycler = (RecyclerView) output.findViewById(R.id.list);
            // Stored even when null, so a page without a list maps to null.
            recyclerViews.put(position, recycler);
            // On phones only, the bottom offset decoration is removed before being added, so a
            // page built again does not get the decoration twice.
            if (recycler != null && !SATApplication.getContext().getResources().getBoolean(R.bool.isTablet)) {
                recycler.removeItemDecoration(offsetDecoration);
                recycler.invalidateItemDecorations();
                recycler.addItemDecoration(offsetDecoration);
            }
            setADVScrollerListener(recycler);
            ((ViewPager) collection).addView(output, 0);
            // Every page starts its own load when it is built; running it on the shared thread
            // pool lets loads for pages built together run side by side.
            EngTask currentCall = setCall();
            if (currentCall != null) {
                currentCall.setListener(TabFragment.this.getTaskListener(position)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl(position));
            } else {
                startCall(position);
            }
            return output;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            // Keeps both arrays limited to pages still alive in the pager.
            refreshLayouts.remove(position);
            recyclerViews.remove(position);
            ((ViewPager) collection).removeView((View) view);
        }
    }

    protected void setADVScrollerListener(RecyclerView toScroll) {
        if (toScroll != null) {
            if (null != advAnimator) {
                if (advAnimator.isAdvScrollEnabled()) {
                    toScroll.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                }
            }
        }
    }

    public abstract class TabTaskListener extends TaskListener {
        /**
         * Fixed when the listener is made, so results and spinner clearing go to the page that
         * asked, even after the user has moved to another tab.
         */
        private int tabPosition;

        public TabTaskListener(int tabPosition) {
            this.tabPosition = tabPosition;
        }

        @Override
        public void onTaskSuccess(Object data, Type type, boolean isLocal) {
            super.onTaskSuccess(data, type, isLocal);
            try {
                    if (subsection != null) {
                        subsection.getTabPosition();
                    }
                    // Results are dropped when data or type is null or the fragment is detached,
                    // but the spinner is still cleared; anything thrown here, including by a
                    // subclass handler, is caught and printed.
                    if (data != null && getActivity() != null && type != null) {
                        onRefreshTaskSuccess(data, type, tabPosition, isLocal);
                    }
                clearRefreshing();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTaskException(Exception e) {
            super.onTaskException(e);
            // A detached fragment ignores the error. The toast is shown only when this listener's
            // page is the one on screen.
            if (getActivity() != null) {
                if (tabPosition == pager.getCurrentItem())
                    ToastManager.showToast((getActivity()), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                // setRefreshState clears the page on screen when it is this listener's page, and
                // clearRefreshing clears this listener's page.
                if (tabPosition == pager.getCurrentItem())
                    setRefreshState(false);
                clearRefreshing();
                // Called after the spinner is stopped, so subclass error handling sees the page no
                // longer refreshing.
                onRefreshTaskError();
            }
        }

        protected abstract void onRefreshTaskSuccess(Object data, Type type, int tabPosition, boolean isLocal);

        protected abstract void onRefreshTaskError();

        private void clearRefreshing() {
            if(refreshLayouts!=null && refreshLayouts.get(tabPosition)!=null)
                refreshLayouts.get(tabPosition).setRefreshing(false);
        }
    }

    /**
     * Results do not come back to this fragment directly: success and failure are posted on
     * MatchDetailEventBus, and success events carry pagerPosition so that subscribers know which
     * tab they belong to. Logging is skipped when the fragment is detached, because getResources
     * needs an attached fragment.
     */
    public void call(int method, final String url, final Class type, Map<String, String> params, final TypeAdapter adapter, final int pagerPosition) {
        Map<String, String> headers = new HashMap<>();
        // Sent as a header on every request made here.
        headers.put("Api-Access-Key", "API_ACCESS_KEY_PLACEHOLDER");

        GsonRequest<?> stringRequest = new GsonRequest(method, url, type, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (TabFragment.this.isAdded())
                    Data.logDebug(logTag, getResources().getString(R.string.success_call) + url);
                MatchDetailEventBus.getEventBus().post(new FeedMatchDetailSuccessEvent(response, pagerPosition));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // On a network error, a cached body for the same URL is parsed with the same type
                // and adapter and posted as a success. ErrorEvent is posted when there is no
                // cache entry or parsing it fails.
                if (HttpClientManager.getInstance(SATApplication.getContext()).getRequestQueue().getCache().get(url) != null) {
                    // The cached bytes are turned into text with the platform default charset
                    // before being parsed.
                    String responseCache = new String(HttpClientManager
                            .getInstance(SATApplication.getContext())
                            .getRequestQueue()
                            .getCache()
                            .get(url).data);
                    Gson gson = GsonConfiguration.get().getGson(type, adapter);
                    try {
                        MatchDetailEventBus.getEventBus().post(new FeedMatchDetailSuccessEvent(gson.fromJson(responseCache, type), pagerPosition));
                    } catch (Exception ex) {
                        Data.logError("volley", "failed open cached response");
                        ex.printStackTrace();
                        MatchDetailEventBus.getEventBus().post(new ErrorEvent());
                    }
                    // The cache log line is written whether or not parsing the cached body
                    // succeeded.
                    if (TabFragment.this.isAdded())
                        Data.logDebug(logTag, getResources().getString(R.string.success_find_from_cache) + error.getMessage());
                } else {
                    MatchDetailEventBus.getEventBus().post(new ErrorEvent());

                    if (TabFragment.this.isAdded())
                        Data.logDebug(logTag, getResources().getString(R.string.error_connection) + error.getMessage());
                }
            }
        }, headers, adapter);
        if (TabFragment.this.isAdded())
            Data.logDebug("VolleyTopFragment", (getResources().getString(R.string.start_call) + url));
        HttpClientManager.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


    @Override
    public void track(SECTION section, SUBSECTION subsection, COMMAND command, String description) {
        super.track(section, subsection, command, description);
        this.subsection = subsection;
        onRefresh();
    }
}
