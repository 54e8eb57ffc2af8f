package it.ixdevex.calcio.Bean.match;

import it.ixdevex.calcio.Bean.video.VideoGoalBean;

/**
 * A scorer in the match detail, with the video of the goal when there is one.
 */
public class LiveScorer {
    private String name;
    private String videoUrl;
    private VideoGoalBean videoGoal;

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideoGoalBean getVideoGoal() {
        return videoGoal;
    }
}
