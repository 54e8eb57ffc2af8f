/*
 * Fills one lineup row of the match-detail list from the LiveMatchDetail carried by a LineUpView
 * item. The row shows the stadium, the referee, the lineup texts, the coach names and four player
 * lists: home and away, on the field and available. bind unwraps the item and passes it to
 * bindMatchDetail. That method sets the texts and attaches listeners that open referee or coach
 * detail screens through NavigationManager, or show a configured toast. It then rebuilds each
 * player list with addPlayers and finally wires the two field views through
 * setFieldClickListeners. Views are looked up once in the constructor and reused on every bind.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.Bean.match.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.matchDetail.LineUpView;
import it.ixdevex.calcio.matchDetail.MatchDetailEventBus;
import it.ixdevex.calcio.matchDetail.event.FieldClickEvent;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

/**
 * View holder for the lineup row; bind expects its item to be a LineUpView, because it casts to
 * that type.
 */
public class MatchDetailLineUpViewHolder extends MatchDetailViewHolder {


    /* *
     *  Views
     */
    private TextView stadiumText;
    private TextView refereeText;
    /**
     * Unlike the stadium and referee texts, refereeLayout, the coach texts and the four player
     * layouts are used later without null checks, so the row layout must contain them.
     */
    private RelativeLayout refereeLayout;
    private TextView homeLineUpText;
    private TextView awayLineUpText;
    private TextView homeCoachText;
    private TextView awayCoachText;
    private LinearLayout homeOnFieldList;
    private LinearLayout awayOnFieldList;
    private LinearLayout homeAvailableList;
    private LinearLayout awayAvailableList;
    /**
     * Field views for each side share one click listener, which tells the two apart by view id.
     */
    private View onTheFieldHomeView;
    private View onTheFieldAwayView;
    /**
     * Constructor
     *
     * @param itemView
     */
    public MatchDetailLineUpViewHolder(View itemView) {
        super(itemView);
        stadiumText=(TextView) itemView.findViewById(R.id.stadium);
        refereeText=(TextView) itemView.findViewById(R.id.referee);
        refereeLayout=(RelativeLayout) itemView.findViewById(R.id.layoutReferee);
        homeLineUpText=(TextView) itemView.findViewById(R.id.team_a_lineup);
        awayLineUpText=(TextView) itemView.findViewById(R.id.team_b_lineup);
        homeCoachText=(TextView) itemView.findViewById(R.id.team_a_coach);
        awayCoachText=(TextView) itemView.findViewById(R.id.team_b_coach);
        homeOnFieldList=(LinearLayout) itemView.findViewById(R.id.team_a_onfield_list);
        awayOnFieldList=(LinearLayout) itemView.findViewById(R.id.team_b_onfield_list);
        homeAvailableList=(LinearLayout) itemView.findViewById(R.id.team_a_available_list);
        awayAvailableList=(LinearLayout) itemView.findViewById(R.id.team_b_available_list);
        onTheFieldHomeView = itemView.findViewById(R.id.on_the_field_home);
        onTheFieldAwayView = itemView.findViewById(R.id.on_the_field_guest);
    }

    /**
     * Method to manage the detail of the recycler row
     *
     * @param carouselable
     */
    @Override
    public void bind(Carouselable carouselable) {
        // The cast throws ClassCastException if any other Carouselable type reaches this row.
        final LiveMatchDetail liveMatchDetail= ((LineUpView) carouselable).getLiveMatchDetail();

        // bind the match details
        bindMatchDetail(liveMatchDetail);
    }

    /**
     * Bind data to the row
     *
     * @param liveMatchDetail
     */
    private void bindMatchDetail(final LiveMatchDetail liveMatchDetail){
        // Stadium and referee texts are optional in the layout, so they are set only when the view
        // was found.
        if (stadiumText!=null)
            stadiumText.setText(liveMatchDetail.getStadium());

        if (refereeText!=null){
            refereeText.setText(liveMatchDetail.getReferee());
        }
        // A new listener is attached on every bind, so a recycled row always reads the referee of
        // the match it was last bound to.
        refereeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a referee id there is nothing to open, so the configured
                // referee-not-available message is shown instead.
                if (liveMatchDetail.getRefereeId()!=null) {
                    // The referee name is tracked under the stats section label before navigating.
                    AnswerTrackingHelper.get().trackByFabric(SECTION.NEW_STATS.getMenuLabel(), liveMatchDetail.getReferee());

                    // The isTablet boolean resource picks the tablet or the match referee-detail
                    // subsection; both receive the same referee id.
                    if(view.getContext().getResources().getBoolean(R.bool.isTablet)){
                        NavigationManager.openDetail(view.getContext(), SECTION.NEW_STATS, SUBSECTION.REFEREE_DETAIL_TABLET, COMMAND.OPEN, liveMatchDetail.getRefereeId());
                    }else{
                        NavigationManager.openDetail(view.getContext(), SECTION.NEW_STATS, SUBSECTION.REFEREE_DETAIL_MATCH, COMMAND.OPEN, liveMatchDetail.getRefereeId());
                    }

                }else{
                    ToastManager.showToast(view.getContext(), Data.getConfig(view.getContext()).getMessages().getStatsRefereeNotAvaiable());
                }
            }
        });


        if (homeLineUpText!=null)
            homeLineUpText.setText(liveMatchDetail.getHomeTeamLineUp());

        if (awayLineUpText!=null)
            awayLineUpText.setText(liveMatchDetail.getAwayTeamLineUp());

        // Coach names and their click listeners are set only when both coach entries are present.
        if(liveMatchDetail.getHomeCoachData()!=null && liveMatchDetail.getAwayCoachData()!=null) {
            // Html.fromHtml with a mode flag exists from Android N onward; older versions use the
            // single-argument form. The names are parsed as HTML, so any markup in them is
            // rendered.
            if(AndroidVersionUtils.get().hasNougat()){
                homeCoachText.setText(Html.fromHtml(liveMatchDetail.getHomeCoachData().getName(),Html.FROM_HTML_MODE_LEGACY));
                awayCoachText.setText(Html.fromHtml(liveMatchDetail.getAwayCoachData().getName(),Html.FROM_HTML_MODE_LEGACY));

            }else{
                homeCoachText.setText(Html.fromHtml(liveMatchDetail.getHomeCoachData().getName()));
                awayCoachText.setText(Html.fromHtml(liveMatchDetail.getAwayCoachData().getName()));
            }

            homeCoachText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs a coach with a detail page plus a coach id and a team id.
                    // The detail key is teamId + "_" + coachId, so team 12 and coach 7 give
                    // "12_7".
                    if(liveMatchDetail.getHomeCoachData()!=null && liveMatchDetail.getHomeCoachData().isHasDetail()&& liveMatchDetail.getHomeCoachData().getCoachId()!=null && liveMatchDetail.getHomeTeamId()!=null) {
                        // Tablets open the COACH subsection and phones open PLAYER_SINGLE, both
                        // with the same key.
                        if(view.getContext().getResources().getBoolean(R.bool.isTablet)){
                            NavigationManager.openDetail(itemView.getContext(), SECTION.TEAM,SUBSECTION.COACH, COMMAND.OPEN, liveMatchDetail.getHomeTeamId() + "_" + liveMatchDetail.getHomeCoachData().getCoachId());
                        }else{
                            NavigationManager.openDetail(itemView.getContext(), SECTION.TEAM,SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, liveMatchDetail.getHomeTeamId() + "_" + liveMatchDetail.getHomeCoachData().getCoachId());
                        }
                    }else{
                        ToastManager.showToast(itemView.getContext(), Data.getConfig(itemView.getContext()).getMessages().getStatsCoachNotAvaiable());
                    }
                }
            });
            awayCoachText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same checks and key format as the home coach, but using the away team id.
                    if(liveMatchDetail.getAwayCoachData()!=null && liveMatchDetail.getAwayCoachData().isHasDetail() && liveMatchDetail.getAwayCoachData().getCoachId()!=null && liveMatchDetail.getAwayTeamId()!=null) {
                        if(view.getContext().getResources().getBoolean(R.bool.isTablet)){
                            NavigationManager.openDetail(itemView.getContext(), SECTION.TEAM,SUBSECTION.COACH, COMMAND.OPEN, liveMatchDetail.getAwayTeamId() + "_" + liveMatchDetail.getAwayCoachData().getCoachId());
                        }else{
                            NavigationManager.openDetail(itemView.getContext(), SECTION.TEAM,SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, liveMatchDetail.getAwayTeamId() + "_" + liveMatchDetail.getAwayCoachData().getCoachId());
                        }
                    }else{
                        ToastManager.showToast(itemView.getContext(), Data.getConfig(view.getContext()).getMessages().getStatsCoachNotAvaiable());

                    }
                }
            });


        }

        // Each list is emptied before it is refilled, and also when its data is null, so a
        // recycled row never keeps player views from a previously bound match.
        if(liveMatchDetail.getOnTheFieldHomePlayers()!=null) {
            homeOnFieldList.removeAllViews();
            addPlayers(homeOnFieldList, false, false, liveMatchDetail.getOnTheFieldHomePlayers());
        }else{
            homeOnFieldList.removeAllViews();
        }
        if(liveMatchDetail.getOnTheFieldAwayPlayers()!=null) {
            awayOnFieldList.removeAllViews();
            // Away lists pass true for the isHomePlayer flag, so addPlayers uses the right layout
            // with the role first. Home lists pass false and get the left layout with the name
            // first.
            addPlayers(awayOnFieldList, true, false, liveMatchDetail.getOnTheFieldAwayPlayers());
        }else{
            awayOnFieldList.removeAllViews();
        }
        // The third argument marks the available lists; addPlayers receives it but does not branch
        // on it.
        if(liveMatchDetail.getAvailableHomePlayers()!=null) {
            homeAvailableList.removeAllViews();
            addPlayers(homeAvailableList,false, true,liveMatchDetail.getAvailableHomePlayers());
        }else{
            homeAvailableList.removeAllViews();
        }
        if(liveMatchDetail.getAvailableAwayPlayers()!=null) {
            awayAvailableList.removeAllViews();
            addPlayers(awayAvailableList,true, true,liveMatchDetail.getAvailableAwayPlayers());
        }else{
            awayAvailableList.removeAllViews();
        }




        // Field listeners are attached last, once the lists reflect the current data.
        setFieldClickListeners(liveMatchDetail);
    }

    /**
     * Attaches one shared listener to both field views. A click posts a FieldClickEvent on the
     * match-detail event bus, with index 0 for the home field and 1 for the guest field.
     */
    private void setFieldClickListeners(final LiveMatchDetail liveMatchDetail) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(liveMatchDetail != null){

                    // Clicks are ignored unless both available-player lists are non-null.
                    if(liveMatchDetail.getAvailableAwayPlayers() != null && liveMatchDetail.getAvailableHomePlayers() != null){

                        // 0 = home field, 1 = guest field
                        int index = v.getId() == R.id.on_the_field_guest ? 1 : 0;
                        MatchDetailEventBus.getEventBus().post(new FieldClickEvent(index));
                    }
                }
            }
        };

        // The field views may be absent from the layout, so each one is checked before its
        // listener is attached.
        if(onTheFieldHomeView != null){
            onTheFieldHomeView.setOnClickListener(listener);
        }

        if(onTheFieldAwayView != null){
            onTheFieldAwayView.setOnClickListener(listener);
        }

    }


    /**
     * MEthod to iterate the player
     * @param linearLayout
     * @param isHomePlayer
     * @param players
     */
    private void addPlayers(LinearLayout linearLayout,boolean isHomePlayer, boolean isAvailable, List<Player> players) {

        // Inflates one row per player and appends it to linearLayout in list order; an empty list
        // adds nothing. The caller clears the layout first.
        for (int i = 0; i < players.size(); i++) {
            View view;
            ImageView flagImage;
            ImageView flagImage2;
            TextView name;
            // sb collects an HTML fragment with the role and number in bold and the name in plain
            // text.
            StringBuilder sb = new StringBuilder();


            if (isHomePlayer) {

                // The row is inflated with a null parent, so root layout params from the row XML
                // are not applied; addView later gives it default LinearLayout params.
                view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_match_detail_lineup_right,null);
                flagImage= (ImageView) view.findViewById(R.id.flag);
                flagImage2= (ImageView) view.findViewById(R.id.flag2);
                name= (TextView) view.findViewById(R.id.name);

                // The role is skipped when it is null, empty or a single space. Example: role "D",
                // number 5 and name "Player" give "<b>D</b> <b>5</b> Player".
                if(players.get(i).getRole()!=null && !players.get(i).getRole().equals("") && !players.get(i).getRole().equals(" "))
                    sb.append("<b>" + players.get(i).getRole() + "</b> ");

                if(players.get(i).getNumber()!=null)
                    sb.append("<b>" + players.get(i).getNumber() + "</b>");

                if(players.get(i).getName()!=null)
                    sb.append(" " + players.get(i).getName());

            } else {


                view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_match_detail_lineup_left,null);
                flagImage= (ImageView) view.findViewById(R.id.flag);
                flagImage2= (ImageView) view.findViewById(R.id.flag2);
                name= (TextView) view.findViewById(R.id.name);

                // Mirrored order for the left layout. The same player gives "Player " + "<b>5</b>"
                // + " <b>D</b>" = "Player <b>5</b> <b>D</b>".
                if(players.get(i).getName()!=null)
                    sb.append(players.get(i).getName() + " ");

                if(players.get(i).getNumber()!=null)
                    sb.append("<b>" + players.get(i).getNumber() + "</b>");

                if(players.get(i).getRole()!=null && !players.get(i).getRole().equals("") && !players.get(i).getRole().equals(" "))
                    sb.append(" <b>" + players.get(i).getRole() + "</b>");

            }

            // Same version split as for the coach names; the bold tags become styled spans.
            if(AndroidVersionUtils.get().hasNougat()){
                name.setText(Html.fromHtml(sb.toString(),Html.FROM_HTML_MODE_LEGACY));
            }else{
                name.setText(Html.fromHtml(sb.toString()));
            }

            // Flag 1 shows the in icon and flag 2 the out icon; any other value hides the first
            // icon.
            if(players.get(i).getFlag() == 1) {
                flagImage.setImageResource(R.drawable.in);
            } else if(players.get(i).getFlag() == 2){
                flagImage.setImageResource(R.drawable.out);
            } else{
                flagImage.setVisibility(View.GONE);
            }

            // A null card leaves the second icon as inflated. Yellow and red are matched
            // case-insensitively, and any other text hides the icon.
            if(players.get(i).getCard() != null){

                if(players.get(i).getCard().equalsIgnoreCase("yellow")) {

                    flagImage2.setImageResource(R.drawable.field_yellow_card);

                } else if(players.get(i).getCard().equalsIgnoreCase("red")){

                    flagImage2.setImageResource(R.drawable.field_red_card);
                } else{
                    flagImage2.setVisibility(View.GONE);
                }
            }
            // Each row is a fresh inflation, so the visibility changes above affect only this
            // player.
            linearLayout.addView(view);
        }
    }


}
