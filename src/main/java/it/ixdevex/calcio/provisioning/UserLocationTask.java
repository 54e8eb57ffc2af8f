/*
 * Decides whether the user passes the Italian-user check, with a location cache in front of the
 * provisioning request. When configuration disables the check, no request is made and a fixed
 * UserLocation("OK", true) is returned. Otherwise an unexpired cached value is reused, and the
 * request runs only when the cache is empty or expired. onProvisioningResult saves only results
 * whose isItalian() is true, so a negative answer is never cached.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.UserLocation;
import it.ixdevex.calcio.provisioning.cache.ProvisioningLocationCache;

public class UserLocationTask extends AbsProvisioningTask {

    public UserLocationTask(Context context) {
        // UserLocation.class is handed to the base task as the type for the response.
        super(context, UserLocation.class);
    }

    @Override
    protected Object doInBackground(String... urls) {
        Object result = null;
        if(Data.getConfig(context).getProvisioning().isItalianUserCheckEnabled()) {
            if(ProvisioningLocationCache.get().get(context) != null){
                if(ProvisioningLocationCache.get().isExpired(context)){
                    result = super.doInBackground(urls);
                }else{
                    result = ProvisioningLocationCache.get().get(context);
                }
            } else{
                result = super.doInBackground(urls);
            }
        } else{
            result = new UserLocation("OK", true);
        }
        return result;
    }

    @Override
    protected void onProvisioningResult(Object result) {
        if(Data.getConfig(context).getProvisioning().isItalianUserCheckEnabled()){
            if(result != null){
                UserLocation isItalian = (UserLocation) result;
                if(isItalian.isItalian()){
                    ProvisioningLocationCache.get().save(context, isItalian);
                }
            }
        }
    }
}
