/*
 * Read-only settings record with an enabled flag, a check URL string, a startup flag, a polling
 * interval and a user message; nothing in the class assigns them after construction, so a plain
 * new instance reports false, null and 0.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class CheckSubscriberForPIN {

    private boolean enabled;
    private String checkUrl;
    private boolean isCheckAtStartup = false;
    private long pollingIntervalSeconds;
    private String userMessage;

    public boolean isEnabled() {
        return enabled;
    }
    public String getCheckUrl() {
        return checkUrl;
    }
    public boolean isCheckAtStartup() {
        return isCheckAtStartup;
    }
    /**
     * Returned as stored; no unit conversion happens here.
     */
    public long getPollingIntervalSeconds() {
        return pollingIntervalSeconds;
    }
    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public String toString() {
        return "CheckSubscriberForPIN{" +
                "enabled=" + enabled +
                ", checkUrl='" + checkUrl + '\'' +
                ", isCheckAtStartup=" + isCheckAtStartup +
                ", pollingIntervalSeconds=" + pollingIntervalSeconds +
                ", userMessage='" + userMessage + '\'' +
                '}';
    }

}
