/*
 * One post of the Facebook page feed, with fields named like the feed's keys; its type string
 * decides both getType and, through CAROUSEL_TYPE.map, the carousel layout. Likes, Summary and
 * Comments mirror the post's nested objects, so the like count is read as
 * getLikes().getSummary().getTotal_count().
 */
package it.ixdevex.calcio.Bean.facebookPage;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.List;

/**
 * A post of the Facebook page feed. Its type ("photo", "video", or an ad type set by the app)
 * gives its carousel type.
 */
public class FacebookPageData implements Carouselable {
    private String id;
    private String type;
    private String name;
    private String message;
    private String caption;
    private String full_picture;
    private String created_time;
    private String object_id;
    private Likes likes;
    private Comments comments;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        // Overwrites the feed's type, which is how the app marks an entry as an ad slot; getType
        // and getCarouselType then both follow the new value.
        this.type = type;
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        // Mapped anew on each call, so it never lags behind setType.
        return CAROUSEL_TYPE.map(type);
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getCaption() {
        return caption;
    }

    public String getFull_picture() {
        return full_picture;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getObject_id() {
        return object_id;
    }

    public Likes getLikes() {
        return likes;
    }

    public Comments getComments() {
        return comments;
    }

    /**
     * likes.summary(true): only the summary's total is read.
     */
    public static class Likes {
        private Summary summary;

        public Summary getSummary() {
            return summary;
        }
    }

    public static class Summary {
        /**
         * An int, so a missing count reads as 0 rather than null.
         */
        private int total_count;

        public int getTotal_count() {
            return total_count;
        }
    }

    public static class Comments {
        private List<Comment> data;

        public List<Comment> getData() {
            return data;
        }
    }
}
