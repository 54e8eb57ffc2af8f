/*
 * Shows a coach's statistics in three vertical recycler columns (heatmap, grid and list) under a
 * swipe-refresh indicator, as a plain Fragment. The factories store ids and the tracking flag both
 * in fields and in the arguments Bundle, and onCreate reads them back, so they survive recreation.
 * onViewCreated binds the columns and adapters, and every onResume starts a new JSON request
 * through setCall and getUrl. PlayerTaskListener stores the result in the shared
 * Data.playerDetail, fills the adapters and stops the indicator. column3 is hidden at setup, and
 * nothing in this class shows it again.
 */
package it.ixdevex.calcio.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eng.bms.android.libs.utilities.EngJsonTask;
import it.eng.bms.android.libs.utilities.EngTask;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsGridAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsHeatmapAdapter;
import it.ixdevex.calcio.Adapter.recyclerAdapter.TeamStatsListAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.ContentData;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.task.StatsTask;
import it.ixdevex.calcio.tracking.SECTION;

import java.lang.reflect.Type;

public class DetailCoachTablet extends Fragment {

    /**
     * These fields are restored in onCreate from the argument keys "teamId", "playerId" and
     * "trackStats".
     */
    private String playerId;
    private String teamId;
    private Team team;

    private RecyclerView column1;
    private RecyclerView column2;
    private RecyclerView column3;

    private TeamStatsHeatmapAdapter heatmapAdapter;
    private TeamStatsGridAdapter gridAdapter;
    private TeamStatsListAdapter listAdapter;

    private SwipeRefreshLayout refreshLayout;

    /**
     * When true, each successful load with a player sends an analytics event and a StatsTask.
     */
    private boolean trackStats = false;

    /**
     * The argument keys must match the ones onCreate reads, or restored instances lose their ids.
     */
    public static DetailCoachTablet newInstance(String teamId, String playerID) {
        DetailCoachTablet pager = new DetailCoachTablet();
        pager.playerId = playerID;
        pager.teamId = teamId;
        pager.team = Data.teams.get(teamId);
        pager.trackStats = false;
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("playerId", playerID);
        args.putBoolean("trackStats", false);
        pager.setArguments(args);
        return pager;
    }

    public static DetailCoachTablet newInstance(String teamId, String playerID, boolean trackStats) {
        DetailCoachTablet pager = new DetailCoachTablet();
        pager.playerId = playerID;
        pager.teamId = teamId;
        pager.team = Data.teams.get(teamId);
        pager.trackStats = trackStats;
        Bundle args = new Bundle();
        args.putString("teamId", teamId);
        args.putString("playerId", playerID);
        args.putBoolean("trackStats", trackStats);
        pager.setArguments(args);
        return pager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their values; team becomes null when Data.teams is
        // null or lacks teamId.
        if (args != null) {
            teamId = args.getString("teamId");
            playerId = args.getString("playerId");
            trackStats = args.getBoolean("trackStats", false);
            team = Data.teams != null ? Data.teams.get(teamId) : null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot uses the container only for layout params; the fragment
        // manager attaches the view.
        return inflater.inflate(R.layout.pager_team_statistic, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches again on every resume. Fragments reach onResume after onViewCreated, so
        // refreshLayout is already set when setCall uses it.
        EngTask task = setCall();
        // The URL is the task's only parameter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{getUrl()});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CardView containerError = (CardView) view.findViewById(R.id.layout_data_not_available);
        if (containerError != null) {
            containerError.setVisibility(View.GONE);
        }
        column1 = (RecyclerView) view.findViewById(R.id.container_col1);
        column2 = (RecyclerView) view.findViewById(R.id.container_col2);
        column3 = (RecyclerView) view.findViewById(R.id.container_col3);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        heatmapAdapter = new TeamStatsHeatmapAdapter(getActivity(), true);
        gridAdapter = new TeamStatsGridAdapter(getActivity(), false, true);
        listAdapter = new TeamStatsListAdapter(getActivity());
        // RecyclerView lays out no items without a layout manager, so each column gets its own
        // vertical LinearLayoutManager.
        setLayoutManager(column1);
        setLayoutManager(column2);
        setLayoutManager(column3);

        if (column1 != null) column1.setAdapter(heatmapAdapter);
        if (column2 != null) column2.setAdapter(gridAdapter);
        if (column3 != null) {
            column3.setAdapter(listAdapter);
            // The list column is bound but hidden.
            column3.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string when the fragment is detached, when the config, its stats section or
     * the player template is missing, or when either id is null. Otherwise it fills both
     * placeholders, so player 7 and team 3 turn .../{PLAYER_ID}/{TEAM_ID} into .../7/3.
     */
    public String getUrl() {
        return isAdded() && Data.getConfig(getActivity()) != null
                && Data.getConfig(getActivity()).getNewStats() != null
                && Data.getConfig(getActivity()).getNewStats().getPlayerDetail() != null
                && teamId != null
                && playerId != null
                ? Data.getConfig(getActivity()).getNewStats().getPlayerDetail().replace("{PLAYER_ID}", playerId).replace("{TEAM_ID}", teamId)
                : "";
    }

    /**
     * Null columns are skipped, matching the null checks in onViewCreated.
     */
    protected void setLayoutManager(RecyclerView recycler) {
        if (recycler != null) {
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recycler.setLayoutManager(llm);
        }
    }

    /**
     * The indicator turns on before the task is built; the listener turns it off on success, on
     * the no-player return and on exception.
     */
    public EngTask setCall() {
        refreshLayout.setRefreshing(true);
        return new EngJsonTask(getActivity(), ContentData.class, getTaskListener());
    }

    protected PlayerTaskListener getTaskListener() {
        return new PlayerTaskListener();
    }

    class PlayerTaskListener implements EngTask.OnTaskListener {

        private PlayerTaskListener() {
        }

        @Override
        public void onTaskSuccess(Object result, Type listType, boolean isRefresh) {
            // A null result keeps the previous Data.playerDetail, which may come from an earlier
            // screen.
            if (result != null) {
                ContentData data = (ContentData) result;
                Data.playerDetail = data.getPlayer();
            }

            if (trackStats && Data.playerDetail != null) {
                AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), Data.playerDetail.getName());
                // The key is teamId, an underscore and the player name, for example "3_Rossi".
                StatsTask st = new StatsTask(SATApplication.getContext(), "statsdetailcoaches", teamId + "_" + Data.playerDetail.getName());
                st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

            // With no player, only the indicator stops and the columns keep their current
            // contents.
            if (Data.playerDetail == null) {
                refreshLayout.setRefreshing(false);
                return;
            }

            // Without heatmaps the heatmap column is hidden and its adapter is not fed, so it
            // keeps any earlier data.
            if (Data.playerDetail.getHeatmaps() == null) {
                column1.setVisibility(View.GONE);
            } else {
                column1.setVisibility(View.VISIBLE);
                heatmapAdapter.addPlayerObj(Data.playerDetail);
            }
            gridAdapter.addPlayerObj(Data.playerDetail);
            listAdapter.addPlayerObj(Data.playerDetail);


            // Notifying and then reattaching the adapters makes each column redraw with the new
            // player.
            if (heatmapAdapter != null && gridAdapter != null && listAdapter != null) {
                heatmapAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                column1.setAdapter(heatmapAdapter);
                column2.setAdapter(gridAdapter);
                column3.setAdapter(listAdapter);
            }

            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onTaskException(Exception le) {
            // On failure the indicator stops and the configured "data not received" message is
            // shown as a toast.
            refreshLayout.setRefreshing(false);
            ToastManager.showToast(getActivity(), Data.getConfig(getActivity()).getMessages().getDataNotReceived());
        }
    }
}
