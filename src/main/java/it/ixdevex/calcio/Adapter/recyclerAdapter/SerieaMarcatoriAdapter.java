/*
 * Binds the scorer ranking held in the static Data.scorers to RecyclerView rows, one per scorer,
 * showing rank, trend icon, name, team, score and team logo. getItemCount, getItem and
 * onBindViewHolder all read the list through getList, and rows are inflated from getLayout;
 * subclasses can override both to reuse this binding. While the list is still null,
 * setTaskFinished(true) makes the adapter report one row, which shows a not-available message
 * instead of an empty list. Tapping a row first notifies the optional OnItemClickListener, then
 * opens the player detail or shows a toast.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.Scorers;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class SerieaMarcatoriAdapter extends RecyclerView.Adapter<SerieaMarcatoriAdapter.ScorersViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Consulted only when the list is null: false reports zero rows, and true reports one row for
     * the not-available message.
     */
    private boolean taskFinished = false;
    /**
     * The row at this adapter position gets the selected background; the initial -1 matches no
     * row.
     */
    private int selectedPosition = -1;

    public SerieaMarcatoriAdapter(Context context) {
        this.context = context;
    }
    /**
     * Reads the shared static list on every call and keeps no copy, so the next count or bind sees
     * whatever Data.scorers holds at that moment.
     */
    protected List<Scorers> getList() {
        return Data.scorers;
    }

    /**
     * viewType is passed to getLayout, which by default ignores it, so scorer rows and the
     * placeholder row use the same layout.
     */
    public ScorersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayout(viewType), parent, false);
        return new ScorersViewHolder(view);

    }

    @Override
    public int getItemCount() {
        // Examples: a list of 20 scorers gives 20 rows; a null list gives 1 row once taskFinished
        // is true, otherwise 0. A non-null empty list gives 0 rows even when finished.
        if (getList() != null) {
            return getList().size();
        } else {
            if (taskFinished) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    public SerieaMarcatoriAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    /**
     * Returns null instead of throwing when the list is absent; a non-null list still needs an
     * index within its range.
     */
    public Scorers getItem(int i) {
        if (getList() != null)
            return getList().get(i);
        else
            return null;
    }

    @Override
    public void onBindViewHolder(ScorersViewHolder viewHolder, final int position) {
        // The else branch is the placeholder path, reached when the list is null or empty; with a
        // null list and taskFinished it fills the single reported row.
        if (getList() != null && !getList().isEmpty()) {
            final Scorers scorer = getItem(position);
            if (viewHolder.position != null) {
                // The rank is the 1-based adapter position (position 0 shows "1"), so the list's
                // order is the displayed ranking.
                viewHolder.position.setText("" + (position + 1));
            }

            // A trend of "up" shows the up arrow, "down" the down arrow, any other non-null value
            // the bar, and null hides the icon; matching is case-sensitive.
            if (scorer.getPrevMatchdayTrend() != null) {
                viewHolder.prevMatchTrend.setVisibility(View.VISIBLE);
                if (scorer.getPrevMatchdayTrend().equals("up"))
                    viewHolder.prevMatchTrend.setImageResource(R.drawable.arrow_up);
                else if (scorer.getPrevMatchdayTrend().equals("down"))
                    viewHolder.prevMatchTrend.setImageResource(R.drawable.arrow_dw);
                else viewHolder.prevMatchTrend.setImageResource(R.drawable.bar);
            } else {
                viewHolder.prevMatchTrend.setVisibility(View.GONE);
            }
            if (scorer.getScorer() != null) {
                viewHolder.scorer.setText(scorer.getScorer());
            }
            if (scorer.getTeam() != null) {
                viewHolder.team.setText(scorer.getTeam());
            }
            if (scorer.getScore() != null) {
                viewHolder.score.setText(scorer.getScore());
            }
            // The logo is looked up by team id in Data.teams. When no team matches, the logo view
            // is cleared.
            if (Data.teams.get(scorer.getTeamId()) != null) {
                FrescoManager.get().setImage(Data.teams.get(scorer.getTeamId()).getMedium(), R.drawable.transparent, viewHolder.teamLogo);
            } else {
                // The cast selects the setImageURI(Uri) overload, so passing null clears a logo
                // left over from a recycled row.
                viewHolder.teamLogo.setImageURI((Uri) null);
            }
            // The listener is set again on every bind so that it captures this row's position and
            // scorer.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                    // The detail opens only when both ids are present and the scorer has a detail;
                    // the key joins them as teamId_playerId, e.g. team 12 and player 345 give
                    // "12_345". Otherwise a toast appears, but only if the config and its messages
                    // are loaded.
                    if (scorer.getPlayerId() != null && scorer.getTeamId() != null && scorer.isHasDetail()) {
                        String teamIdPlayerId = scorer.getTeamId() + "_" + scorer.getPlayerId();
                        NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, teamIdPlayerId);
                    } else if (Data.getConfig(context) != null && Data.getConfig(context).getMessages() != null) {
                        ToastManager.showToast(context, Data.getConfig(context).getMessages().getStatsPlayerNotAvaiable());
                    }
                }
            });
            if (position == selectedPosition)
                viewHolder.itemView.setBackgroundResource(R.drawable.list_item_selected);
        }
        else {
            // Each link of the config chain is null-checked; if any is missing, the fixed Italian
            // literal is shown.
            if (Data.getConfig(context)!=null && Data.getConfig(context).getMessages() != null && Data.getConfig(context).getMessages().getDataNotReceived() != null) {
                viewHolder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
            } else {
                viewHolder.dataNotAvailable.setText("Dati non disponibili");
            }
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Override point for subclasses; every view type maps to the same scorers layout here.
     */
    protected int getLayout(int viewType) {
        return R.layout.adapter_stats_scorers;
    }

    /**
     * Extends DataNotAvailableViewHolder, which supplies the dataNotAvailable view used by the
     * placeholder branch, so a single holder type serves both row kinds.
     */
    static class ScorersViewHolder extends DataNotAvailableViewHolder {
        private TextView position;
        private ImageView prevMatchTrend;
        private TextView scorer;
        private TextView team;
        private TextView score;
        private SimpleDraweeView teamLogo;
        private LinearLayout teamLayout;

        public ScorersViewHolder(View view) {
            super(view);
            position = (TextView) view.findViewById(R.id.position);
            prevMatchTrend = (ImageView) view.findViewById(R.id.prevMatchTrend);
            scorer = (TextView) view.findViewById(R.id.scorer);
            team = (TextView) view.findViewById(R.id.team);
            score = (TextView) view.findViewById(R.id.score);
            teamLogo = (SimpleDraweeView) view.findViewById(R.id.teamlogo);
            teamLayout = (LinearLayout) view.findViewById(R.id.team_layout);
        }
    }
}
