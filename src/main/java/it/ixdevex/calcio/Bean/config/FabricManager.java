/*
 * Read-only holder for two flags and a list of InfoDevices brand and model pairs. The list is null
 * until it is populated.
 */
package it.ixdevex.calcio.Bean.config;

import java.util.List;

public class FabricManager {

    private boolean answerEnabled;
    private boolean disabledTracking;
    private List<InfoDevices> deviceToExclude;

    public boolean isAnswerEnabled() {
        return answerEnabled;
    }

    public boolean isDisabledTracking() {
        return disabledTracking;
    }

    public List<InfoDevices> getDeviceToExclude() {
        return deviceToExclude;
    }
}
