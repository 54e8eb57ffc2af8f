// Stand-in for Fabric's Fabric entry point (not served by any registry).
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the given kits; the stand-in kits need no start-up, so nothing is sent anywhere. */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
