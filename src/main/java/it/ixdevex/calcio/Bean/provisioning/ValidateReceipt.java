package it.ixdevex.calcio.Bean.provisioning;

/**
 * Reply of the store-receipt validation; on "ok" user holds the entitlements the purchase gave.
 */
public class ValidateReceipt extends AbsProvisioning {

    private User user;

    public User getUser() {
        return user;
    }
}
