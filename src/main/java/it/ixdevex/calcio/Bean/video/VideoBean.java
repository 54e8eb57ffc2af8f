package it.ixdevex.calcio.Bean.video;

import java.util.Date;

/**
 * A video of the team page; its type tells which kind it is (video news, goal, highlight,
 * infographic or video from the net), and it carries the fields of all of them.
 */
public class VideoBean extends VideoUrlFormat {
    private String id;
    private String videoId;
    private String title;
    private String description;
    private String thumbnail;
    private String teamId;
    private String scorers;
    private Date date;
    private Date pubDate;
    private String homeTeamId;
    private String homeTeamName;
    private String homeTeamScore;
    private String awayTeamId;
    private String awayTeamName;
    private String awayTeamScore;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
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

    public String getScorers() {
        return scorers;
    }

    public Date getDate() {
        return date;
    }

    public Date getPubDate() {
        return pubDate;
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
