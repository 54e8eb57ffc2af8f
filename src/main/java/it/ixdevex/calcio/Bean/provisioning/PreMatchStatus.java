package it.ixdevex.calcio.Bean.provisioning;

/**
 * Pre-match status of one match: preMatch is true while the match is in its pre-match window.
 */
public class PreMatchStatus {

    private boolean preMatch;

    public boolean isPreMatch() {
        return preMatch;
    }

    @Override
    public String toString() {
        return "PreMatchStatus{" +
                "preMatch=" + preMatch +
                '}';
    }

}
