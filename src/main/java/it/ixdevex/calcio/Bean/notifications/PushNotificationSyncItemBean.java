package it.ixdevex.calcio.Bean.notifications;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One notification type with its on/off flag and, for single-match notifications, the ids of the
 * subscribed matches.
 */
public class PushNotificationSyncItemBean implements Serializable {

    private String type;
    private boolean active;
    private List<String> matches;

    public PushNotificationSyncItemBean() {
        // getMatches is never null after construction unless setMatches is given null.
        matches = new ArrayList<>();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<String> getMatches() {
        return matches;
    }

    public void setMatches(List<String> matches) {
        this.matches = matches;
    }

}
