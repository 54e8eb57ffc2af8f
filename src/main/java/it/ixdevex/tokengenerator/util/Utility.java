package it.ixdevex.tokengenerator.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class Utility {

	private static final String URL_CONFIG = "http://feed.example/tokengenerator/config.json";

	/**
	 * The address of the library's JSON configuration.
	 */
	public static String getURLConfig(Context context) {
		return URL_CONFIG;
	}

	/**
	 * True when the active connection is a connected mobile network (not Wi-Fi).
	 */
	public static boolean isConnectedMobile(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * The SIM's IMSI, or null when it cannot be read.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getSubscriberId();
	}

	/**
	 * The first five digits of the IMSI, the home network's country and operator code
	 * (e.g. 22201); null when the IMSI cannot be read.
	 */
	public static String getIMSIShort(Context context) {
		String imsi = getIMSI(context);
		return imsi == null || imsi.length() < 5 ? imsi : imsi.substring(0, 5);
	}

	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getDeviceId();
	}

	public static String getAndroidRelease() {
		return Build.VERSION.RELEASE;
	}
}
