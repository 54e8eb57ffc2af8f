/*
 * Listens for USB accessory attachment only between onStart and onStop: each start registers a
 * fresh receiver that calls back into this activity, and onStop unregisters it.
 * onAccessoryAttached does nothing here, so a subclass overrides it to react to an attached
 * accessory.
 */
package it.ixdevex.calcio.Activity.utils;

import android.annotation.TargetApi;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Build;

import it.ixdevex.calcio.accessory.AccessoryAttachedReceiver;

/**
 * Checker dell'accessorio.
 */
public abstract class AccessoryCheckerActivity extends MirroringActivity implements AccessoryAttachedReceiver.OnAccessoryAttached {

    private AccessoryAttachedReceiver receiver;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override protected void onStart() {
        super.onStart();
        // A new receiver is created on every start, so the one onStop unregisters is always the
        // one registered by the latest onStart.
        receiver = new AccessoryAttachedReceiver(this);
        registerReceiver(receiver, new IntentFilter(UsbManager.ACTION_USB_ACCESSORY_ATTACHED));
    }

    @Override public void onAccessoryAttached() {

    }

    @Override protected void onStop() {
        if (receiver != null) unregisterReceiver(receiver);
        super.onStop();
    }

}
