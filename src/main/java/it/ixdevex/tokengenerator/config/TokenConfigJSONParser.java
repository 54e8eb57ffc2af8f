/*
 * Turns a JSON configuration text into a TokenGeneratorConfig with a nested SmsConfig, using
 * org.json. Only two keys are required: the top-level smsConfig object and, inside it,
 * enabledOperatorsMap; if either is absent, getJSONObject throws JSONException. Every other value
 * is read with opt* accessors, so a missing key yields a default instead of failing.
 */
package it.ixdevex.tokengenerator.config;

import it.ixdevex.tokengenerator.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenConfigJSONParser {

	private static final String logTag = TokenConfigJSONParser.class.getCanonicalName();

	public static TokenGeneratorConfig parse(String jsonConfig) throws JSONException {
		Logger.d(logTag, "Parsing JSON Configuration...");
		// Throws JSONException when the text is not a JSON object.
		JSONObject jo = new JSONObject(jsonConfig);

		TokenGeneratorConfig tokenGeneratorConfig = new TokenGeneratorConfig();

		JSONObject smsJo = jo.getJSONObject("smsConfig");
		SmsConfig smsConfig = new SmsConfig();
		smsConfig.setServiceID(smsJo.optString("serviceID"));
		smsConfig.setSmsDeliveryNotification(smsJo.optString("smsDeliveryNotification"));
		smsConfig.setSmsMaxDelNotWaitingTimeSec(smsJo.optInt("smsMaxDelNotWaitingTimeSec"));
		smsConfig.setSmsRecipient(smsJo.optString("smsRecipient"));
		smsConfig.setTokenKey(smsJo.optString("tokenKey"));

		// Each operator value is stored through optString, so a number such as 5 is kept as the
		// string "5".
		JSONObject oms = smsJo.getJSONObject("enabledOperatorsMap");
		Map<String, String> enabledOperatorsMap = new HashMap<>();
		Iterator<String> iter = oms.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			enabledOperatorsMap.put(key, oms.optString(key));
		}
		smsConfig.setEnabledOperatorsMap(enabledOperatorsMap);

		tokenGeneratorConfig.setSmsConfig(smsConfig);
		tokenGeneratorConfig.setServerURL(jo.optString("serverURL"));
		tokenGeneratorConfig.setSmsInitialMessage(jo.optString("smsInitialMessage"));
		// For absent keys, optBoolean gives false and optInt gives 0.
		tokenGeneratorConfig.setSmsCripting(jo.optBoolean("smsCripting"));
		tokenGeneratorConfig.setExpireDate(jo.optString("expireDate"));
		tokenGeneratorConfig.setCachePeriodSec(jo.optInt("cachePeriodSec"));
		tokenGeneratorConfig.setRotationsCount(jo.optInt("rotationsCount"));
		tokenGeneratorConfig.setTokenBurstValidityPeriodHours(jo.optInt("tokenBurstValidityPeriodHours"));
		
		return tokenGeneratorConfig;
	}
}
