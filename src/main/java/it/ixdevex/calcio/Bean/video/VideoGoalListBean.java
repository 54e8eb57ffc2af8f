/*
 * Holds a named goal video list for one matchday, keyed by an int id, on top of the shared update
 * data.
 */
package it.ixdevex.calcio.Bean.video;

import it.ixdevex.calcio.Bean.UpdateBean;

import java.util.ArrayList;
import java.util.List;

public class VideoGoalListBean extends UpdateBean {

	private String name;
	private int matchdayOptaID;
	/**
	 * Starts as an empty list, so getVideogoalList returns a non-null list until setVideogoalList
	 * replaces it, even with null.
	 */
	private List<VideoGoalBean> videogoalList= new ArrayList<VideoGoalBean>();
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getMatchdayOptaID() {
		return matchdayOptaID;
	}
	public void setMatchdayOptaID(int matchdayOptaID) {
		this.matchdayOptaID = matchdayOptaID;
	}
	public List<VideoGoalBean> getVideogoalList() {
		return videogoalList;
	}
	public void setVideogoalList(List<VideoGoalBean> videogoalList) {
		this.videogoalList = videogoalList;
	}
	

	
}
