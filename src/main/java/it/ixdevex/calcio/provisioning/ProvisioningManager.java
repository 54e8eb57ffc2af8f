/*
 * Base for provisioning checks: setupProvisioning reads cached user and connection state and then
 * either opens contents or checks the subscription at the CHECKSUBSCRIPTION URL, with both actions
 * supplied by subclasses. isVideoAccessible and isContentAccessible are overridable gates whose
 * defaults are true and false.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;

import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningProductsCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningUserCache;

public abstract class ProvisioningManager {


    /**
     * Static flag shared by every instance; nothing in this class reads or writes it.
     */
    public static boolean isTimeChanged = false;


    protected abstract void checkStatus(String url);

    protected abstract void goToContents();

    public boolean isVideoAccessible() {
        return true;
    }

    protected boolean isContentAccessible() {
        return false;
    }

    public void setupProvisioning(Context context) {
        // An expired subscription also deletes the cached product list before anything else is
        // decided.
        boolean isSubscriptionExpired = ProvisioningUserCache.get().isSubscriptionExpired(context);
        if (isSubscriptionExpired) {
            ProvisioningProductsCache.get().delete(context);
        }
        // Any stale cache, unsubscribed state, expired subscription, new SIM, new connection or
        // active Wi-Fi sends control through the accessibility gates; with the default gates it
        // ends in checkStatus.
        if (ProvisioningUserCache.get().isExpired(context) || !ProvisioningUserCache.get().isSubscribedForCacheCheck(context) || isSubscriptionExpired || ConnectionUtils.get().isNewSIMActive(context) || ConnectionUtils.get().isNewConnectionInCache(context) || ConnectionUtils.get().isWifiActive(context)) {
            if (isVideoAccessible()) {
                if (isContentAccessible())
                    goToContents();
                else {
                    // Both comparisons are between different fixed literals, so equals returns
                    // false and checkStatus is called; the same holds in the else branch below.
                    if ("NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")) {
                        goToContents();
                    } else {
                        checkStatus(UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.CHECKSUBSCRIPTION));
                    }
                }
            }
        } else {
            if ("NORMAL".equals("ALL") || "NORMAL".equals("MONITORING")) {
                goToContents();
            } else {
                checkStatus(UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.CHECKSUBSCRIPTION));
            }
        }
    }
}
