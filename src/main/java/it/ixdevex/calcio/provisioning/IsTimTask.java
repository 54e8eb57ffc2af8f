/*
 * Asks the provisioning service whether the line is TIM, skipping the request when the SIM is
 * unchanged and the cached answer already says TIM. A fresh answer is cached, and when it carries
 * an auth Wi-Fi token the auth Wi-Fi service is started to fetch a token.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.IsTim;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.authwifi.AuthWifiService;
import it.ixdevex.calcio.provisioning.cache.ProvisioningAuthWifiCache;
import it.ixdevex.calcio.provisioning.cache.ProvisioningIsTimCache;

public class IsTimTask extends AbsProvisioningTask {

    public IsTimTask(Context context) {
        super(context, IsTim.class);
    }

    @Override
    protected Object doInBackground(String... params) {
    	// This call also stores a changed IMSI, so only the first run after a SIM swap sees true.
    	boolean isNewSIM = ConnectionUtils.get().isNewSIMActive(context);
        // request again only on a new SIM or when the cached result is not TIM
        if (isNewSIM ||
			(ProvisioningIsTimCache.get() != null &&
			ProvisioningIsTimCache.get().get(context) != null &&
			!ProvisioningIsTimCache.get().get(context).isTim())) {
        	return super.doInBackground(params);
        }
    	
        // Null also results when the SIM is unchanged and nothing is cached.
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }
    
    @Override
    protected void onProvisioningResult(Object result) {
        if(result != null) {
            IsTim isTim = (IsTim)result;

			ProvisioningIsTimCache.get().save(context, isTim);

			// only turn auth wifi service on if the auth wifi token is not null
			if(isTim.getAuthWiFiToken() != null) {
                // Before Marshmallow the service starts unconditionally; from Marshmallow on it
                // also needs Data.isAuthorizeAuthWifiService. The old auth Wi-Fi cache is deleted
                // first.
                if (!AndroidVersionUtils.get().hasMarshmallow() || Data.isAuthorizeAuthWifiService) {
                    ProvisioningAuthWifiCache.get().delete(context);
                    context.startService(new Intent(context, AuthWifiService.class).setAction("it.ixdevex.calcio.GETTOKEN"));
                }
			}

        }
    }
}
