/*
 * Binds the injured-players section. The title comes from the wrapped InjuredPlayersBean, and the
 * home and away containers are each refilled with one text row per non-null player name. Home
 * names are right-aligned and away names left-aligned.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.InjuredPlayersBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.matchDetail.InjuredPlayersView;

public class MatchDetailInjuredPlayersViewHolder extends MatchDetailViewHolder {


    private TextView titleView;
    //I layout in cui andranno inseriti i giocatori con le relative TextView
    private LinearLayout home_players_list;
    private LinearLayout away_players_list;


    public MatchDetailInjuredPlayersViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.title);
        home_players_list = (LinearLayout) itemView.findViewById(R.id.container_injured_home_players);
        away_players_list = (LinearLayout) itemView.findViewById(R.id.container_injured_away_players);
    }


    @Override
    public void bind(Carouselable carouselable) {

        // The item must be an InjuredPlayersView wrapping a non-null bean.
        InjuredPlayersBean injuredPlayersBean = ((InjuredPlayersView) carouselable).getInjuredPlayersBean();

        // A null title leaves the earlier text.
        if (injuredPlayersBean.getTitle() != null){
            titleView.setText(injuredPlayersBean.getTitle());
        }

        // Each side is cleared on every bind and rebuilt only when its list is non-empty. A null or
        // empty list leaves that side empty.
        home_players_list.removeAllViews();
        if (injuredPlayersBean.getHomePlayers() != null && (injuredPlayersBean.getHomePlayers().size() > 0)){

            if (home_players_list.getChildCount() != 0)
                home_players_list.removeAllViews();

            for (String player : injuredPlayersBean.getHomePlayers()){
                addPlayerView(player, home_players_list, itemView.getContext(), true);
            }
        }

        away_players_list.removeAllViews();
        if (injuredPlayersBean.getAwayPlayers() != null && (injuredPlayersBean.getAwayPlayers().size() > 0)){

            if (away_players_list.getChildCount() != 0)
                away_players_list.removeAllViews();

            for (String player : injuredPlayersBean.getAwayPlayers()){
                addPlayerView(player, away_players_list, itemView.getContext(), false);
            }
        }
    }


    /**
     * Inflates the row layout for each name and adds only its TextView to the container. Null
     * names add nothing, so a list of three names with one null gives two rows.
     */
    private void addPlayerView(String text, LinearLayout container, Context mContext, boolean isHome) {

        View playerView = LayoutInflater.from(mContext).inflate(R.layout.prematch_players, null);
        TextView tv = (TextView) playerView.findViewById(R.id.players);

        if (text != null){
            tv.setText(text);

            // The isHome flag chooses the alignment: RIGHT for the home list, LEFT for the away
            // list.
            if (isHome)
                tv.setGravity(Gravity.RIGHT);
            else
                tv.setGravity(Gravity.LEFT);

            container.addView(tv);
        }
    }

}
