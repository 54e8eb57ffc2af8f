/*
 * Mutable, serializable carrier of an overwriteCache flag, a team and a list of
 * PushNotificationSyncItemBean entries.
 */
package it.ixdevex.calcio.Bean.notifications;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PushNotificationSyncBean implements Serializable {

    private boolean overwriteCache;
    private String team;
    /**
     * Java serialization succeeds only if the assigned list and its items are serializable too.
     */
    private List<PushNotificationSyncItemBean> pn;

    /**
     * Starts pn as an empty list, so getPn is non-null unless setPn is later given null.
     */
    public PushNotificationSyncBean() {
        pn = new ArrayList<>();
    }

    public boolean isOverwriteCache() {
        return overwriteCache;
    }

    public void setOverwriteCache(boolean active) {
        this.overwriteCache = active;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public List<PushNotificationSyncItemBean> getPn() {
        return pn;
    }

    public void setPn(List<PushNotificationSyncItemBean> pn) {
        this.pn = pn;
    }

}
