package it.ixdevex.tokengenerator.util;

import android.content.Context;

import it.ixdevex.tokengenerator.config.TokenConfigJSONParser;
import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;

/**
 * The work of the library's background tasks, run on the caller's (background) thread.
 */
public class TaskUtil {

	private static final String TAG = TaskUtil.class.getName();

	/**
	 * Downloads and parses the library configuration from the first of the URLs that answers
	 * 200 with valid JSON.
	 *
	 * @return the configuration, or null when no URL gives one
	 */
	public TokenGeneratorConfig loadInBackground(Context context, String... urls) {
		if (urls == null)
			return null;
		for (String url : urls) {
			HttpURLConnection connection = null;
			try {
				connection = HttpConnectionUtil.getInstance().downloadUrl(url, HttpConnectionUtil.REQUEST_METHOD.GET, null);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Logger.w(TAG, "configuration " + url + " answered " + connection.getResponseCode());
					continue;
				}
				InputStream in = connection.getInputStream();
				try {
					return TokenConfigJSONParser.parse(IOUtils.toString(in, "UTF-8"));
				} finally {
					in.close();
				}
			} catch (IOException | JSONException e) {
				Logger.e(TAG, "configuration " + url + " not loaded: " + e, e);
			} finally {
				if (connection != null)
					connection.disconnect();
			}
		}
		return null;
	}
}
