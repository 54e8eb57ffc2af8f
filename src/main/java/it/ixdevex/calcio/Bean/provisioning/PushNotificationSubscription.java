/*
 * Wraps a single optaMatchId string with an accessor pair; Provisioning collects these in
 * pnSubList and prints them through this toString.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class PushNotificationSubscription {

    private String optaMatchId;

    public String getOptaMatchId() {
        return optaMatchId;
    }

    public void setOptaMatchId(String optaMatchId) {
        this.optaMatchId = optaMatchId;
    }

    @Override
    public String toString() {
        return "PushNotificationSubscription{" +
                "optaMatchId='" + optaMatchId + '\'' +
                '}';
    }

}
