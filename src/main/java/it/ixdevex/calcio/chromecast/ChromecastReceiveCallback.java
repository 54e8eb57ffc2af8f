/*
 * Receives messages from the Cast receiver on the same custom namespace ChromecastManager sends on
 * and only logs each one; getNamespace supplies that namespace for registration.
 */
package it.ixdevex.calcio.chromecast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

import it.ixdevex.calcio.Bean.Data;

public class ChromecastReceiveCallback implements Cast.MessageReceivedCallback {

	public static final String CUSTOM_NAMESPACE = "urn:x-cast:com.seriea.google.cast";

	@Override
	public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        Data.d("ChromecastReceiveCallback", "onMessageReceived: " + message);
	}

	public String getNamespace() {
		return CUSTOM_NAMESPACE;
	}



}
