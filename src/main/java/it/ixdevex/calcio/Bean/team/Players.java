package it.ixdevex.calcio.Bean.team;

import it.ixdevex.calcio.Bean.match.Player;

import java.util.List;

/**
 * A labelled row with an icon. In a squad it is a group (e.g. the goalkeepers) holding its
 * players; in a player's biography it is one item with its value.
 */
public class Players {

    private String label;
    private String icon;
    private String value;
    private List<Player> players;

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }

    public List<Player> getPlayers() {
        return players;
    }
}
