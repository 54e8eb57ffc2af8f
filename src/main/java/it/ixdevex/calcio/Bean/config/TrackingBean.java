/*
 * Holds four tracking strings, one for each pair of store (Amazon or any other) and device form
 * (tablet or smartphone), and picks one at run time. get(Context) reads the static Data.store and
 * the isTablet boolean resource, then returns the matching stored value.
 */
package it.ixdevex.calcio.Bean.config;

import android.content.Context;

import it.ixdevex.calcio.Bean.Data;
import it.ixdevex.calcio.R;

public class TrackingBean {
	private String android_tablet;
	private String android_smartphone;
	private String kindle_smartphone;
	private String kindle_tablet;

	public String getAndroid_tablet() {
		return android_tablet;
	}

	public void setAndroid_tablet(String android_tablet) {
		this.android_tablet = android_tablet;
	}

	public String getAndroid_smartphone() {
		return android_smartphone;
	}

	public void setAndroid_smartphone(String android_smartphone) {
		this.android_smartphone = android_smartphone;
	}

	public String getKindle_smartphone() {
		return kindle_smartphone;
	}
	
	public void setKindle_smartphone(String kindle_smartphone) {
		this.kindle_smartphone = kindle_smartphone;
	}
	
	public String getKindle_tablet() {
		return kindle_tablet;
	}
	
	public void setKindle_tablet(String kindle_tablet) {
		this.kindle_tablet = kindle_tablet;
	}

	/**
	 * Example: with Data.store equal to AMAZON_APP_STORE and isTablet true, the result is
	 * kindle_tablet; any other store with isTablet false gives android_smartphone. A null field
	 * comes back as null.
	 */
	public String get(Context context) {
		boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
		String trackingFormatSmartphone;
		String trackingFormatTablet;
		// Every store value other than AMAZON_APP_STORE falls to the default branch and gets the
		// android pair.
		switch (Data.store) {
		case AMAZON_APP_STORE:
			trackingFormatTablet = getKindle_tablet();
			trackingFormatSmartphone = getKindle_smartphone();
			break;
		default:
			trackingFormatTablet = getAndroid_tablet();
			trackingFormatSmartphone = getAndroid_smartphone();
			break;
		}
		return isTablet ? trackingFormatTablet : trackingFormatSmartphone;
	}
}
