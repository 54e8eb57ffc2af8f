package it.ixdevex.tokengenerator.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * The device and SIM details the token generator sends, read afresh on every call so that a
 * changed SIM shows at once.
 */
public class SystemInfo {

	private static SystemInfo instance;

	private final Context context;

	private SystemInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SystemInfo getInstance(Context context) {
		if (instance == null)
			instance = new SystemInfo(context);
		return instance;
	}

	/**
	 * True when the device has telephony and a ready SIM.
	 */
	public boolean canSendSMS() {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			return false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public String getIMSI() {
		return Utility.getIMSI(context);
	}

	public String getIMSIShort() {
		return Utility.getIMSIShort(context);
	}

	public String getIMEI() {
		return Utility.getIMEI(context);
	}

	public String getAndroidRelease() {
		return Utility.getAndroidRelease();
	}
}
