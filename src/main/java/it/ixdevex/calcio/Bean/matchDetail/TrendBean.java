/*
 * Holds a titled list of per-team trends, each pairing a team id with a list of past-match
 * strings.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import java.util.ArrayList;
import java.util.List;

public class TrendBean {
    private String titleSection;
    private List<TrendTeam> teamTrend;

    public String getTitleSection() {
        return titleSection;
    }

    public List<TrendTeam> getTeamTrend() {
        return teamTrend;
    }

    /**
     * TrendTeam is a non-static inner class, so creating an instance requires an enclosing
     * TrendBean instance.
     */
    public class TrendTeam {
        private String teamId;
        private ArrayList<String> pastMatches;

        public String getTeamId() {
            return teamId;
        }

        public ArrayList<String> getPastMatches() {
            return pastMatches;
        }
    }
}
