/*
 * Wraps a ProbablyLineUpBean as a carousel item whose type is always PREMATCH_PROBABLY_LINEUP.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.ProbablyLineUpBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class ProbablyLineUpView implements Carouselable {

    private ProbablyLineUpBean probablyLineUpBean;

    public ProbablyLineUpView(ProbablyLineUpBean probablyLineUpBean) {
        this.probablyLineUpBean = probablyLineUpBean;
    }

    public ProbablyLineUpBean getProbablyLineUpBean() {
        return probablyLineUpBean;
    }

    /**
     * No-op: the carousel type comes only from getCarouselType, so whatever is passed here is
     * discarded.
     */
    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_PROBABLY_LINEUP;
    }
}
