/*
 * Read-only holder of sharing settings: share prompt title and button texts, a chooser title, mail
 * subject and body, SMS text, an on/off flag and an int dialog frequency. The class has no
 * setters, so its private fields keep Java defaults (null, false, 0) unless they are assigned
 * reflectively.
 */
package it.ixdevex.calcio.Bean.config;

public class ShareWithFriendsBean {
	private String shareNo;
	private String shareTitle;
	private String shareButton;
	private String shareTitleChooser;
	private String shareMailText;
	private String shareMailSubject;
	private String shareSmsText;
	private boolean active;
	private int frequencyDialog;
	
	public String getShareNo() {
		return shareNo;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareButton() {
		return shareButton;
	}

	public String getShareTitleChooser() {
		return shareTitleChooser;
	}
	
	public String getShareMailText() {
		return shareMailText;
	}

	public String getShareMailSubject() {
		return shareMailSubject;
	}

	public String getShareSmsText() {
		return shareSmsText;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * A fresh instance returns 0 here, so callers cannot tell an unset frequency from an explicit
	 * zero.
	 */
	public int getFrequencyDialog() {
		return frequencyDialog;
	}
}
