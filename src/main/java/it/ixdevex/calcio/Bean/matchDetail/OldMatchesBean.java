/*
 * Holds a titled section listing earlier matches as Matches objects; it is exposed only through
 * getters, so either value may be null.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import it.ixdevex.calcio.Bean.match.Matches;

import java.util.List;

public class OldMatchesBean {
    private String titleSection;
    private List<Matches> matches;

    public String getTitleSection() {
        return titleSection;
    }

    public List<Matches> getMatches() {
        return matches;
    }
}
