/*
 * Mutable pair of counters, maxHits and curHits; the setters accept any int and nothing here keeps
 * curHits within maxHits.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class Hits {
    private int maxHits;
    private int curHits;

    public int getMaxHits() {
        return maxHits;
    }

    public void setMaxHits(int maxHits) {
        this.maxHits = maxHits;
    }

    public int getCurHits() {
        return curHits;
    }

    public void setCurHits(int curHits) {
        this.curHits = curHits;
    }

    /**
     * Prints both counters, e.g. Hits{maxHits=5, curHits=2}.
     */
    @Override
    public String toString() {
        return "Hits{" +
                "maxHits=" + maxHits +
                ", curHits=" + curHits +
                '}';
    }
}
