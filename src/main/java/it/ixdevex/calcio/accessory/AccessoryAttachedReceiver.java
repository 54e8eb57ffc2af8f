/*
 * On any broadcast it receives, records in preferences that an accessory is attached, then calls
 * an optional callback. AccessoryUtils reads the same flag when the USB service lists no
 * accessories.
 */
package it.ixdevex.calcio.accessory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class AccessoryAttachedReceiver extends BroadcastReceiver {

	public interface OnAccessoryAttached {
		
		void onAccessoryAttached();
		
	}
	
	private OnAccessoryAttached listener;
	
	/**
	 * The system needs this no-argument form to create a receiver declared in the manifest; an
	 * instance made this way has no callback.
	 */
	public AccessoryAttachedReceiver() {
		this(null);
	}
	
	public AccessoryAttachedReceiver(OnAccessoryAttached listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The flag is written before the callback runs, so a listener that reads it sees true; the
		// intent action is not checked.
		Preferences.setBoolean(context, PREFS.A_ACCESSORY_ATTACHED, true);
		
		if(listener != null)
			listener.onAccessoryAttached();
		
	}

}
