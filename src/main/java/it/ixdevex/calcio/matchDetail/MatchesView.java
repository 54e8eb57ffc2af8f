/*
 * Wraps an OldMatchesBean as a carousel item that always reports PREMATCH_OLD_MATCHES. setType is
 * empty, so callers cannot change that type, and getOldMatches returns the bean.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.OldMatchesBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class MatchesView implements Carouselable {

    private OldMatchesBean oldMatchesBean;

    public MatchesView(OldMatchesBean oldMatchesBean) {
        this.oldMatchesBean = oldMatchesBean;
    }

    public OldMatchesBean getOldMatches() {
        return oldMatchesBean;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_OLD_MATCHES;
    }
}
