/*
 * Shows a player ranking taken from a RankingDetail that callers replace through setList. Each row
 * shows position, team, player name, team logo and one value. The item count uses the same three
 * states as the team ranking: the list size, one row after setTaskFinished(true), or zero.
 * Clicking a row opens that player's detail when the row has team and player ids and is marked as
 * having detail; otherwise a configured message is shown as a toast.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.RankingDetail;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

public class DetailRankingsPlayerAdapter extends RecyclerView.Adapter<DetailRankingsPlayerAdapter.RankingPlayerViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private boolean taskFinished = false;
    /**
     * Starts as an empty RankingDetail so that getRankings() can be called before data arrives.
     * getItemCount calls it with no null check, so setList must not be given null.
     */
    private RankingDetail rankingDetail = new RankingDetail();
    private Colors colors;

    public DetailRankingsPlayerAdapter(Context context,Colors colors) {
        this.context = context;
        this.colors = colors;
    }

    protected RankingDetail getList() {
        return rankingDetail;
    }

    public void setList(RankingDetail list) {
        this.rankingDetail = list;
    }
    static class RankingPlayerViewHolder extends DataNotAvailableViewHolder {

        private SimpleDraweeView teamLogo;
        private TextView position;
        private TextView team;
        private TextView value;
        private TextView playerName;

        public RankingPlayerViewHolder(View view) {
            super(view);
            teamLogo = (SimpleDraweeView) view.findViewById(R.id.teamLogo);
            this.position = (TextView) view.findViewById(R.id.position);
            this.team = (TextView) view.findViewById(R.id.team);
            this.playerName = (TextView) view.findViewById(R.id.playerName);
            this.value = (TextView) view.findViewById(R.id.value);
        }
    }

    @Override
    public RankingPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        return new RankingPlayerViewHolder(LayoutInflater.from(context).inflate(getLayout(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        if(getList().getRankings() != null) {
            return getList().getRankings().size();
        }
        // Example: with null rankings and taskFinished true, the count is 1 and the lone row is
        // left as inflated; with eight rankings, the count is 8.
        if(taskFinished) {
            return 1;
        }
        return 0;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    public DetailRankingsPlayerAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    @Override
    public void onBindViewHolder(RankingPlayerViewHolder holder, final int position) {
        if(getList() != null && getList().getRankings() != null) {

            // Data.teams must be loaded. A missing team id, or one with no entry in the map,
            // clears the logo so a recycled holder does not show the previous team.
            if (getList().getRankings().get(position).getTeamId() != null && Data.teams.get(getList().getRankings().get(position).getTeamId()) != null)
                FrescoManager.get().setImage(Data.teams.get(getList().getRankings().get(position).getTeamId()).getMedium(), R.drawable.transparent, holder.teamLogo);
            else
                holder.teamLogo.setImageURI((Uri) null);
            // Text fields are set only when their value is non-null; if a value is null, the view
            // keeps its earlier text.
            if(getList().getRankings().get(position).getPosition() != null)
                holder.position.setText(getList().getRankings().get(position).getPosition());
            if(getList().getRankings().get(position).getTeam() != null)
                holder.team.setText(getList().getRankings().get(position).getTeam());
            // Only the first ranking map entry is shown. With an empty map, the value view is left
            // as it was.
            if (getList().getRankings().get(position).getRankingMap().size() != 0)
                holder.value.setText(getList().getRankings().get(position).getRankingMap().get(0).getValue());
            if(getList().getRankings().get(position).getPlayerName() != null)
                holder.playerName.setText(getList().getRankings().get(position).getPlayerName());

            // The click reads getList() when it happens, so if setList has replaced the data since
            // binding, the captured position is looked up in the new list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getList().getRankings().get(position).getTeamId() != null && getList().getRankings().get(position).getPlayerId() != null && getList().getRankings().get(position).isHasDetail()) {
                        // The detail id joins team id and player id with an underscore. Example:
                        // team id "10" and player id "7" give "10_7".
                        String playerId = getList().getRankings().get(position).getTeamId() + "_" + getList().getRankings().get(position).getPlayerId();
                        NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, playerId);
                    } else if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null) {
                        ToastManager.showToast(context, Data.getConfig(context).getMessages().getStatsPlayerNotAvaiable());
                    }
                }
            });

        }

    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The viewType is not used; a subclass can override this to change the row layout.
     */
    protected int getLayout(int viewType) {
        return R.layout.adapter_statistiche_rankings_players_detail;
    }
}
