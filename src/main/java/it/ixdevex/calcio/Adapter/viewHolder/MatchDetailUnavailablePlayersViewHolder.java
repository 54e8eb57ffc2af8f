/*
 * Binds a card of unavailable players: an optional title plus two columns of names, home and away.
 * bind clears each column and calls addPlayerView once per name in list order. It passes a flag
 * that makes home names right-aligned and away names left-aligned. Each name gets its own freshly
 * inflated row.
 */
package it.ixdevex.calcio.Adapter.viewHolder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.UnavailablePlayersBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.matchDetail.UnavailablePlayersView;

public class MatchDetailUnavailablePlayersViewHolder  extends MatchDetailViewHolder {
    private TextView titleView;
    private LinearLayout homePlayersContainer;
    private LinearLayout awayPlayersContainer;

    public MatchDetailUnavailablePlayersViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        homePlayersContainer = (LinearLayout) itemView.findViewById(R.id.container_unavailable_home_players);
        awayPlayersContainer = (LinearLayout) itemView.findViewById(R.id.container_unavailable_away_players);
    }

    @Override
    public void bind(Carouselable carouselable) {
        // The item must be an UnavailablePlayersView; any other type throws ClassCastException.
        UnavailablePlayersBean unavailablePlayersBean = ((UnavailablePlayersView) carouselable).getUnavailablePlayersBean();

        // A null title leaves the previous text in place.
        if (unavailablePlayersBean.getTitle() != null ) {
            titleView.setText(unavailablePlayersBean.getTitle());
        }

        // Each column is cleared on every bind and refilled only when its new list is non-empty. A
        // null or empty list leaves that column empty.
        homePlayersContainer.removeAllViews();
        if ( unavailablePlayersBean.getHomePlayers() != null && unavailablePlayersBean.getHomePlayers().size() > 0) {
            if (homePlayersContainer.getChildCount() != 0) {
                homePlayersContainer.removeAllViews();
            }
            // Names are added in list order. addPlayerView skips null names, so a column can hold
            // fewer rows than its list has entries.
            for(String player : unavailablePlayersBean.getHomePlayers() ) {
                addPlayerView(player, homePlayersContainer, itemView.getContext(), true);
            }
        }
        awayPlayersContainer.removeAllViews();
        if ( unavailablePlayersBean.getAwayPlayers() != null && unavailablePlayersBean.getAwayPlayers().size() > 0) {
            if (awayPlayersContainer.getChildCount() != 0) {
                awayPlayersContainer.removeAllViews();
            }
            for(String player : unavailablePlayersBean.getAwayPlayers() ) {
                addPlayerView(player, awayPlayersContainer, itemView.getContext(), false);
            }
        }
    }

    /**
     * Inflates a new row for each name with a null root. The view that gets attached to the
     * container is the one found by R.id.players. isHome selects the text gravity, and a null
     * player adds nothing.
     */
    private void addPlayerView( String player, LinearLayout container, Context context, boolean isHome ) {
        View view = LayoutInflater.from(context).inflate(R.layout.prematch_players, null);
        TextView textView = (TextView) view.findViewById(R.id.players);
        if (player != null) {
            textView.setText(player);
            // true gives Gravity.RIGHT (home column); false gives Gravity.LEFT (away column).
            if ( isHome ) {
                textView.setGravity(Gravity.RIGHT);
            }
            else { // isAway
                textView.setGravity(Gravity.LEFT);
            }
            container.addView(textView);
        }
    }
}
