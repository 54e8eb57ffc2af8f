/*
 * Shows Serie A matches as cards, reading one of three shared static lists in Data chosen by the
 * SUBSECTION given to the constructor. getItemViewType passes each position through getLayout, so
 * onCreateViewHolder inflates either the match card or the no-data card, and onBindViewHolder
 * fills whichever was made. A single row with no item stands for "no data". It appears for an
 * empty list, or for a null list once setTaskFinished(true) has been called. Played matches show a
 * score and bold the winner, while unplayed ones show date and time.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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

public class SerieaCalendarioAdapter extends RecyclerView.Adapter<SerieaCalendarioAdapter.CalendarViewHolder> {
    /**
     * Optional; row taps are forwarded only when a listener is set.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Set by the caller once loading ends, so that a still-null list switches from no rows to the
     * no-data row.
     */
    private boolean taskFinished = false;
    /**
     * The row whose position equals this value gets the selected background in onBindViewHolder.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Context context;
    private SUBSECTION subsection;
    /**
     * Applied as the card foreground on every bind, including the no-data row.
     */
    private Colors colors;

    public SerieaCalendarioAdapter(Context context, SUBSECTION subsection, Colors colors) {
        this.context = context;
        this.subsection = subsection;
        this.colors = colors;
    }

    /**
     * Reads the static list afresh on each call, so the adapter keeps no copy and reflects
     * whatever Data holds when asked. NOT_FAVOURITE_TEAM_CALENDAR reads teamCalendar,
     * TEAM_CALENDAR reads myTeamCalendar, and every other subsection reads the full calendar.
     */
    protected List<Matches> getList(){
        switch (this.subsection) {
            case NOT_FAVOURITE_TEAM_CALENDAR:
                return Data.teamCalendar;
            case TEAM_CALENDAR:
                return Data.myTeamCalendar;
            default:
                return Data.calendar;
        }
    }

    /**
     * Called by getItemViewType with the position; the chosen layout is the view type. A null
     * item, meaning an empty or missing list, selects the no-data layout.
     */
    protected int getLayout(int position){
        Matches item = getItem(position);
        if (item != null) {
            if (item.isAvailableResult()) {
                return R.layout.adapter_stats_calendar;
            }
            return R.layout.adapter_stats_calendar;
        }
        else
            return R.layout.adapter_no_data;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly.
        return new CalendarViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the no-data card is shown; a null list shows
        // nothing until the task is marked finished, then one row.
        if(getList()!=null){
            if (getList().size() == 0) {
                return 1;
            }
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
     * Returns this so the call can be chained after construction.
     */
    public SerieaCalendarioAdapter setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
        return this;
    }

    /**
     * Returns null for a null or empty list, which is how getLayout recognises the no-data row.
     */
    public Matches getItem(int position) {
        if (getList() != null && !getList().isEmpty()) {
            return getList().get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final CalendarViewHolder holder, final int position) {
        try {
            // Same test as getItem, so item is non-null inside this branch.
            if (getList() != null && !getList().isEmpty()) {
                Matches item = getItem(position);
                // statusView is shown only for played matches with a non-empty status; for
                // unplayed matches it is reused below for the kick-off hour.
                if (item.isAvailableResult()) {
                    if(item.getStatus() != null && !item.getStatus().equals("")) {
                        holder.statusView.setVisibility(View.VISIBLE);
                        holder.statusView.setText(item.getStatus());
                    } else {
                        holder.statusView.setVisibility(View.GONE);
                    }
                }
                switch (this.subsection) {
                    case TEAM_CALENDAR:
                        break;
                    default:
                }
                holder.dayView.setText(item.getTitle());

                if (item.getHomeTeamName() != null)
                    holder.homeTeamView.setText(item.getHomeTeamName());
                if (item.getAwayTeamName() != null)
                    holder.awayTeamView.setText(item.getAwayTeamName());

                // Reset to normal first because a recycled card may still have a bold team from an
                // earlier row.
                holder.homeTeamView.setTypeface(null, Typeface.NORMAL);
                holder.awayTeamView.setTypeface(null, Typeface.NORMAL);
                if (item.isAvailableResult()) {//risultato
                    // For example, scores 2 and 1 give "2 - 1" with the home name bold, while a
                    // draw leaves both names normal. If either score is missing, the result text
                    // is left unchanged.
                    if (item.getHomeTeamScore() != null && item.getAwayTeamScore() != null) {
                        holder.resultView.setText(item.getHomeTeamScore()+" - "+item.getAwayTeamScore());
                        if (item.getHomeTeamScore() > item.getAwayTeamScore())
                            holder.homeTeamView.setTypeface(null, Typeface.BOLD);
                        else if (item.getAwayTeamScore() > item.getHomeTeamScore())
                            holder.awayTeamView.setTypeface(null, Typeface.BOLD);
                    }
                } else {//data
                    // Unplayed match: resultView gets the day/month and statusView the hour:minute
                    // of the same date.
                    if (item.getDate() != null) {
                        holder.resultView.setText(DateFormat.format("dd/MM", item.getDate()));
                        holder.statusView.setText(DateFormat.format("kk:mm", item.getDate()));
                    }
                }
                // Logos are loaded only for team ids found in Data.teams, with a transparent
                // placeholder; other logos are cleared.
                if (Data.teams.get(item.getHomeTeamId()) != null)
                    FrescoManager.get().setImage(Data.teams.get(item.getHomeTeamId()).getMedium(), R.drawable.transparent, holder.homeLogoView);
                else
                    holder.homeLogoView.setImageURI((Uri) null);
                if (Data.teams.get(item.getAwayTeamId()) != null)
                    FrescoManager.get().setImage(Data.teams.get(item.getAwayTeamId()).getMedium(), R.drawable.transparent, holder.awayLogoView);
                else
                    holder.awayLogoView.setImageURI((Uri) null);
                // The listener captures the bind-time position and passes it, with the tapped
                // view, to OnItemClickListener.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(view, position);
                    }
                });
                if (position == selectedPosition) {
                    holder.itemView.setBackgroundResource(R.drawable.list_item_selected);
                }
            } else {
                // No-data row: the configured message is used when config, messages and text are
                // all present, otherwise the fixed Italian text.
                if(Data.getConfig(context)!=null && Data.getConfig(context).getMessages()!=null && Data.getConfig(context).getMessages().getDataNotReceived() != null)
                    holder.dataNotAvailable.setText(Data.getConfig(context).getMessages().getDataNotReceived());
                else
                    holder.dataNotAvailable.setText("Dati non disponibili");
            }
        } catch(Throwable e){
            // Any Throwable during binding is logged with its message and not rethrown, so the
            // foreground below is still applied.
            Data.e(getClass().getName(), "onBind exception" + e.getMessage());
        }

        //si applica il colore associato alla sezione in questione
        Materializer.setForeground((CardView) holder.itemView, colors);
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * The layout chosen for the position is the view type, so onCreateViewHolder inflates it and
     * recycled holders always match the item's layout.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayout(position);
    }

    /**
     * Holds the match card views; dataNotAvailable, used for the no-data row, comes from
     * DataNotAvailableViewHolder.
     */
    static class CalendarViewHolder extends DataNotAvailableViewHolder {
        private TextView statusView;
        private TextView homeTeamView;
        private TextView awayTeamView;
        private TextView dayView;
        private TextView resultView;
        private TextView dateView;
        private TextView hourView;
        private SimpleDraweeView homeLogoView;
        private SimpleDraweeView awayLogoView;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.status);
            homeTeamView = (TextView) itemView.findViewById(R.id.team_home_text);
            awayTeamView = (TextView) itemView.findViewById(R.id.team_away_text);
            dayView = (TextView) itemView.findViewById(R.id.day);
            resultView = (TextView) itemView.findViewById(R.id.result);
            dateView = (TextView) itemView.findViewById(R.id.date);
            hourView = (TextView) itemView.findViewById(R.id.hour);
            homeLogoView = (SimpleDraweeView) itemView.findViewById(R.id.team_a_logo);
            awayLogoView = (SimpleDraweeView) itemView.findViewById(R.id.team_b_logo);

        }
    }
}
