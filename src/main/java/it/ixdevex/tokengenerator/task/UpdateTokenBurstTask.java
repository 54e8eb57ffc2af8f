package it.ixdevex.tokengenerator.task;

import android.content.Context;
import android.os.AsyncTask;

import it.ixdevex.tokengenerator.Preferences;
import it.ixdevex.tokengenerator.TokenBurst;
import it.ixdevex.tokengenerator.TokenGenerator;
import it.ixdevex.tokengenerator.bean.Token;
import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;
import it.ixdevex.tokengenerator.exception.TokenBurstExpiredException;
import it.ixdevex.tokengenerator.exception.TokenUnusedNotFoundException;
import it.ixdevex.tokengenerator.util.HttpConnectionUtil;
import it.ixdevex.tokengenerator.util.Logger;
import it.ixdevex.tokengenerator.util.Utility;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * L'AsyncTask che crea la configurazione dei token burst<br>
 * tokenBurst: singolo oggetto della classe TokenBurst.java<br>
 * useSavedTokenBurst: true per usare il tokenBurst salvato, false di default (può essere true se impostato tramite il costruttore della classe)
 **/
public class UpdateTokenBurstTask extends AsyncTask<String, Void, Boolean> {

	private static final String logTag = UpdateTokenBurstTask.class.getCanonicalName();
	private Context context;
	private TokenGeneratorConfig config;
	private TokenBurst tokenBurst = null;
	private boolean useSavedTokenBurst = false;
	private TokenGenerator.OnTokenGenerationListener listener;

	/**
	 * Costruttore della classe UpdateTokenBurstTask.java<br>
	 *
	 * @param context - Il contesto
	 * @param config - La configurazione
	 * @param useSavedTokenBurst - true se si vuole utilizzare il tokenburst salvato, false per generarne uno nuovo
	 * @param listener - L'interfaccia OnTokenGenerationListener
	 */
	public UpdateTokenBurstTask(Context context, TokenGeneratorConfig config, boolean useSavedTokenBurst, TokenGenerator.OnTokenGenerationListener listener) {
		this.config = config;
		this.context = context;
		this.useSavedTokenBurst = useSavedTokenBurst;
		this.listener = listener;
	}

	/**
	 * Metodo che controlla se c'è bisogno di un nuovo tokenburst<br>
	 *
	 * @return true se serve, false se no
	 */
	private boolean needsNewTokenBurst() {
		// Also loads the saved burst into the field, which doInBackground reuses when this returns
		// false.
		tokenBurst = Preferences.getTokenBurst(context);
		// A saved burst is ignored unless the caller asked to reuse it, so useSavedTokenBurst set
		// to false always forces a new server request.
		if (tokenBurst != null && useSavedTokenBurst) {
			Logger.i(logTag, "found in shared preferences " + tokenBurst);
			return false;
		} else
			return true;
	}

	/**
	 * Metodo doInBackground che rinfresca i tokenburst<br>
	 *
	 * @return true se tutto ok, altrimenti (false) se ho errori
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is required, because it becomes the last segment of the message sent to the
		// server.
		if (needsNewTokenBurst()) {
			return requestTokenBurst(params[0]);
		} else {

			// A reused burst that is past the configured validity period is replaced by a new
			// request.
			if (tokenBurst.isTokenBurstNotValid(config.getTokenBurstValidityPeriodHours())) {
				return requestTokenBurst(params[0]);
			}
		}
		return true;
	}

	/**
	 * Metodo onPostExecute che richiama il listener<br>
	 *
	 * @param success - il risultato dell'operazione del DoInBackground
	 */
	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			Logger.i(logTag, "saved in shared preferences " + tokenBurst);
		}
		try {
			if (success) {
				// Reached only when doInBackground returned true, so tokenBurst was set either
				// from preferences or by requestTokenBurst.
				String randomToken = tokenBurst.getUnused(config.getTokenBurstValidityPeriodHours());
				Logger.i("TOKEN_BURST", "get token " + randomToken + " from token burst");
				Token token = new Token(randomToken, new Date().getTime());

				// Saved after taking a token, so the stored burst includes any change made by
				// getUnused.
				Preferences.putTokenBurst(context, tokenBurst);

				listener.onSuccess(randomToken);
			} else {

				listener.onError(TokenGenerator.TokenStatusCode.GENERIC_ERROR);
			}
		} catch (TokenUnusedNotFoundException | TokenBurstExpiredException e) {

			listener.onError(TokenGenerator.TokenStatusCode.GENERIC_ERROR);
		}
	}
	
	/**
	 * Crea un nuovo tokenburst e lo notifica al server<br>
	 * 
	 * @param prefix - l'ultima parte del messaggio
	 * @return true se il server risponde 200, altrimenti false
	 */
	private boolean requestTokenBurst(String prefix) {

		// Fields are joined with underscores, so sanitizeParam turns underscores inside a field
		// into hyphens and null into [null]. Example: serviceID A_B and prefix x give A-B, then
		// the device fields, then x.
		final String message = sanitizeParam(config.getSmsConfig().getServiceID())
				+ "_"
				+ sanitizeParam(Utility.getIMSIShort(context))
				+ "_"
				+ sanitizeParam(Utility.getIMEI(context))
				+ "_"
				+ sanitizeParam(Utility.getAndroidRelease())
				+ "_"
				+ sanitizeParam(prefix);
		Logger.d(logTag, "message: '" + message);

		// The burst is built before the server call but is only saved in onPostExecute on success,
		// so a failed request never replaces the stored burst.
		tokenBurst = TokenBurst.buildTokenBurst(message, config.getRotationsCount(), System.currentTimeMillis());
		Logger.d(logTag, "tokenBurst genDate: '" + tokenBurst.getGenDate().getTime() + "'");
		Logger.i(logTag, "created " + tokenBurst);

        // The text parameter has the form tokenKey=rotations_genDateMillis_message; with key k, 5
        // rotations and genDate 1000 it starts k=5_1000_ followed by the message.
        HttpURLConnection response = null;
		String serverResponse;

		// esegue la get sul server con queryString nel link
		String textParam = config.getSmsConfig().getTokenKey() + "="
                + config.getRotationsCount() + "_"
                + tokenBurst.getGenDate().getTime() + "_" + message;

        int res = -1;
		// Any exception returns false here, so only a completed request reaches the status check.
		try {
			context.getResources();
			String url = config.getServerURL();

				if (url == null)
					url = "";
			Logger.d(logTag, "url = " + url);

            // The current time in milliseconds is sent as the id parameter.
            String id = Long.toString(System.currentTimeMillis());

            Map<String, String> parameters = new HashMap<>();
            parameters.put("id", id);
            parameters.put("text", textParam);
            response = HttpConnectionUtil.getInstance().downloadUrl(url, HttpConnectionUtil.REQUEST_METHOD.GET, parameters);
			
			serverResponse = response.getResponseMessage();

			Logger.d(logTag + ".updateTokenBurstIfMobile", "serverResponse = " + serverResponse);
            res = response.getResponseCode();

		} catch (Exception e) {

			Logger.e(logTag, "Error = " + e, e);

			return false;
		} finally {
			if (response != null) {
				response.disconnect();
			}
		}
		// Only HTTP 200 counts as success; every other status, including 204 or a redirect,
		// returns false.
		return (res == 200);
	}
	
	/**
	 * Keeps each field a single underscore-separated segment of the message.
	 */
	private String sanitizeParam(String parameter) {
		return (parameter == null) ? "[null]" : parameter.replace('_', '-');
	}
}
