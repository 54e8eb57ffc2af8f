/*
 * Data holder for one news article whose fields are read through getters; type is the only value
 * that can change after the object is built. getCarouselType derives the carousel kind from the
 * current type on each call, so a call to setType decides how the item is shown in a carousel.
 */
package it.ixdevex.calcio.Bean.news;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.Date;

/**
 * A news article. Its type ("news", or an ad type set by the app) gives its carousel type.
 */
public class IndepthnewsBean implements Carouselable {
    private String id;
    private String type;
    private String title;
    private String abstractText;
    private String text;
    private String category;
    private String thumbnailURL;
    private Date pubDate;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        // Not cached: the type string is handed to CAROUSEL_TYPE.map as it stands, even when null.
        return CAROUSEL_TYPE.map(type);
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public String getText() {
        return text;
    }

    public String getCategory() {
        return category;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public Date getPubDate() {
        return pubDate;
    }
}
