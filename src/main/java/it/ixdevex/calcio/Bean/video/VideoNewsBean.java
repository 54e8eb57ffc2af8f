package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.Date;

/**
 * A news video (video news, video fun, top actions...). Its type gives its carousel type.
 */
public class VideoNewsBean extends VideoUrlFormat implements Carouselable {
    private String videoId;
    private String title;
    private String description;
    private Date date;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }
}
