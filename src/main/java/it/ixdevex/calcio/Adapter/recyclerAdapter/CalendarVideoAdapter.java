/*
 * Shows the match schedules in the shared static Data.calendarListVideo as cards and highlights
 * one card chosen by id instead of by name. When no id is given, the first row is highlighted.
 * Every branch of the binding reads colors.getList(), so the Colors passed in must be non-null.
 * The count, the items and the click forwarding work as in the plain calendar list, reading the
 * static list on each call.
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

public class CalendarVideoAdapter extends RecyclerView.Adapter<CalendarVideoAdapter.CalendarVideoViewHolder> {

    private Context context;
    private Colors colors;
    private OnItemClickListener listener;
    private String selectedId = null;

    static class CalendarVideoViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView date;

        public CalendarVideoViewHolder(View view) {
            super(view);
            title =  (TextView) view.findViewById(R.id.title);
            date =  (TextView) view.findViewById(R.id.date);
        }
    }

    public CalendarVideoAdapter(Context context,Colors colors, String selectedId) {
        this.selectedId = selectedId;
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (Data.calendarListVideo != null) {
            return Data.calendarListVideo.size();
        } else {
            return 0;
        }
    }

    /**
     * Reads the static list directly; a null list gives a count of 0, so binding does not call
     * this.
     */
    public MatchSchedules getItem(int position) {
        return Data.calendarListVideo.get(position);
    }

    @Override
    public void onBindViewHolder(CalendarVideoViewHolder holder, final int position) {

        holder.title.setText(getItem(position).getName());
        try {
            // If the stand-alone month pattern is rejected with IllegalArgumentException, the
            // numeric day/month/four-digit-year form is used instead.
            holder.date.setText(new SimpleDateFormat("dd LLL yy").format(getItem(position).getDate()));
        }
        catch (IllegalArgumentException e) {
            holder.date.setText(new SimpleDateFormat("dd/MM/yyyy").format(getItem(position).getDate()));
        }

        // Selection rule: with a null selectedId, row 0 is highlighted; otherwise the row whose id
        // equals selectedId is highlighted. Example: selectedId null and three rows gives row 0
        // colored and rows 1 and 2 white. The id of every row that reaches the equals test must be
        // non-null.
        if(selectedId == null && position == 0) {
            ((CardView)holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, colors.getList()));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if(getItem(position).getId().equals(selectedId)) {
            ((CardView)holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, colors.getList()));
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            ((CardView)holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.title.setTextColor(ContextCompat.getColor(context, colors.getList()));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // The position is captured at bind time; the listener is read when the click happens, so
        // it may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

        // Uses the same Colors as the highlight, so this also needs a non-null value.
        Materializer.setForeground((CardView)holder.itemView, colors);

    }

    @Override
    public CalendarVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar, parent, false));
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
