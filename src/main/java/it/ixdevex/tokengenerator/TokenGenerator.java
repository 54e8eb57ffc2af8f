/*
 * Runs one token request end to end. A process-wide singleton takes a context and listener in
 * generate, checks two runtime permissions, compares a fixed license code with the package name,
 * fetches the library configuration asynchronously, and then picks a path in manageToken. On a
 * mobile connection it hands off to UpdateTokenBurstTask. Otherwise it serves a cached token,
 * takes the next token from a stored TokenBurst, or builds a new burst and sends an SMS carrying
 * its seed, optionally waiting for a delivery broadcast. Results reach the caller only through the
 * listener, and every step reads the fields that generate sets.
 */
package it.ixdevex.tokengenerator;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;

import it.ixdevex.tokengenerator.bean.Token;
import it.ixdevex.tokengenerator.config.SmsConfig;
import it.ixdevex.tokengenerator.config.TokenGeneratorConfig;
import it.ixdevex.tokengenerator.exception.GenericException;
import it.ixdevex.tokengenerator.exception.InvalidLicenseCodeException;
import it.ixdevex.tokengenerator.exception.TokenBurstException;
import it.ixdevex.tokengenerator.exception.TokenGeneratorInitilizationException;
import it.ixdevex.tokengenerator.task.GetLibraryConfigTask;
import it.ixdevex.tokengenerator.task.UpdateTokenBurstTask;
import it.ixdevex.tokengenerator.util.AesCypher;
import it.ixdevex.tokengenerator.util.Logger;
import it.ixdevex.tokengenerator.util.SystemInfo;
import it.ixdevex.tokengenerator.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TokenGenerator {
	private static String TAG = TokenGenerator.class.getName();
	private String urlConfig;

	/**
	 * Codes passed to onError; each string value equals its constant's name.
	 */
	public static enum TokenStatusCode {
		GENERIC_ERROR("GENERIC_ERROR"), LICENSEMISMATCH_ERROR("LICENSEMISMATCH_ERROR"), LICENSEEXPIRED_ERROR("LICENSEEXPIRED_ERROR");

		String value;

		TokenStatusCode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}


	/**
	 * Listener for token generation process
	 *
	 */
	public static interface OnTokenGenerationListener {
		/**
		 * Called if generation is successful
		 *
		 * @param value
		 *            The token generated
		 */
		public void onSuccess(String value);
		public void onError(TokenStatusCode statusCode);
		/**
		 * Called first in every request: false carries the missing permission names and ends the
		 * flow there, true carries null and initialization follows.
		 */
		public void onPermissionsResult(boolean granted, List<String> permissions);
	}

	private static volatile TokenGenerator instance;

	/**
	 * Set only in manageToken; isCacheValid reads it, so it must not run before manageToken stores
	 * the configuration.
	 */
	private TokenGeneratorConfig config;
	private String licenseCode;
	private String version;
	private Token token;
	/**
	 * Both flags start true; initialize sets them false on failure, and manageToken reads them
	 * after the configuration fetch returns.
	 */
	private boolean licenseValid = true;
	private boolean configValid = true;
	private String errorMessage = "";

	private Context context;
	private OnTokenGenerationListener listener;



	/**
	 * Assigned in manageToken before isImsiChanged reads it.
	 */
	private SystemInfo systemInfo;

	private TokenGenerator() {
	}

	public static TokenGenerator getInstance() {
		if (instance == null)
			instance = new TokenGenerator();
		return instance;
	}

	/**
	 * Replaces the context and listener of any earlier request, because every later step reads
	 * these fields.
	 */
	public void generate(Context context, OnTokenGenerationListener listener) {

		this.context = context;
		this.listener = listener;
		checkPermissions();
	}


	public void checkPermissions(){
		List<String> neededPermissions = new ArrayList<>();

		// The two permissions are checked separately, so one callback lists every missing one,
		// e.g. [READ_PHONE_STATE, SEND_SMS] when neither is granted.
		if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
			neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
		}if(ActivityCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS)!=PackageManager.PERMISSION_GRANTED){
			neededPermissions.add(Manifest.permission.SEND_SMS);
		}if(neededPermissions.size()>0){
			listener.onPermissionsResult(false, neededPermissions);
		}else{
			listener.onPermissionsResult(true, null);
			initialize();
		}

	}

	private void initialize( ){
		try {
			// Any package whose name differs from this string fails the check, but the
			// configuration fetch still runs and manageToken then reports LICENSEMISMATCH_ERROR.
			licenseCode = "it.ixdevex.calcio";

			// Check if LicenseCode and context packageName match
			if (licenseCode != null && !licenseCode.equals(context.getPackageName()))
				throw new InvalidLicenseCodeException("Invalid License Code! LicenseCode: " + licenseCode + " - context: " + context.getPackageName());

			// Sent as the last field of the SMS payload and passed to UpdateTokenBurstTask.
			version = "2.0";
		} catch (InvalidLicenseCodeException e) {
			e.printStackTrace();
			licenseValid = false;
			errorMessage = e.getMessage();
		}

		urlConfig = Utility.getURLConfig(context);


		if (urlConfig == null) {
			try {
				// Thrown and caught on the spot only to record the message and clear configValid;
				// the task below still runs with a null URL.
				throw new TokenGeneratorInitilizationException("Missing library initializazion. The method init() must be called before invoking methods for token generation.");
			} catch (TokenGeneratorInitilizationException e) {
				e.printStackTrace();
				configValid = false;
				errorMessage = e.getMessage();
			}
		}

		// init config
		GetLibraryConfigTask task = new GetLibraryConfigTask(context, new GetLibraryConfigTask.OnConfigurationListener() {
			@Override
			public void onSuccess(TokenGeneratorConfig config) {
				manageToken(config, context);
			}

			@Override
			public void onError() {
				sendBackConfigurationError();
			}
		});
		task.execute(urlConfig);
	}

	/**
	 * The early returns run in this order: configuration, license, expiry. The first failing check
	 * decides the status code.
	 */
	protected void manageToken(TokenGeneratorConfig configuration, Context context) {
		try {
			if (!configValid) {
				listener.onError(TokenStatusCode.GENERIC_ERROR);
				return;
			}

			if (!licenseValid) {
				listener.onError(TokenStatusCode.LICENSEMISMATCH_ERROR);
				return;
			}

			// Store variables in instance, to be reused by other methods
			this.context = context;
			this.config = configuration;

			// Check Expire Date
			Date nowDate = new Date();
			// The pattern holds no time, so an expiry date such as "31/12/2030" means midnight at
			// the start of that day in the default time zone.
			SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			Date expireDate = null;
			if (configuration.getExpireDate() != null) {
				expireDate = format.parse(configuration.getExpireDate());
			}
			// diff stays 0 when no expiry date is configured, so a missing date never counts as
			// expired.
			long diff = 0;
			if (expireDate != null) {
				diff = expireDate.getTime() - nowDate.getTime();
			}
			if (diff < 0) {
				listener.onError(TokenStatusCode.LICENSEEXPIRED_ERROR);
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// continue logic
		}

		systemInfo = SystemInfo.getInstance(context);
		if (Utility.isConnectedMobile(this.context)) {
			// via Mobile
			Logger.d(TAG, "Connection via Mobile Network.");
			String imsi = Utility.getIMSIShort(this.context);
			Logger.d(TAG, "Using the IMSI [" + imsi + "]");
			// Only this exact short IMSI continues on the mobile path; any other value gets
			// GENERIC_ERROR.
			if ("22201".equals(imsi)) {
				// isImsiChanged also stores the current IMSI, so this call updates the stored
				// value before the task runs.
				boolean validToken = !isImsiChanged();
				UpdateTokenBurstTask task = new UpdateTokenBurstTask(this.context, configuration, validToken, listener);
				task.execute(version);
			} else {
				listener.onError(TokenStatusCode.GENERIC_ERROR);
			}
		} else {
			// via WIFI
			Logger.d(TAG, "Connection via Wifi Network.");

			// check if device can send SMS
			if (!systemInfo.canSendSMS()) {
				// BlackBerry devices are let through anyway
				if (Build.BRAND == null || !Build.BRAND.equalsIgnoreCase("BlackBerry")) {
					// A device that cannot send SMS stops here unless its brand matches the one
					// exempted above.
					listener.onError(TokenStatusCode.GENERIC_ERROR);
					return;
				}
			}

			String imsi = systemInfo.getIMSIShort();
			Logger.d(TAG + ".run", "imsi = " + imsi);

			// check on SmsConfig -> IMSI
	        SmsConfig smsConfig = configuration.getSmsConfig();
			// The short IMSI must be a key of the configured operator map. The payload built next
			// joins five sanitized fields with underscores.
			if (!smsConfig.getEnabledOperatorsMap().containsKey(imsi)) {
				listener.onError(TokenStatusCode.GENERIC_ERROR);
				return;
			}

			// Set SMS payload
			String message = sanitize(smsConfig.getServiceID()) + "_" + sanitize(systemInfo.getIMSIShort())+ "_" + sanitize(systemInfo.getIMEI()) + "_"
					+ sanitize(systemInfo.getAndroidRelease()) + "_" + sanitize(version);

			String destinationAddress;
			// Decides at the end of the SMS path between onSuccess and GENERIC_ERROR.
			boolean smsSent = false;

			// Cached token
			token = Preferences.getToken(context);

			// Computed once because the call also overwrites the stored IMSI; a second call would
			// already return false.
			boolean imsiChanged = isImsiChanged();
			// A new token is needed when no cached token exists, when it is past its cache period,
			// or when the SIM changed.
			if (!isCacheValid(token) || imsiChanged) {
				// Get token entry
				TokenBurst tokenBurst = Preferences.getTokenBurst(context);

				try {
					// Try to extract token from burst
					if (tokenBurst == null || imsiChanged) {
						Logger.w("TOKEN_BURST", "token burst not found in shared preferences");
						// A missing burst or a changed IMSI is routed into the catch, so it shares
						// the path that builds a new burst and sends an SMS.
						throw new TokenBurstException("token burst not found in shared preferences");
					}

					Logger.i("TOKEN_BURST", "found in shared preferences " + tokenBurst);

					int validityPeriod = configuration.getTokenBurstValidityPeriodHours();
					// getUnused removes the head of the list, which is why the shortened burst is
					// saved again below; an expired or emptied burst throws instead.
					String tkData = tokenBurst.getUnused(validityPeriod);

					Logger.i("TOKEN_BURST", "get token " + tkData + " from token burst");

					token = new Token(tkData, new Date().getTime());
					Preferences.putTokenBurst(context, tokenBurst);
					Logger.d("TOKEN_BURST", "updated token burst on shared preferences");
					// Schedule token delivery
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Posted one second later to the Looper of the thread that created the
							// Handler.
							listener.onSuccess(token.value);
						}
					}, 1000);
				} catch (TokenBurstException tkbe) {
					Logger.w("TOKEN_BURST", "Token burst is empty or expired");
					// No usable token in the burst -> send SMS

					Logger.d("TOKEN_BURST", "message: '" + message + "'");
					Logger.d("TOKEN_BURST", "rotationsCount: '" + configuration.getRotationsCount() + "'");
					Logger.d("TOKEN_BURST", "genDate: '" + System.currentTimeMillis() + "'");

					// The payload seeds the burst: with time t and 3 rotations, the base token
					// comes from "payload_t" and the list from "payload_t+1" to "payload_t+3".
					tokenBurst = TokenBurst.buildTokenBurst(message, configuration.getRotationsCount(), System.currentTimeMillis());

					Logger.d("TOKEN_BURST", "tokenBurst genDate: '" + tokenBurst.getGenDate().getTime() + "'");

					Logger.i("TOKEN_BURST", "created " + tokenBurst);

					Preferences.putTokenBurst(context, tokenBurst);

					Logger.i("TOKEN_BURST", "saved in shared preferences " + tokenBurst);

					// The burst's base token is the token returned for this request; the list
					// entries serve later requests while the burst stays valid.
					token = new Token(tokenBurst.getBaseToken(), new Date().getTime());
					Logger.d("TOKEN_BURST", "set token to token burst base token: " + tokenBurst.getBaseToken());

					// Send SMS request for burst
					String sms = configuration.getSmsConfig().getTokenKey() + "=" + configuration.getRotationsCount() + "_" + tokenBurst.getGenDate().getTime() + "_"
							+ message;

					// Wrap message into cripted sms message
					if (configuration.isSmsCripting()) {
						// If encryption throws, this stays empty, and the SMS then carries only
						// the initial message.
						String cryptedEncodedText = "";
						// Cripting message
						AesCypher cypher = AesCypher.getInstance();
						try {
							cryptedEncodedText = cypher.crypt(sms, AesCypher.keyBytes);
							Logger.d("***SMS_CRIPTING***", "created cripted encoded: '" + cryptedEncodedText + "'");
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						sms = configuration.getSmsInitialMessage() + cryptedEncodedText;
					}

					Logger.d("SMS_DELIVERY", "created SMS payload: '" + sms + "'");

					destinationAddress = smsConfig.getSmsRecipient();
					Logger.d("SMS_DELIVERY", "SMS destinationAddress: '" + destinationAddress + "'");

					String smsDeliveryNotification = smsConfig.getSmsDeliveryNotification();
					Logger.d("SMS_DELIVERY", "smsDeliveryNotification: '" + smsDeliveryNotification + "'");

					// Check delivery
					if (smsDeliveryNotification.equalsIgnoreCase("NONE")) {
						// Send the SMS
						sendSms(destinationAddress, sms, null);
						Logger.d("SMS_DELIVERY", "sent SMS with payload: '" + sms + "' to dest: '" + destinationAddress + "'");

						// With no notification requested, the send counts as success at once.
						smsSent = true;
					} else {
						if (smsDeliveryNotification.equalsIgnoreCase("DSR")) {
							// The receiver is registered before sending, so a broadcast that
							// arrives right away is not missed.
							registerDeliveryReceiver(context, "mondo_tim.sms.delivery");

							PendingIntent sentPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("mondo_tim.sms.delivery"), 0);

							// Send the SMS - waiting for DSR
							sendSms(destinationAddress, sms, sentPendingIntent);
							Logger.d("SMS_DELIVERY", "sent SMS with payload: '" + sms + "' to dest: '" + destinationAddress + "'. Waiting DSR...");
						} else if (smsDeliveryNotification.equalsIgnoreCase("ACK")) {
							registerDeliveryReceiver(context, "mondo_tim.sms.sent");

							PendingIntent sentPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("mondo_tim.sms.sent"), 0);

							// Send the SMS - waiting for ACK
							sendSms(destinationAddress, sms, sentPendingIntent);
							Logger.d("SMS_DELIVERY", "sent SMS with payload: '" + sms + "' to dest: '" + destinationAddress + "'. Waiting ACK...");
						} else {
							Logger.e("SMS_DELIVERY", "unknown smsDeliveryNotification: '" + smsDeliveryNotification + "'");

							// manageToken declares no checked exceptions, so this is unchecked and
							// escapes the method without any listener callback.
							throw new GenericException("SmsDeliveryNotification - unknown smsDeliveryNotification: '" + smsDeliveryNotification + "'");
						}

						// Converts seconds to milliseconds, e.g. 30 becomes 30000.
						long smsMaxDelNotWaitingTimeMillis = smsConfig.getSmsMaxDelNotWaitingTimeSec() * 1000;
						Logger.d("SMS_DELIVERY", "smsMaxDelNotWaitingTimeSec: '" + smsConfig.getSmsMaxDelNotWaitingTimeSec() + "'");

						// Waits for the SMS delivery notification; 0 means no timeout
						synchronized (connectionReceiver) {
							// A value of 0 waits with no limit and loops so that only a real
							// broadcast ends the wait; otherwise it waits once, with a limit. The
							// flag is checked first so a broadcast that already arrived skips the
							// wait.
							try {
								if (smsMaxDelNotWaitingTimeMillis == 0) {
									while (!connectionReceiver.received)
										connectionReceiver.wait();
								} else if (!connectionReceiver.received)
									connectionReceiver.wait(smsMaxDelNotWaitingTimeMillis);
							} catch (InterruptedException e) {
							}
						}
						// The receiver and its thread are released after every wait, so the next
						// registerDeliveryReceiver call can register them again.
						context.unregisterReceiver(connectionReceiver);
						receiverThread.quit();
						boolean received = connectionReceiver.received;
						Logger.d("SMS_DELIVERY", "notificationReceived: '" + received + "'");

						// A wait that ends without a broadcast leaves received false, which leads
						// to GENERIC_ERROR.
						smsSent = received;
					}

					if(smsSent){
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								listener.onSuccess(token.value);
							}
						}, 1000);
					}else{
						listener.onError(TokenStatusCode.GENERIC_ERROR);
					}
				}
			} else {
				// Cached token is still valid
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(token.value);
					}
				}, 1000);
			}
		}
	}

	protected void sendBackConfigurationError() {
		listener.onError(TokenStatusCode.GENERIC_ERROR);
	}

	/**
	 * Underscores separate the payload fields, so underscores inside values become hyphens ("a_b"
	 * gives "a-b"), and null becomes "[null]".
	 */
	private String sanitize(String s) {
		return s == null ? "[null]" : s.replace('_', '-');
	}

	private void registerDeliveryReceiver(Context context, String action) {
		// The flag is reset so a broadcast from an earlier request does not count. Broadcasts are
		// handled on a separate HandlerThread, so onReceive can run while the calling thread
		// waits.
		connectionReceiver.received = false;
		receiverThread = new HandlerThread("SmsDeliveryReceiver");
		receiverThread.start();
		context.registerReceiver(connectionReceiver, new IntentFilter(action), null, new Handler(receiverThread.getLooper()));
	}

	/**
	 * Check whether the Token stored in SharedPreferences is still within the cache period
	 *
	 * @param token the cached token, may be null
	 * @return true if the token exists and has not expired
	 */
	private boolean isCacheValid(Token token) {
		if (token == null)
			return false;
		// The cache period is in seconds: with cachePeriodSec 3600 and timestamp T, the token
		// stays valid through T + 3,600,000 ms.
		return System.currentTimeMillis() <= token.timestamp + config.getCachePeriodSec() * 1000;
	}

	/**
	 * Sends the message to destinationAddress via Android SMSManager service
	 *
	 * @param destinationAddress
	 * @param message
	 */
	private void sendSms(String destinationAddress, String message, PendingIntent sentIntent) {
		SmsManager smsManager = SmsManager.getDefault();
		// The PendingIntent goes into the delivery-report slot of sendTextMessage, and the
		// sent-status slot is null.
		smsManager.sendTextMessage(destinationAddress, null, message, null, sentIntent);
	}

	/**
	 * Compare the IMSI about last send sms, if there is an IMSI change the method
	 * stores the new one and returns true otherwise false.
	 *
	 * @return true if the IMSI is changed
	 */
	private boolean isImsiChanged() {
		boolean imsiChanged = false;

		String currentImsi = systemInfo.getIMSI();

		// Get stored last send sms imsi
		String storedIMSI = Preferences.getStoredIMSI(context);
		// The comparison ignores case. With nothing stored yet, the call stores the current IMSI
		// and reports a change.
		if (storedIMSI != null && storedIMSI.equalsIgnoreCase(currentImsi)) {
			// stored = sim:current
			imsiChanged = false;
		} else {
			// stored != sim:current or nothing stored yet
			Preferences.setStoredIMSI(currentImsi, context);
			imsiChanged = true;
		}

		return imsiChanged;
	}

	class ConnectionBroadcastReceiver extends BroadcastReceiver {
		/**
		 * volatile lets the waiting thread see the value written on the receiver thread.
		 */
		volatile boolean received = false;

		private ConnectionBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.d(TAG + "$ConnectionBroadcastReceiver.onReceive", "intent = " + intent);

			// Set before notifyAll so the waiter's condition check sees it once it wakes.
			received = true;

			// Wake up the thread waiting for the notification
			synchronized (this) {
				notifyAll();
			}
		}
	}

	/**
	 * Receiver to receive SMS Delivery report/confirmation
	 */
	private final ConnectionBroadcastReceiver connectionReceiver = new ConnectionBroadcastReceiver();

	private Handler handler = new Handler();

	/**
	 * Replaced by each registerDeliveryReceiver call and quit after the wait for a notification
	 * ends.
	 */
	private HandlerThread receiverThread;

}
