/*
 * Adds a list of period goal rows to the inherited statistics lists, so one object carries both.
 */
package it.ixdevex.calcio.Bean.statistics;

import java.util.List;

public class TeamStatistic extends Stats{

    private List<GoalStats> goalStats;

    public List<GoalStats> getGoalStats() {
        return goalStats;
    }

    public void setGoalStats(List<GoalStats> goalStats) {
        this.goalStats = goalStats;
    }
}
