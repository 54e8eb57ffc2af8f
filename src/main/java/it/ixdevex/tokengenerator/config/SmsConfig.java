/*
 * Mutable bean holding the SMS and server-request settings nested inside TokenGeneratorConfig.
 * TokenConfigJSONParser fills it from the smsConfig JSON object. UpdateTokenBurstTask reads
 * serviceID as the first part of the request message and tokenKey as the name of the text
 * parameter. It has no validation, so every field stays as the last setter left it.
 */
package it.ixdevex.tokengenerator.config;

import java.util.Map;

public class SmsConfig {

	private String smsRecipient;
	private String serviceID;
	private String smsDeliveryNotification;
	/**
	 * Boxed Integer, so it stays null until the setter runs; the parser always sets it from
	 * optInt, so missing JSON gives 0.
	 */
	private Integer smsMaxDelNotWaitingTimeSec;
	private Map<String, String> enabledOperatorsMap;
	/**
	 * The initial value holds only until setTokenKey is called; TokenConfigJSONParser.parse calls
	 * it on every parse, even when the JSON has no tokenKey.
	 */
	private String tokenKey = "wui";
	
	public Map<String, String> getEnabledOperatorsMap() {
		return enabledOperatorsMap;
	}

	public void setEnabledOperatorsMap(Map<String, String> enabledOperatorsMap) {
		this.enabledOperatorsMap = enabledOperatorsMap;
	}

	public String getServiceID() {
		return serviceID;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getSmsDeliveryNotification() {
		return smsDeliveryNotification;
	}

	public void setSmsDeliveryNotification(String smsDeliveryNotification) {
		this.smsDeliveryNotification = smsDeliveryNotification;
	}

	public Integer getSmsMaxDelNotWaitingTimeSec() {
		return smsMaxDelNotWaitingTimeSec;
	}

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public void setSmsMaxDelNotWaitingTimeSec(Integer smsMaxDelNotWaitingTimeSec) {
		this.smsMaxDelNotWaitingTimeSec = smsMaxDelNotWaitingTimeSec;
	}

	public String getSmsRecipient() {
		return smsRecipient;
	}

	public void setSmsRecipient(String smsRecipient) {
		this.smsRecipient = smsRecipient;
	}

	@Override
	public String toString() {
		// Lists every field except tokenKey.
		return "SmsConfig{" +
			"smsRecipient='" + smsRecipient + "'" +
			", serviceID='" + serviceID + "'" +
			", smsDeliveryNotification='" + smsDeliveryNotification + "'" +
			", smsMaxDelNotWaitingTimeSec='" + smsMaxDelNotWaitingTimeSec + "'" +
			", enabledOperatorsMap=" + enabledOperatorsMap +
			'}';
	}
}
