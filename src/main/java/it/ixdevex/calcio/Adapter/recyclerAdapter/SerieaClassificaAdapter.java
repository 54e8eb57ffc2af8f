/*
 * Shows the league table from the shared static Data.ranking list, one card per team. Every row
 * uses the ranking layout, because getLayout ignores its argument and the view type is left at its
 * default. onBindViewHolder fills position, trend, results, goals and logo for each team, and a
 * tap either opens that team's stats or shows a message. The no-data text is set only when the
 * list is null and setTaskFinished(true) has made getItemCount report one row; an empty list
 * reports no rows.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.statistics.Ranking;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class SerieaClassificaAdapter extends RecyclerView.Adapter<SerieaClassificaAdapter.ClassificaViewHolder> {
    private OnItemClickListener itemClickListener;
    /**
     * Until set to true, a null ranking list shows no rows; afterwards it shows a single no-data
     * row.
     */
    private boolean taskFinished = false;
    /**
     * The row at this position gets the selected background when bound.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;

    public SerieaClassificaAdapter(Context context){
        this.context = context;
    }

    /**
     * Read on each call, so the rows follow whatever Data.ranking holds at that time.
     */
    protected List<Ranking> getList(){
        return Data.ranking;
    }

    protected int getLayout(int position){
        return R.layout.adapter_stats_ranking;
    }

    @Override
    public ClassificaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the default 0 here, and getLayout returns the ranking layout whatever it
        // receives.
        return new ClassificaViewHolder(LayoutInflater.from(context).inflate(getLayout(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        // The size is returned as is, so an empty list yields zero rows and never reaches the
        // no-data branch of onBindViewHolder.
        if(getList()!=null){
            return getList().size();
        }else{
            if(taskFinished)
                return 1;
            return 0;
        }
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    /**
     * Returns this so the call can be chained.
     */
    public SerieaClassificaAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    /**
     * Returns null only for a null list; onBindViewHolder calls it only when the list is
     * non-empty.
     */
    public Ranking getItem(int position) {
        if (getList() != null) {
            return getList().get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ClassificaViewHolder holder, int position) {

        if (getList() != null && !getList().isEmpty()) {
            // Positions are shown one-based, so the first row reads "1". The null check lets a
            // layout without a position view still bind.
            if (holder.positionView != null)
                holder.positionView.setText("" + (position + 1));
            final Ranking data = getItem(position);
            // "up" and "down" pick the arrows, and any other non-null trend shows the flat bar. A
            // null trend clears the icon.
            if (data.getPrevMatchdayTrend() != null) {
                if (data.getPrevMatchdayTrend().equals("up"))
                    holder.trendIcon.setImageResource(R.drawable.arrow_up);
                else if (data.getPrevMatchdayTrend().equals("down"))
                    holder.trendIcon.setImageResource(R.drawable.arrow_dw);
                else
                    holder.trendIcon.setImageResource(R.drawable.bar);
            } else {
                holder.trendIcon.setImageDrawable(null);
            }
            // Each column is written only when its value is non-null.
            if (data.getTeam() != null)
                holder.teamNameView.setText(data.getTeam());
            if (data.getPlayed() != null)
                holder.playedView.setText(data.getPlayed());
            if (data.getPoints() != null)
                holder.pointsView.setText(data.getPoints());
            if (data.getWon() != null)
                holder.wonView.setText(data.getWon());
            if (data.getDraw() != null)
                holder.drawView.setText(data.getDraw());
            if (data.getLost() != null)
                holder.lostView.setText(data.getLost());

            if (data.getScoredGoals() != null)
                holder.scoredGoalsView.setText(data.getScoredGoals());
            if (data.getSufGoals() != null)
                holder.sufGoalsView.setText(data.getSufGoals());
            // The logo is set only when the team id is in Data.teams, and cleared otherwise.
            if (Data.teams.get(data.getTeamId()) != null)
                FrescoManager.get().setImage(Data.teams.get(data.getTeamId()).getMedium(), R.drawable.transparent, holder.teamLogoView);
            else
                holder.teamLogoView.setImageURI((Uri) null);
            // The tap opens team stats only for teams found in Data.teams and flagged
            // isShownAsFavouriteTeam, passing the team id to NavigationManager. Other teams get
            // the configured no-stats toast when config and messages exist; otherwise nothing
            // happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Data.teams != null && Data.teams.get(data.getTeamId()) != null && Data.teams.get(data.getTeamId()).isShownAsFavouriteTeam()) {
                        NavigationManager.selectItem(view.getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN, data.getTeamId());
                    }
                    else if (Data.getConfig(view.getContext()) != null && Data.getConfig(view.getContext()).getMessages() != null)
                        ToastManager.showToast(context, Data.getConfig(view.getContext()).getMessages().getNoAvaiableStatMessage());
                }
            });
            // Highlights the row whose position equals selectedPosition.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.list_item_selected);
            }
        } else {
            // Reached only for a null list after setTaskFinished(true). It shows the configured
            // message when present, otherwise the fixed Italian text.
            if(Data.getConfig(this.context)!=null && Data.getConfig(this.context).getMessages()!=null && Data.getConfig(this.context).getMessages().getDataNotReceived() != null)
                holder.dataNotAvailable.setText(Data.getConfig(this.context).getMessages().getDataNotReceived());
            else
                holder.dataNotAvailable.setText("Dati non disponibili");
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Looks up the ranking card's views once; dataNotAvailable is inherited from
     * DataNotAvailableViewHolder.
     */
    static class ClassificaViewHolder extends DataNotAvailableViewHolder {
        private TextView positionView;
        private ImageView trendIcon;
        private TextView teamNameView;
        private TextView pointsView;
        private TextView wonView;
        private TextView drawView;
        private TextView lostView;
        private TextView playedView;
        private TextView scoredGoalsView;
        private TextView sufGoalsView;
        private SimpleDraweeView teamLogoView;

        public ClassificaViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.position);
            trendIcon = (ImageView) itemView.findViewById(R.id.prevMatchTrend);
            teamNameView = (TextView) itemView.findViewById(R.id.team);
            pointsView = (TextView) itemView.findViewById(R.id.points);
            wonView = (TextView) itemView.findViewById(R.id.won);
            drawView = (TextView) itemView.findViewById(R.id.draw);
            lostView = (TextView) itemView.findViewById(R.id.lost);
            playedView = (TextView) itemView.findViewById(R.id.played);
            scoredGoalsView = (TextView) itemView.findViewById(R.id.scoredgoals);
            sufGoalsView = (TextView) itemView.findViewById(R.id.sufgoals);
            teamLogoView = (SimpleDraweeView) itemView.findViewById(R.id.team_logo);
        }
    }
}
