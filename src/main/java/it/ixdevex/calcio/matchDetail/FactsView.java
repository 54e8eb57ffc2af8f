/*
 * Wraps a FactsBean as a carousel item whose type is always PREMATCH_FACTS. setType does nothing,
 * so callers cannot change that type.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.FactsBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class FactsView implements Carouselable {

    private FactsBean factsBean;

    public FactsView(FactsBean factsBean) {
        this.factsBean = factsBean;
    }

    public FactsBean getFactsBean() {
        return factsBean;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_FACTS;
    }
}
