/*
 * Builds a football pitch view showing one team's lineup inside this LinearLayout. setField
 * inflates the field layout into the view and adds a single row for the first player in the list.
 * It then adds one row per dash-separated count in the formation string, where each slot shows a
 * shirt image, a shirt number and a name. Tapping a slot opens that player's detail screen through
 * NavigationManager if the team and player ids are known and the player has detail; otherwise it
 * shows a toast whose text depends on timCup. A null or empty player list produces one row with a
 * "lineup not available" message instead.
 */
package it.ixdevex.calcio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.config.Team;
import it.ixdevex.calcio.Bean.match.Player;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.FrescoManager;
import it.ixdevex.calcio.Utils.ToastManager;
import it.ixdevex.calcio.enumeration.COMMAND;
import it.ixdevex.calcio.fabric.AnswerTrackingHelper;
import it.ixdevex.calcio.tracking.NavigationManager;
import it.ixdevex.calcio.tracking.SECTION;
import it.ixdevex.calcio.tracking.SUBSECTION;

import java.util.List;

/**
 * Rappresenta il campo da gioco con la formazione
 */
public class Field extends LinearLayout {

    /**
     * Set by every constructor. setField inflates with it and passes it to
     * NavigationManager.openDetail.
     */
    private Context context;

    /**
     * Assigned only in setField, which then reuses it to inflate every row and player slot.
     */
    private LayoutInflater inflater;

    /**
     * The constructors only store the context; nothing is inflated until setField is called.
     */
    public Field(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public Field(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Field(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param formation    modulo
     * @param players      array dei giocatori
     * @param team         squadra
     * @param timCup       se la partita è di TIM Cup
     * @param showLineUpsPrematch
     * @return questa vista
     */
    public View setField(String formation, final List<Player> players, final Team team, final boolean timCup, boolean showLineUpsPrematch) {
        // Because this view is passed as the root, view_field is attached as a child, so the
        // findViewById calls below search the newly added content.
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_field, this);

        LinearLayout myDataSource = (LinearLayout) findViewById(R.id.field);

        // Only when R.bool.isTablet is true is prematch_field looked up and set to VISIBLE or
        // GONE; on other configurations showLineUpsPrematch has no effect.
        if (getResources().getBoolean(R.bool.isTablet)) {
            LinearLayout prematch_field = (LinearLayout) findViewById(R.id.prematch_field);
            if (showLineUpsPrematch) {
                prematch_field.setVisibility(VISIBLE);
            } else {
                prematch_field.setVisibility(GONE);
            }
        }

        // se non è disponibile la formazione visualizzo un solo giocatore con il messaggio
        if (players != null && players.size() > 0)
        {
            // The first entry gets a row of its own above the formation rows, and the formation
            // counts do not include it.
            final Player goal_kiper = players.get(0) ;
            // Inflated with a null root, so the layout params have to be set by hand further down
            // before the view is added.
            View current_row = inflater.inflate(R.layout.view_field_row_player, null);

            SimpleDraweeView shirt = (SimpleDraweeView) current_row.findViewById(R.id.player_shirt);
            // The shirt is only loaded when a team is given. The aspect ratio of 1.48 is width
            // over height, so a slot 148 px wide gets a shirt 100 px tall.
            if (team != null) {
                FrescoManager.get().setImage(team.getShirt(), team.getShirtRes(), shirt);
                shirt.setAspectRatio(1.48f);
                shirt.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

            TextView number = (TextView) current_row.findViewById(R.id.number);
            TextView player_name = (TextView) current_row.findViewById(R.id.player_name);

            // A null first entry still adds an empty slot, and its click listener then does
            // nothing.
            if (goal_kiper != null) {
                number.setText(goal_kiper.getNumber());
                player_name.setText(goal_kiper.getName());
            }

            // Height and width are MATCH_PARENT with weight 1.0, so sibling views in the same
            // LinearLayout split the extra space equally.
            current_row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            // Opening the detail screen needs all of the following: a team with a non-null id, a
            // non-null player id and isHasDetail() true. The player's name is tracked before
            // navigating. If any check fails, a toast is shown; TIM Cup matches use a different
            // message.
            current_row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goal_kiper != null) {
                        if (timCup) {
                            if (team != null && team.getId() != null && goal_kiper.getPlayerId() != null && goal_kiper.isHasDetail()) {
                                AnswerTrackingHelper.get()
                                        .trackByFabric(SECTION.NEW_STATS.getMenuLabel(), goal_kiper.getName());

                                // The detail id joins team id and player id with an underscore, so
                                // team "12" and player "345" give "12_345".
                                String id = team.getId() + "_" + goal_kiper.getPlayerId();

                                NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, id);
                            } else {
                                ToastManager.showToast(getContext(), Data.getConfig(getContext()).getMessages().getNot_available_player_in_timcup());
                            }
                        } else {
                            if (team != null && team.getId() != null && goal_kiper.getPlayerId() != null && goal_kiper.isHasDetail()) {
                                AnswerTrackingHelper.get()
                                        .trackByFabric(SECTION.NEW_STATS.getMenuLabel(), goal_kiper.getName());

                                String id = team.getId() + "_" + goal_kiper.getPlayerId();

                                NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, id);
                            } else {
                                ToastManager.showToast(getContext(), Data.getConfig(getContext()).getMessages().getStatsPlayerNotAvaiable());
                            }
                        }
                    }
                }
            });
            myDataSource.addView(current_row);
            // With a null formation, only the first player's row is shown, even if more players
            // are in the list.
            if (formation!= null) {
                // Each dash-separated part is the player count of one row, in order. "4-4-2" gives
                // rows of 4, 4 and 2 and uses players 1 to 10. Slots beyond the end of the list
                // are left empty.
                String[] formationRows = formation.split("-");

                int player = 1;//si parte da 1 perchè 0 è il portiere che è stato già inserito

                //ciclo sulle righe del modulo
                for (int indexformationRows = 0; indexformationRows < formationRows.length; indexformationRows++) {

                    // One horizontal container per formation part; its player slots share the row
                    // through weight 1.0 each.
                    LinearLayout row = (LinearLayout) inflater.inflate(R.layout.view_field_row, null);

                    row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));


                    // Each part must be a plain integer. A non-numeric or empty part, as in
                    // "4--2", makes parseInt throw NumberFormatException. A count of 0 or less
                    // adds an empty row.
                    int numberOfPlayers = Integer.parseInt(formationRows[indexformationRows]);

                    //ciclo per il numero di giocatori
                    for (int j = 0; j < numberOfPlayers; j++) {

                        Player giocatore;

                        // Slots past the end of the list get a null player: the shirt is still
                        // drawn, but number and name stay blank and tapping does nothing. For
                        // example, "4-4-2" with 8 entries fills slots for indexes 1 to 7 and
                        // leaves the last 3 slots blank. Entries beyond 1 plus the sum of the
                        // counts are never shown.
                        if (players == null || player >= players.size()) {
                            giocatore = null;
                        } else {
                            giocatore = players.get(player);
                        }

                        // Each slot's listener captures its own final copy, so each click refers
                        // to the player drawn in that slot.
                        final Player finalGiocatore = giocatore;
                        View playerView = inflater.inflate(R.layout.view_field_row_player, null);
                        // shirt, number and player_name are reused from the first row and point at
                        // this slot's views from here on.
                        shirt = (SimpleDraweeView) playerView.findViewById(R.id.player_shirt);
                        if (team != null) {
                            FrescoManager.get().setImage(team.getShirt(), team.getShirtRes(), shirt);
                            shirt.setAspectRatio(1.48f);
                            shirt.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                        }

                        number = (TextView) playerView.findViewById(R.id.number);
                        player_name = (TextView) playerView.findViewById(R.id.player_name);

                        if (giocatore != null) {
                            number.setText(giocatore.getNumber());
                            player_name.setText(giocatore.getName());
                        }
                        playerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                        playerView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalGiocatore != null) {
                                    if (timCup) {
                                        if (team != null && team.getId() != null && finalGiocatore.getPlayerId() != null && finalGiocatore.isHasDetail()) {
                                            AnswerTrackingHelper.get()
                                                    .trackByFabric(SECTION.NEW_STATS.getMenuLabel(), finalGiocatore.getName());

                                            String id = team.getId() + "_" + finalGiocatore.getPlayerId();

                                            NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, id);
                                        } else {
                                            ToastManager.showToast(getContext(), Data.getConfig(getContext()).getMessages().getNot_available_player_in_timcup());
                                        }
                                    } else {
                                        if (team != null && team.getId() != null && finalGiocatore.getPlayerId() != null && finalGiocatore.isHasDetail()) {
                                            AnswerTrackingHelper.get()
                                                    .trackByFabric(SECTION.NEW_STATS.getMenuLabel(), finalGiocatore.getName());

                                            String id = team.getId() + "_" + finalGiocatore.getPlayerId();

                                            NavigationManager.openDetail(context, SECTION.TEAM, SUBSECTION.PLAYER_SINGLE, COMMAND.OPEN, id);
                                        } else {
                                            ToastManager.showToast(getContext(), Data.getConfig(getContext()).getMessages().getStatsPlayerNotAvaiable());
                                        }
                                    }
                                }
                            }
                        });
                        row.addView(playerView);
                        // The index keeps running across rows. With "4-4-2", the second row starts
                        // at index 5 and the third at index 9.
                        player++;
                    }

                    // The row is added to the field only after all of its slots are filled.
                    myDataSource.addView(row);
                }

            }
        }
        else
        {
            // For a missing lineup, the shirt area is hidden and the name text is made multi-line
            // so the configured message can wrap.
            View current_row = inflater.inflate(R.layout.view_field_row_player, null);
            ((RelativeLayout) current_row.findViewById(R.id.layoutshirt)).setVisibility(GONE);

            TextView player_name = (TextView) current_row.findViewById(R.id.player_name);
            player_name.setSingleLine(false);
            player_name.setText(Data.getConfig(getContext()).getMessages().getLineUpNotAvaiable());

            myDataSource.addView(current_row);
        }

        // Returns this view itself so the caller can add it directly to a parent.
        return this;
    }


}
