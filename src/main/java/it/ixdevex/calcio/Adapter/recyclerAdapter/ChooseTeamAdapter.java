/*
 * Builds a fixed list of teams to choose from once, in the constructor. It follows the order of
 * Data.teamNames and keeps only teams flagged to be shown as favourite, so later changes to the
 * shared Data are not seen until a new adapter is made. Each row shows the team name and an image
 * loaded through FrescoManager, and a click passes the Team to the optional OnTeamSelected
 * callback.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.MaterialManager;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SECTION;

import java.util.ArrayList;
import java.util.List;

public class ChooseTeamAdapter extends RecyclerView.Adapter<ChooseTeamAdapter.TeamViewHolder> {

    private List<Team> teams;
    private OnTeamSelected onTeamSelected;

    static class TeamViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView title;

        public TeamViewHolder(View view) {
            super(view);

            image = (SimpleDraweeView) view.findViewById(R.id.image);
            title =  (TextView) view.findViewById(R.id.title);
        }
    }

    public interface OnTeamSelected {
        void onTeamSelected(Team team);
    }

    public ChooseTeamAdapter() {
        teams = new ArrayList<Team>();
        // Data.teamNames is iterated without a null check, so it must be loaded first. If
        // Data.teams is null the list stays empty, names with no entry in the map are skipped, and
        // a name listed twice adds its team twice.
        for (String config : Data.teamNames) {
            if(Data.teams != null && Data.teams.get(config) != null) {
                Team team = Data.teams.get(config);
                if (team.isShownAsFavouriteTeam()) {
                    teams.add(team);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return (teams != null ? teams.size() : 0);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {

        final Team team = teams.get(position);
        if(team != null) {

            holder.title.setText(team.getName());

            FrescoManager.get().setImage(team.getMedium(), team.getMediumRes(), holder.image);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setOnTeamSelected can be called after
                    // the rows are bound.
                    if (onTeamSelected != null) {
                        onTeamSelected.onTeamSelected(team);
                    }
                }
            });

            // The foreground colors always come from the TEAM section's Colors, not from a value
            // passed to the adapter.
            Materializer.setForeground(holder.itemView, MaterialManager.get().getColors(SECTION.TEAM.getName()));

        }

    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_team, parent, false));
    }

    public void setOnTeamSelected(OnTeamSelected listener) {
        this.onTeamSelected = listener;
    }

}
