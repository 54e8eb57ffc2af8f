/*
 * Holds one process-wide boolean flag in a lazily created single instance; the flag is false until
 * the setter changes it.
 */
package it.ixdevex.calcio.Utils;

public class TokUtils {
    /**
     * Defaults to false, so readers see "off" until some caller sets it.
     */
    private boolean checkVisibilityMenuTok;
    private static TokUtils instance = null;

    private TokUtils() {
    }

    public static TokUtils getInstance() {
        if (instance == null) {
            instance = new TokUtils();
        }
        return instance;
    }

    public boolean isCheckVisibilityMenuTok() {
        return checkVisibilityMenuTok;
    }

    public void setCheckVisibilityMenuTok(boolean checkVisibilityMenuTok) {
        this.checkVisibilityMenuTok = checkVisibilityMenuTok;
    }
}
