/*
 * Keeps one auth token string in the P_AUTH_WIFI_TOKEN preference through a shared instance,
 * created on first use; get returns null when no token is saved.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class ProvisioningAuthWifiCache implements ProvisioningCache<String> {
    private static ProvisioningAuthWifiCache instance;

    public static ProvisioningAuthWifiCache get() {
        if(instance == null)
            instance = new ProvisioningAuthWifiCache();
        return instance;
    }

    @Override
    public void delete(Context context) {
        Preferences.remove(context, PREFS.P_AUTH_WIFI_TOKEN);
    }

    @Override
    public void save(Context context, String token) {
        // Replaces any earlier token.
        Preferences.setString(context, PREFS.P_AUTH_WIFI_TOKEN, token);
    }

    @Override
    public String get(Context context) {
        return Preferences.getString(context, PREFS.P_AUTH_WIFI_TOKEN, null);
    }
}
