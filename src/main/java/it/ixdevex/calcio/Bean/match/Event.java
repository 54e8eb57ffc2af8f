/*
 * Describes one match event: the minute, a description, an image id, the team side and an optional
 * goal video. It is shown in a carousel as a MATCH_DETAIL_TEXT item. The team is stored as the raw
 * string passed to setTeam, so any text is accepted, and it is only turned into a side by
 * EVENT_TYPE.map when read.
 */
package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.Bean.video.VideoGoalBean;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

public class Event implements Carouselable {
    private String minute;
    private String description;
    private String imageId;
    private String team;
    private VideoGoalBean video;

    /**
     * Returns null only when no team string was set. Any non-null value yields HOME or AWAY; for
     * example, "AWAY" in capitals gives HOME because the switch is case-sensitive.
     */
    public EVENT_TYPE getTeam() {
        if (team != null)
            return EVENT_TYPE.map(team);
        return null;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public VideoGoalBean getVideo() {
        return video;
    }

    public void setVideo(VideoGoalBean video) {
        this.video = video;
    }

    public enum EVENT_TYPE {
        HOME("home"), AWAY("away");

        /**
         * Any value other than "away" is treated as HOME.
         */
        public static EVENT_TYPE map(String type) {
            if (type != null)
                switch (type) {
                    case "home":
                    default:
                        return HOME;
                    case "away":
                        return AWAY;
                }
            return null;
        }

        /**
         * Lower-case label of each side, the same text that map matches against.
         */
        private String type;

        EVENT_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public void setType(String id) {
    }

    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.MATCH_DETAIL_TEXT;
    }
}
