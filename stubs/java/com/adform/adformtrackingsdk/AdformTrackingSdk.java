// Stand-in for the Adform tracking SDK (not served by any registry).
package com.adform.adformtrackingsdk;

import android.content.Context;

/** Adform install/usage tracking; nothing is sent. */
public class AdformTrackingSdk {

    private AdformTrackingSdk() {
    }

    public static void startTracking(Context context, int trackingId) {
    }
}
