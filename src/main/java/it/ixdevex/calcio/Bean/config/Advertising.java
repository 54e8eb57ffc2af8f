/*
 * Configuration bean for ad timing and layout. Delay and duration each come in default, live and
 * tablet variants, and rate only in live and tablet variants, all in milliseconds. It also holds a
 * footer aspect ratio and the Google ad settings object, with no logic beyond getters and setters.
 */
package it.ixdevex.calcio.Bean.config;

import it.ixdevex.calcio.Bean.advgoogle.AdGoogleSettings;

public class Advertising {
	/**
	 * Millisecond values are plain int, so the largest is 2,147,483,647 ms, about 24.8 days; unset
	 * values read as 0.
	 */
	private int defaultDelayMillis;
	private int tabletDelayMillis;
	private int liveDelayMillis;
	private int defaultDurationMillis;
	private int liveDurationMillis;
	private int tabletDurationMillis;
	/**
	 * Stored as a double with no range check; reads 0.0 until set.
	 */
	private double footerAdvAspectRatio;
	/**
	 * Null until setAdGoogleSettings runs, so callers reading nested settings must expect that.
	 */
	private AdGoogleSettings adGoogleSettings;
	/**
	 * Unlike delay and duration, rate has no default variant in this class.
	 */
	private int liveRateMillis;
	private int tabletRateMillis;
	
	public AdGoogleSettings getAdGoogleSettings() {
		return adGoogleSettings;
	}
	public void setAdGoogleSettings(AdGoogleSettings adGoogleSettings) {
		this.adGoogleSettings = adGoogleSettings;
	}
	public int getDefaultDelayMillis() {
		return defaultDelayMillis;
	}
	public void setDefaultDelayMillis(int defaultDelayMillis) {
		this.defaultDelayMillis = defaultDelayMillis;
	}
	public int getDefaultDurationMillis() {
		return defaultDurationMillis;
	}
	public void setDefaultDurationMillis(int defaultDurationMillis) {
		this.defaultDurationMillis = defaultDurationMillis;
	}
	public int getLiveDurationMillis() {
		return liveDurationMillis;
	}
	public void setLiveDurationMillis(int liveDurationMillis) {
		this.liveDurationMillis = liveDurationMillis;
	}
	public int getTabletDurationMillis() {
		return tabletDurationMillis;
	}
	public void setTabletDurationMillis(int tabletDurationMillis) {
		this.tabletDurationMillis = tabletDurationMillis;
	}
	public double getFooterAdvAspectRatio() {
		return footerAdvAspectRatio;
	}
	public void setFooterAdvAspectRatio(double footerAdvAspectRatio) {
		this.footerAdvAspectRatio = footerAdvAspectRatio;
	}
	public int getLiveDelayMillis() {
		return liveDelayMillis;
	}
	public void setLiveDelayMillis(int liveDelayMillis) {
		this.liveDelayMillis = liveDelayMillis;
	}
	public int getTabletDelayMillis() {
		return tabletDelayMillis;
	}
	public void setTabletDelayMillis(int tabletDelayMillis) {
		this.tabletDelayMillis = tabletDelayMillis;
	}
	public int getLiveRateMillis() {
		return liveRateMillis;
	}
	public void setLiveRateMillis(int liveRateMillis) {
		this.liveRateMillis = liveRateMillis;
	}
	public int getTabletRateMillis() {
		return tabletRateMillis;
	}
	public void setTabletRateMillis(int tabletRateMillis) {
		this.tabletRateMillis = tabletRateMillis;
	}
	
	
}
