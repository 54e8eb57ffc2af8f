/*
 * Builds the app's home screen as a TabFragment with a single untitled page that holds the home
 * list, plus a horizontal stop-press ticker and live indicators. onViewCreated creates the list
 * and pager adapters before the superclass setup, then loads the match-day list into
 * Data.calendarList, runs the rating and sharing checks, logs a stats hit, and may show the
 * welcome dialog or the purchase overlay. The superclass drives the home download through setCall
 * and getUrl. HomeTaskListener stores the result in the shared Data.home and Data.tickernews, then
 * updates the ticker, the Badge singleton counts, the home list and the live views. onResume
 * refreshes the favourite-team button, tells a connected Chromecast to show home, sets the host
 * toolbar and fab, and repositions ads.
 */
package it.ixdevex.calcio.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.StopPressNewsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SATAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.MediaStreaming;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.AdvManager;
import it.ixdevex.calcio.Utils.EvaluateApp;
import it.ixdevex.calcio.Utils.HomeManager;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.ShareWithFriends;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.chromecast.ChromecastManager;
import it.ixdevex.calcio.data.CarouselTypeAdapter;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.LIVE_MEDIA_TYPE;
import it.ixdevex.calcio.enumeration.MEDIASTATUS;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.DetailFragment;
import it.ixdevex.calcio.fragment.utils.RefreshFragment;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.googleAdMob.AdvGoogleHelper;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.ShowCaseViewPurchase;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Home extends TabFragment implements DetailFragment.Detailable {
    private NavigationDrawerFragment.NavigationDrawerCallback navigationCallback;
    /**
     * A single empty title, so the pager shows one page with no visible tab label.
     */
    private String[] tabTitles = new String[]{""};
    private RecyclerView recyclerView;
    public SATAdapter homeAdapter;
    private PagerAdapter pagerAdapter;
    private View audioLiveView;
    private View direttaGoalView;
    private FloatingActionButton fab;
    private StopPressNewsAdapter stopPressAdapter;
    private TextView teamLabel;
    /**
     * The raw timestamp last stored under LAST_UPDATE_DATA, read again on each updateBadges call.
     */
    private String lastUpdateRaw;
    private Date previousUpdateDate;
    private Date latestUpdateDate;

    /**
     * The arguments bundle is empty; Home needs no parameters.
     */
    public static Home newInstance() {
        Home home = new Home();

        Bundle args = new Bundle();
        home.setArguments(args);

        return home;
    }

    @Override

    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement NavigationDrawerCallback. Any other host fails at
            // attach time with an IllegalArgumentException that names its class.
            navigationCallback = (NavigationDrawerFragment.NavigationDrawerCallback) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.getClass().getName() + " must implement the NavigationDrawerCallback methods");
        }
    }

    protected int getTimeToSwitch() {
        // The home refresh interval comes from the configuration; this class does not convert it.
        return Data.getConfig(getActivity()).getHomeTimeRefresh();
    }


    @Override
    protected void setupViews(View view) {
        // The superclass sets up its views first; the views found below are Home's extras.
        super.setupViews(view);

        audioLiveView = view.findViewById(R.id.audiolive);

        direttaGoalView = view.findViewById(R.id.diretta_goal);

        // the stop-press ticker: a tap opens the detail pager on that item
        RecyclerView stopPressList = (RecyclerView) view.findViewById(R.id.stoppress_list);
        // A horizontal list, so the stop-press items scroll sideways as a ticker.
        stopPressList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        stopPressAdapter = new StopPressNewsAdapter(getActivity(), getColors(0));
        stopPressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped item's title is passed to the news detail that opens.
                NavigationManager.openDetail(getActivity(), SECTION.NEWS, SUBSECTION.NEWS, COMMAND.OPEN, stopPressAdapter.getItem(position).getTitle());
            }
        });
        stopPressList.setAdapter(stopPressAdapter);

        // The fab and its label are looked up in the activity's layout, not the fragment's view,
        // so the host layout must contain them; updateTeamHeader writes to both.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab_la_mia_squadra);
        teamLabel = (TextView) getActivity().findViewById(R.id.label_la_mia_squadra);
    }

    @Override
    protected void onViewCreated() {
        // Both adapters are created before the superclass setup runs, so getAdapter() and
        // HomeTabsAdapter find them already assigned.
        homeAdapter = new SATAdapter(getActivity(), SUBSECTION.HOME);

        pagerAdapter = new HomeTabsAdapter();

        super.onViewCreated();

        // The match-day list loads in parallel on the thread pool. Errors are ignored, and the
        // result is stored only if the fragment is still attached when it arrives.
        new EngJsonTask(getActivity(), ContentData.class, new EngTask.OnTaskListener() {
            @Override
            public void onTaskException(Exception e) {
            }

            @Override
            public void onTaskSuccess(Object o, Type type, boolean b) {
                if (o != null && getActivity() != null) {
                    ContentData d = (ContentData) o;
                    Data.calendarList = d.getMatchSchedulesList();
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Data.getConfig(getActivity()).getMatchDayList());
        // The rating prompt check is skipped for TIM_STORE builds.
        if (Data.store != DESTINATION_STORE.TIM_STORE)
            EvaluateApp.getEvaluating().checkAccesses(getActivity());

        AnswerTrackingHelper.get().trackByFabric(SECTION.HOME.getMenuLabel(), "");
        StatsTask st = new StatsTask(SATApplication.getContext(), SECTION.HOME.getName(), "");
        st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //It checks if the first time message is still to be shown. For this purpose it also checks the
        //response value from configuration service.
        if (Preferences.getBoolean(getActivity(), PREFS.A_FIRST_TIME_MESSAGE, true) && Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getWelcomeMessage()!=null && !Data.getConfig(getActivity()).getMessages().getWelcomeMessage().equals("") ) {
            ToastManager.showWelcomeDialog(getActivity(), Data.getConfig(getActivity()).getMessages().getWelcomeMessage());
        } else if (!Preferences.getBoolean(getActivity(), PREFS.A_OVERLAY_PRODUCT_DONE, false) &&
                Data.getConfig(getActivity()).getOverlayPurchase()!=null && Data.getConfig(getActivity()).getOverlayPurchase().isActive()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowCaseViewPurchase.getShowCase().showPurchaseOverlay(getActivity());
                }
            });
        }
        // The share prompt check runs on every view creation, whichever dialog was shown.
        ShareWithFriends.getSharing().checkAccesses(getActivity());
    }

    @Override
    protected PagerAdapter getAdapter() {
        return this.pagerAdapter;
    }

    /**
     * Reads Data.home directly, so the home data must be loaded first. It sets the Diretta Goal
     * and audio-live visibility and stores the count of live streams in the Badge singleton.
     */
    private void updateLiveState() {

        // Update Goal View
        if (Data.home.getDirettaGoal() != null) {
            direttaGoalView.setVisibility(View.VISIBLE);
            direttaGoalView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is checked again at click time because a refresh may have replaced
                    // Data.home since the listener was attached.
                    if (Data.home.getDirettaGoal() != null && Data.home.getDirettaGoal().isVideoAvailable()) {
                        ((SATActivity) getActivity()).setMediaPlay(Data.home.getDirettaGoal(), LIVE_MEDIA_TYPE.VIDEO_LIVE);
                    } else {
                        // The configured message is used when present, otherwise a built-in
                        // template; {HOUR} becomes the start time, so a start at 20:45 gives
                        // "...dalle ore 20:45".
                        String mex = (Data.getConfig(getActivity()).getMessages() != null && Data.getConfig(getActivity()).getMessages().getDirettaGoalNotAvailable() != null) ? Data.getConfig(getActivity()).getMessages().getDirettaGoalNotAvailable() : "La Diretta Goal sar\u00E0 disponibile dalle ore {HOUR}";
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        mex = mex.replace("{HOUR}", format.format(Data.home.getDirettaGoal().getStartDate()));
                        ToastManager.showLongToast(getActivity(), mex);
                    }
                }
            });
        } else {
            direttaGoalView.setVisibility(View.GONE);
        }

        // Update Audio Live View
        if (Data.home.isLive()) {
            audioLiveView.setVisibility(View.VISIBLE);
        } else {
            audioLiveView.setVisibility(View.GONE);
        }

        // An item counts only if it is a MediaStreaming in CATALOG_LIVE, not HQ, and its match
        // status equals "LIVE" ignoring case. For example, three such live streams, one of them
        // HQ, give a count of 2.
        int cont;
        if (Data.home.getSatTvItems() != null) {
            cont = 0;
            for (int i = 0; i < Data.home.getSatTvItems().size(); i++) {
                if (Data.home.getSatTvItems().get(i) instanceof MediaStreaming) {
                    if (((MediaStreaming) Data.home.getSatTvItems().get(i)).getVideoStatus() == MEDIASTATUS.CATALOG_LIVE &&
                            !((MediaStreaming) Data.home.getSatTvItems().get(i)).isHq() &&
                            ((MediaStreaming) Data.home.getSatTvItems().get(i)).getMatchStatus().equalsIgnoreCase("LIVE"))
                        cont++;
                }

            }
            // When satTvItems is null the badge is not touched and keeps its earlier count.
            Badge.getInstance().setLive(cont);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateTeamHeader();
        // A home command goes to Chromecast only when the configuration enables it and a device is
        // connected.
        if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getChromecast() != null && Data.getConfig(getActivity()).getChromecast().isEnabled() && ChromecastManager.getInstance().isConnected())
            ChromecastManager.getInstance().sendHome();
        // Toolbar logo and fab visibility are delegated to whichever of the two host activity
        // types holds this fragment; other hosts are left unchanged.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, null);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, null);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        // Ads are repositioned with getADVPaddingBottom, which is 0 for Home.
        AdvManager.get(getActivity()).resetPosition(getADVPaddingBottom());
    }

    /**
     * Does nothing when no favourite team is saved or the saved key is not in Data.teams. Keys
     * containing "juventus" load a raw resource looked up by name; every other team uses its own
     * medium icon.
     */
    private void updateTeamHeader() {
        if (!Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("") && Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")) != null) {
            teamLabel.setText(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getName());
            if(Preferences.getString(getContext(), PREFS.U_MYTEAM, "").contains("juventus"))
                fab.setImageResource(getContext().getResources().getIdentifier("logo_medium_juventus_w", "raw", getContext().getPackageName()));
            else
                fab.setImageResource(Data.teams.get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")).getMediumRes());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adds the badge counts only when the server's last-update time is later than the stored one,
     * or when none has been stored yet. For example, a stored 10:00:00 and a new 10:05:00 adds the
     * counts, while equal times skip them.
     */
    private void updateBadges() {
        if (Data.home != null && Data.home.getBadgesList() != null && Data.home.getLastUpdateDate() != null && !Data.home.getLastUpdateDate().isEmpty()) {
            lastUpdateRaw = Preferences.getString(getContext(), PREFS.LAST_UPDATE_DATA, "");

            try {
                if (!lastUpdateRaw.isEmpty())
                    previousUpdateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastUpdateRaw);

                // Both timestamps use the "yyyy-MM-dd HH:mm:ss" pattern; a value in any other
                // shape throws ParseException and ends up in the catch below.
                latestUpdateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Data.home.getLastUpdateDate());


                if ((previousUpdateDate != null && previousUpdateDate.before(latestUpdateDate)) || lastUpdateRaw.isEmpty()) {
                    Badge.getInstance().addNews(Data.home.getBadgesList().getNews());
                    Badge.getInstance().addVideo(Data.home.getBadgesList().getVideo());
                    Badge.getInstance().addStats(Data.home.getBadgesList().getStatistics());

                    // The news, video and statistics counts are always added first. When the
                    // favourite team has no entry in the team map, the branch below adds zeros
                    // instead of a team count.
                    if (Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("") || Data.home.getBadgesList().getTeam() == null ||
                            Data.home.getBadgesList().getTeam().get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")) == null) {
                        Badge.getInstance().addNews(0);
                        Badge.getInstance().addVideo(0);
                        Badge.getInstance().addStats(0);

                        if (!Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("") && Data.home.getBadgesList().getTeam() != null &&
                                    Data.home.getBadgesList().getTeam().get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "").equals("")) != null)
                                Badge.getInstance().addTeam(0);
                    } else{
                        // The team badge gets the count stored in the map under the saved
                        // favourite-team key.
                        Badge.getInstance().addTeam(Data.home.getBadgesList().getTeam().get(Preferences.getString(getContext(), PREFS.U_MYTEAM, "")));
                    }
                    if (getActivity() instanceof TopActivity)
                        ((TopActivity) getActivity()).notifyDataSetChanged();
                }
                // The new timestamp is saved after every successful parse, newer or not, so the
                // next refresh compares against it.
                Preferences.setString(getContext(), PREFS.LAST_UPDATE_DATA, Data.home.getLastUpdateDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getADVPaddingBottom() {
        return 0;
    }

    @Override
    protected EngTask setCall() {
        // The listener gets the pager's current index, and CarouselTypeAdapter is registered with
        // the task for parsing the home JSON.
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem())).setAdapter(new CarouselTypeAdapter());
    }

    @Override
    protected String getUrl(int index) {
        // The same configured home URL is returned for every index, which matches the single page.
        return Data.getConfig(getActivity()).getHomeUrl(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getNavigationPosition() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public Colors getColors(int index) {
        return MaterialManager.get().getColors(SECTION.HOME.getName());
    }

    @Override
    protected RefreshFragment.TaskListener getTaskListener(int index) {
        return new HomeTaskListener(index);
    }

    @Override
    public String getContentId() {
        return null;
    }

    @Override
    public String getTitle() {
        return "TIM Football";
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Handles the home download; the superclass routes successful results to onRefreshTaskSuccess.
     */
    class HomeTaskListener extends TabTaskListener {

        public HomeTaskListener(int index) {
            super(index);
        }

        @Override
        public void onTaskException(Exception e) {
            // A failed refresh shows a toast only when the fragment is attached and the
            // configuration has messages.
            if (getActivity() != null && Data.getConfig(getActivity()).getMessages() != null)
                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotUpdated());
        }

        @Override
        protected void onRefreshTaskSuccess(Object o, Type type, int index, boolean refresh) {
            if (getActivity() != null) {

                // The data is replaced only for a non-null result with refresh set. The live views
                // and the refresh state are updated on every success while attached.
                if (o != null && refresh) {
                    final ContentData d = (ContentData) o;
                    Data.home = d.getHomeBean();
                    // The ticker list is replaced before the adapter is notified so that the
                    // ticker redraws with the new items.
                    Data.tickernews = Data.home.getStoppressnewsList();
                    stopPressAdapter.notifyDataSetChanged();
                    updateBadges();
                    // The home list is rebuilt into homeAdapter after the badges are updated.
                    HomeManager.get().createHome(getContext(), homeAdapter);
                }
                updateLiveState();
                setRefreshState(false);
            }
        }

        @Override
        protected void onRefreshTaskError() {

        }

    }

    class HomeTabsAdapter extends TabPagerLocalAdapter {
        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        /**
         * Builds the only page. Data.home must already be loaded, since its carousel items are
         * read here and by updateLiveState.
         */
        @Override
        protected View getView(int index) {
            View view = inflater.inflate(R.layout.pager_home, null);

            updateLiveState();
            recyclerView = (RecyclerView) view.findViewById(R.id.list);

            homeAdapter.setCarouselableList(HomeManager.get().classicHome(getContext(), Data.home.getCarouselItems()));
            recyclerView.setAdapter(homeAdapter);
            // Tablets use a grid: three fixed columns for subscribers, or the ad-aware grid
            // manager for everyone else. Phones use a vertical list.
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                if (ProvisioningUserCache.get().isSubscribed(getContext()))
                    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                else
                    recyclerView.setLayoutManager(AdvGoogleHelper.get().getTabletHomeGridLayoutManager(getActivity()));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }

            return view;
        }
    }

}
