/*
 * Wraps a LiveMatchDetail as a carousel item that always reports MATCH_DETAIL_LINEUP. setType is a
 * no-op, so that type is fixed.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.match.LiveMatchDetail;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class LineUpView implements Carouselable {

    private LiveMatchDetail liveMatchDetail;

    public LineUpView(LiveMatchDetail liveMatchDetail) {
        this.liveMatchDetail = liveMatchDetail;
    }

    public LiveMatchDetail getLiveMatchDetail() {
        return liveMatchDetail;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.MATCH_DETAIL_LINEUP;
    }
}
