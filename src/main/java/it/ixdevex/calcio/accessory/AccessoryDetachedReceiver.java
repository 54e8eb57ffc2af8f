/*
 * Clears the stored accessory-attached flag on any broadcast it receives, whatever its action,
 * undoing what AccessoryAttachedReceiver sets.
 */
package it.ixdevex.calcio.accessory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class AccessoryDetachedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Preferences.setBoolean(context, PREFS.A_ACCESSORY_ATTACHED, false);
		
	}

}
