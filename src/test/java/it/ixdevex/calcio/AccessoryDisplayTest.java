/*
 * Starts the app from Splash, then sends USB accessory attach and detach broadcasts and checks
 * AccessoryUtils after each one. It then adds an external display and expects the newest dialog to
 * be a showing Presentation on that display with the expected text, and expects the same dialog to
 * close once the display is removed.
 */
package it.ixdevex.calcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.Presentation;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.Display;
import android.widget.TextView;

import it.ixdevex.calcio.Activity.Splash;
import it.ixdevex.calcio.accessory.AccessoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * Accessory and external display: with the app on screen, a USB accessory's attach and
 * detach broadcasts are recorded, and an external display gets the "not available on TV" block
 * (config.enableMHL) until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoryDisplayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void accessoryIsRecordedAndAnExternalDisplayShowsTheBlock() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent(app, Splash.class), 30000);

        host.broadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED));
        assertTrue(AccessoryUtils.isAccessoryAttached(app));
        host.broadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
        assertFalse(AccessoryUtils.isAccessoryAttached(app));

        // The qualifier string sets the fake display's size in dp; the returned id is later
        // compared with the Presentation's display.
        int display = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_EXTERNAL);
        host.settle(3000);
        // getLatestDialog returns the most recently created dialog, so the block must be the last
        // dialog the app opened.
        Dialog block = ShadowDialog.getLatestDialog();
        assertTrue(block instanceof Presentation && block.isShowing());
        assertEquals(display, ((Presentation) block).getDisplay().getDisplayId());
        assertEquals("Contenuti non disponibili su TV.", ((TextView) block.findViewById(R.id.text)).getText().toString());

        ShadowDisplayManager.removeDisplay(display);
        host.settle(3000);
        // Checks the same dialog object, so the block must be dismissed rather than merely
        // replaced.
        assertFalse(block.isShowing());
    }
}
