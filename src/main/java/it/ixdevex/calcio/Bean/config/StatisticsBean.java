/*
 * Read-only set of string values for statistics screens: menu items for coaches, rankings, player
 * rankings, referees and statistics, detail variants of three of them, a player detail value and a
 * map legend. The class has only getters, so no code here writes the fields and they stay null
 * unless set reflectively.
 */
package it.ixdevex.calcio.Bean.config;

public class StatisticsBean {

	private String menuItemsCoaches;
	private String menuItemsRankings;
	private String menuItemsRankingsPlayer;
	private String menuItemsReferee;
	private String menuItemsStatistics;
	/**
	 * Detail counterparts of the rankings, player rankings and referee items; each has its own
	 * getter with no fallback to the non-detail value when null.
	 */
	private String menuItemsRankingsDetail;
	private String menuItemsRankingsPlayerDetail;
	private String menuItemsRefereeDetail;
	private String playerDetail;
	private String newStatsMapLegend;
	
	public String getMenuItemsCoaches() {
		return menuItemsCoaches;
	}
	
	public String getMenuItemsRankings() {
		return menuItemsRankings;
	}

	public String getMenuItemsRankingsPlayer() {
		return menuItemsRankingsPlayer;
	}

	public String getMenuItemsReferee() {
		return menuItemsReferee;
	}

	public String getMenuItemsStatistics() {
		return menuItemsStatistics;
	}

	public String getMenuItemsRankingsDetail() {
		return menuItemsRankingsDetail;
	}

	public String getMenuItemsRankingsPlayerDetail() {
		return menuItemsRankingsPlayerDetail;
	}

	public String getMenuItemsRefereeDetail() {
		return menuItemsRefereeDetail;
	}

	public String getPlayerDetail() {
		return playerDetail;
	}
	
	public String getNewStatsMapLegend() {
		return newStatsMapLegend;
	}

}
