/*
 * Shows one statistics subsection (teams, rankings, referees, players or coaches) as a single page
 * holding a grid list, and fills that list when a load succeeds. newInstance fixes the subsection
 * and title, and onViewCreated builds one StatAdapter per subsection and starts a StatsTask for
 * the matching slug. getUrl and setCall, overrides of TabFragment, give the address and an
 * EngJsonTask parsing ContentData. Its StatisticheTaskListener writes the results into static
 * lists on Data, resizes the matching detail lists, notifies the adapter and wires item clicks to
 * NavigationManager. The saved click positions are shared between the click handlers and the
 * scroll that follows each successful load.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.StatAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.Bean.statistics.Rankings;
import it.ixdevex.calcio.Bean.statistics.RefereeBean;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.menu.NavigationDrawerFragment;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StatisticheDetail extends TabFragment {

    /**
     * Returned as the tab titles: a single entry with empty text.
     */
    private String[] tabTitles = {""};
    /**
     * Set only by newInstance; onViewCreated and getView do nothing subsection-specific while it
     * is null.
     */
    private SUBSECTION subsection;
    private StatisticheTabAdapter pagerAdapter;
    /**
     * All five are built in onViewCreated, but only the one matching the subsection is attached to
     * a RecyclerView by getView and filled by the task listener.
     */
    private StatAdapter teamsAdapter, rankingsAdapter, playersAdapter, refereesAdapter, coachesAdapter;

    /**
     * Refresh layout of the last page inflated by getView; swipe to refresh is turned off on every
     * page.
     */
    private SwipeRefreshLayout refreshLayout6;    //statisiche
    /**
     * Only the recycler for the current subsection is ever assigned, and onRefreshTaskSuccess
     * scrolls that same one.
     */
    private RecyclerView squadreRecycler, giocatoriRecycler, arbitriRecycler, classificheRecycler, allenatoriRecycler;

    /**
     * Position of the last item clicked in each list, kept so the next successful load can scroll
     * back near it; each starts at 0.
     */
    private int squadrePosition = 0, classifichePosition = 0, giocatoriPosition = 0, arbitriPosition = 0, allenatoriPosition = 0 ;
    private String title;


    /**
     * A null title falls back to the subsection's tab title, e.g. newInstance(SUBSECTION.ARBITRI,
     * null) takes ARBITRI.getTabTitle().
     */
    public static StatisticheDetail newInstance(SUBSECTION subsection, String title) {
        StatisticheDetail f = new StatisticheDetail();
        f.subsection = subsection;
        if (title == null)
            f.title = subsection.getTabTitle();
        else
            f.title = title;
        return f;
    }

    public SUBSECTION getSubsection() {
        return subsection;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TopActivity) getActivity()).visibilityLogoToolbar(StatisticheDetail.this, SECTION.HOME);
        ((TopActivity) getActivity()).visibilityFab(StatisticheDetail.this);
        return view;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
    }

    @Override
    protected void onViewCreated() {
        // The adapters are assigned ahead of super.onViewCreated; getView hands them to
        // setupRecycler, so they must exist before a page is built. All five use the NEW_STATS
        // colours and each is told its own subsection.
        pagerAdapter = new StatisticheTabAdapter();
        teamsAdapter = new StatAdapter(this.getActivity(), SUBSECTION.SQUADRE, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        rankingsAdapter = new StatAdapter(this.getActivity(), SUBSECTION.CLASSIFICHE, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        refereesAdapter = new StatAdapter(this.getActivity(), SUBSECTION.ARBITRI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        playersAdapter = new StatAdapter(this.getActivity(), SUBSECTION.GIOCATORI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        coachesAdapter = new StatAdapter(this.getActivity(), SUBSECTION.ALLENATORI, MaterialManager.get().getColors(SECTION.NEW_STATS.getName()));
        super.onViewCreated();
        if (subsection != null) {
            AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), subsection.getName());
            // Any subsection not listed below leaves the slug empty, and the task is still started
            // with it.
            String slug = "";
            switch (subsection) {
                case SQUADRE:
                    slug = "statsteams";
                    break;
                case CLASSIFICHE:
                    slug = "statsrankings";
                    break;
                case ARBITRI:
                    slug = "statsreferees";
                    break;
                case GIOCATORI:
                    slug = "statsplayers";
                    break;
                case ALLENATORI:
                    slug = "statscoaches";
                    break;
                case STAT_MAPLEGEND:
                    slug = "statslegend";
                    break;

            }

            StatsTask statsTask = new StatsTask(SATApplication.getContext(), slug, "");
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            statsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    /**
     * Attaches the adapter, then sets a grid through the inherited setLayoutManager with the given
     * span count; every caller here passes no span size lookup.
     */
    private RecyclerView setupRecycler(RecyclerView rv, RecyclerView.Adapter adapter, int spanCount,
                                       GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        rv.setAdapter(adapter);
        setLayoutManager(rv, spanCount, spanSizeLookup);
        return rv;
    }

    @Override
    public String getUrl(int index) {

        switch (subsection) {
            case CLASSIFICHE:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankings();
            case ALLENATORI:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsCoaches();
            case ARBITRI:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsReferee();
            default:
                return Data.getConfig(getActivity()).getNewStats().getMenuItemsRankingsPlayer();
        }


    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public EngTask setCall() {
        // The listener is bound to the pager's current page index, and the JSON reply is parsed
        // into ContentData, which onRefreshTaskSuccess casts result back to.
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabFragment.TabTaskListener getTaskListener(int position) {
        return new StatisticheTaskListener(position);
    }

    @Override
    protected int getNavigationPosition() {
        return getMenuPosition(SECTION.NEW_STATS, NavigationDrawerFragment.menuList);
    }

    @Override
    public Colors getColors(int position) {
        // The same NEW_STATS colours for every position.
        return MaterialManager.get().getColors(SECTION.NEW_STATS.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }

    /**
     * Builds the single page: each branch inflates pager_statistiche, binds its list to the
     * subsection's adapter and turns off swipe refresh; teams get a span count of 5, every other
     * list 3.
     */
    class StatisticheTabAdapter extends TabPagerLocalAdapter {

        @Override
        public String[] getTabsTitles() {
            return tabTitles;
        }

        @Override
        protected View getView(int position) {
            // Stays null when subsection is null.
            View res = null;
            if (subsection != null) {
                switch (subsection) {
                    case SQUADRE:
                        // Inflated with a null parent, so the root's layout parameters are not
                        // resolved against any container.
                        res = inflater.inflate(R.layout.pager_statistiche, null);

                        refreshLayout6 = (SwipeRefreshLayout) res.findViewById(R.id.refresh_layout);
                        squadreRecycler = (RecyclerView) res.findViewById(R.id.list);
                        setupRecycler(squadreRecycler, teamsAdapter, 5, null);
                        refreshLayout6.setEnabled(false);
                        // The teams click handler is set here, once per page build, unlike the
                        // other lists, whose handlers are set after each successful load.
                        if (teamsAdapter != null) {
                            teamsAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // An item with no label shows the data-not-received message
                                    // instead of opening the team.
                                    if(teamsAdapter.getItem(position) != null && teamsAdapter.getItem(position).getLabel() != null) {
                                        // The position is saved before navigating so the next load
                                        // scrolls back near this item.
                                        squadrePosition = position;
                                        NavigationManager.selectItem(getActivity(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, teamsAdapter.getItem(position).getKey());
                                    }
                                    else
                                    {
                                        ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                                    }
                                }
                            });
                        }
                        break;
                    case CLASSIFICHE:
                        res = inflater.inflate(R.layout.pager_statistiche, null);
                        refreshLayout6 = (SwipeRefreshLayout) res.findViewById(R.id.refresh_layout);
                        classificheRecycler = (RecyclerView) res.findViewById(R.id.list);
                        setupRecycler(classificheRecycler, rankingsAdapter, 3, null);
                        refreshLayout6.setEnabled(false);
                        break;
                    case ARBITRI:
                        res = inflater.inflate(R.layout.pager_statistiche, null);
                        refreshLayout6 = (SwipeRefreshLayout) res.findViewById(R.id.refresh_layout);
                        arbitriRecycler = (RecyclerView) res.findViewById(R.id.list);
                        setupRecycler(arbitriRecycler, refereesAdapter, 3, null);
                        refreshLayout6.setEnabled(false);
                        break;
                    case GIOCATORI:
                    // Other subsections, such as STAT_MAPLEGEND, get the player page, as in the
                    // task listener.
                    default:
                        res = inflater.inflate(R.layout.pager_statistiche, null);
                        refreshLayout6 = (SwipeRefreshLayout) res.findViewById(R.id.refresh_layout);
                        giocatoriRecycler = (RecyclerView) res.findViewById(R.id.list);
                        setupRecycler(giocatoriRecycler, playersAdapter, 3, null);
                        refreshLayout6.setEnabled(false);
                        break;
                    // Written after default, but a switch still matches this label first, so
                    // coaches get their own recycler and adapter.
                    case ALLENATORI:
                        res = inflater.inflate(R.layout.pager_statistiche, null);
                        refreshLayout6 = (SwipeRefreshLayout) res.findViewById(R.id.refresh_layout);
                        allenatoriRecycler = (RecyclerView) res.findViewById(R.id.list);
                        setupRecycler(allenatoriRecycler, coachesAdapter, 3, null);
                        refreshLayout6.setEnabled(false);
                        break;

                }

            }
            return res;
        }


    }

    /**
     * Receives load results for a pager page and routes them by subsection, not by page index.
     */
    class StatisticheTaskListener extends TabFragment.TabTaskListener {

        public StatisticheTaskListener(int pageIndex) {
            super(pageIndex);
        }

        @Override
        public void onTaskException(Exception ex) {
            super.onTaskException(ex);
        }

        @Override
        protected void onRefreshTaskError() {
        }


        @Override
        public void onRefreshTaskSuccess(Object result, Type resultType, int pageIndex, boolean hasNext) {
            switch (subsection) {
                case SQUADRE:
                    // Scrolls three items past the saved one when more than three follow it: with
                    // 10 items and position 4, 4 < 7 gives a scroll to 7; with position 8 it
                    // scrolls to 8 itself.
                    if (teamsAdapter != null && squadrePosition < (teamsAdapter.getItemCount() - 3)) {
                        squadreRecycler.smoothScrollToPosition(squadrePosition + 3);
                    }
                    else {
                        squadreRecycler.smoothScrollToPosition(squadrePosition);
                    }
                    // The teams list is rebuilt from Data.teamNames and Data.teams, not from
                    // result: only teams shown as favourites are kept, in teamNames order, as
                    // Rankings carrying name, medium image and id; a null Data.teams leaves it
                    // empty.
                    Data.statSquadre = new ArrayList<Rankings>();
                    for (String key : Data.teamNames){
                     if (Data.teams != null && Data.teams.get(key)!=null && Data.teams.get(key).isShownAsFavouriteTeam()){
                       Rankings  rankingSquadra = new Rankings();
                        rankingSquadra.setLabel(Data.teams.get(key).getName());
                        rankingSquadra.setImage(Data.teams.get(key).getMedium());
                        rankingSquadra.setKey(Data.teams.get(key).getId());
                        Data.statSquadre.add(rankingSquadra);
                         }
                        if (teamsAdapter != null) {
                            teamsAdapter.setTaskFinished(true);
                            teamsAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CLASSIFICHE:
                    if (rankingsAdapter != null && classifichePosition < (rankingsAdapter.getItemCount() - 3)) {
                        classificheRecycler.smoothScrollToPosition(classifichePosition + 3);
                    }
                    else {
                        classificheRecycler.smoothScrollToPosition(classifichePosition);
                    }
                    ContentData statsData = (ContentData) result;
                    // When the reply has no rankings, Data.statClassifiche keeps its previous
                    // value.
                    if (statsData.getRankings() != null) {
                        Data.statClassifiche = statsData.getRankings();
                        // Data.listDetailRankings is reset to one blank RankingDetail per ranking
                        // only when the sizes differ: 8 rankings against 5 entries clears it and
                        // adds 8, while 8 against 8 keeps the existing entries.
                        if (Data.statClassifiche.size() != Data.listDetailRankings.size()) {
                            Data.listDetailRankings.clear();
                            for (Rankings rankingsBean : Data.statClassifiche) {
                                RankingDetail model = new RankingDetail();
                                Data.listDetailRankings.add(model);
                            }
                        }
                    }
                    if (rankingsAdapter != null) {
                        rankingsAdapter.setTaskFinished(true);
                        rankingsAdapter.notifyDataSetChanged();
                        // The click handler is set again on every success, replacing the previous
                        // one.
                        rankingsAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // An item without a key shows the data-not-received message
                                // instead of opening a detail.
                                if (rankingsAdapter.getItem(position).getKey() != null) {
                                    classifichePosition = position;
                                    // Key and label are joined with an underscore, e.g. key 12 and
                                    // label Gol give 12_Gol.
                                    String value = rankingsAdapter.getItem(position).getKey() + "_" + rankingsAdapter.getItem(position).getLabel();
                                    NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.RANKING_DETAIL, COMMAND.OPEN, value);
                                } else
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());

                            }
                        });
                    }
                    break;
                case ARBITRI:
                    if (refereesAdapter != null && arbitriPosition < (refereesAdapter.getItemCount() - 3)) {
                        arbitriRecycler.smoothScrollToPosition(arbitriPosition + 3);
                    }
                    else {
                        arbitriRecycler.smoothScrollToPosition(arbitriPosition);
                    }
                    statsData = (ContentData) result;
                    if (statsData.getReferees() != null) {
                        Data.statArbitri = statsData.getReferees();
                        // Same size check as for rankings, here filling Data.listDetailReferee
                        // with blank RefereeBean entries.
                        if (Data.listDetailReferee.size() != Data.statArbitri.size()) {
                            Data.listDetailReferee.clear();
                            for (Rankings rankingsBean : Data.statArbitri) {
                                RefereeBean model = new RefereeBean();
                                Data.listDetailReferee.add(model);
                            }
                        }
                    }
                    if (refereesAdapter != null) {
                        refereesAdapter.setTaskFinished(true);
                        refereesAdapter.notifyDataSetChanged();
                        refereesAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // A referee without a key shows the referee-not-available message
                                // instead.
                                if (refereesAdapter.getItem(position).getKey() != null) {
                                    arbitriPosition = position;
                                    NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.REFEREE_DETAIL, COMMAND.OPEN, refereesAdapter.getItem(position).getKey());
                                } else
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getStatsRefereeNotAvaiable());
                            }
                        });
                    }
                    break;
                case GIOCATORI:
                // default takes every subsection not named elsewhere, as getView does, so those
                // pages are filled as players.
                default:
                    if (playersAdapter != null && giocatoriPosition < (playersAdapter.getItemCount() - 3)) {
                        giocatoriRecycler.smoothScrollToPosition(giocatoriPosition + 3);
                    }
                    else {
                        giocatoriRecycler.smoothScrollToPosition(giocatoriPosition);
                    }
                    statsData = (ContentData) result;
                    if (statsData.getRankings() != null) {
                        Data.statGiocatori = statsData.getRankings();
                        // Data.listDetailRankingsPlayer is resized like the rankings detail list,
                        // one blank RankingDetail per player ranking when the sizes differ.
                        if (Data.statGiocatori != null && Data.statGiocatori.size() != Data.listDetailRankingsPlayer.size()) {
                            Data.listDetailRankingsPlayer.clear();
                            for (Rankings rankingsBean : Data.statGiocatori) {
                                RankingDetail model = new RankingDetail();
                                Data.listDetailRankingsPlayer.add(model);
                            }
                        }
                    }
                    if (playersAdapter != null) {
                        playersAdapter.setTaskFinished(true);
                        playersAdapter.notifyDataSetChanged();
                        playersAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                if (playersAdapter.getItem(position).getKey() != null) {
                                    giocatoriPosition = position;
                                    // Same key_label format as rankings, opened as a
                                    // player-ranking detail.
                                    String value = playersAdapter.getItem(position).getKey() + "_" + playersAdapter.getItem(position).getLabel();
                                    NavigationManager.selectItem(getActivity(), SECTION.NEW_STATS, SUBSECTION.RANKING_PLAYER_DETAIL, COMMAND.OPEN, value);
                                } else
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());

                            }
                        });
                    }
                    break;
                case ALLENATORI:
                    if (coachesAdapter != null && allenatoriPosition < (coachesAdapter.getItemCount() - 3)) {
                        allenatoriRecycler.smoothScrollToPosition(allenatoriPosition + 3);
                    }
                    else {
                        allenatoriRecycler.smoothScrollToPosition(allenatoriPosition);
                    }
                    statsData = (ContentData) result;
                    if (statsData.getCoaches() != null) {
                        Data.statCoach = statsData.getCoaches();
                        // Only coaches with a detail, a key and a team id get a Player entry, so
                        // if any coach lacks one of these the sizes never match and the list is
                        // rebuilt on every load.
                        if (Data.statCoach.size() != Data.listDetailPlayer.size()) {
                            Data.listDetailPlayer.clear();
                            for (Rankings rankingsBean : Data.statCoach) {
                                if (rankingsBean.isHasDetail() && rankingsBean.getKey() != null && rankingsBean.getTeamId() != null) {
                                    Player player = new Player();
                                    player.setKey(rankingsBean.getKey());
                                    player.setTeamId(rankingsBean.getTeamId());
                                    Data.listDetailPlayer.add(player);
                                }
                            }
                        }
                    }
                    if (coachesAdapter != null) {
                        coachesAdapter.setTaskFinished(true);
                        coachesAdapter.notifyDataSetChanged();
                        coachesAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The same conditions as the list filter above must hold before
                                // opening; otherwise the coach-not-available message shows.
                                if (coachesAdapter.getItem(position) != null && coachesAdapter.getItem(position).getKey() != null && coachesAdapter.getItem(position).isHasDetail() && coachesAdapter.getItem(position).getTeamId() != null) {
                                    allenatoriPosition = position;
                                    // The key is prefixed with an underscore, e.g. key 45 gives
                                    // _45, and opened as a TEAM player detail.
                                    String value = "_" + coachesAdapter.getItem(position).getKey();
                                    NavigationManager.openDetail(getActivity(), SECTION.TEAM, SUBSECTION.PLAYER, COMMAND.OPEN, value);
                                } else
                                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getStatsCoachNotAvaiable());
                            }
                        });
                    }
                    break;

            }


        }

    }

}
