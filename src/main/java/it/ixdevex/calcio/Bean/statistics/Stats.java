/*
 * Groups the lists that make up a statistics screen: heatmaps, two separate lists of detail rows,
 * and percentage rows. No list is created here, so each getter returns null until its setter is
 * called.
 */
package it.ixdevex.calcio.Bean.statistics;

import java.util.List;

public class Stats {

    private List<Heatmap> heatmaps;
    /**
     * Holds the same element type as detailStats but is a separate list; setting one never changes
     * the other.
     */
    private List<DetailStats> stats;
    private List<DetailStats> detailStats;
    private List<PercentageStats> percentageStats;


    public List<Heatmap> getHeatmaps() {
        return heatmaps;
    }

    public void setHeatmaps(List<Heatmap> heatmaps) {
        this.heatmaps = heatmaps;
    }

    public List<DetailStats> getStats() {
        return stats;
    }

    public void setStats(List<DetailStats> stats) {
        this.stats = stats;
    }

    public List<DetailStats> getDetailStats() {
        return detailStats;
    }

    public void setDetailStats(List<DetailStats> detailStats) {
        this.detailStats = detailStats;
    }

    public List<PercentageStats> getPercentageStats() {
        return percentageStats;
    }

    public void setPercentageStats(List<PercentageStats> percentageStats) {
        this.percentageStats = percentageStats;
    }
}
