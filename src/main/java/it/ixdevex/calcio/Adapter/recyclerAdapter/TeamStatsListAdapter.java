/*
 * Shows the percentage bars and the detail list as two fixed rows, reading both from the parent's
 * stored lists. Only the one-argument constructor exists, so playerMode is always false here.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;

import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class TeamStatsListAdapter extends TeamStatsAdapter {


    public TeamStatsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {
        // Clears the recycled container so sections don't accumulate across binds.
        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        switch (position) {
            case 0:
                if (getListProgress() != null && getListProgress().size() != 0) {
                    DrawUtils.setUpPercentageStats(getListProgress(), holder.getLinearContainer(), getContext());
                }
                break;
            case 1:
                if (getDetailStats() != null && getDetailStats().size() != 0)
                    DrawUtils.setUpDetailStats(getDetailStats(), holder.getLinearContainer(), getContext());
                break;
        }
        // Position 1 is the last of the two rows, so the navigation-bar spacing goes under the
        // detail list. It is added even when that list was empty.
        if(position ==1){
            int height = 0;
            if (ScreenUtils.get().hasImmersive(getContext())) {
                height = ScreenUtils.get().getVisibleNavigationBarHeight(getContext());
            }
            if (height > 0)
                DrawUtils.addNavBarHeight(holder.getLinearContainer(), height, getContext());
        }


    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
