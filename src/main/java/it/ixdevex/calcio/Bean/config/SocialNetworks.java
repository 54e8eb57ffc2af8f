/*
 * Mutable holder of social network settings: two boolean flags, a Facebook app id with post and
 * comment limits, and Twitter OAuth key, secret, callback URL and two URL strings for hashtags and
 * user mentions. Each field has a plain getter and setter with no validation, so null strings and
 * zero or negative limits are stored and returned exactly as given. An instance that was never set
 * reads false for the flags, null for the strings and 0 for the limits.
 */
package it.ixdevex.calcio.Bean.config;

public class SocialNetworks {

	private boolean flagLikeFacebook;
	private boolean flagTok;
	private String facebookAppId;
	private String twitterOAuthAppKey;
	private String twitterOAuthAppSecret;
	private String twitterCallbackUrl;
	/**
	 * Stored as given; this class does no placeholder substitution or URL encoding on either of
	 * these two URL strings.
	 */
	private String twitterHashTagUrl;
	private String twitterUserMentionUrl;
	/**
	 * Limits are unbounded ints, and 0 is what a fresh instance returns, so an unset limit and an
	 * explicit zero look the same to callers.
	 */
	private int facebookPostLimit;
	private int facebookCommentLimit;
	
	public boolean isFlagTok() {
		return flagTok;
	}
	
	public void setFlagTok(boolean flagTok) {
		this.flagTok = flagTok;
	}
	
	public boolean isFlagLikeFacebook() {
		return flagLikeFacebook;
	}
	
	public void setFlagLikeFacebook(boolean flagLikeFacebook) {
		this.flagLikeFacebook = flagLikeFacebook;
	}
	
	public String getFacebookAppId() {
		return facebookAppId;
	}

	public void setFacebookAppId(String facebookAppId) {
		this.facebookAppId = facebookAppId;
	}

	public String getTwitterOAuthAppKey() {
		return twitterOAuthAppKey;
	}

	public void setTwitterOAuthAppKey(String twitterOAuthAppKey) {
		this.twitterOAuthAppKey = twitterOAuthAppKey;
	}

	public String getTwitterOAuthAppSecret() {
		return twitterOAuthAppSecret;
	}

	public void setTwitterOAuthAppSecret(String twitterOAuthAppSecret) {
		this.twitterOAuthAppSecret = twitterOAuthAppSecret;
	}

	public String getTwitterCallbackUrl() {
		return twitterCallbackUrl;
	}

	public void setTwitterCallbackUrl(String twitterCallbackUrl) {
		this.twitterCallbackUrl = twitterCallbackUrl;
	}

	public int getFacebookPostLimit() {
		return facebookPostLimit;
	}

	public void setFacebookPostLimit(int facebookPostLimit) {
		this.facebookPostLimit = facebookPostLimit;
	}

	public int getFacebookCommentLimit() {
		return facebookCommentLimit;
	}

	public void setFacebookCommentLimit(int facebookCommentLimit) {
		this.facebookCommentLimit = facebookCommentLimit;
	}

	public String getTwitterHashTagUrl() {
		return twitterHashTagUrl;
	}

	public void setTwitterHashTagUrl(String twitterHashTagUrl) {
		this.twitterHashTagUrl = twitterHashTagUrl;
	}

	public String getTwitterUserMentionUrl() {
		return twitterUserMentionUrl;
	}

	public void setTwitterUserMentionUrl(String twitterUserMentionUrl) {
		this.twitterUserMentionUrl = twitterUserMentionUrl;
	}
}
