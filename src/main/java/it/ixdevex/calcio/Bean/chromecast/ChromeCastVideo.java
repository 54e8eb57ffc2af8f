/*
 * Holds the descriptive fields of one video so it can be passed to the Chromecast receiver or, as
 * a Serializable Intent extra, to the YouTube player; every field is a String, so the whole object
 * serializes.
 */
package it.ixdevex.calcio.Bean.chromecast;

import java.io.Serializable;

/**
 * A video handed to the Chromecast receiver or to the YouTube player (as an Intent extra).
 */
public class ChromeCastVideo implements Serializable {
    private String title;
    private String subTitle;
    private String id;
    private String teamId;
    private String thumbnailUrl;
    private String url;
    private String matchId;
    private String homeTeam;
    private String awayTeam;

    /**
     * All five parameters are Strings, so a swapped argument compiles silently; the order is
     * title, subTitle, id, teamId, thumbnailUrl. The other four fields have no setter here.
     */
    public ChromeCastVideo(String title, String subTitle, String id, String teamId, String thumbnailUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.id = id;
        this.teamId = teamId;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getId() {
        return id;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }
}
