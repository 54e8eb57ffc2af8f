/*
 * Wraps an InjuredPlayersBean as a carousel item whose type is always PREMATCH_INJURED_PLAYERS,
 * exposing the bean through its getter.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.InjuredPlayersBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class InjuredPlayersView implements Carouselable {

    private InjuredPlayersBean injuredPlayersBean;

    public InjuredPlayersView(InjuredPlayersBean injuredPlayersBean) {
        this.injuredPlayersBean = injuredPlayersBean;
    }

    public InjuredPlayersBean getInjuredPlayersBean() {
        return injuredPlayersBean;
    }

    /**
     * Ignored, because getCarouselType returns a constant.
     */
    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_INJURED_PLAYERS;
    }
}
