/*
 * Each static method forwards its tag and message unchanged to the matching Log level (d, i, w,
 * e); the three-argument e also passes the throwable for its stack trace.
 */
package it.ixdevex.tokengenerator.util;

import android.util.Log;

/**
 * The library's log, written through android.util.Log.
 */
public class Logger {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void w(String tag, String message) {
		Log.w(tag, message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}

	public static void e(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}
}
