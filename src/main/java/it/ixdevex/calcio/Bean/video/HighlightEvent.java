package it.ixdevex.calcio.Bean.video;

/**
 * An event marked on the match timeline: type (e.g. "goal", "yellow_card"), minute and team
 * ("home" or "away").
 */
public class HighlightEvent {
    private String type;
    private int minute;
    private String team;

    public String getType() {
        return type;
    }

    public int getMinute() {
        return minute;
    }

    public String getTeam() {
        return team;
    }
}
