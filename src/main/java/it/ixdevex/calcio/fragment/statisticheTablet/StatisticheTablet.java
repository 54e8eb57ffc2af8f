/*
 * Shows a tablet statistics screen with six tabs: teams, rankings, players, coaches, referees and
 * a map legend. onViewCreated builds one StatAdapter per list tab and starts a StatsTask, and each
 * onResume starts a JSON request for the current tab's URL from getUrl. ContentTaskListener routes
 * each response by tab number: it stores the list in a static Data field, re-marks the remembered
 * row, refreshes the adapter and fills the tab's detail container. StatsPagerAdapter builds each
 * tab page on demand and wires row clicks that move the selection and swap the detail fragment. An
 * event bus, registered only between onStart and onStop, lets other code switch the visible tab.
 */
package it.ixdevex.calcio.fragment.statisticheTablet;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.StatAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ScreenUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.DetailCoachTablet;
import it.ixdevex.calcio.fragment.DetailRankingsPlayerTablet;
import it.ixdevex.calcio.fragment.DetailRankingsTablet;
import it.ixdevex.calcio.fragment.DetailRefereeTablet;
import it.ixdevex.calcio.fragment.utils.FragmentHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;
import it.ixdevex.calcio.view.ScrollWebView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fills the hooks of TabFragment: the pager adapter, the URL and request per tab, the task
 * listener, the drawer position and the colors. Each list tab pairs a list on the left with a
 * detail container whose fragment follows the selected row.
 */
public class StatisticheTablet extends TabFragment {

    /**
     * Assigned in StatsPagerAdapter.getView when each page is built, so each stays null until its
     * tab page exists.
     */
    private RecyclerView playerList, coachList, rankingList, refereeList;
    /**
     * Created in onViewCreated before the base class runs, so getView can attach them and set
     * click listeners.
     */
    private StatAdapter squadAdapter, rankingAdapter, refereeAdapter, playerAdapter, coachAdapter;
    private StatsPagerAdapter pagerAdapter;
    /**
     * Set when the matching page is built and cleared in onDestroyView. The success handler places
     * a detail fragment only while its container is non-null.
     */
    private FrameLayout rankingDetailContainer;
    private FrameLayout refereeDetailContainer;
    private FrameLayout coachDetailContainer;
    private FrameLayout playerDetailContainer;
    /**
     * Loads its page straight from getUrl(5) in getView; no JSON task feeds this tab.
     */
    private ScrollWebView mapLegendWebView;
    /**
     * Row positions whose Data item carries the isSelected flag. Click handlers move them, and
     * success handlers reapply them to reloaded lists and scroll to them.
     */
    int selectedPlayerIndex = 0;
    int selectedRankingIndex = 0;
    int selectedRefereeIndex = 0;
    int selectedCoachIndex = 0;
    /**
     * Ordered to match tab positions 0 to 5, the same numbers used by getUrl, getView and the
     * success switch. subsections[0] drives the first tracking call and the StatsTask.
     */
    private  SUBSECTION[] subsections = {SUBSECTION.SQUADRE, SUBSECTION.CLASSIFICHE, SUBSECTION.GIOCATORI, SUBSECTION.ALLENATORI,
            SUBSECTION.ARBITRI, SUBSECTION.STAT_MAPLEGEND};
    /**
     * Parallel to subsections, so tabTitles[i] is the title of tab i.
     */
    private  String[] tabTitles = new String[]{
            SUBSECTION.SQUADRE.getTabTitle(),
            SUBSECTION.CLASSIFICHE.getTabTitle(),
            SUBSECTION.GIOCATORI.getTabTitle(),
            SUBSECTION.ALLENATORI.getTabTitle(),
            SUBSECTION.ARBITRI.getTabTitle(),
            SUBSECTION.STAT_MAPLEGEND.getTabTitle()
    };


    //SELECTED ITEM
    private String selectedCoachKey = null;
    /**
     * May be preset by newInstance. While null, the referee tab opens the detail of the first list
     * item.
     */
    private String selectedRefereeKey = null;
    /**
     * Key and label are kept together, because a player detail is rebuilt only when both are
     * non-null.
     */
    private String selectedPlayerKey = null;
    private String selectedPlayerLabel = null;
    /**
     * Like the player pair: with both set, a reload reopens this ranking instead of the first
     * item.
     */
    private String selectedRankingKey = null;
    private String selectedRankingLabel = null;

    /**
     * Stores the requested subsection and referee key before any view exists. onViewCreated later
     * moves the pager to that subsection, and the referee success branch looks up the key to pick
     * the row.
     */
    public static StatisticheTablet newInstance(SUBSECTION subsection, String refereeKey) {
        StatisticheTablet ss = new StatisticheTablet();
        ss.subsection = subsection;
        ss.selectedRefereeKey = refereeKey;
        // Reaches only subscribers registered at this moment; the new instance registers in
        // onStart, so it applies the subsection itself in onViewCreated.
        StatisticheTabletEventBus.getEventBus().post(new StatisticheTabletSuccessEvent(subsection, 0));
        return ss;
    }

    @Subscribe
    public void onEvent(StatisticheTabletSuccessEvent event) {
        Data.d("StatisticheTabletSuccessEvent", " on Event");
        // The event payload is treated as a SUBSECTION, and its tab position selects the page.
        // Nothing happens while the pager is null, which is the case before the views are built.
        SUBSECTION subsectionSelected = (SUBSECTION) event.getStatisticheTabletObject();
        if (pager != null && subsectionSelected != null) {
            pager.setCurrentItem(subsectionSelected.getTabPosition());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so tab-switch events are handled only while the
        // fragment is started.
        StatisticheTabletEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticheTabletEventBus.getEventBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabView = super.onCreateView(inflater, container, savedInstanceState);

        // Toolbar logo and FAB setup depend on the host activity type; any other host skips both
        // calls.
        if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        }
        return tabView;
    }
    @Override
    protected void setupViews(View view) {

        super.setupViews(view);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // no task is created for the map legend tab
        EngTask call = setCall();
        if (call != null) {
            // The URL follows the visible tab: on tab 4, for example, getUrl returns the referees
            // menu URL, and that tab's listener handles the response.
            call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getUrl(pager.getCurrentItem()));
        }
    }

    @Override
    protected void onViewCreated() {
        // Every adapter is built before super.onViewCreated, so getAdapter and the page views have
        // them ready once the base setup runs.
        pagerAdapter = new StatsPagerAdapter();
        squadAdapter = new StatAdapter(getActivity(), SUBSECTION.SQUADRE, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        refereeAdapter = new StatAdapter(getActivity(), SUBSECTION.ARBITRI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        rankingAdapter = new StatAdapter(getActivity(), SUBSECTION.CLASSIFICHE, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        playerAdapter = new StatAdapter(getActivity(), SUBSECTION.GIOCATORI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        coachAdapter = new StatAdapter(getActivity(), SUBSECTION.ALLENATORI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        super.onViewCreated();

        // Registers tracking for the pager across all six subsections; the next call tracks the
        // first tab title under the statistics menu label.
        AnswerTrackingHelper.get().createTrackingServerENGServerAnswer(pager,SECTION.NEW_STATS,subsections);
        AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), tabTitles[0]);
        // Runs on the thread pool apart from the per-tab JSON task, keyed by "stats" and the first
        // subsection name.
        StatsTask call = new StatsTask(SATApplication.getContext(), "stats",subsections[0].getName());
        call.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // subsection is set only through newInstance; when it is present, the pager opens on that
        // tab instead of tab 0.
        if(pager != null && subsection != null){
            pager.setCurrentItem(subsection.getTabPosition());
        }

    }


    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }


    /**
     * Attaches the adapter and a grid layout through the base setLayoutManager. Every caller
     * passes a null span lookup, 5 columns for teams and 3 for the other lists.
     */
    private RecyclerView setupRecyclerView(RecyclerView rv, RecyclerView.Adapter adapter, int spanCount, GridLayoutManager.SpanSizeLookup spanLookup) {
        rv.setAdapter(adapter);

        setLayoutManager(rv, spanCount, spanLookup);

        return rv;
    }

    @Override
    public String getUrl(int position) {
        // Reads the configuration on each call; positions 0 and any unmatched value fall to the
        // default statistics URL.
        switch (position) {
            case 1:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankings();
            case 2:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsPlayer();
            case 3:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsCoaches();
            case 4:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsReferee();
            case 5:
                return Data.getConfig(getActivity()).getNewStats().getNewStatsMapLegend();
            default:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsStatistics();
        }
    }

    @Override
    public String getTitle() {
        return SECTION.NEW_STATS.getMenuLabel();
    }

    @Override
    public void onDestroyView() {
        // With the containers cleared, a response that arrives after the view is gone refreshes
        // data but skips the detail-fragment swap.
        super.onDestroyView();
        rankingDetailContainer = null;
        playerDetailContainer = null;
        refereeDetailContainer = null;
        coachDetailContainer = null;
    }

    @Override
    public EngTask setCall() {
        // Returns a new task on each call, bound to a listener for the current tab. The map-legend
        // tab gets null, and onResume then skips the request.
        if(pager.getCurrentItem() != SUBSECTION.STAT_MAPLEGEND.getTabPosition()) {
            return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
        }else{
            return null;
        }
    }


    /**
     * One instance is created per request, tied to the tab position it was built for.
     */
    class ContentTaskListener extends TabTaskListener {

        public ContentTaskListener(int position) {
            super(position);
        }

        @Override
        public void onTaskException(Exception e) {
            super.onTaskException(e);

        }

        @Override
        protected void onRefreshTaskError() {

        }

        @Override
        public void onRefreshTaskSuccess(Object o, Type type, int cmd, boolean extparam) {

            Fragment f = null;

            switch (cmd) {

                case 1:
                    ContentData rankingsContent = (ContentData) o;

                    // A null rankings payload leaves the previous Data list in place; the adapter
                    // is still marked finished and refreshed.
                    if (rankingsContent.getRankings() != null) {
                        Data.statClassifiche = rankingsContent.getRankings();
                        // The saved index is reapplied to the freshly loaded list, so the previous
                        // row stays highlighted after a reload, when the new list still has it.
                        if (selectedRankingIndex < Data.statClassifiche.size())
                            Data.statClassifiche.get(selectedRankingIndex).setIsSelected(true);
                    }

                    if (rankingAdapter != null) {
                        rankingAdapter.setTaskFinished(true);
                        rankingAdapter.notifyDataSetChanged();

                        // A non-null container means the rankings page has been built. The saved
                        // key and label win, then the first item if both its key and label exist;
                        // otherwise f stays null.
                        if (rankingDetailContainer != null) {
                            if (selectedRankingKey != null && selectedRankingLabel != null) {
                                f = DetailRankingsTablet.newInstance(selectedRankingKey, selectedRankingLabel);
                            } else if (rankingAdapter.getItem(0) != null) {
                                String rankingsKey = rankingAdapter.getItem(0).getKey();
                                String rankingsLabel = rankingAdapter.getItem(0).getLabel();
                                if (rankingsKey != null && rankingsLabel != null)
                                    f = DetailRankingsTablet.newInstance(rankingsKey,rankingsLabel);
                            }
                            // The detail is swapped only if the user is still on this tab; a late
                            // response for another tab updates the list alone.
                            if(pager.getCurrentItem() == cmd) {
                                FragmentHelper.replace(f, R.id.container_detail_ranking, getActivity().getSupportFragmentManager());
                            }
                        }
                    }
                    // Brings the remembered row into view after the reload.
                    rankingList.smoothScrollToPosition(selectedRankingIndex);
                    break;
                case 2:

                    ContentData rankingsPlayerContent = (ContentData) o;

                    if (rankingsPlayerContent.getRankings() != null) {
                        Data.statGiocatori = rankingsPlayerContent.getRankings();
                        // Same bounds guard as rankings: a saved index of 7 on a 5-item list marks
                        // nothing.
                        if (selectedPlayerIndex < Data.statGiocatori.size())
                            Data.statGiocatori.get(selectedPlayerIndex).setIsSelected(true);
                    }

                    if (playerAdapter != null) {
                        playerAdapter.setTaskFinished(true);
                        playerAdapter.notifyDataSetChanged();
                        if (playerDetailContainer != null) {
                            // Saved key and label first, else the first item with both values; f
                            // may stay null when neither path applies.
                            if (selectedPlayerKey != null && selectedPlayerLabel != null)
                                f = DetailRankingsPlayerTablet.newInstance(selectedPlayerKey, selectedPlayerLabel);
                            else if (playerAdapter.getItem(0) != null) {

                                String playerKey = playerAdapter.getItem(0).getKey();
                                String playerLabel = playerAdapter.getItem(0).getLabel();

                                if (playerKey != null && playerLabel != null)
                                    f = DetailRankingsPlayerTablet.newInstance(playerKey, playerLabel);
                            }
                            if(pager.getCurrentItem() == cmd)
                                FragmentHelper.replace(f, R.id.container_detail_player, getActivity().getSupportFragmentManager());
                        }
                    }

                    playerList.smoothScrollToPosition(selectedPlayerIndex);
                    break;
                case 3:

                    ContentData coachesContent = (ContentData) o;

                    if (coachesContent.getCoaches() != null) {
                        Data.statCoach = coachesContent.getCoaches();

                        // Coaches are re-found by key rather than by position. For example, a
                        // saved key at position 4 of the new list sets selectedCoachIndex to 4.
                        // With no match or no key, the previous index (0 at start) is kept.
                        int coachIndex = findCoachIndex(selectedCoachKey);
                        if (coachIndex != -1)
                            selectedCoachIndex = coachIndex;

                        // Reads the item at selectedCoachIndex without a size check, so the list
                        // is expected to hold that position.
                        Data.statCoach.get(selectedCoachIndex).setIsSelected(true);

                        if (coachAdapter != null) {
                            coachAdapter.setTaskFinished(true);
                            coachAdapter.notifyDataSetChanged();

                            DetailCoachTablet coachDetail;

                            if (coachDetailContainer != null) {
                                // With a saved key, the team id comes from the adapter item at the
                                // selected index; without one, both the team id and the key come
                                // from item 0.
                                if (selectedCoachKey != null) {
                                    coachDetail = DetailCoachTablet.newInstance(coachAdapter.getItem(selectedCoachIndex).getTeamId(),selectedCoachKey, true);
                                } else
                                    coachDetail = DetailCoachTablet.newInstance(coachAdapter.getItem(0).getTeamId(),coachAdapter.getItem(0).getKey(), true);

                                // As with rankings, the coach detail is placed only while the
                                // coaches tab is the current page.
                                if(pager.getCurrentItem() == cmd)
                                    FragmentHelper.replace(coachDetail, R.id.container_detail_coaches, getActivity().getSupportFragmentManager());
                            }
                        }
                    }


                    coachList.smoothScrollToPosition(selectedCoachIndex);
                    break;
                case 4:
                    ContentData refereesContent = (ContentData) o;

                    if (refereesContent.getReferees() != null) {
                        Data.statArbitri = refereesContent.getReferees();

                        // The key can come from newInstance, so a screen opened for one referee
                        // highlights that referee. If the key matches the third item,
                        // selectedRefereeIndex becomes 2.
                        int refereeIndex = findRefereeIndex(selectedRefereeKey);
                        if (refereeIndex != -1)
                            selectedRefereeIndex = refereeIndex;

                        Data.statArbitri.get(selectedRefereeIndex).setIsSelected(true);

                        if (refereeAdapter != null) {
                            refereeAdapter.setTaskFinished(true);
                            refereeAdapter.notifyDataSetChanged();

                            DetailRefereeTablet refereeDetail;

                            if (refereeDetailContainer != null) {
                                if (selectedRefereeKey != null) {
                                    // The label comes from the Data list at the resolved index,
                                    // and the key comes from the saved selection.
                                    refereeDetail = DetailRefereeTablet.newInstance(selectedRefereeKey, getActivity(), Data.statArbitri.get(selectedRefereeIndex).getLabel());
                                } else
                                    refereeDetail = DetailRefereeTablet.newInstance(refereeAdapter.getItem(0).getKey(), getActivity(), refereeAdapter.getItem(0).getLabel());
                                if(pager.getCurrentItem() == cmd)
                                    FragmentHelper.replace(refereeDetail, R.id.container_detail_referee, getActivity().getSupportFragmentManager());
                            }
                        }
                    }

                    refereeList.smoothScrollToPosition(selectedRefereeIndex);
                    break;
                // Nothing to store: setCall returns no task for this tab, and its page loads its
                // own URL.
                case 5:

                    break;
                default:
                    // Data.statSquadre is pointed at the new list before it is filled, so it holds
                    // the same object being built. Teams are taken in Data.teamNames order,
                    // keeping only those found in Data.teams and shown as favourite.
                    ArrayList<Rankings> teamRankings = new ArrayList<Rankings>();
                    Data.statSquadre = teamRankings;
                    for (String teamName : Data.teamNames) {
                        if (Data.teams != null && Data.teams.get(teamName) != null && Data.teams.get(teamName).isShownAsFavouriteTeam()) {
                            Rankings r = new Rankings();
                            r.setLabel(Data.teams.get(teamName).getName());
                            r.setImage(Data.teams.get(teamName).getMedium());
                            // The team id becomes the row key, which the teams tab click passes on
                            // when it opens the team statistics.
                            r.setKey(Data.teams.get(teamName).getId());
                            teamRankings.add(r);
                        }

                        // The adapter is refreshed once per team name, including skipped ones.
                        // With an empty Data.teamNames, it is never marked finished or notified.
                        if (squadAdapter != null) {
                            squadAdapter.setTaskFinished(true);
                            squadAdapter.notifyDataSetChanged();
                        }

                    }

                    break;
            }
            // Runs for every cmd, including the map-legend case, so the refresh indicator always
            // ends.
            setRefreshState(false);
        }


    }

    @Override
    protected TabTaskListener getTaskListener(int position) {
        // The position passed here is the value that later selects the branch in
        // onRefreshTaskSuccess.
        return new ContentTaskListener(position);
    }

    @Override
    protected int getNavigationPosition() {
        // Looks up the statistics entry in the drawer's menu list, so the drawer highlights this
        // section.
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors(int position) {
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }


    /**
     * Find the  referee index to the referees list.
     *
     * @param refereeKey the referee  matching key.
     * @return the item index.
     */
    private int findRefereeIndex(String refereeKey) {
        // The match ignores case and returns the first hit. A null key, a null list or an empty
        // list yields -1, and the caller then keeps its previous index.
        int index = -1;
        if (Data.statArbitri != null && Data.statArbitri.size() > 0) {
            for (int i = 0; i < Data.statArbitri.size(); i++) {
                if (refereeKey != null && refereeKey.equalsIgnoreCase(Data.statArbitri.get(i).getKey())) {
                    return i;

                }
            }
        }
        return index;
    }

    /**
     * Find the coach index in the coaches list.
     *
     * @param coachKey the coach matching key.
     * @return the item index, or -1 when not found.
     */
    private int findCoachIndex(String coachKey) {
        // Same rule as findRefereeIndex: a case-insensitive first match, or -1 for a null key, a
        // null list or no match.
        if (coachKey != null && Data.statCoach != null) {
            for (int i = 0; i < Data.statCoach.size(); i++) {
                if (coachKey.equalsIgnoreCase(Data.statCoach.get(i).getKey())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Used as the pager adapter.
     */
    class StatsPagerAdapter extends TabPagerLocalAdapter {
        private StatsPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        @Override
        protected View getView(int position) {
            View view = null;
            // Bottom padding is added only in immersive mode, so the last rows are not hidden
            // under a visible navigation bar.
            int navBarHeight = 0;

            if (ScreenUtils.get().hasImmersive(getContext())) {
                navBarHeight = ScreenUtils.get().getVisibleNavigationBarHeight(getActivity());
            }

            switch (position) {
                case 1:
                    view = inflater.inflate(R.layout.pager_statistiche_ranking, null);
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    rankingList = (RecyclerView) view.findViewById(R.id.list);
                    setupRecyclerView(rankingList, rankingAdapter,  3, null);
                    if (navBarHeight > 0) {
                        rankingList.setPadding(0, 0, 0, navBarHeight);
                    }
                    // Pull-to-refresh is turned off; this tab's data arrives through the request
                    // started in onResume.
                    refreshLayout.setEnabled(false);
                    rankingAdapter.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {

                            // The old row is unflagged in the data and, if its holder is on
                            // screen, in the view; off-screen rows have no holder. The clicked row
                            // is visible, so its holder is used directly.
                            Data.statClassifiche.get(selectedRankingIndex).setIsSelected(false);
                            if(rankingList.findViewHolderForAdapterPosition(selectedRankingIndex) != null) {
                                rankingList.findViewHolderForAdapterPosition(selectedRankingIndex).itemView.setSelected(false);
                            }
                            Data.statClassifiche.get(position).setIsSelected(true);
                            selectedRankingIndex = position;
                            rankingList.findViewHolderForAdapterPosition(selectedRankingIndex).itemView.setSelected(true);


                            // The selection moves even when the key is null; only the detail swap
                            // is replaced by a data-not-received toast.
                            if (rankingAdapter.getItem(position).getKey() != null) {
                                view.setSelected(true);
                                Data.d("StatsTablet", "ACTIVATED RANKING: " + view.isActivated());
                                selectedRankingKey = rankingAdapter.getItem(position).getKey();
                                selectedRankingLabel = rankingAdapter.getItem(position).getLabel();

                                FragmentHelper.replace(DetailRankingsTablet.newInstance(selectedRankingKey, selectedRankingLabel), R.id.container_detail_ranking, getActivity().getSupportFragmentManager());
                            } else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                        }
                    });
                    // Assigned after the listener so that the rankings success branch can place
                    // its detail here once the page exists.
                    rankingDetailContainer = (FrameLayout) view.findViewById(R.id.container_detail_ranking);

                    break;

                case 2:
                    view = inflater.inflate(R.layout.pager_statistiche_ranking_player, null);
                    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    playerList = (RecyclerView) view.findViewById(R.id.list);
                    setupRecyclerView(playerList, playerAdapter,3, null);
                    if (navBarHeight > 0) {
                        playerList.setPadding(0, 0, 0, navBarHeight);
                    }
                    refreshLayout.setEnabled(false);

                    playerDetailContainer = (FrameLayout) view.findViewById(R.id.container_detail_player);
                    playerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Same selection hand-off as rankings: clear the old flag in the data
                            // and on any visible holder, then flag and select the clicked row.
                            Data.statGiocatori.get(selectedPlayerIndex).setIsSelected(false);
                            if(playerList.findViewHolderForAdapterPosition(selectedPlayerIndex) != null) {
                                playerList.findViewHolderForAdapterPosition(selectedPlayerIndex).itemView.setSelected(false);
                            }
                            Data.statGiocatori.get(position).setIsSelected(true);
                            selectedPlayerIndex = position;
                            playerList.findViewHolderForAdapterPosition(selectedPlayerIndex).itemView.setSelected(true);

                            // The player detail is opened from the item's own key together with
                            // the saved label.
                            if (playerAdapter.getItem(position).getKey() != null) {
                                Data.d("", "ACTIVATED PLAYER: " + view.isActivated());
                                selectedPlayerKey = playerAdapter.getItem(position).getKey();
                                selectedPlayerLabel = playerAdapter.getItem(position).getLabel();

                                FragmentHelper.replace(DetailRankingsPlayerTablet.newInstance(playerAdapter.getItem(position).getKey(), selectedPlayerLabel), R.id.container_detail_player, getActivity().getSupportFragmentManager());
                            } else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                        }


                    });

                    break;

                case 3:
                    view = inflater.inflate(R.layout.pager_statistiche_coaches, null);
                    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    coachList = (RecyclerView) view.findViewById(R.id.list);
                    setupRecyclerView(coachList, coachAdapter, 3, null);
                    if (navBarHeight > 0) {
                        coachList.setPadding(0, 0, 0, navBarHeight);
                    }
                    refreshLayout.setEnabled(false);

                    coachDetailContainer = (FrameLayout) view.findViewById(R.id.container_detail_coaches);

                    coachDetailContainer = (FrameLayout) view.findViewById(R.id.container_detail_coaches);
                    if (navBarHeight > 0) {
                        // Only the coaches page also pads its detail container for the navigation
                        // bar.
                        coachDetailContainer.setPadding(0, 0, 0, navBarHeight);
                    }

                    coachAdapter.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {

                            // Moves the selected flag from the old coach row to the clicked one
                            // before checking whether a detail exists.
                            Data.statCoach.get(selectedCoachIndex).setIsSelected(false);
                            if(coachList.findViewHolderForAdapterPosition(selectedCoachIndex) != null) {
                                coachList.findViewHolderForAdapterPosition(selectedCoachIndex).itemView.setSelected(false);
                            }
                            Data.statCoach.get(position).setIsSelected(true);
                            selectedCoachIndex = position;
                            coachList.findViewHolderForAdapterPosition(selectedCoachIndex).itemView.setSelected(true);

                            // A coach detail needs both a key and the hasDetail flag; otherwise a
                            // coach-not-available toast is shown, and the saved key stays
                            // unchanged.
                            if (coachAdapter.getItem(position).getKey() != null && coachAdapter.getItem(position).isHasDetail()) {
                                selectedCoachKey = coachAdapter.getItem(position).getKey();

                                FragmentHelper.replace(DetailCoachTablet.newInstance(coachAdapter.getItem(position).getTeamId(),coachAdapter.getItem(position).getKey(), true), R.id.container_detail_coaches, getActivity().getSupportFragmentManager());
                            } else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getStatsCoachNotAvaiable());
                        }
                    });
                    break;

                case 4:
                    view = inflater.inflate(R.layout.pager_statistiche_ranking_referee, null);
                    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    refereeList = (RecyclerView) view.findViewById(R.id.list);
                    setupRecyclerView(refereeList, refereeAdapter, 3, null);
                    if (navBarHeight > 0) {
                        refereeList.setPadding(0, 0, 0, navBarHeight);
                    }
                    refreshLayout.setEnabled(false);

                    refereeDetailContainer = (FrameLayout) view.findViewById(R.id.container_detail_referee);

                    refereeAdapter.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {

                            // Same selection hand-off for referees; the saved key then lets a
                            // reload re-find this row by key.
                            Data.statArbitri.get(selectedRefereeIndex).setIsSelected(false);
                            if(refereeList.findViewHolderForAdapterPosition(selectedRefereeIndex) != null) {
                                refereeList.findViewHolderForAdapterPosition(selectedRefereeIndex).itemView.setSelected(false);
                            }
                            Data.statArbitri.get(position).setIsSelected(true);
                            selectedRefereeIndex = position;
                            refereeList.findViewHolderForAdapterPosition(selectedRefereeIndex).itemView.setSelected(true);

                            // A referee without a key shows the referee-not-available message
                            // instead of a detail.
                            if (refereeAdapter.getItem(position).getKey() != null) {

                                selectedRefereeKey = refereeAdapter.getItem(position).getKey();

                                FragmentHelper.replace(DetailRefereeTablet.newInstance(refereeAdapter.getItem(position).getKey(), getActivity(),refereeAdapter.getItem(position).getLabel()), R.id.container_detail_referee, getActivity().getSupportFragmentManager());
                            } else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getStatsRefereeNotAvaiable());
                        }
                    });
                    break;

                case 5:
                    view = inflater.inflate(R.layout.fragment_stats_maplegend, null);
                    if (navBarHeight > 0) {
                        view.setPadding(0, 0, 0, navBarHeight);
                    }
                    mapLegendWebView = (ScrollWebView) view.findViewById(R.id.text);
                    // Loads directly from the configured map-legend URL; this page has no adapter
                    // or list.
                    mapLegendWebView.loadUrl(getUrl(position));
                    break;

                // Position 0 and any unmatched position build the teams grid with 5 columns.
                case 0:
                default:
                    view = inflater.inflate(R.layout.pager_statistiche, null);
                    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
                    RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
                    setupRecyclerView(list, squadAdapter, 5, null);
                    if (navBarHeight > 0) {
                        list.setPadding(0, 0, 0, navBarHeight);
                    }

                    refreshLayout.setEnabled(false);
                    squadAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // A team click leaves this screen through NavigationManager, which
                            // opens the team statistics subsection with the row key (the team id).
                            // A null label shows the data-not-received toast instead.
                            if (squadAdapter.getItem(position).getLabel() != null) {
                                NavigationManager.selectItem(getActivity(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, squadAdapter.getItem(position).getKey());
                            } else
                                ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                        }
                    });
                    break;
            }
            return view;
        }
    }


}
