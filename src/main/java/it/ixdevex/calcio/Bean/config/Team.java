/*
 * Mutable description of a team for display and navigation: two colour strings, a name and id,
 * several URL strings, a favourite flag, and image data kept twice, once as a String and once as
 * an int. Every field has a plain getter and setter that store values as given, with no validation
 * and no conversion between the String and int forms. A fresh instance holds null strings, 0 for
 * each int field and false for the flag.
 */
package it.ixdevex.calcio.Bean.config;

public class Team {

	private String background_color;
	private String title_color;
	private String statsTeamUrl;
	private String playersUrl;
	/**
	 * Each int pairs with the String of the same stem (mediumRes with medium, shirtRes with shirt,
	 * bigRes with big, menuRes with menu); setting one side never changes the other, so they can
	 * drift apart.
	 */
	private int mediumRes;
	private int shirtRes;
	private int bigRes;
	private String medium;
	private String shirt;
	private String big;
	private String menu;
	private int menuRes;
	private String name;
	private String indepthNewsUrl;
	private String calendarUrl;
	/**
	 * The id is a String, so comparing two teams by id needs equals rather than ==.
	 */
	private String id;
	private String videoUrl;
	private boolean shownAsFavouriteTeam;
	
	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public String getTitle_color() {
		return title_color;
	}

	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}
	
	public String getStatsTeamUrl() {
		return statsTeamUrl;
	}

	public void setStatsTeamUrl(String statsTeamUrl) {
		this.statsTeamUrl = statsTeamUrl;
	}

	public String getPlayersUrl() {
		return playersUrl;
	}

	public void setPlayersUrl(String playersUrl) {
		this.playersUrl = playersUrl;
	}

	public int getMediumRes() {
		return mediumRes;
	}

	public void setMediumRes(int mediumRes) {
		this.mediumRes = mediumRes;
	}

	public int getShirtRes() {
		return shirtRes;
	}

	public void setShirtRes(int shirtRes) {
		this.shirtRes = shirtRes;
	}

	public int getBigRes() {
		return bigRes;
	}

	public void setBigRes(int bigRes) {
		this.bigRes = bigRes;
	}

	public String getMedium() {
		return medium;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public String getShirt() {
		return shirt;
	}

	public void setShirt(String shirt) {
		this.shirt = shirt;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndepthNewsUrl() {
		return indepthNewsUrl;
	}

	public void setIndepthNewsUrl(String indepthNewsUrl) {
		this.indepthNewsUrl = indepthNewsUrl;
	}

	public String getCalendarUrl() {
		return calendarUrl;
	}

	public void setCalendarUrl(String calendarUrl) {
		this.calendarUrl = calendarUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public int getMenuRes() {
		return menuRes;
	}

	public void setMenuRes(int menuRes) {
		this.menuRes = menuRes;
	}

	public boolean isShownAsFavouriteTeam() {
		return shownAsFavouriteTeam;
	}

	public void setShownAsFavouriteTeam(boolean shownAsFavouriteTeam) {
		this.shownAsFavouriteTeam = shownAsFavouriteTeam;
	}
}
