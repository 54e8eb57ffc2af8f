/*
 * Holds an infographic video's id, title and both team ids, and plugs it into carousels by mapping
 * the type field inherited from VideoUrlFormat.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

/**
 * An infographic video of a match. Its type ("infoGraphics") gives its carousel type.
 */
public class HomeInfographic extends VideoUrlFormat implements Carouselable {
    private String videoId;
    private String title;
    private String homeTeamId;
    private String awayTeamId;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        // Mapped on each call, so the result follows the current type value.
        return CAROUSEL_TYPE.map(type);
    }
}
