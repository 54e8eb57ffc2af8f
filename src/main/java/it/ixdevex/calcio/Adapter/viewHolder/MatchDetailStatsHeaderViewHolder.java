/*
 * Shows the title of a statistics section; the bound item must be a StatisticsHeader, or the cast
 * in bind throws ClassCastException.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.statistics.StatisticsHeader;
import it.ixdevex.calcio.R;

public class MatchDetailStatsHeaderViewHolder extends SATViewHolder {

    private TextView titleView;

    public MatchDetailStatsHeaderViewHolder(View itemView) {
        super(itemView);

        titleView=(TextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void bind(Carouselable obj) {
        StatisticsHeader header=(StatisticsHeader)obj;

        titleView.setText(header.getTitle());
    }
}
