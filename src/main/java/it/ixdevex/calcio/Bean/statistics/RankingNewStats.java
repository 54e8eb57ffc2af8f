package it.ixdevex.calcio.Bean.statistics;

import java.util.Map;

/**
 * One row of a ranking detail. rankingMap holds the row's values by column index, 0 first, in the
 * order of the detail's legend; a column the row lacks gives null.
 */
public class RankingNewStats {

    private String position;
    private String teamId;
    private String team;
    private String playerId;
    private String playerName;
    private boolean hasDetail;
    private Map<Integer, DetailStats> rankingMap;

    public String getPosition() {
        return position;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public Map<Integer, DetailStats> getRankingMap() {
        return rankingMap;
    }
}
