/*
 * Shows the two teams' probable line-ups. bind takes the ProbablyLineUpBean from a
 * ProbablyLineUpView item, sets the title, clears the container and adds one line-up view chosen
 * by the tablet flag. Tapping either team's field area posts a FieldClickEvent on the shared
 * MatchDetailEventBus, with index 0 for the home team and 1 for the away team; subscribers decide
 * what happens next.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.ProbablyLineUpBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.SATApplication;
import it.ixdevex.calcio.matchDetail.MatchDetailEventBus;
import it.ixdevex.calcio.matchDetail.ProbablyLineUpView;
import it.ixdevex.calcio.matchDetail.event.FieldClickEvent;

public class MatchDetailProbablyLineUpViewHolder extends MatchDetailViewHolder {

    private TextView titleView;

    private LinearLayout lineUpContainer;

    public MatchDetailProbablyLineUpViewHolder(View itemView) {
         super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        lineUpContainer=(LinearLayout) itemView.findViewById(R.id.container_probably_line_up);

    }

    @Override
    public void bind(Carouselable obj) {
        // The bound item must be a ProbablyLineUpView, or this cast throws ClassCastException.
        ProbablyLineUpBean probablyLineUp= ((ProbablyLineUpView)obj).getProbablyLineUpBean();
        if(probablyLineUp.getTitle()!=null )
            titleView.setText(probablyLineUp.getTitle());

        // Clearing first leaves at most one line-up view after any number of binds; a null bean
        // leaves the container empty.
        if (lineUpContainer.getChildCount()!=0){
            lineUpContainer.removeAllViews();
        }

        // The tablet flag is read from the application context's resources. The two helpers
        // inflate the same prematch_probably_line_up layout and fill it in the same steps.
        if(SATApplication.getContext().getResources().getBoolean(R.bool.isTablet))
            addLineUpView(probablyLineUp, lineUpContainer, itemView.getContext());
        else
            addCompactLineUpView(probablyLineUp, lineUpContainer, itemView.getContext());

    }

    /**
     * Sets each team's line-up text only when it is non-null, so layout defaults remain otherwise.
     * The view is added to the container only when the bean is non-null.
     */
    private void addLineUpView(final ProbablyLineUpBean probablyLineUp, LinearLayout container, Context c){
        View view = LayoutInflater.from(c).inflate(R.layout.prematch_probably_line_up, null);
        TextView team_a_lineup = (TextView) view.findViewById(R.id.team_a_lineup);
        TextView team_b_lineup = (TextView) view.findViewById(R.id.team_b_lineup);
        View onTheFieldHome = view.findViewById(R.id.on_the_field_home);
        View onTheFieldAway = view.findViewById(R.id.on_the_field_guest);

        if (probablyLineUp != null){
            if (probablyLineUp.getHomeTeamLineUp()!=null)
                team_a_lineup.setText(probablyLineUp.getHomeTeamLineUp());
            if (probablyLineUp.getAwayTeamLineUp()!=null)
                team_b_lineup.setText(probablyLineUp.getAwayTeamLineUp());

            //Set the Click Listeners
            setFieldClickListeners(probablyLineUp,onTheFieldHome,onTheFieldAway);

            container.addView(view);
        }
    }

    /**
     * Non-tablet path, which follows the same layout and steps as addLineUpView.
     */
    private void addCompactLineUpView(final ProbablyLineUpBean probablyLineUp, LinearLayout container, Context c){
        View view = LayoutInflater.from(c).inflate(R.layout.prematch_probably_line_up, null);
        TextView team_a_lineup = (TextView) view.findViewById(R.id.team_a_lineup);
        TextView team_b_lineup = (TextView) view.findViewById(R.id.team_b_lineup);
        View onTheFieldHome = view.findViewById(R.id.on_the_field_home);
        View onTheFieldAway = view.findViewById(R.id.on_the_field_guest);

        if (probablyLineUp != null){
            if (probablyLineUp.getHomeTeamLineUp()!=null)
                team_a_lineup.setText(probablyLineUp.getHomeTeamLineUp());
            if (probablyLineUp.getAwayTeamLineUp()!=null)
                team_b_lineup.setText(probablyLineUp.getAwayTeamLineUp());

            //Set the Click Listeners
            setFieldClickListeners(probablyLineUp,onTheFieldHome,onTheFieldAway);

            container.addView(view);
        }
    }

    /**
     * Both field views share one listener, which tells them apart by view id.
     */
    private void setFieldClickListeners(final ProbablyLineUpBean probablyLineUp, View homeTeam, View awayTeam){

        View.OnClickListener listenerClick= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (probablyLineUp!=null) {
                    int index = 0;
                    // Any view other than on_the_field_guest, meaning the home field view, maps to
                    // index 0.
                    if (v.getId() == R.id.on_the_field_guest)
                        index = 1;
                    FieldClickEvent fieldClickEvent = new FieldClickEvent(index);
                    MatchDetailEventBus.getEventBus().post(fieldClickEvent);
                }
            }
        };


        // The null checks let this work with a layout that lacks one of the field views.
        if(homeTeam!=null) homeTeam.setOnClickListener(listenerClick);
        if(awayTeam!=null) awayTeam.setOnClickListener(listenerClick);

    }
}
