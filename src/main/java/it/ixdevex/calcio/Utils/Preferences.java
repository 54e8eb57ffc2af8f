package it.ixdevex.calcio.Utils;

import android.content.Context;

import it.ixdevex.calcio.enumeration.PREFS;

/**
 * Preferences used by the app
 *
 */

public class Preferences {

    /**
     * Each PREFS value gives both the preferences file (getCat) and the key (getName).
     */
    public static boolean getBoolean(Context context, PREFS PREFS, boolean deflt) {
        return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .getBoolean(PREFS.getName(), deflt);
    }

    /**
     * apply() writes to disk in the background. The new value can be read at once through the same
     * preferences.
     */
    public static void setBoolean(Context context, PREFS PREFS, boolean value) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREFS.getName(), value)
                .apply();
    }

    public static long getLong(Context context, PREFS PREFS, long deflt) {
        return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .getLong(PREFS.getName(), deflt);
    }

    public static void setLong(Context context, PREFS PREFS, long value) {

        try {
            context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                    .edit()
                    .putLong(PREFS.getName(), value)
                    .apply();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    public static int getInt(Context context, PREFS PREFS, int deflt) {
        return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .getInt(PREFS.getName(), deflt);
    }

    public static void setInt(Context context, PREFS PREFS, int value) {

        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putInt(PREFS.getName(), value)
                .apply();
    }

    public static String getString(Context context, PREFS PREFS, String deflt) {
        // Only getString accepts a null context, returning the default. The other methods
        // dereference the context.
        if(context!=null)
            return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                    .getString(PREFS.getName(), deflt);
        else
            return deflt;
    }

    public static void setString(Context context, PREFS PREFS, String value) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putString(PREFS.getName(), value)
                .apply();
    }

    /**
     * commit() writes to disk before returning, unlike the apply() used by setString.
     */
    public static void setDevId(Context context, PREFS PREFS, String value) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putString(PREFS.getName(), value)
                .commit();
    }

    /**
     * In these overloads PREFS picks only the file. The key is _perfCat, not the PREFS name.
     */
    public static int getInt(Context context, PREFS PREFS, String _perfCat, int deflt) {
        return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .getInt(_perfCat, deflt);
    }

    public static boolean getBoolean(Context context, PREFS PREFS, String _perfCat, boolean deflt) {
        return context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .getBoolean(_perfCat, deflt);
    }

    public static void setBoolean(Context context, PREFS PREFS, String _perfCat, boolean value) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean(_perfCat, value)
                .apply();
    }

    public static void setInt(Context context, PREFS PREFS, String _perfCat, int value) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE).edit()
                .putInt(_perfCat, value)
                .apply();
    }

    public static void remove(Context context, PREFS PREFS) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .remove(PREFS.getName())
                .apply();
    }


    /**
     * Removes the _perfCat key from the file of the given PREFS.
     */
    public static void remove(Context context, PREFS PREFS, String _perfCat) {
        context.getSharedPreferences(PREFS.getCat(), Context.MODE_PRIVATE)
                .edit()
                .remove(_perfCat)
                .apply();
    }

}
