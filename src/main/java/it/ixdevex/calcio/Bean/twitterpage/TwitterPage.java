package it.ixdevex.calcio.Bean.twitterpage;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

/**
 * An entry of the Twitter list; the app builds ad slots of it, typed by carousel type name.
 */
public class TwitterPage implements Carouselable {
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
