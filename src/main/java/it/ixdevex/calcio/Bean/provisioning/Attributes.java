/*
 * Pairs a matchday string with a list of Match entries; UserPurchase nests it and prints it
 * through its own toString.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.List;

public class Attributes {
    private String matchday;

    private List<Match> matches;

    /**
     * Quotes matchday and relies on each Match's toString for the list.
     */
    @Override
    public String toString() {
        return "Attributes{" +
                "matchday='" + matchday + '\'' +
                ", matches=" + matches +
                '}';
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    public String getMatchday() {
        return matchday;
    }

    public void setMatchday(String matchday) {
        this.matchday = matchday;
    }
}
