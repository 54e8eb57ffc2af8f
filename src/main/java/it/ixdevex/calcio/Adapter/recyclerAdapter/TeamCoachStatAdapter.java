/*
 * Shows two rows of TeamStatsAdapter data in one of three modes chosen by the coach and player
 * flags. The coach flag is checked first, so a coach keeps coach mode even when the player flag is
 * also set. Coach and player modes show a person card in row 0 and base info in row 1. The
 * remaining team mode shows goal stats. Every bind clears the container first, and the last row
 * gets bottom padding for an immersive navigation bar.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;

import it.ixdevex.calcio.Adapter.viewHolder.StatsViewHolder;
import it.ixdevex.calcio.Utils.DrawUtils;
import it.ixdevex.calcio.Utils.ScreenUtils;

public class TeamCoachStatAdapter extends TeamStatsAdapter {

    /**
     * The coach flag is applied only when true, so false leaves whatever default the base adapter
     * holds.
     */
    public TeamCoachStatAdapter(Context context, boolean player, boolean coach) {
        super(context, player);
        if (coach) {
            setCoach(true);
        }
    }

    public TeamCoachStatAdapter(Context context) {
        super(context);
    }

    public TeamCoachStatAdapter(Context context, boolean player) {
        super(context, player);
    }


    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public void onBindViewHolder(StatsViewHolder holder, int position) {

        if (holder.getLinearContainer() != null)
            holder.getLinearContainer().removeAllViews();

        // The card is drawn whatever getPlayer() returns, but the leading spacer only when a
        // player exists. The trailing true is passed only in coach mode.
        if (isCoach()) {
            switch (position) {
                case 0:
                    if (getPlayer() != null) {
                        DrawUtils.addViewSpace(holder.getLinearContainer(), getContext());
                    }
                    DrawUtils.setUpCardPlayer(getPlayer(), holder.getLinearContainer(), getContext(), true);
                    break;

                case 1:
                    if (getBaseInfoPlayer() != null) {
                        DrawUtils.setUpBaseInfo(getBaseInfoPlayer(), holder.getLinearContainer(), getContext(), true);
                    }
                    break;

            }
        } else if (!isPlayer()) {
            switch (position) {

                case 0:
                    // with a grid present the first row shows nothing, otherwise it shows the goal stats
                    if (getGrid() != null && getGrid().size() != 0) {
                        break;
                    }
                // Case 0 has no break in its no-grid path, so control falls through into the
                // goal-stats drawing of case 1.
                case 1:
                    if (getGoalStats() != null && getGoalStats().size() != 0) {
                        DrawUtils.setUpGoalStats(getGoalStats(), holder.getLinearContainer(), getContext());
                    }
                    break;
            }

        } else {
            // Player mode draws the card and base info without the extra flag used for coaches.
            switch (position) {
                case 0:
                    if (getPlayer() != null) {
                        DrawUtils.setUpCardPlayer(getPlayer(), holder.getLinearContainer(), getContext());
                    }
                    break;
                case 1:
                    if (getBaseInfoPlayer() != null) {
                        DrawUtils.setUpBaseInfo(getBaseInfoPlayer(), holder.getLinearContainer(), getContext());
                    }
                    break;
                case 2:
                    if (getGrid() != null && getGrid().size() != 0) {
                    }

                    break;
            }
        }

        // && binds tighter than ||. The bottom height goes on the last row for players and on
        // position 1 otherwise.
        if (isPlayer() && position == getItemCount() - 1 || !isPlayer() && position == 1) {
            // With getItemCount() fixed at 2, a player's last row is position 1, so in every mode
            // the padding goes on row 1.
            int bottomNavHeight = 0;
            if (ScreenUtils.get().hasImmersive(getContext())) {
                bottomNavHeight = ScreenUtils.get().getVisibleNavigationBarHeight(getContext());
            }
            if (bottomNavHeight > 0) {
                DrawUtils.addNavBarHeight(holder.getLinearContainer(), bottomNavHeight, getContext());
            }
        }
    }
}
