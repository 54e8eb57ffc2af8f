/*
 * Binds favourite teams from the shared Data maps into widget-configuration cards. Clicks report
 * the team's index in Data.teamNames rather than the adapter position. getItemCount counts
 * favourites, and getTeamIndex maps the n-th favourite back to its index. Both scan every team in
 * the same order, so they agree as long as the favourite flags do not change between the two
 * calls.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;

/**
 * Lists teams for the app widget setup screen. Each position is turned into a team by first
 * looking up the name of the matching favourite in Data.teamNames, then using that name as the
 * key into Data.teams.
 */
public class TeamWidgetAdapter extends RecyclerView.Adapter<TeamWidgetAdapter.TeamWidgetViewHolder> {

    private OnItemClickListener onItemClickListener;

    public TeamWidgetAdapter() {
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Each call walks every team, so the count follows the current favourite flags with no
        // cached state.
        for( int i =0; i < Data.teams.size(); i++){
            if( Data.teams.get( Data.teamNames.get(i )).isShownAsFavouriteTeam() )
                count++;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(TeamWidgetViewHolder holder, final int position) {
        // index points into Data.teamNames, not into adapter positions, and every lookup below
        // goes through it.
        final int index = getTeamIndex(position);
        holder.title.setText(Data.teams.get(Data.teamNames.get( index )).getName());
        FrescoManager.get().setImage(Data.teams.get(Data.teamNames.get( index )).getMedium(),
                Data.teams.get(Data.teamNames.get( index )).getMediumRes(), holder.image);
        // Both image views load the same medium image and resolution.
        FrescoManager.get().setImage(Data.teams.get(Data.teamNames.get( index )).getMedium(),
                Data.teams.get(Data.teamNames.get( index )).getMediumRes(), holder.secondaryImage);

        // The listener captures the team index resolved for this bind. A new listener replaces the
        // old one on every rebind, so a recycled view reports its current team.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, index);
            }
        });

        // The cast needs the inflated layout's root to be a CardView. The foreground takes the
        // team section's colours.
        Materializer.setForeground((CardView) holder.itemView, MaterialManager.get().getColors(SECTION.TEAM.getName()));
    }


    @Override
    public TeamWidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamWidgetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_appwidget_configure, parent, false));
    }

    /**
     * count starts at -1, and because of && it is bumped only for favourites, so it equals
     * position at the position-th favourite (0-based). Example: favourites at indices 1, 3 and 4
     * give count 0, 1 and 2 there, so position 2 returns 4. With fewer favourites than that,
     * position itself is returned.
     */
    private static int getTeamIndex(int position) {
        int count = -1;
        for (int i = 0; i < Data.teams.size(); i++) {
            if (Data.teams.get(Data.teamNames.get(i)).isShownAsFavouriteTeam() && ++count == position)
                return i;
        }
        return position;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class TeamWidgetViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private SimpleDraweeView secondaryImage;
        private TextView title;

        public TeamWidgetViewHolder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.image);
            secondaryImage = (SimpleDraweeView) view.findViewById(R.id.image2);
            title = (TextView) view.findViewById(R.id.title);

        }

    }
}
