/*
 * Reports whether a service class appears among the services that ActivityManager lists as
 * running, matching on the fully qualified class name.
 */
package it.ixdevex.calcio.Utils;

import android.app.ActivityManager;
import android.content.Context;

import it.ixdevex.calcio.Bean.Data;

/**
 * Utilita gestione servizi
 */

public class ServiceUtils {

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no practical limit on entries, and the first name match returns
        // true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            Data.d("service", service.service.getClassName());
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Data.d("servicetrue", service.service.getClassName());
                return true;
            }
        }
        return false;
    }

}
