package it.ixdevex.calcio.Bean.config;

import it.ixdevex.calcio.Bean.match.MediaStreaming;

import java.util.Date;

/**
 * The "Diretta Goal" live stream: a MediaStreaming that is playable only while videoAvailable is
 * set, and otherwise announces its start time.
 */
public class DirettaGoal extends MediaStreaming {
    private boolean videoAvailable;
    private Date startDate;

    public boolean isVideoAvailable() {
        return videoAvailable;
    }

    public Date getStartDate() {
        return startDate;
    }
}
