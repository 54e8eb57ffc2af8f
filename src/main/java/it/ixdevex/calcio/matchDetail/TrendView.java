/*
 * Wraps a TrendBean as a carousel item that always reports PREMATCH_TREND. setType is a no-op, so
 * that type is fixed.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.TrendBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class TrendView implements Carouselable {

    private TrendBean trendBean;

    public TrendView(TrendBean trendBean) {
        this.trendBean = trendBean;
    }

    public TrendBean getTrendBean() {
        return trendBean;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_TREND;
    }
}
