/*
 * Wraps a single LiveMatchDetail in a mutable holder; the field is null until setMatchDetail is
 * called.
 */
package it.ixdevex.calcio.Bean.matchDetail;

import it.ixdevex.calcio.Bean.match.LiveMatchDetail;

public class ContentDataMatchDetail {

    private LiveMatchDetail  matchDetail;

    public LiveMatchDetail getMatchDetail() {
        return matchDetail;
    }

    public void setMatchDetail(LiveMatchDetail matchDetail) {
        this.matchDetail = matchDetail;
    }
}
