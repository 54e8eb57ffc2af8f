/*
 * Contract for caches that save, read and delete one value per Context.
 */
package it.ixdevex.calcio.provisioning.cache;

import android.content.Context;

public interface ProvisioningCache<T> {
    void delete(Context context);
    void save(Context context, T result);
    T get(Context context);

}
