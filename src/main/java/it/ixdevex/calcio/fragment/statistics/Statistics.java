/*
 * Shows three statistics tabs (calendar, team ranking and scorers ranking), each filled by a JSON
 * request built from the app config. A tab index drives the flow: getUrl(position) picks the URL,
 * and a RefreshTaskListener for that index stores the parsed ContentData in static Data fields and
 * redraws that page's adapter. The calendar page shows either a live adapter or a matchday
 * adapter, chosen by isLastCalendarUrl together with Data.home.isLive(), and its arrows load other
 * matchdays through setMatchDay(). While resumed, a Timer re-requests the current tab during live
 * play, and StatisticsEventBus events received between onStart and onStop move the pager to a
 * subsection's tab.
 */
package it.ixdevex.calcio.fragment.statistics;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.LiveAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaCalendarioAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaClassificaAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.SerieaMarcatoriAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.BottomOffsetDecorationTablet;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DividerItemDecoration;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Badge;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.match.MatchSchedules;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.Calendar;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.matchDetail.MatchDetailFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.QuickActionView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

/**
 * Tab positions 0, 1 and 2 mean calendar, ranking and scorers in subsections, tabTitles,
 * pageViews, getView, getUrl and onRefreshTaskSuccess alike; reordering one without the others
 * shows a page with another page's data.
 */
public class Statistics extends TabFragment implements View.OnClickListener {

    private TextView matchdayButton;
    private RecyclerView calendarRecyclerView;
    private LiveAdapter liveAdapter;
    private RecyclerView rankingRecyclerView;
    private RecyclerView scorersRecyclerView;
    /**
     * Created with no Looper argument, so it posts to the thread that built the fragment; the
     * refresh Timer hands its work here instead of reading the pager or starting tasks on the
     * Timer's own thread.
     */
    private Handler handler3 = new Handler();
    /**
     * Name of the matchday on screen, taken from the last calendar or live response; the arrow
     * buttons look it up by name in Data.calendarList, so they load nothing while it is null or
     * not a listed name.
     */
    private String currentMatchday;
    private BottomOffsetDecorationTablet offsetDecoration2;
    private DividerItemDecoration rankingDivider;
    private DividerItemDecoration scorersDivider;
    /**
     * True when the calendar page targets the current matchday; during a live match this makes
     * getUrl(0) return the live URL and makes the success handler use the live adapter. onResume
     * sets it back to true.
     */
    public boolean isLastCalendarUrl = true;
    /**
     * URL for page 0 when the live URL is not chosen; starts as the config's last-day calendar and
     * is replaced by setMatchDay().
     */
    public String calendarUrl;
    /**
     * Set after an arrow starts a matchday load and cleared by the listener on success, on
     * exception or when the activity is gone; while it is set, further arrow taps are ignored so
     * two loads do not overlap.
     */
    public boolean isLoadingData = false;
    private FloatingActionButton fab;
    /**
     * Recreated on every onResume and cancelled in onPause, so periodic refreshes run only while
     * the fragment is resumed.
     */
    private Timer refreshTimer;
    private SUBSECTION[] subsections = new SUBSECTION[]{
            SUBSECTION.CALENDAR,
            SUBSECTION.TEAM_RANKINGS,
            SUBSECTION.SCORERS_RANKINGS
    };
    private String[] tabTitles = {
            SUBSECTION.CALENDAR.getTabTitle(),
            SUBSECTION.TEAM_RANKINGS.getTabTitle(),
            SUBSECTION.SCORERS_RANKINGS.getTabTitle()
    };
    /**
     * Page layouts inflated in onViewCreated and handed out again by getView(position) on every
     * call.
     */
    private List<View> pageViews = new ArrayList<>();
    private SerieaCalendarioAdapter calendarAdapter;
    private SerieaClassificaAdapter rankingAdapter;
    private SerieaMarcatoriAdapter scorersAdapter;

    /**
     * Stores the tab to open, which onViewCreated applies once the pager exists, and posts it on
     * the bus so any Statistics instance registered at that moment also switches to that tab.
     */
    public static Statistics newInstance(SUBSECTION subsection) {
        Statistics fragment = new Statistics();
        fragment.subsection = subsection;
        StatisticsEventBus.getEventBus().post(new StatisticsSuccessEvent(subsection, 0));
        return fragment;
    }

    /**
     * Delivered only while registered, between onStart and onStop. The event object must be a
     * SUBSECTION or null; a null subsection, or an event that arrives before the pager exists, is
     * ignored.
     */
    @Subscribe
    public void onEvent(StatisticsSuccessEvent event) {
        Data.d("SocialSuccessEvent", " on Event");
        SUBSECTION subSection = (SUBSECTION) event.getStatisticsObject();
        if (pager == null || subSection == null) {
            return;
        }
        pager.setCurrentItem(subSection.getTabPosition());
    }

    @Override
    public void onStart() {
        super.onStart();
        StatisticsEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsEventBus.getEventBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar logo and floating button are adjusted only when the host is one of these two
        // activities; any other host is left unchanged.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }
        // Decorations are built once per view and kept in fields, so getView can remove the same
        // instance before adding it again.
        offsetDecoration2 = new BottomOffsetDecorationTablet(getActivity(), 1);
        rankingDivider = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider), false, true);
        scorersDivider = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider), false, true);
        return v;
    }

    /**
     * Loads a matchday into the calendar page: it stores the URL and whether this is the current
     * day, jumps to tab 0, shows the refresh state and starts a JSON task for getUrl(0). For
     * example, during a live match with isLastCalendarUrl true, the live URL is fetched instead of
     * urlList.
     */
    public void setMatchDay(String urlList, boolean isLastCalendarUrl) {
        this.isLastCalendarUrl = isLastCalendarUrl;
        this.calendarUrl = urlList;

        pager.setCurrentItem(0);
        setRefreshState(true);
        setCall().setListener(getTaskListener(pager.getCurrentItem()))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl(pager.getCurrentItem()));
    }

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);

        // The button is looked up in the activity layout, not in this fragment's view, and may be
        // absent; its bottom margin becomes the visible navigation bar height plus a fixed
        // spacing, so it sits above the bar.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_menu_partita);
        if (fab != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, ScreenUtils.get().getVisibleNavigationBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.space_FAB_partite));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // refreshTimer is null if no onResume has run; cancel stops further runs and purge drops
        // the cancelled task from the queue.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first run fires at once (delay 0) and then repeats every getHomeTimeRefresh()
        // milliseconds; each run posts to handler3 and fetches the current tab only while
        // Data.home.isLive() is true. Resetting isLastCalendarUrl returns page 0 to the live URL
        // during play.
        refreshTimer = new Timer();
        isLastCalendarUrl = true;
        try {
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    handler3.post(new Runnable() {
                        public void run() {
                            if (Data.home.isLive()) {
                                setCall().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl(pager.getCurrentItem()));
                            }
                        }
                    });
                }
            }, 0, Data.getConfig(getActivity()).getHomeTimeRefresh());
        } catch (IllegalArgumentException e) {
            // scheduleAtFixedRate rejects a period of zero or less with IllegalArgumentException;
            // the exception is only printed, so no periodic refresh runs until the next resume.
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewCreated() {
        // Reset Badge counter stats
        Badge.getInstance().resetStats();
        // Page 0 starts on the config's last-day calendar URL; the adapters are built before the
        // pages and before super.onViewCreated(), so they exist before getView binds them.
        calendarUrl = Data.getConfig(getActivity()).getLastDayCalendar();
        calendarAdapter = new SerieaCalendarioAdapter(getActivity(), SUBSECTION.CALENDAR, getColors(0));
        rankingAdapter = new SerieaClassificaAdapter(getActivity());
        scorersAdapter = new SerieaMarcatoriAdapter(getActivity());
        liveAdapter = new LiveAdapter(getActivity(), SUBSECTION.SERIEA, getColors(0));

        if (fab != null)
            fab.setOnClickListener(Statistics.this);

        // clear() stops a recreated view from appending a second set of pages; the three layouts
        // are added in tab order because getView reads them by position.
        pageViews.clear();
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_stats_calendar, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_stats_ranking, null));
        pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_stats_scorers, null));

        super.onViewCreated();

        //-- Tracking serverEng
        AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager, SECTION.STATISTICS, subsections);
        //-- Tracking Fabric
        AnswerTrackingHelper.get().trackByFabric(SECTION.STATISTICS.getMenuLabel(), tabTitles[0]);

        String optapartite = "partite";
        // Starts a StatsTask on the thread pool with the calendar subsection's name.
        StatsTask statsTask = new StatsTask(SATApplication.getContext(), optapartite, subsections[0].getName());
        statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Opens the tab requested through newInstance(); without a subsection the pager is left on
        // the tab it shows.
        if (pager == null || subsection == null) {
            return;
        }
        pager.setCurrentItem(subsection.getTabPosition());
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return new StatisticsPagerAdapter();
    }

    @Override
    public void onClick(View v) {
        // getChildFragmentManager needs the fragment to be attached, so clicks that arrive after
        // detaching are ignored.
        if (!isAdded())
            return;

        switch (v.getId()) {
            case R.id.floating_action_menu_partita:
                Calendar.newInstance(getColors(0), currentMatchday).show(getChildFragmentManager(), "Calendar");
                break;
        }
    }

    /**
     * Binds each page view to its list, adapter and click handlers every time the pager asks for
     * that page.
     */
    class StatisticsPagerAdapter extends TabPagerLocalAdapter {

        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        @Override
        protected View getView(final int position) {
            // The same view object comes back for a position on every call, so each decoration
            // added below is removed first and each listener is set again.
            View pageView = pageViews.get(position);

            switch (position) {
                case 0:
                    calendarRecyclerView = (RecyclerView) pageView.findViewById(R.id.list);
                    // Three-column grid. When the live adapter is the chosen source, its headers
                    // span all 3 columns and each match takes one cell, giving three matches per
                    // row; otherwise every item takes one cell.
                    setupRecyclerView(calendarRecyclerView, calendarAdapter, 3, new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (liveAdapter != null && isLastCalendarUrl && Data.home.isLive()) {
                                if (liveAdapter.isHeader(position)) {
                                    return 3;
                                } else
                                    return 1;
                            } else {
                                return 1;
                            }
                        }
                    });
                    if (calendarRecyclerView != null) {
                        // Removing the shared decoration first stops repeated getView calls from
                        // stacking extra bottom offsets on the same list.
                        calendarRecyclerView.removeItemDecoration(offsetDecoration2);
                        calendarRecyclerView.invalidateItemDecorations();
                        calendarRecyclerView.addItemDecoration(offsetDecoration2);
                    }

                    calendarAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Matches matches = calendarAdapter.getItem(position);
                            // Opens match detail only when full or pre-match data exists, and
                            // otherwise shows the config's empty-detail message; the team names
                            // are set on the shared MatchDetailFragment before navigating.
                            if (!matches.isAvailableData() && !matches.isPreMatchAvailableData()) {
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                            } else {
                                String idPartitaCalcato = matches.getOptaId();
                                MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());
                                NavigationManager.openDetail(getActivity(), SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, idPartitaCalcato);
                            }
                        }
                    });

                    matchdayButton = (TextView) pageView.findViewById(R.id.button);
                    // Shows the loaded matchday name, or the home's current matchday text before
                    // any calendar response has set one.
                    if (currentMatchday != null) {
                        matchdayButton.setText(currentMatchday);
                    } else {
                        matchdayButton.setText(Data.home.getMatchesdayTxt());
                    }
                    matchdayButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Calendar.newInstance(getColors(0), currentMatchday).show(getChildFragmentManager(), "Calendar");
                        }
                    });
                    View leftButton = pageView.findViewById(R.id.left);
                    View rigthButton = pageView.findViewById(R.id.right);
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignored while a matchday load is running; the flag is set after
                            // setMatchDay below and cleared by RefreshTaskListener.
                            if (isLoadingData) {
                                return;
                            }

                            setRefresh(true, true, position);

                            // giornata precedente, con ritorno all'ultima se si è sulla prima
                            MatchSchedules currentSchedule = null;
                            // Finds the shown matchday by name and steps back one, wrapping
                            // around. With 38 days and the first one shown, index 0 - 1 = -1, so
                            // the last entry at 37 is loaded. If no name matches, currentSchedule
                            // stays null and nothing loads.
                            cicle:
                            for (MatchSchedules schedule : Data.calendarList) {
                                if (!schedule.getName().equals(currentMatchday)) {
                                    continue;
                                }

                                int index = Data.calendarList.indexOf(schedule) - 1;
                                if (index >= 0) {
                                    currentSchedule = Data.calendarList.get(index);
                                } else {
                                    currentSchedule = Data.calendarList.get(Data.calendarList.size() - 1);
                                }
                                break cicle;
                            }

                            if (currentSchedule == null || currentSchedule.getId() == null) {
                                return;
                            }

                            // The schedule id replaces the {DAY_NUMBER} placeholder in the config
                            // calendar URL. The flag is true only when the target is the home's
                            // current matchday, which lets getUrl(0) switch to the live URL during
                            // play.
                            setMatchDay(
                                    Data.getConfig(getActivity())
                                            .getCalendarUrl()
                                            .replace("{DAY_NUMBER}", currentSchedule.getId()),
                                    currentSchedule.getName().equals(Data.home.getMatchesdayTxt())
                            );
                            isLoadingData = true;
                        }
                    });
                    rigthButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLoadingData) {
                                return;
                            }

                            setRefresh(true, true, position);

                            // giornata successiva, con ritorno alla prima se si è sull'ultima
                            MatchSchedules currentSchedule = null;
                            // Steps forward one, wrapping past the end. With 38 days and the last
                            // one shown, index 37 + 1 = 38 exceeds size - 1 = 37, so the first
                            // entry at 0 is loaded.
                            cicle:
                            for (MatchSchedules schedule : Data.calendarList) {
                                if (!schedule.getName().equals(currentMatchday)) {
                                    continue;
                                }

                                int index = Data.calendarList.indexOf(schedule) + 1;
                                if (index <= Data.calendarList.size() - 1) {
                                    currentSchedule = Data.calendarList.get(index);
                                } else {
                                    currentSchedule = Data.calendarList.get(0);
                                }
                                break cicle;
                            }

                            if (currentSchedule == null || currentSchedule.getId() == null) {
                                return;
                            }

                            setMatchDay(
                                    Data.getConfig(getActivity())
                                            .getCalendarUrl()
                                            .replace("{DAY_NUMBER}", currentSchedule.getId()),
                                    currentSchedule.getName().equals(Data.home.getMatchesdayTxt())
                            );
                            isLoadingData = true;
                        }
                    });
                    break;
                case 1:
                    // One-column ranking list; the divider is removed before it is added for the
                    // same reason as the calendar offset.
                    rankingRecyclerView = (RecyclerView) pageView.findViewById(R.id.list);
                    rankingRecyclerView.removeItemDecoration(rankingDivider);
                    rankingRecyclerView.addItemDecoration(rankingDivider);
                    setupRecyclerView(rankingRecyclerView, rankingAdapter, 1, null);

                    TextView title = (TextView) pageView.findViewById(R.id.title);
                    int[] labels = {
                            R.id.played,
                            R.id.draw,
                            R.id.lost,
                            R.id.won,
                            R.id.goal_done,
                            R.id.goal_sub,
                            R.id.info
                    };
                    final View tagLayout = pageView.findViewById(R.id.tag_layout);
                    // Every column header opens the same info popup, anchored to the tag layout,
                    // with its width read from an integer resource.
                    for (int id : labels) {
                        pageView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.view_popup_stats_ranking_info, null);
                                QuickActionView.Builder(tagLayout, popupView).show(getActivity().getResources().getInteger(R.integer.popup_info_width_partita));
                            }
                        });
                    }

                    if (Data.home.getMatchesdayTxt() != null) {
                        title.setText("Classifica Serie A");
                    }
                    break;
                case 2:
                    // The scorers list gets both its divider and the bottom offset shared with the
                    // calendar, and each is removed before it is re-added.
                    scorersRecyclerView = (RecyclerView) pageView.findViewById(R.id.list);
                    scorersRecyclerView.removeItemDecoration(scorersDivider);
                    scorersRecyclerView.addItemDecoration(scorersDivider);
                    setupRecyclerView(scorersRecyclerView, scorersAdapter, 1, null);

                    if (scorersRecyclerView != null) {
                        scorersRecyclerView.removeItemDecoration(offsetDecoration2);
                        scorersRecyclerView.invalidateItemDecorations();
                        scorersRecyclerView.addItemDecoration(offsetDecoration2);
                    }
                    title = (TextView) pageView.findViewById(R.id.title);
                    if (Data.home.getMatchesdayTxt() != null) {
                        title.setText("Classifica Marcatori Serie A");
                    }
                    break;
            }
            return pageView;
        }

    }

    /**
     * Sets the adapter, then has setLayoutManager build a manager with the given column count and
     * optional span lookup; returns the same view.
     */
    private RecyclerView setupRecyclerView(RecyclerView view, RecyclerView.Adapter adapter, int columns, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        view.setAdapter(adapter);
        setLayoutManager(view, columns, spanSizeLookup);
        return view;
    }

    /**
     * Maps a tab to its request URL. Position 0, and any index other than 1 or 2, gets the live
     * URL when isLastCalendarUrl is set and a match is live, and calendarUrl otherwise. Example:
     * after the left arrow moves to an earlier day, isLastCalendarUrl is false, so calendarUrl is
     * fetched even during a live match.
     */
    @Override
    public String getUrl(int position) {
        switch (position) {
            case 1:
                return Data.getConfig(getActivity()).getRankingUrl();
            case 2:
                return Data.getConfig(getActivity()).getScorersUrl();
        }

        if (isLastCalendarUrl && Data.home.isLive()) {
            return Data.getConfig(getActivity()).getLiveUrl();
        }

        return calendarUrl;
    }

    @Override
    public String getTitle() {
        return SECTION.STATISTICS.getMenuLabel();
    }

    @Override
    public EngTask setCall() {
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }


    @Override
    protected TabTaskListener getTaskListener(int position) {
        return new RefreshTaskListener(position);
    }

    /**
     * Clears isLoadingData after a success or an exception, so the arrows work again once a load
     * ends.
     */
    class RefreshTaskListener extends TabTaskListener {

        public RefreshTaskListener(int position) {
            super(position);
        }

        @Override
        public void onTaskException(Exception exception) {
            super.onTaskException(exception);
            isLoadingData = false;
        }

        @Override
        public void onRefreshTaskSuccess(Object object, Type type, int position, boolean force) {
            // A response that arrives with no activity is dropped, but the loading flag is still
            // cleared so later arrow taps are not blocked.
            if (getActivity() == null) {
                isLoadingData = false;
                return;
            }
            switch (position) {
                case 0:
                    // Live mode: stores the live matches, sets the list's adapter to the live
                    // adapter and takes the matchday name from the home data.
                    if (isLastCalendarUrl && Data.home.isLive()) {
                        Data.live = ((ContentData) object).getLive();

                        if (liveAdapter != null) {
                            liveAdapter.notifyDataSetChanged();
                        }
                        liveAdapter.setOnItemClickListener(new LiveAdapter.OnExpandedItemClickListener() {
                            @Override
                            public void onItemClick(View view, Matches matches) {

                                if (!matches.isAvailableData() && !matches.isPreMatchAvailableData()) {
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getMatchDetailEmpty());
                                } else {
                                    MatchDetailFragment.getInstance().setHomeTeam(matches.getHomeTeamName());
                                    MatchDetailFragment.getInstance().setAwayTeam(matches.getAwayTeamName());

                                    NavigationManager.openDetail(getActivity(), SECTION.STATISTICS, SUBSECTION.MATCH_DETAIL, COMMAND.OPEN, matches.getOptaId());
                                }
                            }
                        });
                        currentMatchday = Data.home.getMatchesdayTxt();

                        if (calendarRecyclerView != null) {
                            calendarRecyclerView.setAdapter(liveAdapter);
                        }
                    } else {
                        // Matchday mode: Data.calendar is replaced only when the response carries
                        // matches, so a response without them keeps the previous list, while the
                        // name still updates whenever the matchday itself is present.
                        ContentData contentData = (ContentData) object;
                        if (contentData.getMatchesDay() != null && contentData.getMatchesDay().getMatches() != null) {
                            Data.calendar = contentData.getMatchesDay().getMatches();
                        }

                        if (contentData.getMatchesDay() != null) {
                            currentMatchday = contentData.getMatchesDay().getName();
                        }

                        if (calendarAdapter != null) {
                            calendarAdapter.setTaskFinished(true);
                            calendarAdapter.notifyDataSetChanged();
                        }
                        if (calendarRecyclerView != null) {
                            calendarRecyclerView.setAdapter(calendarAdapter);
                        }
                    }

                    // Shows the name set above; in matchday mode with no matchday in the response,
                    // the previous name stays.
                    matchdayButton.setText(currentMatchday);
                    break;
                case 1:
                    // Ranking and scorers replace their static Data lists with whatever the
                    // response holds, then redraw.
                    Data.ranking = ((ContentData) object).getRanking();

                    if (rankingAdapter != null) {
                        rankingAdapter.setTaskFinished(true);
                        rankingAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    Data.scorers = ((ContentData) object).getScorers();

                    if (scorersAdapter != null) {
                        scorersAdapter.setTaskFinished(true);
                        scorersAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Reached for every tab once the response is stored; it ends the refresh state and
            // unlocks the arrows.
            setRefreshState(false);
            isLoadingData = false;
        }

        @Override
        protected void onRefreshTaskError() {

        }
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.STATISTICS, NavigationDrawerFragment.menuList);
    }

    /**
     * Every tab uses the statistics section colors, whatever the position.
     */
    @Override
    public Colors getColors(int position) {
        return MaterialManager.get().getColors(SECTION.STATISTICS.getName());
    }

}
