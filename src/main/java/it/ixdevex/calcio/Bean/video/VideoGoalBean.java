/*
 * Holds one goal video with its URL, title, scorers, date and both teams' ids, names and scores,
 * the scores kept as strings. The class has only getters, so its values come from outside: Gson
 * parsing or VideoBeanUtils, which copies a VideoBean across by shared JSON names. Its carousel
 * type is derived on each call from the type field it inherits from VideoUrlFormat.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.carousel.Carouselable;
import it.ixdevex.calcio.enumeration.CAROUSEL_TYPE;

import java.util.Date;

/**
 * A goal video of a match. Its type gives its carousel type.
 */
public class VideoGoalBean extends VideoUrlFormat implements Carouselable {
    private String videoId;
    private String videoUrl;
    private String title;
    private String scorers;
    private Date date;
    private String homeTeamId;
    private String homeTeamName;
    private String homeTeamScore;
    private String awayTeamId;
    private String awayTeamName;
    private String awayTeamScore;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getScorers() {
        return scorers;
    }

    public Date getDate() {
        return date;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    /**
     * The type string is declared in VideoUrlFormat, not here, and is handed to CAROUSEL_TYPE.map
     * on every call rather than being stored.
     */
    @Override
    public CAROUSEL_TYPE getCarouselType() {
        return CAROUSEL_TYPE.map(type);
    }
}
