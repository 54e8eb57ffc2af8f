/*
 * Holds a title plus separate home and away lists of injured-player strings; only getters exist,
 * so each value may be null.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import java.util.ArrayList;

public class InjuredPlayersBean {
    private String title;
    private ArrayList<String> awayPlayers;
    private ArrayList<String> homePlayers;

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getHomePlayers() {
        return homePlayers;
    }

    public ArrayList<String> getAwayPlayers() {
        return awayPlayers;
    }
}
