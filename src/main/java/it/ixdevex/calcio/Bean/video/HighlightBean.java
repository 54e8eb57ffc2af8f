/*
 * Read-only holder for one highlight video: its id, title, description and thumbnail, whether it
 * is live, its date, and the id, name and score of each team. It extends VideoUrlFormat and
 * inherits its members. No setter exists, so values are only filled when the object is parsed.
 */
package it.ixdevex.calcio.Bean.video;

import java.util.Date;

/**
 * A match highlight video (or a goal collection, then described by description).
 */
public class HighlightBean extends VideoUrlFormat {
    private String videoId;
    private String title;
    private String description;
    private String thumbnailURL;
    private boolean live;
    private Date date;
    private String homeTeamId;
    private String homeTeamName;
    /**
     * Scores are text, shown as received rather than used as numbers.
     */
    private String homeTeamScore;
    private String awayTeamId;
    private String awayTeamName;
    private String awayTeamScore;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public boolean isLive() {
        return live;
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
}
