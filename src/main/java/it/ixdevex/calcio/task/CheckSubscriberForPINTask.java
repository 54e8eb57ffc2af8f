/*
 * A TimerTask that, on each run, sends a GET to the live subscription check URL and reads the JSON
 * reply as a UserSatusForPIN. It calls the not-allowed callback when the user is not enabled and
 * the allowed callback when enabled. A reply carrying an error code, a non-200 status, a parse
 * failure or an IOException calls neither callback and is only logged. Callbacks run on the
 * timer's thread, not on the UI thread.
 */
package it.ixdevex.calcio.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.UserSatusForPIN;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.UrlManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.TimerTask;

public class CheckSubscriberForPINTask extends TimerTask {

	private Context context;
	private String url;
	/**
	 * Neither callback is null-checked, so both must be set before a reply that reaches them.
	 */
	private OnUserNotAllowed onUserNotAllowed;
    private OnUserAllowed onUserAllowed;

	/**
     * Costruttore di CheckSubscriberForPINTask.
     *
     * @param context il contesto dell'applicazione
     * @param onUserNotAllowed callback invocata se l'utente non e' abilitato
     * @param onUserAllowed callback invocata se l'utente e' abilitato
     */

	public CheckSubscriberForPINTask(Context context, OnUserNotAllowed onUserNotAllowed, OnUserAllowed onUserAllowed) {

		this.context = context;
		this.onUserNotAllowed = onUserNotAllowed;
        this.onUserAllowed = onUserAllowed;

	}

	@Override
	public void run()
	{
		Data.d("CheckSubscriberForPINTask","START execution of CheckSubscriberForPINTask");

		HttpManager httpManager = new HttpManager();

		try {
			// The URL is resolved again on every run, so later changes in UrlManager apply to the
			// next scheduled check.
			url = UrlManager.get().getUrl(context, PROVISIONING_URL_TYPE.LIVE_CHECKSUBSCRIPTION);

			Data.d("CheckSubscriberForPINTask","Sending request to " + url);

			// Plain GET with no parameters; a null response falls through to the status log below.
			Response response = httpManager.request(url, HttpManager.REQUEST_METHOD.GET, HttpManager.POST_PARAMS_PLACE.HEADER, null);

			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

			if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {

                try {

                    final UserSatusForPIN userSatusForPIN = gson.fromJson((String) response.getContent(), UserSatusForPIN.class);

                    Data.d("CheckSubscriberForPINTask", "checkSubscriptionStatus response: " + userSatusForPIN);

                    // An error code takes precedence over the enabled flag: neither callback fires
                    // and streaming is left as it is.
                    if(userSatusForPIN.getErrorCode() != null) {

                        Data.d("CheckSubscriberForPINTask", "checkSubscriptionStatus response error: " + userSatusForPIN.getErrorCode() + " audio streaming continues!");

                    } else if (!userSatusForPIN.isEnabled()) {

                        onUserNotAllowed.onUserNotAllowed();

                        Data.d("CheckSubscriberForPINTask", "Streaming Interrupted: device ID " +
                                Preferences.getString(context, PREFS.U_DEVICE_ID, "") +
                                " is not subscribed and is not active. ");
                    } else {

                        onUserAllowed.onUserAllowed();

                        Data.d("CheckSubscriberForPINTask", "checkSubscriptionStatus response OK: streaming continues!");

                    }
                } catch ( Throwable e ) {

                    // Throwable is caught, so a null body also lands here: Gson returns null for
                    // it, and the getErrorCode call on that null result throws.
                    Data.d("CheckSubscriberForPINTask", "Error parsing checkSubscriptionStatus JSON response" + e.getStackTrace());
                }
			} else {
				// A missing response logs "null" as the status; no callback is invoked.
				Data.d("CheckSubscriberForPINTask", "checkSubscriptionStatus response status: " + (response != null ? response.getResponseCode() : null));
			}
		} catch (IOException e) {
			// Network failures while sending the request end the run without any callback.
			Data.d("CheckSubscriberForPINTask", "Error during checkSubscriptionStatus request" + e.getStackTrace());
		}
		Data.d("CheckSubscriberForPINTask","END execution of CheckSubscriberForPINTask");
	}



    public interface OnUserNotAllowed {

        void onUserNotAllowed();

    }

    public interface OnUserAllowed {

        void onUserAllowed();

    }

}
