/*
 * Sends one statistics hit per execution: the configured stats URL is filled with MSISDN, OS and
 * app version, device id and model, section, subsection and match day, then requested with a GET.
 * The reply body is never read; opening the stream is what sends the request. Constructors only
 * set which section and subsection are reported. An instance with no section sends nothing, so the
 * context-only and fragment constructors never send a hit.
 */
package it.ixdevex.calcio.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.Utils.TimeoutUtils;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.fragment.utils.TopFragment;
import it.ixdevex.calcio.provisioning.UrlManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Classe StatsTask.
 */
public class StatsTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private TopFragment fragment;
	private String section;
	private String subsection;
	/**
	 * Static, so shared by every instance; it only numbers the log line.
	 */
	private static int trackCount = 0;

	/**
	 * Costruttore per la classe StatsTask.
	 *
	 * @param context il context dell'applicazione
	 */

	public StatsTask(Context context) {

		this.context = context;

	}

	/**
	 * Costruttore per la classe StatsTask.
	 *
	 * @param context il context dell'applicazione
	 * @param topFragment frammento di riferimento
	 */

	public StatsTask(Context context, TopFragment topFragment) {

		this.context = context;
		fragment = topFragment;

	}

	/**
	 * Costruttore per la classe StatsTask.
	 *
	 * @param context il context dell'applicazione
	 * @param section sezione di riferimento
	 */

	public StatsTask(Context context, String section) {

		this.context = context;
		this.section = section;

	}

	/**
	 * Costruttore per la classe StatsTask.
	 *
	 * @param context il context dell'applicazione
	 * @param section sezione di riferimento
	 * @param subsection sottosezione di riferimento
	 */

	public StatsTask(Context context, String section, String subsection) {

		this.context = context;
		this.section = section;
		this.subsection = subsection;

	}

	/**
	 * Metodo che restituisce la sottosezione.
	 *
	 * @return la sottosezione
	 */

	public String getSubsection() {

		return subsection;

	}

	/**
	 * Imposta la sottosezione.
	 *
	 * @return il task
	 */

	public StatsTask setSubsection(String subsection) {

		// Returns this for chaining; it must be called before execute, because doInBackground
		// reads the field.
		this.subsection = subsection;
		return this;

	}

	@Override
	protected Void doInBackground(Void... params) {

		// Without a config or a stats URL the task does nothing and returns null.
		if (Data.getConfig(context) != null && Data.getConfig(context).getStatsUrl() != null) {

			Data.d("STATS URL", "TRACCIAMENTO " + trackCount);
			trackCount++;

			sendStats(Data.getConfig(context).getStatsUrl(), context, section, subsection);

		}
			return null;

	}

	/**
	 * Metodo che invia i dati di tracking alle statistiche.
	 *
	 * @param statsUrl il link delle statistiche
	 */

	private void sendStats(String statsUrl, Context context, String section, String subsection) {

		String encoding = "utf-8";

		if (statsUrl != null && section != null) {

			// MSISDN is inserted without URL encoding.
			String msisdn = UrlManager.get().getMSISDN(context);

			if (statsUrl.contains("{MSISDN}")) {

				statsUrl = statsUrl.replace("{MSISDN}", msisdn);

			}

			if (statsUrl.contains("{VERSION}")) {

				if (Build.VERSION.RELEASE != null) {

					try {

						// For example, OS release "9" becomes "android-9".
						statsUrl = statsUrl.replace("{VERSION}", "android-" + URLEncoder.encode(Build.VERSION.RELEASE, encoding));

					}

					catch (UnsupportedEncodingException e1) {

						e1.printStackTrace();

					}

				}

				else {

					// A null release removes the placeholder.
					statsUrl = statsUrl.replace("{VERSION}", "");

				}

			}

			if (statsUrl.contains("{APP_VERSION}")) {

				String version = "";

				try {

					// A NameNotFoundException leaves version as "". Any other Throwable apart from
					// the encoding error aborts the whole hit, with no request sent.
					version = URLEncoder.encode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, encoding);

				}

				catch (PackageManager.NameNotFoundException nnfe) {

				}

				catch (UnsupportedEncodingException e) {

					e.printStackTrace();
					version = null;

				}

				catch (Throwable e) {

					return;
				}

				// A letter for the store is appended, so versionName "2.1" from Google Play gives
				// "2.1g"; store values not listed add nothing.
				switch (Data.store) {

				case GOOGLE_PLAY:
					version += "g";
					break;

				case AMAZON_APP_STORE:
					version += "a";
					break;

				case BLACKBERRY_WORLD:
					version += "b";
					break;

				case SAMSUNG_APPS:
					version += "s";
					break;

				case TIM_STORE:
					version += "t";
					break;
				}

				statsUrl = statsUrl.replace("{APP_VERSION}", version);

			}

			if (statsUrl.contains("{DEVICE_ID}")) {

				if (Preferences.getString(context, PREFS.U_DEVICE_ID, null) != null) {

					statsUrl = statsUrl.replace("{DEVICE_ID}", Preferences.getString(context, PREFS.U_DEVICE_ID, null));

				}

				else {

					// Removes the whole parameter text, for example "a=1&deviceId={DEVICE_ID}"
					// becomes "a=1&".
					statsUrl = statsUrl.replace("deviceId={DEVICE_ID}", "");

				}

			}

			if (statsUrl.contains("{DEVICE_MODEL}")) {

				if (Build.BRAND != null && Build.MODEL != null) {

					try {

						// Brand and model are joined and encoded, for example "Acme" and "X 1"
						// give "Acme-X+1".
						statsUrl = statsUrl.replace("{DEVICE_MODEL}", URLEncoder.encode(Build.BRAND + "-" + Build.MODEL, encoding));

					}

					catch (UnsupportedEncodingException e) {

						e.printStackTrace();

					}

				}

				else {

					statsUrl = statsUrl.replace("{DEVICE_MODEL}", "");
				}

			}

			if (statsUrl.contains("{SECTION}")) {

				// Section is inserted as given, without encoding.
				statsUrl = statsUrl.replace("{SECTION}", section);

			}

			if (statsUrl.contains("{SUB_SECTION}")) {

				// A null or empty subsection removes the placeholder.
				if (subsection != null && !subsection.isEmpty()) {

					try {

						statsUrl = statsUrl.replace("{SUB_SECTION}", URLEncoder.encode(subsection, encoding));

					}

					catch (UnsupportedEncodingException e) {

						e.printStackTrace();

					}

				}

				else {

					statsUrl = statsUrl.replace("{SUB_SECTION}", "");

				}

			}

			// Without home data or match day text the {MATCH_DAY} placeholder is left in the URL.
			if (statsUrl.contains("{MATCH_DAY}") && Data.home != null && Data.home.getMatchesdayTxt() != null) {

				try {

					statsUrl = statsUrl.replace("{MATCH_DAY}", URLEncoder.encode(Data.home.getMatchesdayTxt(), encoding));

				}

				catch (UnsupportedEncodingException e) {

					e.printStackTrace();

				}

			}

			Data.d("STATS URL", statsUrl);
			
			HttpURLConnection connection = null;
			InputStream inputStream = null;

			try  {

				// Any failure while opening the connection or the stream is caught and printed;
				// the finally block closes whatever was opened.
				URL url = new URL(statsUrl);
				connection = (HttpURLConnection) url.openConnection();

				// Connect and read timeouts come from TimeoutUtils under the keys "statconnection"
				// and "statread".
				connection.setConnectTimeout(TimeoutUtils.getTimeout(context, "statconnection"));
				connection.setReadTimeout(TimeoutUtils.getTimeout(context, "statread"));

				inputStream = connection.getInputStream();
				
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}

		}

	}

}
