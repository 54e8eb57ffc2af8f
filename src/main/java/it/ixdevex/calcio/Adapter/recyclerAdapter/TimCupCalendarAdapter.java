/*
 * Lists the matches of one cup round in a RecyclerView, picking the round's list from the shared
 * Data lists according to the SUBSECTION given at construction. getItemViewType passes the
 * position through as the view type, so onCreateViewHolder receives a position and inflates either
 * the result or the no-result layout for the match there. onBindViewHolder then fills in either
 * the score and penalties or the date and time. When the list is empty, or is null after
 * setTaskFinished(true), a single placeholder row is counted. The list is re-read from Data on
 * every call, so the adapter shows whatever those lists hold at the moment the view asks.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

public class TimCupCalendarAdapter extends RecyclerView.Adapter<TimCupCalendarAdapter.CalendarViewHolder> {



    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Only consulted when the round's list is null: true makes getItemCount report one placeholder
     * row, false reports none.
     */
    private boolean taskFinished = false;
    /**
     * Selects which of the Data match lists getList returns.
     */
    private SUBSECTION subsection;
    private Colors colors;

    public TimCupCalendarAdapter(Context context, SUBSECTION subsection, Colors colors) {

        this.context = context;
        this.subsection = subsection;

        this.colors = colors;
    }

    /**
     * Any subsection other than the three named here, including an unrelated one, falls back to
     * Data.timCupOttaviMatches.
     */
    protected List<Matches> getList() {
        switch (subsection) {
            case QUARTI_TIMCUP:
                return Data.timCupQuartiMatches;
            case SEMIFINALI_TIMCUP:
                return Data.timCupSemifinaliMatches;
            case FINALE_TIMCUP:
                return Data.timCupFinaleMatches;
            default:
                return Data.timCupOttaviMatches;
        }

    }

    /**
     * The argument is really a position, because getItemViewType returns the position as the type.
     * A match with an available result gets the full calendar layout. A match without one, or a
     * null item such as the single placeholder row of an empty list, gets the no-result layout.
     */
    protected int getLayout(int position) {
        Matches m = getItem(position);
        if (m != null)
            if (m.isAvailableResult())
                return R.layout.adapter_timcup_calendar;
            else
                return R.layout.adapter_timcup_calendar_noresult;

        return R.layout.adapter_timcup_calendar_noresult;
    }


    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;


        // viewType carries the item position here; see getItemViewType.
        v = LayoutInflater.from(context).inflate(getLayout(viewType), parent, false);


        return new CalendarViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // An empty list still yields one row so that a placeholder can be shown. Example: 0
        // matches gives 1 and 4 matches gives 4; a null list gives 1 only after
        // setTaskFinished(true), otherwise 0.
        if (getList() != null)
            if (getList().size() == 0) return 1;
            else
                return getList().size();
        if (taskFinished) return 1;
        return 0;

    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    /**
     * Returns this so that calls can be chained; the RecyclerView only picks up the new count once
     * the adapter is notified of the change.
     */
    public TimCupCalendarAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    /**
     * Returns null for a null or empty list, which is the placeholder case. Otherwise there is no
     * bounds check, so position must be below the list size.
     */
    public Matches getItem(int position) {
        if (getList() != null && !getList().isEmpty())
            return getList().get(position);
        return null;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, final int position) {

        // Any exception while binding, for example a null value or a position past the end of the
        // list, lands in the catch below, which writes a data-not-available message into the row
        // instead.
        try {
            // With an empty or null list nothing is bound here, and the placeholder row keeps its
            // inflated layout.
            if (getList() != null && !getList().isEmpty()) {
                final Matches item = getItem(position);
                // The status view is only filled for matches with a result, which are the ones
                // inflated with the full calendar layout.
                if (item.isAvailableResult()) {
                    if (item.getStatus() != null && !item.getStatus().equals("")) {
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText(item.getStatus());
                    } else {
                        holder.statusText.setVisibility(View.GONE);
                    }
                }

                // On tablets the data-not-available view is hidden for rows that do have a match.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    holder.dataNotAvailable.setVisibility(View.GONE);
                }
                holder.dayText.setVisibility(View.GONE);

                if (item.getHomeTeamName() != null)
                    holder.homeTeamText.setText(item.getHomeTeamName());
                if (item.getAwayTeamName() != null)
                    holder.awayTeamText.setText(item.getAwayTeamName());
                // Logos are looked up by team id in Data.teams; an unknown id leaves the logo view
                // unchanged.
                if (Data.teams.get(item.getHomeTeamId()) != null)
                    FrescoManager.get().setImage(Data.teams.get(item.getHomeTeamId()).getMedium(), R.drawable.transparent, holder.teamALogo);
                if (Data.teams.get(item.getAwayTeamId()) != null)
                    FrescoManager.get().setImage(Data.teams.get(item.getAwayTeamId()).getMedium(), R.drawable.transparent, holder.teamBLogo);
                if (item.isAvailableResult()) {
                    if (item.getHomeTeamScore() != null && item.getAwayTeamScore() != null) {
                        // Example: scores 2 and 1 give "2 - 1". If penalties 4 and 3 are also
                        // present, "  ( 4  -  3 )  " is shown beside it; otherwise the penalty
                        // view is hidden.
                        holder.resultText.setText(item.getHomeTeamScore() + " - " + item.getAwayTeamScore());
                        if (item.getHomeTeamPenaltiesScore() != null && item.getAwayTeamPenaltiesScore() != null) {
                            holder.resultPenaltyText.setVisibility(View.VISIBLE);
                            holder.resultPenaltyText.setText(new StringBuilder("  ( ").append(Integer.toString(item.getHomeTeamPenaltiesScore())).append("  -  ").append(Integer.toString(item.getAwayTeamPenaltiesScore())).append(" )  ").toString());
                        } else {
                            holder.resultPenaltyText.setVisibility(View.GONE);
                        }
                        // The winner's name is set in bold, and a level score bolds neither name.
                        // Each position is its own view type, so a holder is only rebound to its
                        // own position and the bold face does not carry over to another match.
                        if (item.getHomeTeamScore() > item.getAwayTeamScore())
                            holder.homeTeamText.setTypeface(null, Typeface.BOLD);
                        else if (item.getAwayTeamScore() > item.getHomeTeamScore())
                            holder.awayTeamText.setTypeface(null, Typeface.BOLD);
                    }
                } else {
                    if (item.getDate() != null) {
                        holder.dateText.setVisibility(View.VISIBLE);
                        // Example: a match at 20:45 shows its day and month as dd/MM in the date
                        // view and 20:45 in the hour view.
                        holder.dateText.setText(DateFormat.format("dd/MM", item.getDate()));
                        holder.hourText.setText(DateFormat.format("kk:mm", item.getDate()));
                    } else if (context != null) {
                        holder.hourText.setText(context.getResources().getString(R.string.data_da_definire));
                        holder.dateText.setVisibility(View.GONE);
                    }
                }

                Materializer.setForeground((CardView) holder.itemView, colors);
            }
        } catch (Throwable e) {
            // The message comes from the remote config when every link of the chain is present,
            // and from the app's string resource otherwise.
            if (context != null) {
                if (Data.getConfig(context) != null && Data.getConfig(context).getMessages()!=null && Data.getConfig(context).getMessages().getDataNotReceived() != null)
                    holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
                else
                    holder.dataNotAvailable.setText(context.getResources().getString(R.string.data_not_available));
            }
        }

        // The click reports the bound position, not the match; a listener can resolve it with
        // getItem.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });

        Materializer.setForeground((CardView) holder.itemView, colors);

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the views of both calendar layouts. Views that are absent from the inflated layout are
     * left null by findViewById.
     */
    static class CalendarViewHolder extends DataNotAvailableViewHolder {

        private TextView statusText;
        private TextView homeTeamText;
        private TextView awayTeamText;
        private TextView dayText;

        private TextView resultText;
        private TextView resultPenaltyText;

        private TextView dateText;
        private TextView hourText;

        private SimpleDraweeView teamALogo;
        private SimpleDraweeView teamBLogo;

        public CalendarViewHolder(View v) {
            super(v);
            this.statusText = (TextView) v.findViewById(R.id.status_timcup);
            this.homeTeamText = (TextView) v.findViewById(R.id.team_home_text_timcup);
            this.awayTeamText = (TextView) v.findViewById(R.id.team_away_text_timcup);
            this.dayText = (TextView) v.findViewById(R.id.day_timcup);
            this.resultText = (TextView) v.findViewById(R.id.result_timcup);
            this.resultPenaltyText = (TextView) v.findViewById(R.id.result_penalty_timcup);
            this.dateText = (TextView) v.findViewById(R.id.date_timcup);
            this.hourText = (TextView) v.findViewById(R.id.hour_timcup);
            this.teamALogo = (SimpleDraweeView) v.findViewById(R.id.team_a_logo_timcup);
            this.teamBLogo = (SimpleDraweeView) v.findViewById(R.id.team_b_logo_timcup);

        }

    }

    /**
     * Returning the position makes every row its own view type, which is how onCreateViewHolder
     * learns which position it must choose a layout for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
