/*
 * Mutable holder pairing a live flag, a list of PushNotification entries and a current date, each
 * set and read through plain accessors.
 */
package it.ixdevex.calcio.Bean.provisioning;

import java.util.Date;
import java.util.List;

public class AndroidPushNotificationBean {

    private boolean live = false;
    private List<PushNotification> pushNotificationList;
    private Date currentDate;

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public List<PushNotification> getPushNotificationList() {
        return pushNotificationList;
    }

    public void setPushNotificationList(List<PushNotification> pushNotificationList) {
        this.pushNotificationList = pushNotificationList;
    }

    /**
     * Returns the stored Date object itself, so mutating it changes this bean's value.
     */
    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }
}
