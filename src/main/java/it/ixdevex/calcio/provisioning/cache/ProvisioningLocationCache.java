/*
 * Expiring cache of the user-location flag: save stamps P_ITALIAN_CACHE_DATE through the parent
 * and stores isItalian in P_ITALIAN; its duration is looked up under "userLocation".
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.provisioning.UserLocation;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class ProvisioningLocationCache extends ExpiringProvisioningCache<UserLocation> {
    private static ProvisioningLocationCache instance;

    public static ProvisioningLocationCache get() {
        if (instance == null)
            instance = new ProvisioningLocationCache();
        return instance;
    }

    @Override
    public void delete(Context context) {
        // Only the flag is removed; the cache date stays, so isExpired still measures from the
        // last save.
        Preferences.remove(context, PREFS.P_ITALIAN);
    }

    @Override
    protected PREFS getCachingPrefs() {
        return PREFS.P_ITALIAN_CACHE_DATE;
    }

    @Override
    public void save(Context context, UserLocation result) {
        super.save(context, result);

        Preferences.setBoolean(context, PREFS.P_ITALIAN, result.isItalian());
    }

    @Override
    public UserLocation get(Context context) {
        UserLocation bean = new UserLocation();
        // With no saved flag the bean reports italian as true.
        bean.setItalian(Preferences.getBoolean(context, PREFS.P_ITALIAN, true));
        return bean;
    }

    @Override
    protected String getCacheId(Context context) {
        return "userLocation";
    }
}
