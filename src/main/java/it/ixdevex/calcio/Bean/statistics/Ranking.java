package it.ixdevex.calcio.Bean.statistics;

/**
 * One row of the league table. The counts are held as text, as shown. prevMatchdayTrend is "up",
 * "down" or anything else for no change since the previous matchday.
 */
public class Ranking {

    private String teamId;
    private String team;
    private String points;
    private String played;
    private String won;
    private String draw;
    private String lost;
    private String scoredGoals;
    private String sufGoals;
    private String prevMatchdayTrend;

    public String getTeamId() {
        return teamId;
    }

    public String getTeam() {
        return team;
    }

    public String getPoints() {
        return points;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getDraw() {
        return draw;
    }

    public String getLost() {
        return lost;
    }

    public String getScoredGoals() {
        return scoredGoals;
    }

    public String getSufGoals() {
        return sufGoals;
    }

    public String getPrevMatchdayTrend() {
        return prevMatchdayTrend;
    }
}
