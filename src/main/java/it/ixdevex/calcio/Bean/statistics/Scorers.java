package it.ixdevex.calcio.Bean.statistics;

/**
 * One row of the top scorers list. prevMatchdayTrend is "up", "down" or anything else for no
 * change. hasDetail tells whether a player detail page exists.
 */
public class Scorers {

    private String playerId;
    private String scorer;
    private String teamId;
    private String team;
    private String score;
    private String prevMatchdayTrend;
    private boolean hasDetail;

    public String getPlayerId() {
        return playerId;
    }

    public String getScorer() {
        return scorer;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeam() {
        return team;
    }

    public String getScore() {
        return score;
    }

    public String getPrevMatchdayTrend() {
        return prevMatchdayTrend;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}
