/*
 * Renders past matches as rows inside a container. bind reads the OldMatchesBean from a
 * MatchesView item, sets the section title, clears earlier rows and calls addMatchRow once per
 * match. Each row shows the team names, the score with the winner in bold, a date, and team logos
 * looked up in Data.teams.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.Matches;
import it.ixdevex.calcio.Bean.matchDetail.OldMatchesBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.matchDetail.MatchesView;

public class MatchDetailOldMatchesViewHolder extends MatchDetailViewHolder {

    private TextView titleView;

    private LinearLayout matchesContainer;

    public MatchDetailOldMatchesViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        matchesContainer=(LinearLayout) itemView.findViewById(R.id.container_old_matches);

    }

    @Override
    public void bind(Carouselable obj) {
        // The bound item must be a MatchesView. A null section title leaves the text from the
        // previous bind in place.
        OldMatchesBean oldMatchesBean=((MatchesView)obj).getOldMatches();
        if(oldMatchesBean.getTitleSection()!=null)
            titleView.setText(oldMatchesBean.getTitleSection());
        if (oldMatchesBean.getMatches()!=null&& oldMatchesBean.getMatches().size()>0){
            titleView.setVisibility(View.VISIBLE);
            // Earlier rows are removed first, so repeated binds of the same holder do not stack
            // duplicate rows.
            if (matchesContainer.getChildCount()!=0){
                matchesContainer.removeAllViews();
            }
            for (Matches m : oldMatchesBean.getMatches()) {
                addMatchRow(m, matchesContainer, itemView.getContext());

            }
        }
        else{
            // With a null or empty list the title is hidden and rows from an earlier bind are
            // removed.
            titleView.setVisibility(View.GONE);
            matchesContainer.removeAllViews();
        }
    }

    /**
     * Inflates one prematch_old_matches row, fills it from the match and appends it to the
     * container. Because the catch only logs, the row is appended even when filling it throws, and
     * any fields set before the failure keep their values.
     */
    private void addMatchRow(Matches result, LinearLayout container, Context c) {
        View view = LayoutInflater.from(c).inflate(R.layout.prematch_old_matches, null);
        TextView data = (TextView) view.findViewById(R.id.data);

        TextView homeTeam = (TextView) view.findViewById(R.id.team_home_text);
        TextView awayTeam = (TextView) view.findViewById(R.id.team_away_text);

        TextView day = (TextView) view.findViewById(R.id.day);
        TextView score = (TextView) view.findViewById(R.id.result);
        TextView dateView = (TextView) view.findViewById(R.id.date);
        TextView timeView = (TextView) view.findViewById(R.id.hour);

        SimpleDraweeView homeLogo = (SimpleDraweeView) view.findViewById(R.id.team_a_logo);
        SimpleDraweeView awayLogo = (SimpleDraweeView) view.findViewById(R.id.team_b_logo);


        try {
            // The round label is always hidden in this list.
            day.setVisibility(View.GONE);


            if (result.getHomeTeamName() != null) {
                homeTeam.setText(result.getHomeTeamName());
            }

            if (result.getAwayTeamName() != null) {
                awayTeam.setText(result.getAwayTeamName());
            }

            // The score and date are filled only when the result is marked available; otherwise
            // the row shows only names and logos.
            if (result.isAvailableResult()) {
                if (result.getHomeTeamScore() != null && result.getAwayTeamScore() != null) {
                    score.setText(result.getHomeTeamScore() + " - " + result.getAwayTeamScore());
                    // The side with the higher score is bolded, so 2 - 1 bolds the home name and a
                    // draw bolds neither. Each row is freshly inflated, so no earlier bold needs
                    // resetting.
                    if (result.getHomeTeamScore() > result.getAwayTeamScore()) {
                        homeTeam.setTypeface(null, Typeface.BOLD);
                    } else if (result.getAwayTeamScore() > result.getHomeTeamScore()) {
                        awayTeam.setTypeface(null, Typeface.BOLD);
                    }
                }
                // Set date
                if (result.getDate() != null) {
                    // The date is written as dd/MM/yyyy into the data view; the separate date and
                    // hour views are left untouched.
                    data.setText(DateFormat.format("dd/MM/yyyy", result.getDate()));
                }

            }
            //Set Home logo
            if (Data.teams.get(result.getHomeTeamId()) != null) {
                // Uses the medium logo URL; a team missing from Data.teams leaves the logo view as
                // the layout defines it.
                FrescoManager.get().setImage(Data.teams.get(result.getHomeTeamId()).getMedium(), R.drawable.transparent, homeLogo);
            }
            //Set Away logo
            if (Data.teams.get(result.getAwayTeamId()) != null) {
                FrescoManager.get().setImage(Data.teams.get(result.getAwayTeamId()).getMedium(), R.drawable.transparent, awayLogo);
            }
        }catch(Throwable t){
            // Any Throwable is logged under the class name with its message, including one from a
            // Data.teams lookup or an unboxed null score.
            Data.e(getClass().getName(),"onBind exception"+t.getMessage());
        }
        container.addView(view);
    }
}
