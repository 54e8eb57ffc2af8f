/*
 * Feeds a RecyclerView of statistic sections. Every row uses the same container layout, and
 * DrawUtils draws its content at bind time. Callers fill the section lists one setter at a time or
 * in bulk through addPlayerObj or addStatisticObj, and each data setter stores its list and
 * refreshes the whole adapter. The playerMode flag is fixed at construction and selects a five-row
 * team layout or a six-row player layout. In player mode, the coach and currentSeason flags decide
 * which stats grid the fourth row shows. Subclasses read the stored lists through the getters and
 * override the row count and binding.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Bean.statistics.DetailStats;
import it.ixdevex.calcio.Bean.statistics.GoalStats;
import it.ixdevex.calcio.Bean.statistics.Heatmap;
import it.ixdevex.calcio.Bean.statistics.PercentageStats;
import it.ixdevex.calcio.Bean.statistics.TeamStatistic;
import it.ixdevex.calcio.Bean.team.Player;
import it.ixdevex.calcio.Bean.team.Players;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.DrawUtils;

import java.util.List;

public class TeamStatsAdapter extends RecyclerView.Adapter<StatsViewHolder> {

    private Context context;
    /**
     * Section lists start null and stay null until their setter runs. Binding skips any section
     * whose data is null, and most sections also skip an empty list.
     */
    private List<Heatmap> heatmaps;
    private List<DetailStats> grid;
    /**
     * Career totals, shown in place of grid when a coach's season choice is off; only addPlayerObj
     * or setGridCareer fill it.
     */
    private List<DetailStats> gridCareer;
    private List<GoalStats> goalStats;
    private List<PercentageStats> percentageStats;
    private List<DetailStats> detailStats;
    /**
     * Set by the constructor and never changed afterwards; it fixes both the row count and which
     * section each position draws.
     */
    private boolean playerMode;
    private Player player;
    private List<Players> baseInfo;
    private OnItemClickListener onItemClickListener;
    private boolean taskFinished = false;
    /**
     * When true in player mode, row 3 draws a season toggle above the grid. addPlayerObj sets it
     * for a Coach role but never clears it, and setCoach does not refresh the list.
     */
    private boolean coach;
    /**
     * Starts true, so a coach first sees the current-competition grid. setCurrentSeason does not
     * call notifyDataSetChanged, so the caller has to refresh before the other grid is drawn.
     */
    private boolean currentSeason = true;

    /**
     * Handed to the season toggle drawn in row 3; the adapter passes it on and never calls it
     * itself.
     */
    public SeasonSelected seasonSelected;

    public boolean isCoach() {
        return coach;
    }

    public void setCoach(boolean coach) {
        this.coach = coach;
    }

    public void setCurrentSeason(boolean currentSeason) {
        this.currentSeason = currentSeason;
    }

    public void setSeasonSelected(SeasonSelected seasonSelected) {
        this.seasonSelected = seasonSelected;
    }

    public interface SeasonSelected {
        void onSelectedCurrentSeason();
        void onSelectedCareer();
    }


    public TeamStatsAdapter(Context context) {
        this.context = context;
        this.playerMode = false;
    }

    public TeamStatsAdapter(Context context, boolean isPlayer) {
        this.context = context;
        this.playerMode = isPlayer;

    }

    public boolean isPlayer() {
        return playerMode;
    }

    public Context getContext() {
        return context;
    }

    public void setHeatmap(List<Heatmap> heatmaps) {
        this.heatmaps = heatmaps;
        notifyDataSetChanged();
    }

    public void setHistogram(List<GoalStats> goalStats) {
        this.goalStats = goalStats;
        notifyDataSetChanged();
    }

    public void setProgressBar(List<PercentageStats> percentageStats) {
        this.percentageStats = percentageStats;
        notifyDataSetChanged();
    }

    public void setList(List<DetailStats> detailStats) {
        this.detailStats = detailStats;
        notifyDataSetChanged();
    }

    public void setCardPlayer(Player player) {
        this.player = player;
        notifyDataSetChanged();
    }

    public void setBaseInfo(List<Players> baseInfo) {
        this.baseInfo = baseInfo;
        notifyDataSetChanged();
    }

    /**
     * Fills every player-mode section from one Player, and each setter triggers its own
     * notifyDataSetChanged. For a Coach role, the grid set from getStats is replaced by
     * getCurrentCompetition and the career list fills the alternate grid. coach is set before
     * those setters, so their refresh already sees it.
     */
    public void addPlayerObj(Player item) {
        setCardPlayer(item);
        setBaseInfo(item.getInfo());
        setHeatmap(item.getHeatmaps());
        setGrid(item.getStats());
        if( item.getRole() != null && item.getRole().equals( "Coach" ) ){
            coach = true;
            setGridCareer(item.getCareer());
            setGrid(item.getCurrentCompetition());
        }
        setProgressBar(item.getPercentageStats());
        setList(item.getDetailStats());
    }

    /**
     * Fills only the team-mode sections; card, base info and career data are not set here.
     */
    public void addStatisticObj(TeamStatistic item) {
        setHeatmap(item.getHeatmaps());
        setGrid(item.getStats());
        setHistogram(item.getGoalStats());
        setProgressBar(item.getPercentageStats());
        setList(item.getDetailStats());
    }

    public List<Heatmap> getListHeatmaps() {
        return heatmaps;
    }

    public List<DetailStats> getGrid() {
        return grid;
    }

    public void setGrid(List<DetailStats> grid) {
        this.grid = grid;
        notifyDataSetChanged();
    }

    public List<DetailStats> getGridCareer() {
        return gridCareer;
    }

    public void setGridCareer(List<DetailStats> grid) {
        this.gridCareer = grid;
        notifyDataSetChanged();
    }

    public List<GoalStats> getGoalStats() {
        return goalStats;
    }

    public List<PercentageStats> getListProgress() {
        return percentageStats;
    }

    public List<DetailStats> getDetailStats() {
        return detailStats;
    }

    public Player getPlayer() {
        return player;
    }

    public List<Players> getBaseInfoPlayer() {
        return baseInfo;
    }

    /**
     * The counts are fixed rather than taken from the data: 5 team rows or 6 player rows, and a
     * row with no data binds as an empty container.
     */
    @Override
    public int getItemCount() {
        if (!playerMode)
            return 5;
        return 6;
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        // All rows share one view type, so a recycled holder may still hold another section's
        // views; clearing first stops them piling up.
        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        // Team-mode order is heatmap, grid, goal stats, percentage bars, detail list.
        if (!playerMode) {
            switch (position) {
                case 0:
                    // The heatmap is checked only for null, so an empty list still reaches
                    // DrawUtils.
                    if (heatmaps != null)
                        DrawUtils.setUpHeatMap(heatmaps, holder.getLinearContainer(), context, playerMode);
                    break;
                case 1:
                    if (grid != null && grid.size() != 0)
                        DrawUtils.setUpGrid(grid, holder.getLinearContainer(), context);
                    break;
                case 2:
                    if (goalStats != null && goalStats.size() != 0)
                        DrawUtils.setUpGoalStats(goalStats, holder.getLinearContainer(), context);
                    break;
                case 3:
                    if (percentageStats != null && percentageStats.size() != 0)
                        DrawUtils.setUpPercentageStats(percentageStats, holder.getLinearContainer(), context);
                    break;
                case 4:
                    if (detailStats != null && detailStats.size() != 0)
                        DrawUtils.setUpDetailStats(detailStats, holder.getLinearContainer(), context);
                    break;
            }
        } else {
            // Player-mode order is card, base info, heatmap, stats grid, percentage bars, detail
            // list.
            switch (position) {
                case 0:
                    if (player != null)
                        DrawUtils.setUpCardPlayer(player, holder.getLinearContainer(), context);
                    break;
                case 1:
                    if (baseInfo != null)
                        DrawUtils.setUpBaseInfo(baseInfo, holder.getLinearContainer(), context);
                    break;
                case 2:
                    if (heatmaps != null)
                        DrawUtils.setUpHeatMap(heatmaps, holder.getLinearContainer(), context, playerMode);
                    break;
                case 3:
                    if (coach){
                        // The toggle appears when either grid exists, even if the selected one is
                        // null or empty, so a coach can still switch. Example: grid null,
                        // gridCareer with 3 entries and currentSeason true draw the toggle alone.
                        // After setCurrentSeason(false) and a refresh, the career grid draws below
                        // it.
                        if( grid != null || gridCareer != null ){
                            DrawUtils.setUpButtonSeason( holder.getLinearContainer(), context, currentSeason, seasonSelected);
                            if( currentSeason ){
                                if (grid != null && grid.size() != 0)
                                    DrawUtils.setUpGrid(grid, holder.getLinearContainer(), context);
                            }else{
                                if (gridCareer != null && gridCareer.size() != 0)
                                    DrawUtils.setUpGrid(gridCareer, holder.getLinearContainer(), context);
                            }
                        }
                    }else{
                        if (grid != null && grid.size() != 0)
                            DrawUtils.setUpGrid(grid, holder.getLinearContainer(), context);
                    }
                    break;
                case 4:
                    if (percentageStats != null && percentageStats.size() != 0)
                        DrawUtils.setUpPercentageStats(percentageStats, holder.getLinearContainer(), context);
                    break;
                case 5:
                    if (detailStats != null && detailStats.size() != 0)
                        DrawUtils.setUpDetailStats(detailStats, holder.getLinearContainer(), context);
                    break;

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.container_statistic;
    }

    @Override
    public StatsViewHolder onCreateViewHolder(ViewGroup container, int layoutId) {
        return new StatsViewHolder(LayoutInflater.from(context).inflate(layoutId, container, false));
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TeamStatsAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
