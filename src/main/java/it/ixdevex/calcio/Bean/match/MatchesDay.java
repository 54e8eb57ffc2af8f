package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.List;

/**
 * A matchday (or cup round) with its matches; a group row in the two-level lists.
 */
public class MatchesDay extends UpdateBean {
    private String name;
    private String status;
    private List<Matches> matches;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public List<Matches> getMatches() {
        return matches;
    }
}
