/*
 * Shows a coach's statistics grids from the TeamStatsAdapter data in exactly two rows. Row 0 holds
 * the current-season grid, led by two spacers and a title. Row 1 holds the career grid with a
 * larger spacer, followed by bottom padding the height of the visible navigation bar in immersive
 * mode. A row whose grid is null or empty is left blank.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;

import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class TeamCoachGridAdapter extends TeamStatsAdapter {

    public TeamCoachGridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {

        // Holders are recycled, so the container is emptied before views are added, and that stops
        // rows from piling up on each rebind.
        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        switch (position) {
            case 0:
                if (getGrid() != null && getGrid().size() != 0) {
                    DrawUtils.addViewSpace(holder.getLinearContainer(), getContext());
                    DrawUtils.addViewSpace(holder.getLinearContainer(), getContext());
                    DrawUtils.setUpTitleGrid("Stagione attuale", holder.getLinearContainer(), getContext());
                    DrawUtils.setUpGrid(getGrid(), holder.getLinearContainer(), getContext(), true);
                }
                break;
            case 1:
                if (getGridCareer() != null && getGridCareer().size() != 0) {
                    // The extra argument gives this spacer a custom size instead of the default
                    // used for row 0.
                    DrawUtils.addViewSpace(holder.getLinearContainer(), getContext(), 40);
                    DrawUtils.setUpTitleGrid("Carriera", holder.getLinearContainer(), getContext());
                    DrawUtils.setUpGrid(getGridCareer(), holder.getLinearContainer(), getContext(), true);
                }
                break;
        }

        // Only the last row gets the padding, so the content ends above an immersive navigation
        // bar. Nothing is added when the bar height is 0.
        if (position == 1) {
            int bottomNavHeight = 0;
            if (ScreenUtils.get().hasImmersive(getContext())) {
                bottomNavHeight = ScreenUtils.get().getVisibleNavigationBarHeight(getContext());
            }
            if (bottomNavHeight > 0) {
                DrawUtils.addNavBarHeight(holder.getLinearContainer(), bottomNavHeight, getContext());
            }
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at two rows, so both rows exist even when both grids are empty.
        return 2;
    }
}
