/*
 * Keeps one shared set of per-section badge counters. getInstance creates the object on its first
 * call and returns that same object afterwards. Add methods accumulate, reset methods set a
 * counter to zero, and save and load copy five counters to and from Preferences under PREFS keys.
 */
package it.ixdevex.calcio.Bean.config;

import android.content.Context;

import it.ixdevex.calcio.Utils.Preferences;
import it.ixdevex.calcio.enumeration.PREFS;

public class Badge {
	private static Badge badge = null;
	/**
	 * Live differs from the rest: setLive replaces the value instead of adding to it, it has no
	 * reset, and save and load skip it.
	 */
	private int news, video, live, team, partecipa, stats;
	
	public static Badge getInstance() {
		if (badge == null)
			badge = new Badge();
		
		return badge;
	}
	
	public int getNews() {
		return news;
	}
	
	/**
	 * Adds to the running total, so news 3 plus addNews(2) gives 5. A negative argument lowers the
	 * total, and sums past Integer.MAX_VALUE wrap to negative.
	 */
	public void addNews(int newNews) {
		this.news += newNews;
	}
	
	public int getVideo() {
		return video;
	}
	
	public void addVideo(int newVideo) {
		this.video += newVideo;
	}
	
	public int getLive() {
		return live;
	}
	
	public void setLive(int newLive) {
		this.live = newLive;	
	}

	public int getTeam() {
		return team;
	}
	
	public void addTeam(int newTeam) {
		this.team += newTeam;	
	}
	
	public int getPartecipa() {
		return partecipa;
	}

	public void addPartecipa(int newPartecipa) {
		this.partecipa += newPartecipa;
	}

	public int getStats() {
		return stats;
	}

	public void addStats(int newStats) {
		this.stats += newStats;
	}
	
	public void resetNews() {
		this.news = 0;
	}
	
	public void resetVideo() {
		this.video = 0;
	}
	
	public void resetTeam() {
		this.team = 0;
	}
	
	public void resetPartecipa() {
		this.partecipa = 0;
	}
	
	public void resetStats() {
		this.stats = 0;
	}
	
	public void save (Context context) {
		Preferences.setInt(context, PREFS.B_NEWS, this.news);
		Preferences.setInt(context, PREFS.B_VIDEO, this.video);
		Preferences.setInt(context, PREFS.B_STATS, this.stats);
		Preferences.setInt(context, PREFS.B_PARTECIPA, this.partecipa);
		Preferences.setInt(context, PREFS.B_TEAM, this.team);
	}
	
	public void load(Context context) {
		// Missing keys load as 0.
		this.news = Preferences.getInt(context, PREFS.B_NEWS, 0);
		this.video = Preferences.getInt(context, PREFS.B_VIDEO, 0);
		this.stats = Preferences.getInt(context, PREFS.B_STATS, 0);
		this.partecipa = Preferences.getInt(context, PREFS.B_PARTECIPA, 0);
		this.team = Preferences.getInt(context, PREFS.B_TEAM, 0);
	}
}
