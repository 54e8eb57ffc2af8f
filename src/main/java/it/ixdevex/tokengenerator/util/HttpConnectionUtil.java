/*
 * Appends URL-encoded parameters to a base URL, opens an HttpURLConnection with 15-second connect
 * and read timeouts, and blocks until the status line arrives, returning the open connection. One
 * shared instance is created lazily under the class lock.
 */
package it.ixdevex.tokengenerator.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpConnectionUtil {

	private static final String TAG = HttpConnectionUtil.class.getName();
	private static final int TIMEOUT_MILLIS = 15000;

	public enum REQUEST_METHOD {GET}

	private static HttpConnectionUtil instance;

	private HttpConnectionUtil() {
	}

	public static synchronized HttpConnectionUtil getInstance() {
		if (instance == null)
			instance = new HttpConnectionUtil();
		return instance;
	}

	/**
	 * Sends the request, the parameters URL-encoded in the query string, and returns the
	 * connection once the server has answered: the caller reads the status and the body and
	 * disconnects.
	 */
	public HttpURLConnection downloadUrl(String url, REQUEST_METHOD method, Map<String, String> parameters) throws IOException {
		StringBuilder query = new StringBuilder();
		if (parameters != null) {
			for (Map.Entry<String, String> p : parameters.entrySet()) {
				// Puts "&" only between pairs, so {a=1, b=2} gives "a=1&b=2".
				query.append(query.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		// Joins with "&" when the URL already has a query, so "x?y=1" plus a=1 gives "x?y=1&a=1".
		String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		Logger.d(TAG, method + " " + fullUrl);

		HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
		connection.setRequestMethod(method.name());
		connection.setConnectTimeout(TIMEOUT_MILLIS);
		connection.setReadTimeout(TIMEOUT_MILLIS);
		// Sends the request here, so connection and timeout failures surface as IOException from
		// this method.
		connection.getResponseCode();
		return connection;
	}
}
