/*
 * Mutable bean for the whole library configuration, filled by TokenConfigJSONParser and read by
 * UpdateTokenBurstTask when it builds and checks token bursts. No setter validates, so zero,
 * negative and null values pass through unchanged. The update task joins tokenKey, rotationsCount,
 * the burst generation time and the message into one parameter. For example, key k, 3 rotations
 * and generation time 1000 give "k=3_1000_" followed by the message.
 */
package it.ixdevex.tokengenerator.config;

public class TokenGeneratorConfig {

	private int cachePeriodSec;
	/**
	 * Passed to TokenBurst.buildTokenBurst and also sent to the server inside the text parameter.
	 */
	private int rotationsCount;
	/**
	 * Passed to isTokenBurstNotValid and getUnused to decide whether a saved burst can still be
	 * used.
	 */
	private int tokenBurstValidityPeriodHours;
	private SmsConfig smsConfig;
	/**
	 * A null value is replaced by an empty string before the HTTP request is made.
	 */
	private String serverURL;
	private String smsInitialMessage;
	private String expireDate;
	private boolean smsCripting;

	public int getCachePeriodSec() {
		return cachePeriodSec;
	}

	public void setCachePeriodSec(int cachePeriodSec) {
		this.cachePeriodSec = cachePeriodSec;
	}

	public int getRotationsCount() {
		return rotationsCount;
	}

	public void setRotationsCount(int rotationsCount) {
		this.rotationsCount = rotationsCount;
	}

	public int getTokenBurstValidityPeriodHours() {
		return tokenBurstValidityPeriodHours;
	}

	public void setTokenBurstValidityPeriodHours(int tokenBurstValidityPeriodHours) {
		this.tokenBurstValidityPeriodHours = tokenBurstValidityPeriodHours;
	}

	public SmsConfig getSmsConfig() {
		return smsConfig;
	}

	public void setSmsConfig(SmsConfig smsConfig) {
		this.smsConfig = smsConfig;
	}

	public String getServerURL() {
		return serverURL;
	}

	public void setServerURL(String serverURL) {
		this.serverURL = serverURL;
	}

	public boolean isSmsCripting() {
		return smsCripting;
	}

	public void setSmsCripting(boolean smsCripting) {
		this.smsCripting = smsCripting;
	}

	public String getSmsInitialMessage() {
		return smsInitialMessage;
	}

	public void setSmsInitialMessage(String smsInitialMessage) {
		this.smsInitialMessage = smsInitialMessage;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	@Override
	public String toString() {
		return "TokenGeneratorConfig [cachePeriodSec=" + cachePeriodSec + ", rotationsCount=" + rotationsCount
				+ ", tokenBurstValidityPeriodHours=" + tokenBurstValidityPeriodHours + ", smsConfig=" + smsConfig
				+ ", serverURL=" + serverURL + ", smsInitialMessage=" + smsInitialMessage + ", expireDate="
				+ expireDate + ", smsCripting=" + smsCripting + "]";
	}
}
