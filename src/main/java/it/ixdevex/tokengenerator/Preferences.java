/*
 * Persists the library's small state in one private SharedPreferences file named "Token": an
 * entry-message flag, the current token with its timestamp, the serialized token burst, and the
 * last IMSI seen. Every accessor goes through one lazily cached static instance, and each writer
 * commits synchronously before it returns. The token burst is stored as Gson JSON with a
 * day/month/year date pattern, so a reloaded burst keeps only the calendar day of its generation
 * date.
 */
package it.ixdevex.tokengenerator;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.ixdevex.tokengenerator.bean.Token;

public class Preferences {
	private static SharedPreferences prefs;

	/**
	 * The first Context passed creates the cached instance; later calls reuse it whatever context
	 * they pass.
	 */
	private static SharedPreferences getPreferences(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static boolean showEntryMessage(Context context) {
		// Reads true until a value has been written.
		boolean showEntryMessage = getPreferences(context).getBoolean("show_entry_message", true);
		return showEntryMessage;
	}

	public static void showEntryMessage(boolean showEntryMessage, Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean("show_entry_message", showEntryMessage);
		editor.commit();
	}

	public static TokenBurst getTokenBurst(Context context) {
		// With nothing stored the default is an empty string, and Gson returns null for empty
		// input, which callers treat as no burst.
		String json = getPreferences(context).getString("TOKEN_BURST", "");
		// The date pattern must match the one in putTokenBurst, or the stored genDate cannot be
		// read back.
		Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
		TokenBurst tokenBurst = gson.fromJson(json, TokenBurst.class);
		return tokenBurst;
	}

	public static void putTokenBurst(Context context, TokenBurst tokenBurst) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
		String json = gson.toJson(tokenBurst);
		editor.putString("TOKEN_BURST", json);
		editor.commit();
	}

	public static Token getToken(Context context) {
		SharedPreferences prefs = getPreferences(context);
		// A missing value yields a null Token; the timestamp default of 0 is then never used.
		String value = prefs.getString("token", null);
		long timestamp = prefs.getLong("timestamp", 0);

		Token token = null;
		if (value != null)
			token = new Token(value, timestamp);

		return token;
	}

	public static void putToken(Token token, Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong("timestamp", token.timestamp);
		editor.putString("token", token.value);
		editor.commit();
	}

	public static String getStoredIMSI(Context context) {
		SharedPreferences prefs = getPreferences(context);
		String imsi = prefs.getString("imsi", null);
		return imsi;
	}

	/**
	 * isImsiChanged writes here whenever the current IMSI differs from the stored one.
	 */
	public static void setStoredIMSI(String imsi, Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString("imsi", imsi);
		editor.commit();
	}
}
