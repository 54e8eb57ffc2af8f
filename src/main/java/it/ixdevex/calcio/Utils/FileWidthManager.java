package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.gson.TypeAdapter;

import it.eng.bms.android.libs.utilities.FileManager;
import it.ixdevex.calcio.enumeration.parameters.NETWORK_URL_REPLACE;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;

/**
 * The app's side of FileManager (cached JSON files, md5 names): image URLs sized to the screen,
 * dp conversion and the colour gradients drawn over card images.
 */
public class FileWidthManager extends FileManager {

    /**
     * Screen width in pixels, recorded by the splash. 0 until then, e.g. in a widget process.
     */
    private static int width;

    public static void setWidth(Activity activity) {
        width = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * FileManager.cacheFile for a feed URL whose {WIDTH} placeholder asks for the screen width, so
     * setWidth must have run first.
     */
    public static Object cacheFile(Context context, String url, Type type, TypeAdapter<?> typeAdapter) throws FileNotFoundException {
        return FileManager.cacheFile(context, url.replace(NETWORK_URL_REPLACE.WIDTH, String.valueOf(width)), type, typeAdapter);
    }

    /**
     * Fills the {WIDTH} placeholder of an image URL with the screen width divided by divisor, e.g.
     * 4.0 for a card that takes a quarter of the screen. URLs without the placeholder are returned
     * as they are.
     */
    public static String getImageUrl(Context context, String url, double divisor) {
        return getImageUrl(context, url, divisor, width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * As above, with the reference width given by the caller.
     */
    public static String getImageUrl(Context context, String url, double divisor, int referenceWidth) {
        if (url == null)
            return null;
        return url.replace(NETWORK_URL_REPLACE.WIDTH, String.valueOf((int) (referenceWidth / divisor)));
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Background fading from the colour at the bottom to transparent at the top, so the text at
     * the foot of a card stays readable over its image.
     */
    public static void setGradientColor(View view, int colorRes) {
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{ContextCompat.getColor(view.getContext(), colorRes), Color.TRANSPARENT}));
    }

    /**
     * The same gradient upside down, for headers at the top of a card.
     */
    public static void setReverseGradientColor(View view, int colorRes) {
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(view.getContext(), colorRes), Color.TRANSPARENT}));
    }
}
