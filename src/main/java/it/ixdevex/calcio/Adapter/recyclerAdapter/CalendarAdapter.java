/*
 * Shows the match schedules held in the shared static Data.calendarList as cards and highlights
 * the card whose name equals the name passed to the constructor. The item count and the items are
 * read from that static list on every call, so the list must not change between notifying the
 * adapter and binding. Clicks are passed, with the position captured at bind time, to an optional
 * listener. Colors may be null: the highlighted card then keeps its background and the other
 * titles use black.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.OnItemClickListener;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.MatchSchedules;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;

import java.text.SimpleDateFormat;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

    private Context context;
    private Colors colors;
    private OnItemClickListener listener;
    private String selectedName;

    static class CalendarViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView date;

        public CalendarViewHolder(View view) {
            super(view);
            title =  (TextView) view.findViewById(R.id.title);
            date =  (TextView) view.findViewById(R.id.date);
        }
    }

    public CalendarAdapter(Context context ,Colors colors, String selectedName) {
        this.selectedName = selectedName;
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (Data.calendarList != null) {
            return Data.calendarList.size();
        } else {
            return 0;
        }
    }

    /**
     * No null check here: getItemCount returns 0 for a null list, so binding never reaches this
     * call in that case.
     */
    public MatchSchedules getItem(int position) {
        return Data.calendarList.get(position);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, final int position) {

        holder.title.setText(getItem(position).getName());
        try {
            // The pattern uses the stand-alone month letter L; if SimpleDateFormat rejects it with
            // IllegalArgumentException, the date is written in the numeric
            // day/month/four-digit-year form.
            holder.date.setText(new SimpleDateFormat("dd LLL yy").format(getItem(position).getDate()));
        }
        catch (IllegalArgumentException e) {
            holder.date.setText(new SimpleDateFormat("dd/MM/yyyy").format(getItem(position).getDate()));
        }

        // Matching is by name, so each item's name must be non-null. Both branches set every color
        // because recycled holders keep the colors from their previous row.
        if(getItem(position).getName().equals(selectedName)) {
            if (colors != null)
                ((CardView)holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, colors.getList()));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            ((CardView)holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            if (colors != null)
                holder.title.setTextColor(ContextCompat.getColor(context, colors.getList()));
            else
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });


        // The same Colors, possibly null, is passed on unchanged.
        Materializer.setForeground((CardView)holder.itemView, colors);

    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar, parent, false));
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
