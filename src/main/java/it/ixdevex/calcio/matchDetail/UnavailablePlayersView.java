/*
 * Wraps an UnavailablePlayersBean as a carousel item whose type is always
 * PREMATCH_UNAVAILABLE_PLAYERS, exposing the bean through its getter.
 */
package it.ixdevex.calcio.matchDetail;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.matchDetail.UnavailablePlayersBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class UnavailablePlayersView implements Carouselable {

    private UnavailablePlayersBean unavailablePlayersBean;

    public UnavailablePlayersView(UnavailablePlayersBean unavailablePlayersBean) {
        this.unavailablePlayersBean = unavailablePlayersBean;
    }

    public UnavailablePlayersBean getUnavailablePlayersBean() {
        return unavailablePlayersBean;
    }

    /**
     * Ignored: the type is fixed by getCarouselType, so calling this has no effect.
     */
    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.PREMATCH_UNAVAILABLE_PLAYERS;
    }
}
