/*
 * Robolectric shadows that make every Google Play services availability check answer
 * ConnectionResult.SUCCESS, whatever context or minimum version is passed. Code that checks for
 * Play services therefore takes its "installed" path in these tests. As with any Robolectric
 * shadow, they only take effect where a test configuration registers them.
 */
package it.ixdevex.calcio;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the phone that Robolectric stands for has Google Play services installed.
 */
public class PlayServicesShadows {

    @Implements(GoogleApiAvailabilityLight.class)
    public static class Light {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class Full {
        /**
         * Both overloads are shadowed, so a caller passing only a context and one passing a
         * minimum version get the same answer.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }
}
