/*
 * Shows live matches from the shared Data.live, one section per entry headed by its upper-cased
 * status and one card per Matches item. Nothing is shown unless a subsection was passed to the
 * constructor. getItemViewType sends matches with an available result to the score layout and the
 * rest to the base type. Binding fills names, status, and either the score or the date and hour.
 * For the SERIEA subsection it also loads team logos from Data.teams. Taps go to the listener set
 * with setOnItemClickListener.
 */
package it.ixdevex.calcio.Adapter.recyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.DataNotAvailableViewHolder;
import it.ixdevex.calcio.Adapter.recyclerAdapter.utils.SectionedRecyclerViewAdapter;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.material.Colors;
import it.ixdevex.calcio.material.Materializer;
import it.ixdevex.calcio.tracking.SUBSECTION;

/**
 * Adapter for expandable view list
 */
public class LiveAdapter extends SectionedRecyclerViewAdapter<LiveAdapter.LiveViewHolder> {

    /**
     * Fixed in the constructor. A null value empties the list, and the value also decides in
     * onBindViewHolder whether logos are loaded.
     */
    private SUBSECTION subsection;
    private Context context;
    private Colors colors;
    private OnExpandedItemClickListener clickListener;

    public LiveAdapter(Context context, SUBSECTION subsection, Colors colors){
        this.subsection = subsection;
        this.context = context;
        this.colors = colors;
    }

    public void setOnItemClickListener(OnExpandedItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getSectionCount() {
        // A null subsection or a null Data.live gives zero sections.
        if(subsection!=null){
            if(Data.live!=null)
                return Data.live.size();
        }
        return 0;
    }

    @Override
    public int getItemCount(int section) {
        // Also returns zero for a null subsection or a null section entry.
        if(subsection!=null){
            if(Data.live.get(section)!=null)
                return Data.live.get(section).getMatches().size();
        }

        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(LiveViewHolder holder, int section) {
        // The header title is the section status upper-cased, so "live" becomes "LIVE". The card
        // background always uses the palette's list color.
        if(Data.live.get(section)!=null && holder.title!=null)
            if(Data.live.get(section).getStatus()!=null)
                holder.title.setText(Data.live.get(section).getStatus().toUpperCase());
        holder.cardView.setCardBackgroundColor(ContextCompat.getColor(holder.cardView.getContext(), colors.getList()));
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int section, int relativePosition, int absolutePosition) {
        final Matches match = ((Matches) Data.live.get(section).getMatches().get(relativePosition));

        if(match!=null){
            // The status line is shown only for matches with a result and a non-empty status.
            // Matches without a result leave the status view untouched.
            if(match.isAvailableResult() ){
                if( match.getStatus()!=null && !match.getStatus().equals(""))
                {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(match.getStatus());
                }else{
                    holder.status.setVisibility(View.GONE);
                }
            }

            // The day view is hidden on every card.
            holder.day.setVisibility(View.GONE);

            if(match.getHomeTeamName()!=null)
                holder.homeTeamName.setText(match.getHomeTeamName());
            if(match.getAwayTeamName()!=null)
                holder.awayTeamName.setText(match.getAwayTeamName());

            // Only SERIEA loads logos, and it clears a logo view whose team is not in Data.teams.
            // Other subsections leave the logo views as they were inflated or recycled.
            switch (subsection){
                case SERIEA:
                    if(Data.teams.get(match.getHomeTeamId())!=null)
                        FrescoManager.get().setImage(Data.teams.get(match.getHomeTeamId()).getMedium(), Data.teams.get(match.getHomeTeamId()).getMediumRes(), holder.homeTeamLogo);
                    else
                        holder.homeTeamLogo.setImageURI((Uri) null);
                    if(Data.teams.get(match.getAwayTeamId())!=null)
                        FrescoManager.get().setImage(Data.teams.get(match.getAwayTeamId()).getMedium(), Data.teams.get(match.getAwayTeamId()).getMediumRes(), holder.awayTeamLogo);
                    else
                        holder.awayTeamLogo.setImageURI((Uri) null);
                    break;

                default:
                    break;
            }

            if(match.isAvailableResult()){
                if(match.getHomeTeamScore() !=null && match.getAwayTeamScore() !=null  ) {
                    // The result reads home first, for example "2 - 1". The winner's name is set
                    // bold. With equal scores neither name is bold.
                    holder.result.setText(match.getHomeTeamScore() + " - " + match.getAwayTeamScore());
                    // Both names are reset to normal first because holders are recycled and could
                    // keep the bold style from another match. For example, scores 0 and 3 leave
                    // home normal and make away bold.
                    holder.homeTeamName.setTypeface(null, Typeface.NORMAL);
                    holder.awayTeamName.setTypeface(null, Typeface.NORMAL);

                    if (match.getHomeTeamScore() > match.getAwayTeamScore()) {
                        holder.homeTeamName.setTypeface(null, Typeface.BOLD);
                    } else if (match.getAwayTeamScore() > match.getHomeTeamScore()) {
                        holder.awayTeamName.setTypeface(null, Typeface.BOLD);
                    }
                }
            }else{
                // Matches without a result show the date as day and month and the hour as hours
                // and minutes, such as 20:45.
                if(match.getDate()!=null)
                    holder.date.setText(DateFormat.format("dd/MM", match.getDate()));

                if(match.getDate()!=null)
                    holder.hour.setText(DateFormat.format("kk:mm", match.getDate()));
            }

            Materializer.setForeground((CardView)holder.itemView, colors);

            // The listener captures this bind's match, so a recycled card reports the match it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, match);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Matches with a result get type 0, which inflates the result calendar layout. Others keep
        // the base adapter's type.
        if(((Matches) Data.live.get(section).getMatches().get(relativePosition)).isAvailableResult())
            return 0;
        else
            return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -2 inflates the section header, -1 the no-result calendar layout, and any other
        // type, including 0, the result calendar layout.
        int resource = -1;
        switch (viewType) {
            case -2:
                resource = R.layout.adapter_group;
                break;
            case -1:
                resource = R.layout.adapter_stats_calendar_noresult;
                break;
            default:
                resource = R.layout.adapter_stats_calendar;
        }

        final View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new LiveViewHolder(view);
    }

    public interface OnExpandedItemClickListener {
        void onItemClick(View view, Matches item);
    }


    /**
     * inner class<br>
     * Item view holder
     */
    static class LiveViewHolder extends DataNotAvailableViewHolder {
        private TextView title;
        private TextView status;
        private TextView homeTeamName;
        private TextView awayTeamName;
        private SimpleDraweeView homeTeamLogo;
        private SimpleDraweeView awayTeamLogo;
        private View day;
        private TextView result;
        private TextView date;
        private TextView hour;
        private CardView cardView;

        /**
         * Every id is looked up, and those absent from the inflated layout stay null. The header
         * binder uses only title and cardView.
         */
        public LiveViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            homeTeamName = (TextView) itemView.findViewById(R.id.team_home_text);
            awayTeamName = (TextView) itemView.findViewById(R.id.team_away_text);
            homeTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_a_logo);
            awayTeamLogo = (SimpleDraweeView) itemView.findViewById(R.id.team_b_logo);
            day = itemView.findViewById(R.id.day);
            result = (TextView) itemView.findViewById(R.id.result);
            date = (TextView) itemView.findViewById(R.id.date);
            hour = (TextView) itemView.findViewById(R.id.hour);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }
}
