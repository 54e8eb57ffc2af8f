package it.ixdevex.calcio.Bean.statistics;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

/**
 * Title row of a section of the match statistics; its type is fixed, so setType is ignored.
 */
public class StatisticsHeader implements Carouselable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.STATS_HEADER;
    }
}
