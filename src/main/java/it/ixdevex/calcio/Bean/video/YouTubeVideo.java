/*
 * Holds one video from the net as parsed from a feed, with separate date and pubDate fields. The
 * type field is the only one with a setter, and getCarouselType maps it to a CAROUSEL_TYPE on
 * every call.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.Date;

/**
 * A video from the net (YouTube); id is the YouTube video id. Its type ("videoFromNet") gives its
 * carousel type.
 */
public class YouTubeVideo implements Carouselable {
    private String id;
    private String type;
    private String title;
    private String description;
    private String thumbnail;
    private String teamId;
    private Date date;
    private Date pubDate;

    public String getId() {
        return id;
    }

    /**
     * type can be overwritten after parsing, and the next getCarouselType call reads the new
     * value, since nothing is cached.
     */
    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTeamId() {
        return teamId;
    }

    public Date getDate() {
        return date;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
