/*
 * Pairs a list of legend entries with a list of ranking rows; the two lists are stored side by
 * side and nothing here links or checks them against each other.
 */
package it.ixdevex.calcio.Bean.statistics;

import java.util.List;

public class RankingDetail {
    private List<Rankings> legendList;
    private List<RankingNewStats> rankings;

    public List<Rankings> getLegendList() {
        return legendList;
    }

    public void setLegendList(List<Rankings> legendList) {
        this.legendList = legendList;
    }

    public List<RankingNewStats> getRankings() {
        return rankings;
    }

    public void setRankings(List<RankingNewStats> rankings) {
        this.rankings = rankings;
    }
}
