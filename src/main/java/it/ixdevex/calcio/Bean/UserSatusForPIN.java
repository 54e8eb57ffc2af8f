package it.ixdevex.calcio.Bean;

import it.ixdevex.calcio.Bean.provisioning.AbsProvisioning;

/**
 * Provisioning response telling whether the user is enabled
 */
public class UserSatusForPIN extends AbsProvisioning {

    private boolean enabled = false;

    public UserSatusForPIN() {
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Prints the content of the response
     * @return
     */
    @Override
    public String toString() {
        return "UserSatusForPIN{" +
                "enabled=" + enabled +
                '}';
    }
}
