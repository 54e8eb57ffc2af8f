/*
 * Maps string keys to Hits counters; the map is null until setHits runs, and looking up an absent
 * key returns null, not a zero Hits.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.Map;

public class ResponseGetContentHits {

    private Map<String, Hits> hits;

    public Map<String, Hits> getHits() {
        return hits;
    }

    public void setHits(Map<String, Hits> hits) {
        this.hits = hits;
    }

    @Override
    public String toString() {
        return "ResponseGetContentHits{" +
                "hits=" + hits +
                '}';
    }

}
