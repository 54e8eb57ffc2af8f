/*
 * Configuration bean for cast support. It holds an enabled flag, an app id and namespace, a logo
 * for the media controller, three showcase description texts and two further boolean switches. It
 * only stores values and does no checking.
 */
package it.ixdevex.calcio.Bean.config;

public class ChromecastConfig {

	/**
	 * Booleans start false, so the feature and both switches stay off unless a setter turns them
	 * on.
	 */
	private boolean enabled;
	/**
	 * App id and namespace are kept as given and stay null until set, with no format check.
	 */
	private String appId;
	private String namespace;
	/**
	 * The three showcase texts are separate fields with no fallback between them, so each must be
	 * set on its own.
	 */
	private String showcaseDescr;
	private String logoMediaController;
	private String showcasePartitaDescr;
	private String showcaseMenuDescr;
	private boolean enableLocalVideoNewsAfterFirstCCConnectionOn;
	private boolean enableYouTube;
	
	public String getShowcasePartitaDescr() {
		return showcasePartitaDescr;
	}

	public void setShowcasePartitaDescr(String showcasePartitaDescr) {
		this.showcasePartitaDescr = showcasePartitaDescr;
	}

	public String getShowcaseMenuDescr() {
		return showcaseMenuDescr;
	}

	public void setShowcaseMenuDescr(String showcaseMenuDescr) {
		this.showcaseMenuDescr = showcaseMenuDescr;
	}

	public String getLogoMediaController() {
		return logoMediaController;
	}

	public void setLogoMediaController(String logoMediaController) {
		this.logoMediaController = logoMediaController;
	}

	public String getShowcaseDescr() {
		return showcaseDescr;
	}

	public void setShowcaseDescr(String showcaseDescr) {
		this.showcaseDescr = showcaseDescr;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public boolean isEnableLocalVideoNewsAfterFirstCCConnectionOn() {
		return enableLocalVideoNewsAfterFirstCCConnectionOn;
	}

	public void setEnableLocalVideoNewsAfterFirstCCConnectionOn(
			boolean enableLocalVideoNewsAfterFirstCCConnectionOn) {
		this.enableLocalVideoNewsAfterFirstCCConnectionOn = enableLocalVideoNewsAfterFirstCCConnectionOn;
	}

	public boolean isEnableYouTube() {
		return enableYouTube;
	}

	public void setEnableYouTube(boolean enableYouTube) {
		this.enableYouTube = enableYouTube;
	}
}
