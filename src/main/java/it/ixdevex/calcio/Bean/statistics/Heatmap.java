package it.ixdevex.calcio.Bean.statistics;

/**
 * A labelled heatmap. Player and team stats use img; a match detail uses one image per team.
 */
public class Heatmap {

    private String label;
    private String img;
    private String homeTeamImg;
    private String awayTeamImg;

    public String getLabel() {
        return label;
    }

    public String getImg() {
        return img;
    }

    public String getHomeTeamImg() {
        return homeTeamImg;
    }

    public String getAwayTeamImg() {
        return awayTeamImg;
    }
}
