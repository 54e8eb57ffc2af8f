/*
 * An abstract AsyncTask that POSTs a long URL, plus a description of the device, to the configured
 * shortening endpoint and parses an HTTP 200 reply into a ShortUrlBean. Subclasses supply
 * onPostExecute, which receives null when the request fails, the status is not 200 or the JSON
 * cannot be parsed.
 */
package it.ixdevex.calcio.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import it.eng.bms.android.libs.utilities.HttpManager;
import it.eng.bms.android.libs.utilities.Response;
import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.ShortUrlBean;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe ShortenUrlTask.
 */
public abstract class ShortenUrlTask extends AsyncTask<String, Void, ShortUrlBean> {

	private Context context;

	/**
	 * Charset for URLEncoder when encoding device fields.
	 */
	private String encoding = "utf-8";

	/**
	 * Costruttore di  ShortenUrlTask.
	 *
	 * @param context il contesto dell'applicazione
	 */

	public ShortenUrlTask(Context context) {

		this.context = context;

	}

	@Override
	protected ShortUrlBean doInBackground(String... params) {

		Map<String, String> map = new HashMap<>();

		// The first execute argument is the long URL; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		map.put("url", params[0]);

		// The value is null when no device id is stored in preferences.
		map.put("deviceId", Preferences.getString(context, PREFS.U_DEVICE_ID, null));

		if (Build.BRAND != null) {

			try {

				// If encoding fails, the key is left out of the map rather than sent raw.
				map.put("deviceBrand", URLEncoder.encode(Build.BRAND, encoding));

			}

			catch (UnsupportedEncodingException e) {

				e.printStackTrace();

			}

		}

		if (Build.MODEL != null) {

			try {

				map.put("deviceModel", URLEncoder.encode(Build.MODEL, encoding));

			}

			catch (UnsupportedEncodingException e) {

				e.printStackTrace();

			}

		}

		// The isTablet resource flag chooses the reported device type.
		if (context.getResources().getBoolean(R.bool.isTablet)) {

			map.put("deviceType", "TABLET");

		}
		else {

			map.put("deviceType", "SMARTPHONE");

		}

		map.put("osType", "ANDROID");

		if (Build.VERSION.RELEASE != null) {

			try {

				map.put("osVersion", URLEncoder.encode(Build.VERSION.RELEASE, encoding));

			}

			catch (UnsupportedEncodingException e) {

				e.printStackTrace();

			}

		}

		Response response = null;

		HttpManager httpManager = new HttpManager();

		try {

			// Parameters go in the POST body; an IOException leaves response null, so the method
			// returns null.
			response = httpManager.request(Data.getConfig(context).getProvisioning().getShortenUrl(), HttpManager.REQUEST_METHOD.POST, HttpManager.POST_PARAMS_PLACE.BODY, map);

		}

		catch (IOException e) {

			e.printStackTrace();

		}

		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

		// Only a 200 reply is parsed; any other status, or a JsonParseException, returns null.
		if (response != null && response.getResponseCode() == HttpURLConnection.HTTP_OK) {

			try {

				return gson.fromJson((String) response.getContent(), ShortUrlBean.class);

			}

			catch (JsonParseException e) {

				e.printStackTrace();

			}

		}

		return null;

	}

	/**
	 * onPostExecute.
	 *
	 * @param response la risposta del server
	 */

	abstract protected void onPostExecute(ShortUrlBean response);


}
