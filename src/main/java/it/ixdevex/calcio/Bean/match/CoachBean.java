/*
 * Read-only holder of a coach name, id and detail flag. The class declares no setters.
 */
package it.ixdevex.calcio.Bean.match;

public class CoachBean {

    private String name;
    private String coachId;
    private boolean hasDetail;

    public String getName() {
        return name;
    }

    public String getCoachId() {
        return coachId;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }
}
