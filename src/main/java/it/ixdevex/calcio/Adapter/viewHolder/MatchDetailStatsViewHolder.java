/*
 * Draws one statistics row: the stat's name, plus the home and away values shown both as text and
 * as two bars sized by each side's share of their combined total.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.statistics.StatisticsOrdered;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.view.StatsView;

public class MatchDetailStatsViewHolder extends SATViewHolder {

    private StatsView homeStatsView;

    private StatsView awayStatsView;

    private TextView nameView;

    public MatchDetailStatsViewHolder(View itemView) {
        super(itemView);
        homeStatsView=(StatsView) itemView.findViewById(R.id.team_home_text);
        awayStatsView=(StatsView) itemView.findViewById(R.id.team_away_text);
        nameView=(TextView) itemView.findViewById(R.id.name);
    }

    @Override
    public void bind(Carouselable obj) {
        StatisticsOrdered.Item item=(StatisticsOrdered.Item) obj;


        try{
            // The values are parsed as integers, then divided as floats. "3" and "1" give a total
            // of 4 and bars of 75 and 25. The int cast truncates, so 2 and 1 give 66 and 33. Two
            // zeros give 0/0, which is NaN and casts to 0.
            float homeScore=Integer.parseInt(item.getHomeResult());
            float awayScore=Integer.parseInt(item.getAwayResult());
            float total=homeScore+awayScore;
            float homePercentage=(homeScore * 100)/total;
            float awayPercentage=(awayScore * 100)/total;
            homeStatsView.setProgress((int)homePercentage);
            awayStatsView.setProgress((int)awayPercentage);
        }catch(NumberFormatException e){
            homeStatsView.setProgress(0);
            awayStatsView.setProgress(0);
        }
        if(item.getHomeResult()!=null)
            homeStatsView.setText(item.getHomeResult());
        if(item.getAwayResult()!=null)
            awayStatsView.setText(item.getAwayResult());
        if(item.getName()!=null)
            nameView.setText(item.getName());
    }
}
