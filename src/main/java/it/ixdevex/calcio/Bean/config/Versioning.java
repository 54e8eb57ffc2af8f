/*
 * Mutable update-check settings: a message, a mandatory-update flag, an int current version, a
 * compatibility string, and for each of five stores a boolean flag plus a String value. Getters
 * and setters store and return values unchanged. No code here compares currentVersion with
 * anything or chooses between stores.
 */
package it.ixdevex.calcio.Bean.config;

public class Versioning {
	private String message;
	/**
	 * An instance that was never set reports false here.
	 */
	private boolean mandatoryUpdate;
	/**
	 * Kept as an int, so versions compare numerically; a fresh instance reports 0.
	 */
	private int currentVersion;
	/**
	 * Free-form String; this class neither parses nor checks it.
	 */
	private String compatibility;
	/**
	 * Each store has one flag here and one String below, matched by store name except that Amazon
	 * pairs with amazonApps, Samsung with samsungApps and BlackberryWorld with blackberryApps. The
	 * is prefix is dropped in accessors, as in isLastVersionTimStore and setLastVersionTimStore.
	 */
	private boolean isLastVersionTimStore;
	private boolean isLastVersionGooglePlay;
	private boolean isLastVersionAmazon;
	private boolean isLastVersionSamsungApps;
	private boolean isLastVersionBlackberryWorld;
	private String timStore;
	private String googlePlay;
	private String amazonApps;
	private String samsungApps;
	private String blackberryApps;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isMandatoryUpdate() {
		return mandatoryUpdate;
	}

	public void setMandatoryUpdate(boolean mandatoryUpdate) {
		this.mandatoryUpdate = mandatoryUpdate;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public String getCompatibility() {
		return compatibility;
	}

	public void setCompatibility(String compatibility) {
		this.compatibility = compatibility;
	}

	public boolean isLastVersionTimStore() {
		return isLastVersionTimStore;
	}

	public void setLastVersionTimStore(boolean isLastVersionTimStore) {
		this.isLastVersionTimStore = isLastVersionTimStore;
	}

	public boolean isLastVersionGooglePlay() {
		return isLastVersionGooglePlay;
	}

	public void setLastVersionGooglePlay(boolean isLastVersionGooglePlay) {
		this.isLastVersionGooglePlay = isLastVersionGooglePlay;
	}

	public boolean isLastVersionAmazon() {
		return isLastVersionAmazon;
	}

	public void setLastVersionAmazon(boolean isLastVersionAmazon) {
		this.isLastVersionAmazon = isLastVersionAmazon;
	}

	public String getTimStore() {
		return timStore;
	}

	public void setTimStore(String timStore) {
		this.timStore = timStore;
	}

	public String getGooglePlay() {
		return googlePlay;
	}

	public void setGooglePlay(String googlePlay) {
		this.googlePlay = googlePlay;
	}

	public String getAmazonApps() {
		return amazonApps;
	}

	public void setAmazonApps(String amazonApps) {
		this.amazonApps = amazonApps;
	}

	public boolean isLastVersionBlackberryWorld() {
		return isLastVersionBlackberryWorld;
	}

	public void setLastVersionBlackberryWorld(boolean isLastVersionBlackberryWorld) {
		this.isLastVersionBlackberryWorld = isLastVersionBlackberryWorld;
	}
	
	public String getBlackberryApps() {
		return blackberryApps;
	}

	public void setBlackberryApps(String blackberryApps) {
		this.blackberryApps = blackberryApps;
	}

	public boolean isLastVersionSamsungApps() {
		return isLastVersionSamsungApps;
	}

	public void setLastVersionSamsungApps(boolean isLastVersionSamsungApps) {
		this.isLastVersionSamsungApps = isLastVersionSamsungApps;
	}

	public String getSamsungApps() {
		return samsungApps;
	}

	public void setSamsungApps(String samsungApps) {
		this.samsungApps = samsungApps;
	}
}
