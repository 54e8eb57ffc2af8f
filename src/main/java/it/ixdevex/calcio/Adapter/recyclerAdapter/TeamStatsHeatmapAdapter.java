/*
 * Shows only the heatmap section, as one row. In player mode a spacer goes above it, and on
 * immersive screens navigation-bar spacing goes below it.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;

import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class TeamStatsHeatmapAdapter extends TeamStatsAdapter {


    public TeamStatsHeatmapAdapter(Context context) {
        super(context);
    }

    public TeamStatsHeatmapAdapter(Context context, boolean playerMode) {
        super(context, playerMode);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        // Removes views left by an earlier bind before redrawing.
        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        if( getListHeatmaps() != null ) {
            if( isPlayer() )
                DrawUtils.addViewSpace( holder.getLinearContainer(), getContext() );
            DrawUtils.setUpHeatMap( getListHeatmaps(), holder.getLinearContainer(), getContext(), isPlayer() );
        }
        // The spacing is added even when no heatmap is set, because this single row is always the
        // last one.
        int height = 0;
        if (ScreenUtils.get().hasImmersive( getContext() ) ) {
            height = ScreenUtils.get().getVisibleNavigationBarHeight( getContext() );
        }
        if (height > 0)
            DrawUtils.addNavBarHeight(holder.getLinearContainer(), height, getContext());
    }
}
