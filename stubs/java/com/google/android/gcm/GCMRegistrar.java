// Stand-in for the GCM client library's GCMRegistrar (not served by any registry).
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the device's GCM registration id in the app's SharedPreferences. */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** No push server can be reached: nothing is sent and the stored id is left as it is. A
     * REGISTRATION intent delivered to GCMBaseIntentService later stores one. */
    public static void register(Context context, String... senderIds) {
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** Nothing is held between register and destroy, so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    static void setRegistrationId(Context context, String regId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    static void clearRegistrationId(Context context) {
        getPreferences(context).edit().remove(PROPERTY_REG_ID).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
