package it.ixdevex.calcio.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks that Google Play services (needed for push registration) are usable and, when the user
 * can fix them, shows Google's dialog. Its result comes back to the activity with
 * PLAY_SERVICES_RESOLUTION_REQUEST.
 */
public class GooglePlayServicesUtils {

    /**
     * Splash.onActivityResult checks the services again on this request code.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    private OnGooglePlayServiceRequested listener;

    public interface OnGooglePlayServiceRequested {
        /**
         * The fix dialog is on screen; the outcome arrives in onActivityResult.
         */
        void onInstall();

        /**
         * The user dismissed the dialog, or the services cannot be fixed on this device.
         */
        void onCancel();
    }

    public GooglePlayServicesUtils setOnGooglePlayServiceRequested(OnGooglePlayServiceRequested listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True when the services are usable. Otherwise false, after showing the fix dialog when the
     * error is one the user can resolve.
     */
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (availability.isUserResolvableError(resultCode)) {
            Dialog dialog = availability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null)
                        listener.onCancel();
                }
            });
            dialog.show();
            if (listener != null)
                listener.onInstall();
        } else if (listener != null) {
            listener.onCancel();
        }
        return false;
    }
}
