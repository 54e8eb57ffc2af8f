/*
 * Mutable video settings: an HD on/off flag and two key strings, one default and one HD. Setters
 * store values as given, and this class itself never chooses between the keys based on hdEnabled.
 */
package it.ixdevex.calcio.Bean.config;

public class VideoUrlConfiguration {

	private boolean hdEnabled;
	private String defaultVideoKey;
	private String hdVideoKey;

	public boolean isHdEnabled() {
		return hdEnabled;
	}

	public void setHdEnabled(boolean hdEnabled) {
		this.hdEnabled = hdEnabled;
	}
	
	public String getDefaultVideoKey() {
		return defaultVideoKey;
	}

	public void setDefaultVideoKey(String defaultVideoKey) {
		this.defaultVideoKey = defaultVideoKey;
	}
	
	public String getHdVideoKey() {
		return hdVideoKey;
	}

	public void setHdVideoKey(String hdVideoKey) {
		this.hdVideoKey = hdVideoKey;
	}

}
