/*
 * Holds a named list of infographics for one matchday, with the id kept as a String.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.List;

public class InfographicsListBean extends UpdateBean {

	/**
	 * No setters exist, so all three fields keep whatever is set by means outside these getters,
	 * null by default.
	 */
	private String matchdayId;
	private String name;
	private List<HomeInfographic> videoList;

	public String getMatchdayId() {
		return matchdayId;
	}

	public String getName() {
		return name;
	}

	public List<HomeInfographic> getVideoList() {
		return videoList;
	}


}
