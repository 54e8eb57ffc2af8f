/*
 * Base for caches that expire: save records the current time in the preference given by
 * getCachingPrefs. isExpired compares that time with a per-cache duration in hours read from
 * config under getCacheId, so subclasses must call super.save to refresh it.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.AbsProvisioning;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.util.Date;

public abstract class ExpiringProvisioningCache<T extends AbsProvisioning> implements ProvisioningCache<T> {

    @Override
    public void save(Context context, T t) {
        setCacheTime(context, new Date().getTime());
    }

    public long getCacheTime(Context context) {
        return Preferences.getLong(context, getCachingPrefs(), 0);
    }

    private void setCacheTime(Context context, long time) {
        Preferences.setLong(context, getCachingPrefs(), time);
    }

    public boolean isExpired(Context context) {
        long expireIn;

        // A missing duration gives 0, so the entry is expired as soon as the clock passes the save
        // time. E.g. 2 hours gives 7,200,000 ms. A value never saved reads as 0 and is expired.
        if (Data.getConfig(context).getProvisioning().getCachesDurationsHours().get(getCacheId(context)) != null)
            expireIn = Data.getConfig(context).getProvisioning().getCachesDurationsHours().get(getCacheId(context)) * 3600 * 1000;
        else
            expireIn = 0;

        boolean isExpired = getCacheTime(context) + expireIn < new Date().getTime();
        return isExpired;
    }

    protected abstract PREFS getCachingPrefs();
    protected abstract String getCacheId(Context context);
}
