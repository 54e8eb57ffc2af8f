/*
 * Holds a named highlight video list for one matchday, kept as an int id, on top of the shared
 * update data.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.List;

public class HighLightListBean extends UpdateBean {

	/**
	 * Stored as an int here while InfographicsListBean keeps its matchday id as a String.
	 */
	private int matchdayId;
	private String name;
	private List<HighlightBean> videoList;


	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<HighlightBean> getVideoList() {
		return videoList;
	}
	public void setVideoList(List<HighlightBean> videoList) {
		this.videoList = videoList;
	}
    public int getMatchdayId() {
        return matchdayId;
    }
    public void setMatchdayId(int matchdayId) {
        this.matchdayId = matchdayId;
    }
}
