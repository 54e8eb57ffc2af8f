/*
 * Push messaging service built on GCMBaseIntentService. The sender id is read from Data when the
 * service object is constructed. Incoming messages and new registration ids are passed to
 * NotificationUtils, while the error and unregistration callbacks have empty bodies.
 */
package it.ixdevex.calcio;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.notification.NotificationUtils;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(Data.getGCMSenderId());
	}

	
	@Override
	protected void onError(Context context, String errorId) {
		
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
        NotificationUtils.get().onMessage(context, intent);
	}

	@Override
	protected void onRegistered(final Context context, String regId) {
        NotificationUtils.get().onRegistered(context,regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		
		
	}
	
}
