/*
 * Reports an accessory as attached if the USB service currently lists one, and otherwise falls
 * back on the flag kept by the attach and detach receivers.
 */
package it.ixdevex.calcio.accessory;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class AccessoryUtils {

	public static boolean isAccessoryAttached(Context context) {
		
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		UsbAccessory[] accessories = usbManager.getAccessoryList();
		
		// getAccessoryList returns null when nothing is attached, so both null and empty defer to
		// the stored flag, which defaults to false.
		if(accessories == null || accessories.length == 0)
			return Preferences.getBoolean(context, PREFS.A_ACCESSORY_ATTACHED, false);
		
		return true;
		
	}
	
}
