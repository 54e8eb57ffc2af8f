/*
 * Measures the screen and system bars in pixels and sizes dialog windows. Bar heights come from
 * the platform's own dimension resources or the theme's action bar size, and are 0 when not found.
 * The immersive result is computed once and cached in static fields, so it is shared by all
 * callers for the rest of the process.
 */
package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import it.ixdevex.calcio.enumeration.SCREENSIZE;

/**
 * Implementazione di piu utility inerenti l'altezza/larghezza delle viste
 */
public class ScreenUtils {

    private static ScreenUtils instance;
    private static boolean immersive;
    private static boolean immersiveChecked;

    private ScreenUtils() {
    }

    /**
     * Created on first use and reused after that; it holds no state of its own, because the cached
     * flags are static.
     */
    public static ScreenUtils get() {
        if (instance == null)
            instance = new ScreenUtils();

        return instance;
    }

    /**
     * Sets the activity window's size to the width and height that SCREENSIZE computes for that
     * activity.
     */
    public void resizeDialog(Activity a, SCREENSIZE sizeVideo) {
        a.getWindow().setLayout(sizeVideo.getVideoWidth(a), sizeVideo.getVideoHeight(a));
    }

    public int getVisibleNavigationBarHeight(Context context) {
        int result = 0;
        // Looks the system dimension up by name; id 0 means it does not exist, and the result
        // stays 0. The value is the resource size and does not depend on whether the bar is shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    public int getActionBarHeight(Context context) {
        final TypedValue tv = new TypedValue();
        // Resolves actionBarSize in the current theme and converts the complex dimension to
        // pixels; returns 0 if the theme lacks it.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

        return 0;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    public boolean isFourThird(Context context) {
        double deviceHeight = getDeviceHeight(context);
        double deviceWidth = getDeviceWidth(context);

        // Exact double comparison, so only an exact 4:3 width-to-height ratio passes. For example,
        // 1024x768 is true, but portrait 768x1024 gives 0.75 and is false.
        return (deviceWidth / deviceHeight) == 4.0 / 3.0;
    }

    public double getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public double getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Returns false before API 19. Otherwise it is true when the real display is larger than the
     * app-usable area in either dimension; for example, real 1080x1920 against usable 1080x1794
     * gives true. After the first call, later calls return the cached value even if the display
     * changes.
     */
    public boolean hasImmersive(Context context) {
        if (!immersiveChecked) {
            if (Build.VERSION.SDK_INT < 19) {
                immersive = false;
                immersiveChecked = true;
                return immersive;
            }

            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            immersive = realWidth > displayWidth ||  realHeight > displayHeight;
            immersiveChecked = true;
        }

        return immersive;
    }
}
