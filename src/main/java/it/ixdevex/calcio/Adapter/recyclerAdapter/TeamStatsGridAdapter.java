/*
 * Draws a compact, grid-focused subset of the shared statistic data, reading the parent's stored
 * lists through its getters. The row count and the meaning of each row depend on the flags, with
 * coach checked first. Coach shows card, base info, then the current-season and career grids, each
 * under its own title. Player shows card, base info and grid, and team shows grid and goal stats.
 * The last row of the active layout also receives navigation-bar spacing.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;

import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class TeamStatsGridAdapter extends TeamStatsAdapter {


    public TeamStatsGridAdapter(Context context) {
        super(context);
    }

    public TeamStatsGridAdapter(Context context, boolean playerMode) {
        super(context, playerMode);
    }

    /**
     * A false isCoach leaves the inherited flag untouched. addPlayerObj can still turn coach on
     * later, which raises the count to 4 on the next refresh.
     */
    public TeamStatsGridAdapter(Context context, boolean playerMode, boolean isCoach) {
        super(context, playerMode);
        if (isCoach)
            setCoach(true);
    }

    /**
     * isCoach is checked before isPlayer, so the coach count wins when both are set.
     */
    @Override
    public int getItemCount() {
        if (isCoach())
            return 4;
        if (isPlayer())
            return 3;
        return 2;
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        // All rows share one view type, so recycled holders keep old content until it is cleared
        // here.
        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        if( isCoach() ){
            switch (position) {
                case 0:
                    if (getPlayer() != null)
                        DrawUtils.setUpCardPlayer(getPlayer(), holder.getLinearContainer(), getContext());
                    break;
                case 1:
                    if (getBaseInfoPlayer() != null)
                        DrawUtils.setUpBaseInfo(getBaseInfoPlayer(), holder.getLinearContainer(), getContext());
                    break;
                case 2:
                    // Unlike the parent's coach row, both grids get separate rows and appear at
                    // once, so currentSeason and the season toggle play no part here.
                    if (getGrid() != null && getGrid().size() != 0) {
                        DrawUtils.setUpTitleGrid("Stagione attuale", holder.getLinearContainer(), getContext());
                        DrawUtils.setUpGrid(getGrid(), holder.getLinearContainer(), getContext());
                    }
                    break;
                case 3:
                    if (getGridCareer() != null && getGridCareer().size() != 0) {
                        DrawUtils.setUpTitleGrid("Carriera", holder.getLinearContainer(), getContext());
                        DrawUtils.setUpGrid(getGridCareer(), holder.getLinearContainer(), getContext());
                    }

                    break;
            }
        }else {
            // Goal stats sit in row 1; heatmap, percentage and detail sections are not drawn by
            // this adapter.
            if (!isPlayer()) {
                switch (position) {
                    case 0:
                        if (getGrid() != null && getGrid().size() != 0)
                            DrawUtils.setUpGrid(getGrid(), holder.getLinearContainer(), getContext());
                        break;
                    case 1:
                        if (getGoalStats() != null && getGoalStats().size() != 0)
                            DrawUtils.setUpGoalStats(getGoalStats(), holder.getLinearContainer(), getContext());
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        if (getPlayer() != null)
                            DrawUtils.setUpCardPlayer(getPlayer(), holder.getLinearContainer(), getContext());
                        break;
                    case 1:
                        if (getBaseInfoPlayer() != null)
                            DrawUtils.setUpBaseInfo(getBaseInfoPlayer(), holder.getLinearContainer(), getContext());
                        break;
                    // The grid is the last of the three player rows, so the bottom spacing below
                    // is added to it.
                    case 2:
                        if (getGrid() != null && getGrid().size() != 0)
                            DrawUtils.setUpGrid(getGrid(), holder.getLinearContainer(), getContext());
                        break;

                }
            }
        }
        // Extra bottom height equal to the visible navigation bar is added under the last row of
        // the coach, player and team layouts. The height stays 0 unless the screen is immersive,
        // and nothing is added when it is 0.
        if (position == getItemCount() - 1) {
            int height = 0;
            if (ScreenUtils.get().hasImmersive(getContext())) {
                height = ScreenUtils.get().getVisibleNavigationBarHeight(getContext());
            }
            if (height > 0)
                DrawUtils.addNavBarHeight(holder.getLinearContainer(), height, getContext());
        }
    }
}
