/*
 * Shows statistics for one or more players in a tabbed pager. There is one page per entry of the
 * shared Data.listDetailPlayer list, or a single page when the fragment is built in single-player
 * mode. newInstance stores the ids and team. onViewCreated then prepares one inflated page view
 * and one TeamStatsAdapter per player, picks the starting page from the player id and starts
 * tracking. Loading goes through setCall, which builds an EngJsonTask parsing ContentData, and
 * getUrl gives the address for a page. PlayerTaskListener writes the parsed player back into Data
 * and into the adapters of the page.
 */
package it.ixdevex.calcio.fragment;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Activity.DetailActivity;
import it.ixdevex.calcio.Activity.TopActivity;
import it.ixdevex.calcio.Activity.utils.SATActivity;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsGridAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsHeatmapAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsListAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.fragment.utils.TabFragment;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetailPlayer extends TabFragment {

    private String playerId;
    private String teamId;
    private Team team;
    /**
     * Tablet column adapters kept in single fields. Each tablet getView call replaces them, so
     * they refer to the page built last, and onRefreshTaskSuccess fills whichever set is current.
     */
    private TeamStatsHeatmapAdapter heatmapAdapter;
    private TeamStatsGridAdapter gridAdapter;
    private TeamStatsListAdapter listAdapter;
    /**
     * Static, so it is shared by every DetailPlayer instance and keeps the last matched page index
     * after a fragment is gone. getCurrentPage falls back to it when no key matches.
     */
    private static int selectedPlayerIndex;
    private RecyclerView heatmapView;
    private RecyclerView gridView;
    private RecyclerView statsListView;
    /**
     * Filled only by getTabsTitles in multi-player mode. In single-player mode it stays null, so
     * the tracking in onViewCreated is skipped there.
     */
    private String[] playerNames;
    private PlayerPagerAdapter pagerAdapter;
    /**
     * Parallel to statsAdapters: entry i is the inflated page for player i of
     * Data.listDetailPlayer, and statsAdapters entry i is its adapter. Both are built in
     * onViewCreated.
     */
    private List<View> pageViews = new ArrayList<>();
    private RecyclerView singleListView;
    private boolean singlePlayer = false;
    private List<TeamStatsAdapter> statsAdapters = new ArrayList<>();

    /**
     * The team is looked up in Data.teams at creation. An id with no entry leaves team null, which
     * onResume checks before touching the toolbar image.
     */
    public static DetailPlayer newInstance(String teamId, String playerId) {
        DetailPlayer fragment = new DetailPlayer();
        fragment.playerId = playerId;
        fragment.teamId = teamId;
        fragment.team = Data.teams.get(teamId);
        fragment.singlePlayer = false;
        return fragment;
    }

    /**
     * With single set, the fragment shows one page whose URL is built from playerId and teamId
     * rather than from the shared player list.
     */
    public static DetailPlayer newInstance(String teamId, String playerId, boolean single) {
        DetailPlayer fragment = new DetailPlayer();
        fragment.playerId = playerId;
        fragment.teamId = teamId;
        fragment.team = Data.teams.get(teamId);
        fragment.singlePlayer = single;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Only DetailActivity and TopActivity hosts get the toolbar logo and FAB updates; any
        // other host is left as it is here.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((DetailActivity) getActivity()).visibilityFab(this);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.HOME);
            ((TopActivity) getActivity()).visibilityFab(this);
        }

        return view;
    }

    @Override
    protected void setupViews(View fragmentView) {
        super.setupViews(fragmentView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so this TEAM logo replaces the HOME one set there, and
        // it is set again each time the fragment returns to the foreground.
        if (getActivity() instanceof DetailActivity) {
            ((DetailActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
        } else if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).visibilityLogoToolbar(this, SECTION.TEAM);
        }

        // The host is cast to SATActivity to read its toolbar and toolbar image. The image is
        // changed only when both exist and newInstance found a team.
        if (((SATActivity) getActivity()).getToolbar() != null &&
                ((SATActivity) getActivity()).getToolbar_image() != null &&
                team != null) {
            SimpleDraweeView image = ((SATActivity) getActivity()).getToolbar_image();
            // Team images whose address contains "juventus" get a white SRC_ATOP tint. Every other
            // team clears the filter, because the toolbar image belongs to the activity and would
            // otherwise keep a tint set for an earlier team.
            if (team.getMedium().contains("juventus")) {
                image.getHierarchy().setActualImageColorFilter(new PorterDuffColorFilter(ContextCompat
                        .getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_ATOP));
            } else {
                image.getHierarchy().setActualImageColorFilter(null);
            }
            FrescoManager.get().setImage(team.getMedium(), team.getMediumRes(), image);
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewCreated() {
        pagerAdapter = new PlayerPagerAdapter();
        // The lists live on the fragment instance, so they are emptied first. Without this, a
        // recreated view would append a second set and the entries would no longer line up with
        // the page indexes.
        if(statsAdapters.size() != 0)
        {
            statsAdapters.clear();
        }
        if(pageViews.size() != 0)
        {
            pageViews.clear();
        }
        if(singlePlayer)
        {
            // Single mode empties the shared list and puts in one blank Player. Index 0 then
            // exists for getView and for the set and get calls in onRefreshTaskSuccess, which
            // replace this placeholder with the loaded player.
            Data.listDetailPlayer.clear();
            Data.listDetailPlayer.add(new Player());
            statsAdapters.add(new TeamStatsAdapter(getActivity(), true));
            pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_team_statistic, null));
        }
        else
        {
            // One page view and one adapter per list entry. An empty list yields none, and getView
            // then returns a blank view with the data-not-received toast.
            for(int i = 0; i < Data.listDetailPlayer.size(); i++)
            {
                statsAdapters.add(new TeamStatsAdapter(getActivity(), true));
                pageViews.add(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.pager_team_statistic, null));
            }
        }
        // pageViews and statsAdapters are filled before super.onViewCreated, since getView reads
        // both by page index.
        super.onViewCreated();
        int startPagerIndex = getCurrentPage(playerId);
        pager.setCurrentItem(startPagerIndex);


        // startPagerIndex indexes playerNames safely because getTabsTitles sized playerNames to
        // the same list that getCurrentPage searched.
        if(playerNames != null && playerNames.length > 0){
            AnswerTrackingHelper.get().createTrackingServerENGServerAnswerPrefix(pager, "statsdetailplayers", playerNames, teamId);

            if(playerNames != null && playerNames.length > 0) {
                //tracking fabric
                AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), playerNames[startPagerIndex]);
                AnswerTrackingHelper.get().createTracking(pager, SECTION.NEW_STATS.getMenuLabel(), playerNames);

                //server side stats tracking
                StatsTask task = new StatsTask(SATApplication.getContext(), "statsdetailplayers", teamId+"_"+playerNames[startPagerIndex]);
                // Runs on the thread pool executor, so the stats call does not queue behind other
                // AsyncTasks run serially. The label is teamId, an underscore and the player name,
                // for example "t1_" plus the name.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


    }

    public int getCurrentPage(String mPlayerId) {
        if (singlePlayer) {
            // If no key matches, or the list or id is missing, the previously stored index is
            // returned while it is within the list, and 0 otherwise.
            return 0;
        } else if (Data.listDetailPlayer != null && !Data.listDetailPlayer.isEmpty() && mPlayerId != null) {
            for (int i = 0; i < Data.listDetailPlayer.size(); i++) {
                if (mPlayerId.equals(Data.listDetailPlayer.get(i).getKey())) {
                    selectedPlayerIndex = i;
                    break;
                }
            }
        }

        // Example: with 4 players and a key matching at index 2, this returns 2. If an earlier
        // instance left 6 and nothing matches, 6 is not below 4, so page 0 is used.
        return selectedPlayerIndex < Data.listDetailPlayer.size() ? selectedPlayerIndex : 0;
    }

    @Override
    protected TabPagerLocalAdapter getAdapter() {
        return pagerAdapter;
    }

    @Override
    public String getUrl(int index) {

        String url = "";
        // Per telefono
        if(!singlePlayer && (!isAdded() || !getActivity().getResources().getBoolean(R.bool.isTablet))){
            // The {PLAYER_ID} placeholder is filled with the key of the list entry at index, so
            // each phone page loads its own player.
            String mUrl = Data.getConfig(getActivity()).getNewStats()
                    .getPlayerDetail().replace("{PLAYER_ID}", Data.listDetailPlayer.get(index).getKey());
            if(mUrl != null && !mUrl.isEmpty()) {
                // An empty teamId takes the team from the list entry itself, or gives an empty URL
                // when that entry has no team id. Example: template "stats/{TEAM_ID}/{PLAYER_ID}",
                // teamId "t1" and key "p9" give "stats/t1/p9".
                url = teamId.isEmpty() ? Data.listDetailPlayer != null && Data.listDetailPlayer.get(index) != null && Data.listDetailPlayer.get(index).getTeamId() != null ? mUrl.replace("{TEAM_ID}", Data.listDetailPlayer.get(index).getTeamId()) : ""
                        : mUrl.replace("{TEAM_ID}", teamId);
            }

        }
        // Per tablet o giocatore singolo
        else {
            // The index is ignored here: every page uses the fragment's own playerId and teamId.
            url = Data.getConfig(getActivity()).getNewStats().getPlayerDetail().replace("{PLAYER_ID}", playerId)
                    .replace("{TEAM_ID}", teamId);
        }
        return url;
    }

    @Override
    public String getTitle() {
        return SUBSECTION.TEAM_PLAYERS.getTabTitle();
    }

    @Override
    public EngTask setCall() {
        // The listener is bound to the page showing when the call is created, so the result is
        // stored at that page's index even if the user swipes meanwhile.
        return new EngJsonTask(getActivity(), ContentData.class,
                getTaskListener(pager.getCurrentItem()));
    }

    @Override
    protected TabTaskListener getTaskListener(int index) {
        return new PlayerTaskListener(index);
    }


    @Override
    public Colors getColors(int position) {
        // Every page uses the TEAM section colors, whatever its position.
        return MaterialManager.get().getColors(SECTION.TEAM.getName());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_statistiche;
    }

    @Override
    protected int getNavigationPosition() {
        return -1;
    }

    class PlayerPagerAdapter extends TabPagerLocalAdapter {

        private PlayerPagerAdapter() {
            super();
        }

        @Override
        public String[] getTabsTitles() {
            if(singlePlayer)
            {
                return new String[]{""};
            }
            else {
                // Each call rebuilds playerNames from the current list, in list order, so the
                // titles line up with the page indexes. An empty list gives one blank title.
                if (Data.listDetailPlayer.size() > 0) {
                    playerNames = new String[Data.listDetailPlayer.size()];
                    for (int i = 0; i < Data.listDetailPlayer.size(); i++) {
                        playerNames[i] = Data.listDetailPlayer.get(i).getName();
                    }
                    return playerNames;
                } else {
                    return new String[]{""};
                }
            }
        }

        @Override
        protected View getView(final int index) {
            View v;
            if (pageViews != null && pageViews.size() > 0) {
                // The index must be below pageViews.size(); pageViews was sized to the player list
                // in onViewCreated.
                v = pageViews.get(index);
                if (getResources().getBoolean(R.bool.isTablet)) {
                    CardView layout_data_not_available = (CardView) v.findViewById(R.id.layout_data_not_available);
                    if (layout_data_not_available != null) {
                        layout_data_not_available.setVisibility(View.GONE);
                    }
                    heatmapView = (RecyclerView) v.findViewById(R.id.container_col1);
                    gridView = (RecyclerView) v.findViewById(R.id.container_col2);
                    statsListView = (RecyclerView) v.findViewById(R.id.container_col3);
                    // Fresh adapters are made for every tablet page and stored in the shared
                    // fields, replacing those of the previous page.
                    heatmapAdapter = new TeamStatsHeatmapAdapter(getActivity(), true);
                    gridAdapter = new TeamStatsGridAdapter(getActivity(), true);
                    listAdapter = new TeamStatsListAdapter(getActivity());
                    setLayoutManager(heatmapView);
                    setLayoutManager(gridView);
                    setLayoutManager(statsListView);
                    if (heatmapView != null) {
                        heatmapView.setAdapter(heatmapAdapter);
                    }
                    if (gridView != null) {
                        gridView.setAdapter(gridAdapter);
                    }
                    if (statsListView != null) {
                        statsListView.setAdapter(listAdapter);
                    }
                } else {
                    singleListView = (RecyclerView) v.findViewById(R.id.list);
                    CardView layout_data_not_available = (CardView) v.findViewById(R.id.layout_data_not_available);
                    if (layout_data_not_available != null) {
                        layout_data_not_available.setVisibility(View.GONE);
                    }
                    // 3 is passed to setLayoutManager as the col argument for the phone list.
                    int col = 3;
                    setLayoutManager(singleListView, col, null);
                    // Each phone page keeps its own adapter from statsAdapters, so results for
                    // different players do not overwrite each other.
                    singleListView.setAdapter(statsAdapters.get(index));
                }
            } else {
                // With no prepared pages, a blank view is returned. The toast is shown only when
                // the config and its messages exist.
                v = new View(getActivity());
                if (Data.getConfig(getActivity()) != null && Data.getConfig(getActivity()).getMessages() != null) {
                    ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
                }

            }
            return v;
        }

    }

    class PlayerTaskListener extends TabTaskListener {

        public PlayerTaskListener(int index) {
            super(index);
        }

        @Override
        public void onTaskException(Exception e) {
            super.onTaskException(e);
        }

        /**
         * Left empty, so nothing happens here when a refresh fails.
         */
        @Override
        protected void onRefreshTaskError() {

        }

        @Override
        public void onRefreshTaskSuccess(Object result, Type objType, final int index, boolean fromAutomaticUpdate) {
            if(result != null)
            {
                // A null result leaves Data.playerDetail holding whatever an earlier load stored.
                ContentData contentData = (ContentData)result;
                Data.playerDetail = contentData.getPlayer();
                // Stored at the page's index so the season callbacks below read the freshly loaded
                // player. An empty result keeps the entry, which the titles and urls still read.
                if (contentData.getPlayer() != null)
                    Data.listDetailPlayer.set(index, contentData.getPlayer());
            }

            // Single mode tracks here, with the loaded name, because playerNames stays null in
            // that mode and onViewCreated skipped tracking.
            if (singlePlayer && Data.playerDetail != null) {

                //tracking fabric
                AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), Data.playerDetail.getName());

                //server side stats tracking
                StatsTask task = new StatsTask(SATApplication.getContext(), "statsdetailplayers", teamId+"_"+Data.playerDetail.getName());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

            // Tablet columns show Data.playerDetail, and stay as they are when an empty result
            // leaves none; the phone branch reads the list entry at index instead.
            if (getResources().getBoolean(R.bool.isTablet) && Data.playerDetail != null) {
                // A player without heatmaps hides the heatmap column. Otherwise the column is
                // shown again, since an earlier player may have hidden it.
                if (Data.playerDetail.getHeatmaps() == null) {
                    heatmapView.setVisibility(View.GONE);
                } else {
                    heatmapView.setVisibility(View.VISIBLE);
                    heatmapAdapter.addPlayerObj(Data.playerDetail);
                }

                gridAdapter.addPlayerObj(Data.playerDetail);

                listAdapter.addPlayerObj(Data.playerDetail);

                if (heatmapAdapter != null && gridAdapter != null && listAdapter != null) {
                    heatmapAdapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                    heatmapView.setAdapter(heatmapAdapter);
                    gridView.setAdapter(gridAdapter);
                    statsListView.setAdapter(listAdapter);
                }
            } else if(statsAdapters != null){
                // The phone branch feeds the adapter for this page the list entry at index, which
                // the code above has just replaced when a player was loaded.
                statsAdapters.get(index).addPlayerObj(Data.listDetailPlayer.get(index));
                // The callbacks read Data.listDetailPlayer at the moment a season is picked, so
                // they use whatever player sits at index then. Career fills the career grid and
                // current season fills the competition grid.
                statsAdapters.get(index).setSeasonSelected(new TeamStatsAdapter.SeasonSelected() {
                    @Override
                    public void onSelectedCareer() {
                        statsAdapters.get(index).setGridCareer(Data.listDetailPlayer.get(index).getCareer());
                        statsAdapters.get(index).setCurrentSeason(false);
                        statsAdapters.get(index).notifyDataSetChanged();

                    }

                    @Override
                    public void onSelectedCurrentSeason() {
                        statsAdapters.get(index).setGrid(Data.listDetailPlayer.get(index).getCurrentCompetition());
                        statsAdapters.get(index).setCurrentSeason(true);
                        statsAdapters.get(index).notifyDataSetChanged();
                    }
                });
                statsAdapters.get(index).notifyDataSetChanged();
            }

            // Reached on every path, including a null result, so the refresh state is always reset
            // after a response.
            setRefreshState(false);
        }

    }
}
