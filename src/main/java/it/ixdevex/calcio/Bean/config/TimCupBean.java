/*
 * Mutable configuration for the TimCup section: URL strings named semifinali, ottavi, quarti,
 * finale, goal video, highlights, rivivi partita and match detail, three image strings for title
 * and menu plus a title logo, and an active flag. Each field has a plain setter and getter with no
 * checks, so values come back exactly as stored, null included.
 */
package it.ixdevex.calcio.Bean.config;

public class TimCupBean {

	private String semifinaliUrl;
	private String titleImageSquare;
	private String ottaviUrl;
	private String quartiUrl;
	private String finaleUrl;
	private String videoGoalUrl;
	private String highlightsUrl;
	private String riviviPartitaUrl;
	private String menuImage;
	private String titleImage;
	private String titleLogo;
	/**
	 * Its accessors are getIsActive and setIsActive, not the isActive/setActive pattern used by
	 * the other beans here, so callers must use these exact names; a fresh instance reports false.
	 */
	private boolean isActive;
	/**
	 * Spelt with a capital URL, unlike the Url suffix of the other fields, and its getter and
	 * setter keep that spelling.
	 */
	private String matchDetailURL;

	public String getSemifinaliUrl() {
		return semifinaliUrl;
	}

	public void setSemifinaliUrl(String semifinaliUrl) {
		this.semifinaliUrl = semifinaliUrl;
	}

	public String getTitleImageSquare() {
		return titleImageSquare;
	}

	public void setTitleImageSquare(String titleImageSquare) {
		this.titleImageSquare = titleImageSquare;
	}

	public String getOttaviUrl() {
		return ottaviUrl;
	}

	public void setOttaviUrl(String ottaviUrl) {
		this.ottaviUrl = ottaviUrl;
	}

	public String getQuartiUrl() {
		return quartiUrl;
	}

	public void setQuartiUrl(String quartiUrl) {
		this.quartiUrl = quartiUrl;
	}

	public String getFinaleUrl() {
		return finaleUrl;
	}

	public void setFinaleUrl(String finaleUrl) {
		this.finaleUrl = finaleUrl;
	}

	public String getVideoGoalUrl() {
		return videoGoalUrl;
	}

	public void setVideoGoalUrl(String videoGoalUrl) {
		this.videoGoalUrl = videoGoalUrl;
	}

	public String getHighlightsUrl() {
		return highlightsUrl;
	}

	public void setHighlightsUrl(String highlightsUrl) {
		this.highlightsUrl = highlightsUrl;
	}

	public String getRiviviPartitaUrl() {
		return riviviPartitaUrl;
	}

	public void setRiviviPartitaUrl(String riviviPartitaUrl) {
		this.riviviPartitaUrl = riviviPartitaUrl;
	}

	public String getMenuImage() {
		return menuImage;
	}

	public void setMenuImage(String menuImage) {
		this.menuImage = menuImage;
	}

	public String getTitleImage() {
		return titleImage;
	}

	public void setTitleImage(String titleImage) {
		this.titleImage = titleImage;
	}

	public String getTitleLogo() {
		return titleLogo;
	}

	public void setTitleLogo(String titleLogo) {
		this.titleLogo = titleLogo;
	}

	public String getMatchDetailURL() {
		return matchDetailURL;
	}

	public void setMatchDetailURL(String matchDetailURL) {
		this.matchDetailURL = matchDetailURL;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
}
