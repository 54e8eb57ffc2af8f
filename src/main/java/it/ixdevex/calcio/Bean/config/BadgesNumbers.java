/*
 * Plain bean of per-section maximum values for news, video, team, stats, partecipa and live, with
 * getters and setters.
 */
package it.ixdevex.calcio.Bean.config;

public class BadgesNumbers 
{
	private int maxNews;
	private int maxVideo;
	private int maxTeam;
	private int maxStats;
	private int maxPartecipa;
	/**
	 * Only this field has a getter and no setter in this class, so it stays 0 unless assigned some
	 * other way.
	 */
	private int maxLive;
	
	public BadgesNumbers()
	{
	}
	
	public int getMaxNews()
	{
		return this.maxNews;
	}
	
	public void setMaxNews(int maxNews)
	{
		this.maxNews = maxNews;		
	}
	
	public int getMaxVideo()
	{
		return this.maxVideo;
	}
	
	public void setMaxVideo(int maxVideo)
	{
		this.maxVideo = maxVideo;
	}
	
	public int getMaxTeam()
	{
		return this.maxTeam;
	}
	
	public void setMaxTeam(int maxTeam)
	{
		this.maxTeam = maxTeam;
	}
	
	public int getMaxStats()
	{
		return this.maxStats;
	}
	
	public void setMaxStats(int maxStats)
	{
		this.maxStats = maxStats;
	}
	
	public int getMaxPartecipa()
	{
		return this.maxPartecipa;
	}
	
	public void setMaxPartecipa(int maxPartecipa)
	{
		this.maxPartecipa = maxPartecipa;
	}
	
	public int getMaxLive()
	{
		return this.maxLive;
	}
	
}
