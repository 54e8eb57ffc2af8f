/*
 * Reports connectivity facts for provisioning: whether the SIM's subscriber identity differs from
 * the one last stored in preferences, whether the active network is Wi-Fi, and a saved flag
 * marking a new connection. One lazily created instance is shared through get(), and all state it
 * keeps lives in preferences rather than in fields.
 */
package it.ixdevex.calcio.provisioning;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class ConnectionUtils {

    private static ConnectionUtils instance = null;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ConnectionUtils get() {
        if (instance == null) {
            instance = new ConnectionUtils();
        }
        return instance;
    }

    /**
     * Has a side effect: a changed IMSI is written to preferences, so with "A" stored and "B" in
     * the phone the first call returns true and the next returns false. When the IMSI can't be
     * read, because the permission is missing or the service gives null, it returns true and
     * leaves the stored value alone.
     */
    public boolean isNewSIMActive(Context context) {
        boolean isNewSIMActive;
        String newIMSI = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager;
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            newIMSI = telephonyManager.getSubscriberId();
        }
        String oldIMSI = Preferences.getString(context, PREFS.P_LAST_IMSI, null);

        if (newIMSI != null) {
            if (oldIMSI == null || !(newIMSI.equals(oldIMSI))) {
                Preferences.setString(context, PREFS.P_LAST_IMSI, newIMSI);
                isNewSIMActive = true;
            } else
                isNewSIMActive = false;
        } else
            isNewSIMActive = true;

        return isNewSIMActive;
    }

    /**
     * With no active network, getActiveNetworkInfo gives null and the method still answers true.
     */
    public boolean isWifiActive(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        boolean isWifiActive = true;
        if (activeInfo != null) {
            isWifiActive = activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return isWifiActive;
    }

    public boolean isNewConnectionInCache(Context context) {
        return Preferences.getBoolean(context, PREFS.P_NEW_CONNECTION, false);
    }

    public void setNewConnectionInCache(Context context, boolean newConnectionInCache) {
        Preferences.setBoolean(context, PREFS.P_NEW_CONNECTION, newConnectionInCache);
    }

}
