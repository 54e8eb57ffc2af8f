package it.ixdevex.calcio.Bean.carousel;

import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

/**
 * A plain carousel entry whose carousel type comes from its type string, e.g. an ad slot.
 */
public class CarouselItem implements Carouselable {
    private String type;

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }
}
