/*
 * Shows a team ranking table taken from a RankingDetail that callers replace through setList. Each
 * row shows position, team name, team logo and up to three values. The item count follows three
 * states: if the rankings list exists, its size; otherwise one row once setTaskFinished(true) has
 * been called; otherwise zero. That single row is bound with nothing set, so it keeps the layout
 * as inflated by the DataNotAvailableViewHolder subclass. The row layout comes from getLayout,
 * which a subclass can override while keeping the binding.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class DetailRankingsAdapter extends RecyclerView.Adapter<DetailRankingsAdapter.RankingViewHolder> {


    private Context context;
    private OnItemClickListener listener;
    private boolean taskFinished = false;
    /**
     * Starts as an empty RankingDetail so that getList().getRankings() can be called before data
     * arrives. Every method calls it without a null check, so setList must not be given null.
     */
    private RankingDetail rankingDetail = new RankingDetail();
    private Colors colors;

    protected RankingDetail getList() {
        return rankingDetail;
    }

    public void setList(RankingDetail list) {
        this.rankingDetail = list;
    }

    static class RankingViewHolder extends DataNotAvailableViewHolder {
        private LinearLayout layout;
        private SimpleDraweeView teamLogo;
        private TextView position;
        private TextView team;
        private TextView value1;
        private TextView value2;
        private TextView value3;

        public RankingViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.lRanking);
            teamLogo = (SimpleDraweeView) view.findViewById(R.id.teamLogo);
            this.position = (TextView) view.findViewById(R.id.position);
            this.team = (TextView) view.findViewById(R.id.team);
            this.value1 = (TextView) view.findViewById(R.id.value1);
            this.value2 = (TextView) view.findViewById(R.id.value2);
            this.value3 = (TextView) view.findViewById(R.id.value3);
        }
    }

    public DetailRankingsAdapter(Context context, Colors colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's.
        return new RankingViewHolder(LayoutInflater.from(context).inflate(getLayout(viewType), parent, false));
    }

    @Override
    public int getItemCount() {
        if (getList().getRankings() != null) {
            return getList().getRankings().size();
        }
        // Example: with null rankings and taskFinished true, one row is shown; with five rankings,
        // five rows are shown whatever the flag says.
        if (taskFinished) {
            return 1;
        }
        return 0;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    /**
     * Returns this so the call can be chained with other calls on the adapter.
     */
    public DetailRankingsAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, final int position) {
        if (getList().getRankings() != null) {

            // Data.teams is read without a null check here, so it must already be loaded. A row
            // with no team id, or with an id that has no entry in the map, gets no logo and no
            // click action.
            if (getList().getRankings().get(position).getTeamId() != null &&
                    Data.teams.get(getList().getRankings().get(position).getTeamId()) != null) {
                FrescoManager.get().setImage(Data.teams.get(getList().getRankings().get(position).getTeamId()).getMedium(), R.drawable.transparent, holder.teamLogo);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The team is checked again when the click happens. If it is missing then,
                        // the configured no-stat message is shown as a toast, but only when the
                        // config and its messages exist; otherwise nothing happens.
                        if (Data.teams != null && Data.teams.get(getList().getRankings().get(position).getTeamId()) != null)
                            NavigationManager.openDetail(v.getContext(), SECTION.TEAM, SUBSECTION.TEAM_STATS, COMMAND.OPEN,
                                    getList().getRankings().get(position).getTeamId());
                        else if (Data.getConfig(v.getContext()) != null && Data.getConfig(v.getContext()).getMessages() != null)
                            ToastManager.showToast(context, Data.getConfig(v.getContext()).getMessages().getNoAvaiableStatMessage());
                    }
                });
            } else {
                // Clears the logo and the listener that a recycled holder may still carry from an
                // earlier row.
                holder.teamLogo.setImageURI((Uri) null);
                holder.layout.setOnClickListener(null);
            }

            // Position and team are set only when non-null; if one is null, the view keeps
            // whatever text it already had.
            if (getList().getRankings().get(position).getPosition() != null)
                holder.position.setText(getList().getRankings().get(position).getPosition());
            if (getList().getRankings().get(position).getTeam() != null)
                holder.team.setText(getList().getRankings().get(position).getTeam());

            // The three value columns follow ranking map entries 0, 1 and 2. A column with no
            // entry is made INVISIBLE, not GONE, so it still takes up its space. Example: a map
            // with two entries shows value1 and value2 and hides value3.
            if (getList().getRankings().get(position).getRankingMap().get(0) != null) {
                holder.value1.setText(getList().getRankings().get(position).getRankingMap().get(0).getValue());
                holder.value1.setVisibility(View.VISIBLE);
            } else {
                holder.value1.setVisibility(View.INVISIBLE);
            }

            if (getList().getRankings().get(position).getRankingMap().size() > 1) {
                holder.value2.setText(getList().getRankings().get(position).getRankingMap().get(1).getValue());
                holder.value2.setVisibility(View.VISIBLE);
            } else {
                holder.value2.setVisibility(View.INVISIBLE);
            }

            if (getList().getRankings().get(position).getRankingMap().size() > 2) {
                holder.value3.setText(getList().getRankings().get(position).getRankingMap().get(2).getValue());
                holder.value3.setVisibility(View.VISIBLE);
            } else {
                holder.value3.setVisibility(View.INVISIBLE);
            }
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
        return R.layout.adapter_statistiche_rankings_detail;
    }
}
