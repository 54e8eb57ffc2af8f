/*
 * Static helpers that read and write single values in Android SharedPreferences. Each PREFS
 * constant picks the preferences file through getCat and the key through getName; the overloads
 * with a key string use it only for the file. Writes use apply, which updates memory at once and
 * saves to disk in the background. setDevId is the exception: it uses commit and writes
 * synchronously.
 */
package it.ixdevex.calcio.Utils;

import android.content.Context;

import it.ixdevex.calcio.enumeration.PREFS;

/**
 * Preferences used by the app
 *
 */

public class Preferences {

    /**
     * Returns deflt when the key is absent. If a value of another type is stored under the same
     * key, SharedPreferences throws ClassCastException.
     */
    public static boolean getBoolean(Context context, PREFS pref, boolean deflt) {
        return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .getBoolean(pref.getName(), deflt);
    }

    public static void setBoolean(Context context, PREFS pref, boolean value) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(pref.getName(), value)
                .apply();
    }

    public static long getLong(Context context, PREFS pref, long deflt) {
        return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .getLong(pref.getName(), deflt);
    }

    public static void setLong(Context context, PREFS pref, long value) {

        // The catch covers only NumberFormatException; any other exception propagates to the
        // caller.
        try {
            context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                    .edit()
                    .putLong(pref.getName(), value)
                    .apply();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    public static int getInt(Context context, PREFS pref, int deflt) {
        return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .getInt(pref.getName(), deflt);
    }

    public static void setInt(Context context, PREFS pref, int value) {

        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putInt(pref.getName(), value)
                .apply();
    }

    /**
     * The only method that accepts a null context, returning deflt in that case; every other
     * method calls getSharedPreferences on the context directly.
     */
    public static String getString(Context context, PREFS pref, String deflt) {
        if(context!=null)
            return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                    .getString(pref.getName(), deflt);
        else
            return deflt;
    }

    public static void setString(Context context, PREFS pref, String value) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putString(pref.getName(), value)
                .apply();
    }

    /**
     * Same write as setString, but through commit, so the value is on disk when the call returns.
     */
    public static void setDevId(Context context, PREFS pref, String value) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putString(pref.getName(), value)
                .commit();
    }

    /**
     * In these overloads pref picks only the file. The key is the key argument, not pref's name.
     */
    public static int getInt(Context context, PREFS pref, String key, int deflt) {
        return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .getInt(key, deflt);
    }

    public static boolean getBoolean(Context context, PREFS pref, String key, boolean deflt) {
        return context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .getBoolean(key, deflt);
    }

    public static void setBoolean(Context context, PREFS pref, String key, boolean value) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void setInt(Context context, PREFS pref, String key, int value) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * Removes the key named by pref from pref's file, so the next get returns its default.
     */
    public static void remove(Context context, PREFS pref) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .remove(pref.getName())
                .apply();
    }


    /**
     * Removes key from the file of the given pref.
     */
    public static void remove(Context context, PREFS pref, String key) {
        context.getSharedPreferences(pref.getCat(), Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .apply();
    }

}
