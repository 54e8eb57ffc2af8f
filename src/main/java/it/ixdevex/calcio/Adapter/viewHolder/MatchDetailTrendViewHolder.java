/*
 * Binds a trend card: the section title and one inflated row per team in the trend list. Each row
 * holds the team's crest and one coloured circle per past-match letter. bind clears the teams
 * container and then calls addTeamView once per team in list order, so rows appear in the order
 * the bean gives them. Crest URLs come from the shared Data.teams map, keyed by team id. A missing
 * id, map or entry shows a transparent placeholder instead.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.TrendBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.matchDetail.TrendView;

public class MatchDetailTrendViewHolder extends MatchDetailViewHolder {
    private TextView titleView;
    private LinearLayout teamsContainer;

    public MatchDetailTrendViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        teamsContainer = (LinearLayout) itemView.findViewById(R.id.container_trend);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The item must be a TrendView that wraps the bean; any other type throws
        // ClassCastException.
        TrendBean trendBean = ((TrendView) carouselable).getTrendBean();

        // A null title keeps the previous text of a recycled holder.
        if (trendBean.getTitleSection() != null ) {
            titleView.setText(trendBean.getTitleSection());
        }

        // The container is cleared on every bind. A null or empty list leaves it empty.
        teamsContainer.removeAllViews();
        if ( trendBean.getTeamTrend() != null && trendBean.getTeamTrend().size() > 0) {
            if (teamsContainer.getChildCount() != 0) {
                teamsContainer.removeAllViews();
            }
            for(TrendBean.TrendTeam teamBean : trendBean.getTeamTrend() ) {
                addTeamView(teamBean, teamsContainer, itemView.getContext());
            }
        }
    }

    /**
     * Builds one team row and appends it to the container. The layout is inflated with a null
     * root, so its root layout params are not applied and the container's defaults are used when
     * it is added. A null team bean adds nothing, so the container can hold fewer rows than the
     * list has entries.
     */
    private void addTeamView( TrendBean.TrendTeam teamBean, LinearLayout container, Context context ) {
        View view = LayoutInflater.from(context).inflate(R.layout.prematch_trend_view_team, null);
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.image);
        LinearLayout iconsContainer = (LinearLayout) view.findViewById(R.id.trend_icons);

        if (teamBean != null) {
            // All three checks must pass before Data.teams.get(...).getMedium() can be read
            // without a null dereference.
            if (teamBean.getTeamId() != null && Data.teams != null && Data.teams.get(teamBean.getTeamId()) != null) {
                FrescoManager.get().setImage(Data.teams.get(teamBean.getTeamId()).getMedium(), R.drawable.transparent, img);
            } else {
                FrescoManager.get().setPlaceholderResImage(R.drawable.transparent, img);
            }
            container.addView(view);

            if ( teamBean.getPastMatches() != null && teamBean.getPastMatches().size() > 0) {
                // Each past-match letter becomes its own circle: "V" gets the win background, "N"
                // the draw background and "P" the lose background. Any other letter is still shown
                // as text but keeps the layout's default background. For example, ["V","V","P"]
                // gives two win circles followed by one lose circle.
                for ( String icon : teamBean.getPastMatches() ) {
                    View subView = LayoutInflater.from(context).inflate(R.layout.prematch_trend_view_icon, null);
                    TextView iconView = (TextView) subView.findViewById(R.id.trend_icon);
                    iconView.setText(icon);
                    if ( icon.equals("V") ) {
                        iconView.setBackgroundResource(R.drawable.trend_circle_win);
                    }
                    else {
                        if ( icon.equals("N") ) {
                            iconView.setBackgroundResource(R.drawable.trend_circle_draw);
                        }
                        else {
                            if ( icon.equals("P") ) {
                                iconView.setBackgroundResource(R.drawable.trend_circle_lose);
                            }
                        }
                    }
                    iconsContainer.addView(subView);
                }
            }
        }
    }
}
