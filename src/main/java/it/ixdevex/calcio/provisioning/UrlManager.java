/*
 * Builds provisioning request URLs from the templates in the app configuration by replacing brace
 * placeholders. getUrl picks the template for a PROVISIONING_URL_TYPE and fills the shared
 * placeholders: Wi-Fi auth token, app version with store letter, MSISDN, device id, brand, model,
 * device type, OS version and channel. The subscription, PIN and promo-code helpers call getUrl
 * first and then fill their own placeholder. The PIN, MSISDN and encrypted device id get a
 * timestamp suffix, then are AES-encrypted and Base64-encoded with the context's key. They are
 * URL-encoded where they go into a URL.
 */
package it.ixdevex.calcio.provisioning;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.Bean.provisioning.ProvisioningUrl;
import it.ixdevex.calcio.R;
import it.ixdevex.calcio.Utils.AES;
import it.ixdevex.calcio.Utils.AndroidVersionUtils;
import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.authwifi.AuthWifiService;
import it.ixdevex.calcio.enumeration.DESTINATION_STORE;
import it.ixdevex.calcio.enumeration.PREFS;
import it.ixdevex.calcio.enumeration.PROVISIONING_URL_TYPE;
import it.ixdevex.calcio.provisioning.cache.ProvisioningAuthWifiCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UrlManager {

	/**
	 * Created on the first get() call and reused after that.
	 */
	private static UrlManager instance;
	/**
	 * Produces a 14-digit local time stamp, from year down to second. It is appended after "_" to
	 * every value that gets encrypted here.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Charset name passed to every URLEncoder.encode call in this class.
	 */
	private String encoding = "utf-8";

	public static UrlManager get() {
		if (instance == null) {
			instance = new UrlManager();
		}
		return instance;
	}

	public String getSubscriptionUrl(Context context, String productPackValue) {
		String url = getUrl(context, PROVISIONING_URL_TYPE.SUBSCRIBE);
		// getUrl returns "" when there is no template, so the contains check fails and "" comes
		// back unchanged. A null productPackValue leaves the placeholder in place.
		if (productPackValue != null && url.contains("{PRODUCT_ID}")) {
			url = url.replace("{PRODUCT_ID}", productPackValue);
		}
		return url;
	}

	public String getPinUrl(Context context, String pin) {
		String url = getUrl(context, PROVISIONING_URL_TYPE.CHANGEDEVICE);
		if (pin != null && url.contains("{PIN}")) {
			// The PIN becomes "<pin>_<stamp>" before encryption. If encryption or encoding fails,
			// the placeholder is replaced with an empty value instead of being left in the URL.
			pin = pin + "_" + dateFormat.format(new Date());
			try {
				url = url.replace(
						"{PIN}",
						URLEncoder.encode(new String(AES
								.encryptBase64EncodeString(pin,
										AES.getAesKey(context),
										"AES/ECB/PKCS7Padding")), encoding));
			} catch (Exception e) {
				url = url.replace("{PIN}", "");
			}
		}
		return url;
	}

	public String getPromoCodeUrl(Context context, String promoCode) {
		String url = getUrl(context, PROVISIONING_URL_TYPE.PROMOCODE);
		if (promoCode != null && url.contains("{PROMO_CODE}")) {
			url = url.replace("{PROMO_CODE}", promoCode);
		}
		return url;
	}

	/**
	 * Lookup exceptions are logged and leave url null. A null result, from missing provisioning
	 * config or a type with no case, becomes "" with no substitution. LIVE_CHECKSUBSCRIPTION reads
	 * a different config section than the other types.
	 */
	public String getUrl(Context context, PROVISIONING_URL_TYPE type) {
		String url = null;
		ProvisioningUrl provisioningUrl = Data.getConfig(context)
				.getProvisioning();
		if(provisioningUrl != null){
			try {
				switch (type) {
				case SUBSCRIBE:
					url = provisioningUrl.getPurchase();
					break;
				case UNSUBSCRIBE:
					url = provisioningUrl.getUnsubscribe();
					break;
				case PROMOCODE:
					url = provisioningUrl.getValidate();
					break;
				case CHANGEDEVICE:
					url = provisioningUrl.getValidatePin();
					break;
				case SENDPIN:
					url = provisioningUrl.getPin();
					break;
				case CHECKSUBSCRIPTION:
				case PROFILE_CHECKSUBSCRIPTION:
					url = provisioningUrl.getStatus();
					break;
				case LIVE_CHECKSUBSCRIPTION:
					url = (Data.getConfig(context).getCheckSubscriberForPIN()
							.getCheckUrl());
					break;
				case USER_PRODUCTS:
					url = provisioningUrl.getProductList();
					break;
				case REVOCATIONPIN:
					url = provisioningUrl.getRevocationPIN();
					break;
				case ISTIM:
					url = provisioningUrl.getIsTim();
					break;
				case AMAZON_SUBSCRIBE:
					url = provisioningUrl.getAmazonConfirmPurchase();
					break;
				case USER_LOCATION:
					url = provisioningUrl.getUserLocation();
					break;
				case GETCONTENT_HITS:
					url = provisioningUrl.getGetContentHits();
					break;
				case SETCONTENT_HITS:
					url = provisioningUrl.getSetContentHits();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (url == null) {
			url = "";
		} else {
			// Computed once up front. It is "" when no MSISDN is stored or encryption fails, which
			// leaves {MSISDN} empty.
			String msisdn = getMSISDN(context);
			// Removal matches only the exact text "authWiFiToken={AUTH_WIFI_TOKEN}&", so the
			// template must write the parameter with that name and a following "&".
			if (url.contains("{AUTH_WIFI_TOKEN}")
					&& ConnectionUtils.get().isWifiActive(context)) {
				if (AndroidVersionUtils.get().hasMarshmallow()
						&& Data.isAuthorizeAuthWifiService==false) {
					url = url.replace("authWiFiToken={AUTH_WIFI_TOKEN}&", "");
				} else {
					// The cached token is used once: it is read, deleted, and AuthWifiService is
					// started with the GETTOKEN action before the token goes into this URL. With
					// no cached token, the parameter is dropped.
					String cachedAuthToken = ProvisioningAuthWifiCache.get()
							.get(context);
					ProvisioningAuthWifiCache.get().delete(context);
					context.startService(new Intent(context,
							AuthWifiService.class).setAction("it.ixdevex.calcio.GETTOKEN"));
					if (cachedAuthToken != null) {
						url = url.replace("{AUTH_WIFI_TOKEN}", cachedAuthToken);
					} else {
						url = url.replace("authWiFiToken={AUTH_WIFI_TOKEN}&",
								"");
					}
				}
			} else {
				url = url.replace("authWiFiToken={AUTH_WIFI_TOKEN}&", "");
			}

			if (url.contains("{APP_VERSION_CODE}")) {
				try {
					String version = URLEncoder.encode(context
							.getPackageManager().getPackageInfo(
									context.getPackageName(), 0).versionName,
							encoding);
					// Appends one letter per store. For example, versionName "3.1" on GOOGLE_PLAY
					// gives "3.1g". Stores without a case get no letter. Any failure leaves
					// {APP_VERSION_CODE} untouched.
					switch (Data.store) {
					case GOOGLE_PLAY:
						version += "g";
						break;
					case SAMSUNG_APPS:
						version += "s";
						break;
					case BLACKBERRY_WORLD:
						version += "b";
						break;
					case AMAZON_APP_STORE:
						version += "a";
						break;
					case TIM_STORE:
						version += "t";
						break;
					}
					url = url.replace("{APP_VERSION_CODE}", version);
				} catch (Throwable e) {
				}
			}
			
			if (url.contains("{MSISDN}")) {
				url = url.replace("{MSISDN}", msisdn);
			}
			
			// The stored device id is inserted as is, without encryption. When none is stored,
			// "deviceId={DEVICE_ID}" is removed, but the separator next to it is not.
			if (url.contains("{DEVICE_ID}")) {
				if (context != null
						&& Preferences.getString(context, PREFS.U_DEVICE_ID,
								null) != null) {
					url = url.replace("{DEVICE_ID}", Preferences.getString(
							context, PREFS.U_DEVICE_ID, null));
				} else {
					url = url.replace("deviceId={DEVICE_ID}", "");
				}
			}
			
			// An UnsupportedEncodingException here is only logged and leaves the placeholder in
			// the URL. The same applies to model and OS version below.
			if (url.contains("{DEVICE_BRAND}")) {
				if (Build.BRAND != null) {
					try {
						url = url.replace("{DEVICE_BRAND}",
								URLEncoder.encode(Build.BRAND, encoding));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					url = url.replace("{DEVICE_BRAND}", "");
				}
			}
			
			if (url.contains("{DEVICE_MODEL}")) {
				if (Build.MODEL != null) {
					try {
						url = url.replace("{DEVICE_MODEL}",
								URLEncoder.encode(Build.MODEL, encoding));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					url = url.replace("{DEVICE_MODEL}", "");
				}
			}
			
			if (url.contains("{DEVICE_TYPE}")) {
				// Falls back to SMARTPHONE when context is null, as well as when the isTablet
				// resource is false.
				if (context != null
						&& context.getResources().getBoolean(R.bool.isTablet)) {
					url = url.replace("{DEVICE_TYPE}", "TABLET");
				} else {
					url = url.replace("{DEVICE_TYPE}", "SMARTPHONE");
				}
			}
			
			if (url.contains("{OS_VERSION}")) {
				if (Build.VERSION.RELEASE != null) {
					try {
						url = url.replace("{OS_VERSION}", URLEncoder.encode(
								Build.VERSION.RELEASE, encoding));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					url = url.replace("{OS_VERSION}", "");
				}
			}
			
			if (url.contains("{CHANNEL}")) {
				if (Data.store == DESTINATION_STORE.AMAZON_APP_STORE) {
					url = url.replace("{CHANNEL}", "AMAZON_APP");
				} else {
					url = url.replace("{CHANNEL}", "ANDROID_APP");
				}
			}
		}
		// The final URL, possibly "", is logged before it is returned.
		Data.d("url", url);
		return url;
	}

	/**
	 * Returns "" when no MSISDN is stored or when any step fails. Otherwise it returns
	 * "<msisdn>_<stamp>" encrypted with AES/ECB/PKCS7Padding, Base64-encoded and then URL-encoded.
	 */
	public String getMSISDN(Context context) {
		String msisdn = Preferences.getString(context, PREFS.P_MSISDN, "");
		if (msisdn.equals("")) {
			return "";
		}
		msisdn = msisdn + "_" + dateFormat.format(new Date());
		try {
			return URLEncoder.encode(new String(
					AES.encryptBase64EncodeString(msisdn,
							AES.getAesKey(context),
							"AES/ECB/PKCS7Padding")), encoding);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Same steps and empty-value rules as getMSISDN, but without the final URL encoding.
	 */
	public String getClearMSISDN(Context context) {
		String msisdn = Preferences.getString(context, PREFS.P_MSISDN, "");
		if (msisdn.equals("")) {
			return "";
		}
		msisdn = msisdn + "_" + dateFormat.format(new Date());
		try {
			return new String(AES.encryptBase64EncodeString(msisdn,
					AES.getAesKey(context), "AES/ECB/PKCS7Padding"));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Treats a null and an empty stored id alike, returning "". Otherwise it returns the id with
	 * the timestamp suffix, encrypted and Base64-encoded, without URL encoding.
	 */
	public String getEncryptedDeviceId(Context context) {
		String deviceId = Preferences.getString(context, PREFS.U_DEVICE_ID,
				null);
		if (deviceId == null || TextUtils.equals(deviceId, "")) {
			return "";
		}
		deviceId = deviceId + "_" + dateFormat.format(new Date());
		try {
			return new String(AES.encryptBase64EncodeString(deviceId,
					AES.getAesKey(context), "AES/ECB/PKCS7Padding"));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Builds the Amazon purchase-confirmation URL. Unlike the other getUrl, it returns null when
	 * context, config, template, userId or token is missing. {USER_ID} and {PURCHASE_TOKEN} are
	 * inserted without encoding, and the shared placeholders handled by the other getUrl are not
	 * filled here.
	 */
	public String getUrl(Context context, String userId, String token) {
		String url = null;

		if (context != null
				&& Data.getConfig(context) != null
				&& Data.getConfig(context).getProvisioning() != null
				&& Data.getConfig(context).getProvisioning()
						.getAmazonConfirmPurchase() != null && userId != null
				&& token != null) {

			url = Data.getConfig(context).getProvisioning()
					.getAmazonConfirmPurchase().replace("{USER_ID}", userId);

			String msisdn = Preferences.getString(context, PREFS.P_MSISDN, "");
			String date = dateFormat.format(new Date());
			if (url.contains("{MSISDN}")) {
				if (!msisdn.equals("")) {
					msisdn = msisdn + "_" + date;
					try {
						url = url
								.replace(
										"{MSISDN}",
										URLEncoder.encode(
												new String(
														AES.encryptBase64EncodeString(
																msisdn,
																AES.getAesKey(context),
																"AES/ECB/PKCS7Padding")),
												encoding));
					} catch (Exception e) {
						url = url.replace("{MSISDN}", "");
					}
				} else {
					url = url.replace("{MSISDN}", "");
				}
			}

			// The regex "\\n" matches newline characters, so a token split across lines is joined
			// into one line before it is inserted.
			token = token.replaceAll("\\n", "");
			url = url.replace("{PURCHASE_TOKEN}", token);
		}

		return url;
	}
}
