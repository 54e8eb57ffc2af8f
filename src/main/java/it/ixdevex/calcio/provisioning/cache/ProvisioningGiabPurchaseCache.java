/*
 * Persists a GiabPurchase as three preferences, token, original JSON and signature, through a
 * shared instance and rebuilds it on read.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.GiabPurchase;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import org.json.JSONException;

public class ProvisioningGiabPurchaseCache implements ProvisioningCache<GiabPurchase> {
    private static ProvisioningGiabPurchaseCache instance;

    public static ProvisioningGiabPurchaseCache get() {
        if(instance == null)
            instance = new ProvisioningGiabPurchaseCache();
        return instance;
    }

    @Override
    public void delete(Context context) {
        // All three keys are cleared, so get returns null afterwards.
        Preferences.remove(context, PREFS.P_GP_TOKEN);
        Preferences.remove(context, PREFS.P_GP_JSON);
        Preferences.remove(context, PREFS.P_GP_SIGNATURE);
    }

    @Override
    public void save(Context context, GiabPurchase item) {
        Preferences.setString(context, PREFS.P_GP_TOKEN, item.getToken());
        Preferences.setString(context, PREFS.P_GP_JSON, item.getOriginalJson());
        Preferences.setString(context, PREFS.P_GP_SIGNATURE, item.getSignature());
    }

    @Override
    public GiabPurchase get(Context context) {
        GiabPurchase item = null;
        // All three values must be present; otherwise, or when the JSON fails to parse, get
        // returns null and the parse error is logged.
        if(Preferences.getString(context, PREFS.P_GP_TOKEN, null) != null &&
                Preferences.getString(context, PREFS.P_GP_JSON, null) != null &&
                Preferences.getString(context, PREFS.P_GP_SIGNATURE, null) != null) {
            try {
                // The token is only checked, not passed: the purchase is rebuilt from the type
                // "subs", the stored JSON and the signature.
                item = new GiabPurchase("subs",
                        Preferences.getString(context, PREFS.P_GP_JSON, null),
                        Preferences.getString(context, PREFS.P_GP_SIGNATURE, null));
            } catch (JSONException e) {
                Data.e("GIAB", "JSON Exception");
            }
        }
        return item;
    }
}
