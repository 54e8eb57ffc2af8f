/*
 * A two-tab social screen: tab 0 loads the Facebook page's posts as JSON and shows only photo and
 * video posts in a RecyclerView, and tab 1 shows a Twitter user timeline through the Twitter kit's
 * list adapter, which has its own swipe-to-refresh. The TabFragment base gets everything it needs
 * per tab from these overrides: the URL from getUrl, the task from setCall and the result handler
 * from getTaskListener. The adapter field is shared state. It is built in onViewCreated, attached
 * to the RecyclerView in getView and filled by SocialTaskListener. A SocialSuccessEvent posted on
 * SocialEventBus moves the pager to the tab of the event's subsection, but only while the fragment
 * is started.
 */
package it.ixdevex.calcio.fragment.social;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPage;
import it.ixdevex.calcio.Bean.facebookPage.FacebookPageData;
import it.ixdevex.calcio.Bean.twitterpage.TwitterPage;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class Social extends TabFragment {
    /**
     * Graph API posts query, with the name, picture, message, type, time, object id and like-count
     * summary of each post; getUrl fills {ACCESS_TOKEN} and either fills or removes {LIMIT}.
     */
    private final String facebookPostsUrl =
            "https://graph.facebook.com/"
                    + "YOUR_PAGE_ID"
                    + "/posts?fields=name,full_picture,message,type,created_time,object_id,likes.summary(true)&access_token={ACCESS_TOKEN}&limit={LIMIT}";

    /**
     * This array and tabTitles are parallel and indexed by tab position: 0 is Facebook and 1 is
     * Twitter, matching the switches in getUrl, setCall and the pager adapter.
     */
    private SUBSECTION[] subsections = {SUBSECTION.FACEBOOK, SUBSECTION.TWITTER};
    private String[] tabTitles = {SUBSECTION.FACEBOOK.getTabTitle(), SUBSECTION.TWITTER.getTabTitle()};

    private ListView twitterListView;
    /**
     * Facebook list adapter: created in onViewCreated, attached in getView case 0, and given its
     * data by SocialTaskListener.onRefreshTaskSuccess.
     */
    private SATAdapter adapter;
    private RecyclerView recyclerView;

    public Social() {
    }

    /**
     * SocialEventBus.init must already have run, or getEventBus throws a RuntimeException here.
     * The stored subsection is read in onViewCreated to open the matching tab.
     */
    public static Social newInstance(SUBSECTION subsection) {
        Social fragment = new Social();
        fragment.subsection = subsection;
        SocialEventBus.getEventBus().post(new SocialSuccessEvent(subsection, 0));
        return fragment;
    }

    @Override
    public String getTitle() {
        return SECTION.SOCIAL.getMenuLabel();
    }

    @Subscribe
    public void onEvent(SocialSuccessEvent event) {
        Data.d("StatisticheTabletSuccessEvent", " on Event");
        // The payload is cast without a check, so any SocialSuccessEvent posted to this bus must
        // carry a SUBSECTION or null; null, or a pager not yet created, leaves the current tab
        // unchanged.
        SUBSECTION section = (SUBSECTION) event.getSocialObject();

        if (pager != null && section != null)
            pager.setCurrentItem(section.getTabPosition());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach onEvent only while
        // the fragment is started and the bus keeps no reference to a stopped fragment.
        SocialEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SocialEventBus.getEventBus().unregister(this);
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return new SocialPagerAdapter();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Opening the section clears the news badge count.
        Badge.getInstance().resetNews();
        // Both tabs use the same section colours because getColors ignores its argument.
        adapter = new SATAdapter(getActivity(), SUBSECTION.FACEBOOK).setColors(getColors(0));

        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        // Tracking is set up for the pager and its subsections, and the first hit is reported for
        // tab 0 (Facebook), because that is the tab shown before any switch.
        AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, SECTION.SOCIAL, subsections);
        AnswerTrackingHelper.get().trackByFabric(SECTION.SOCIAL.getMenuLabel(), tabTitles[0]);
        // Run on the shared thread pool so the stats request runs alongside other AsyncTasks
        // rather than queuing behind them on the serial executor. The section label is lowercased
        // and the subsection is always Facebook.
        new StatsTask(SATApplication.getContext(), SECTION.SOCIAL.getMenuLabel().toLowerCase(), subsections[0].getName()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // This comes last so the requested tab is selected after tracking has recorded the default
        // first tab.
        if (pager != null && subsection != null)
            pager.setCurrentItem(subsection.getTabPosition());
    }

    /**
     * Tablets with a subscription get a three-column staggered grid. Tablets without one get the
     * ad helper's grid for Twitter or for Facebook; any other subsection leaves the list without a
     * layout manager. Phones get a vertical linear list. The adapter is set before the layout
     * manager.
     */
    private RecyclerView configureRecyclerView(View view, SATAdapter adapter, SUBSECTION subsection) {
        RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.list));
        recyclerView.setAdapter(adapter);
        // Controlla se è un tablet
        if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
            if (ProvisioningUserCache.get().isSubscribed(getContext())) {
                StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(sgm);
            } else {
                if (subsection.equals(SUBSECTION.TWITTER)) {
                    recyclerView.setLayoutManager(AdvGoogleHelper.get().getTabletTwitterGridLayoutManager(getActivity()));
                } else if (subsection.equals(SUBSECTION.FACEBOOK)) {
                    recyclerView.setLayoutManager(AdvGoogleHelper.get().getTabletFacebookGridLayoutManager(getActivity()));
                }
            }
        } else {
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(verticalLayoutManager);
        }
        return recyclerView;
    }

    @Override
    protected TabTaskListener getTaskListener(int tabPosition) {
        return new SocialTaskListener(tabPosition);
    }

    @Override
    protected String getUrl(int tabPosition) {
        // Position 1 returns the configured Twitter page URL unchanged. Every other position
        // builds the Facebook URL, putting in the token held in Data.home.
        switch (tabPosition) {
            case 1:
                return Data.getConfig(getActivity()).getTwitterPage();
            default:
                // A positive limit is placed in the query; for example, 20 gives "&limit=20". A
                // limit of zero or less drops the whole "&limit={LIMIT}" part, so no limit
                // parameter is sent.
                if (Data.getConfig(getActivity()).getSocialNetworks().getFacebookPostLimit() > 0)
                    return facebookPostsUrl
                            .replace("{ACCESS_TOKEN}", Data.home.getFacebookAppAuthToken())
                            .replace("{LIMIT}", Data.getConfig(getActivity()).getSocialNetworks().getFacebookPostLimit() + "");
                else
                    return facebookPostsUrl
                            .replace("{ACCESS_TOKEN}", Data.home.getFacebookAppAuthToken())
                            .replace("&limit={LIMIT}", "");
        }
    }

    @Override
    protected EngTask setCall() {
        // The choice is made from the pager's current tab, so the pager must exist before the base
        // class asks for a call.
        int tabPosition = pager.getCurrentItem();
        if (tabPosition != 1) {
            Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
            dialog.setContentView(R.layout.dialog_provisioning_loading);
            TextView text = ((TextView) dialog.findViewById(R.id.text));
            text.setText(Data.getConfig(getActivity()).getMessages().getProvisioningLoading());
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FragmentHelper.remove(getChildFragmentManager());
                }
            });
            // The JSON task parses the response into FacebookPage, which onRefreshTaskSuccess then
            // casts back.
            return new EngJsonTask(getActivity(), FacebookPage.class);
        } else {
            // Tab 1 gets no task and returns null, because the Twitter tab loads and refreshes
            // through TweetTimelineListAdapter in getView.
            Data.e("Social", "Case not managed! For Twitter setCall() must not be invoked!");
        }


        return null;
    }


    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.SOCIAL, NavigationDrawerFragment.menuList);
    }

    //<editor-fold desc="Listeners">

    @Override
    public Colors getColors(int tabPosition) {
        return MaterialManager.get().getColors(SECTION.SOCIAL.getName());
    }

    /**
     * Call for Facebook Data
     */
    class SocialTaskListener extends TabTaskListener {

        /**
         * Holds the list returned by AdvGoogleHelper.setBannerFacebook, which is the list handed
         * to the adapter.
         */
        private List<FacebookPageData> facebookPageData = new ArrayList<>();
        private List<TwitterPage> twitterPages = new ArrayList<>();

        public SocialTaskListener(int tabPosition) {
            super(tabPosition);
        }

        @Override
        protected void onRefreshTaskSuccess(Object data, Type type, int tabPosition, boolean fromServer) {
            if (getActivity() != null) {
                if (tabPosition == 0) {
                    List<FacebookPageData> postList = ((FacebookPage) data).getData();
                    Data.facebookPage.clear();
                    for (int i = 0; i < postList.size(); i++) {
                        if (postList.get(i).getType().equalsIgnoreCase("video") || postList.get(i).getType().equalsIgnoreCase("photo")) {
                            Data.facebookPage.add(postList.get(i));
                        }
                    }

                    facebookPageData = AdvGoogleHelper.get().setBannerFacebook(getContext(), Data.facebookPage);

                    adapter.setCarouselableList(facebookPageData);
                }

                // The refresh state is cleared inside a try/catch so that a failure there is only
                // logged and does not abort the callback.
                try {
                    setRefreshState(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onRefreshTaskError() {

        }

        @Override
        public void onTaskException(Exception e) {
            // The user sees the "data not received" dialog only while the fragment is attached.
            if (getActivity() != null) {
                ToastManager.showDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived(), false);
                try {
                    setRefreshState(false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            ((SwipeRefreshLayout) getRefreshLayouts().get(0)).setRefreshing(false);
        }
    }

    //</editor-fold>

    //<editor-fold desc="PagerAdapter">
    class SocialPagerAdapter extends TabPagerLocalAdapter {

        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            switch (position) {
                case 1:
                    // Tab 1 builds its own page: the inflater must be set from the pager's context
                    // before getView uses it, and the view is added to the pager at index 0. Tab 0
                    // uses the base implementation; any other position is logged and returns null.
                    inflater = (LayoutInflater) collection.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = getView(position);
                    ((ViewPager) collection).addView(view, 0);
                    return view;
                case 0:
                    return super.instantiateItem(collection, position);
                default:
                    Data.e("Social", "No TAB Available!");
                    return null;
            }
        }

        @Override
        protected View getView(int position) {
            View view = null;
            switch (position) {
                case 0:
                    // The inflater used here is assigned in instantiateItem (case 1) or by the
                    // base class for tab 0.
                    view = inflater.inflate(R.layout.pager_facebook, null);
                    // This also replaces the recyclerView field with the newly inflated list.
                    recyclerView = configureRecyclerView(view, adapter, SUBSECTION.FACEBOOK);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.pager_twitter, null);
                    twitterListView = (ListView) view.findViewById(R.id.list_view_twitter);
                    // The timeline is fixed to one screen name and is not read from the configured
                    // Twitter URL.
                    UserTimeline userTimeline = new UserTimeline.Builder().screenName("ExampleLeague").build();

                    TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(getContext())
                            .setTimeline(userTimeline)
                            .build();
                    final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    // The refresh listener reaches the adapter through this final local.
                    final TweetTimelineListAdapter finalAdapter = adapter;
                    refreshLayout.setOnRefreshListener(
                            new SwipeRefreshLayout.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Pull-to-refresh reloads the timeline through the adapter;
                                    // the spinner is stopped on both success and failure so it
                                    // never stays on.
                                    refreshLayout.setRefreshing(true);
// code to refresh the list here.
                                    finalAdapter.refresh(new Callback<TimelineResult<Tweet>>() {
                                        @Override
                                        public void success(Result<TimelineResult<Tweet>> timelineResultResult) {
                                            refreshLayout.setRefreshing(false);
                                        }

                                        @Override
                                        public void failure(TwitterException exception) {
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                }
                            }
                    );
                    // The spinner background comes from the section colours and the arrow is
                    // white.
                    refreshLayout.setProgressBackgroundColorSchemeResource(getColors(position).getRefresh());
                    int tab_text_color = ContextCompat.getColor(getContext(), R.color.white);
                    refreshLayout.setColorSchemeColors(tab_text_color);
                    twitterListView.setAdapter(adapter);

                    // From Lollipop on, nested scrolling lets the ListView scroll together with
                    // the surrounding scrolling layout. On older versions, users without a
                    // subscription instead get a listener that hides the ad when scrolling down
                    // and shows it when scrolling up; subscribed users get neither.
                    if (AndroidVersionUtils.get().hasLollipop()) {
                        twitterListView.setNestedScrollingEnabled(true);
                    } else {
                        if (!ProvisioningUserCache.get().isSubscribed(getActivity())) {
                            twitterListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                                private int lastFirstVisibleItem;

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // The first visible position is compared with the previous
                                    // one: 3 then 5 hides the ad, 5 then 4 shows it, and an equal
                                    // value changes nothing.
                                    if (this.lastFirstVisibleItem < firstVisibleItem) {
                                        //scroll down
                                        if (getActivity() != null) {
                                            Data.d("social", "scrollingdown");
                                            AdvManager.get(getActivity()).hideAdv();
                                        }
                                    }
                                    if (this.lastFirstVisibleItem > firstVisibleItem) {
                                        //scroll up
                                        if (getActivity() != null) {
                                            Data.d("social", "scrollingup");
                                            AdvManager.get(getActivity()).showAdv(0);
                                        }
                                    }
                                    // The first comparison is against 0, the initial value.
                                    this.lastFirstVisibleItem = firstVisibleItem;
                                }
                            });
                        }
                    }
                    break;
            }
            return view;
        }


    }

    //</editor-fold>
}
