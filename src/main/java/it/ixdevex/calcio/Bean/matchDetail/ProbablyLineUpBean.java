/*
 * Holds a titled probable line-up for both sides: one text value per team plus the list of Player
 * objects on the field for each. Only getters exist, so any value may be null.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import it.ixdevex.calcio.Bean.match.Player;

import java.util.List;

public class ProbablyLineUpBean {

    private String       title;
    private String       homeTeamLineUp;
    private String       awayTeamLineUp;
    private List<Player> onTheFieldHomePlayers;
    private List<Player> onTheFieldAwayPlayers;

    public String getTitle() {
        return title;
    }

    public String getHomeTeamLineUp() {
        return homeTeamLineUp;
    }

    public String getAwayTeamLineUp() {
        return awayTeamLineUp;
    }

    public List<Player> getOnTheFieldHomePlayers() {
        return onTheFieldHomePlayers;
    }

    public List<Player> getOnTheFieldAwayPlayers() {
        return onTheFieldAwayPlayers;
    }
}
