/*
 * Marks a video event as an infographic by reporting the MATCH_DETAIL_VIDEO_INFOGRAPHIC carousel
 * type.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class Infographic extends VideoEvent {
    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.MATCH_DETAIL_VIDEO_INFOGRAPHIC;
    }
}
