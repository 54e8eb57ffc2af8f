/*
 * Stores the Msisdn and IsTim values of an IsTim bean in two preferences, through an instance
 * shared after its first creation.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.provisioning.IsTim;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class ProvisioningIsTimCache implements ProvisioningCache<IsTim> {
    private static ProvisioningIsTimCache instance;
    public static ProvisioningIsTimCache get() {
        if(instance == null)
            instance = new ProvisioningIsTimCache();
        return instance;
    }

    public static boolean hasMsisdn(Context context) {
        // Any non-empty stored value gives true; a missing value reads as "" and gives false.
        return !Preferences.getString(context, PREFS.P_MSISDN, "").equals("");
    }

    @Override
    public void delete(Context context) {
        Preferences.remove(context, PREFS.P_MSISDN);
        Preferences.remove(context, PREFS.P_IS_TIM);
    }

    @Override
    public void save(Context context, IsTim result) {
        Preferences.setString(context, PREFS.P_MSISDN, result.getMsisdn());
        Preferences.setBoolean(context, PREFS.P_IS_TIM, result.isTim());
    }

    @Override
    public IsTim get(Context context) {
        // Returns a new bean each time; with nothing saved, msisdn is null and the flag is false.
        IsTim bean = new IsTim();
        bean.setMsisdn(Preferences.getString(context, PREFS.P_MSISDN, null));
        bean.setTim(Preferences.getBoolean(context, PREFS.P_IS_TIM, false));
        return bean;
    }
}
