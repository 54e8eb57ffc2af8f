/*
 * Stores and reads one integer counter under the key "msgAndroid6" in a private preferences file
 * named "configSAT". Loading returns 0 until a value has been saved, and saving reports whether
 * the write succeeded.
 */
package it.ixdevex.calcio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static SharedPreferences getConfigPreferences(Context context) {
        return context.getSharedPreferences("configSAT", Context.MODE_PRIVATE);
    }

    public static int loadCheckForMessageSecurityMarshmallow(Context context) {
        SharedPreferences prefs = getConfigPreferences(context);
        return prefs.getInt("msgAndroid6", 0);
    }

    public static boolean saveCheckForMessageSecurityMarshmallow(int counter, Context context) {
        SharedPreferences prefs = getConfigPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("msgAndroid6", counter);

        // commit() writes on the calling thread and returns false if the write fails; apply()
        // would return nothing.
        return editor.commit();
    }
}
