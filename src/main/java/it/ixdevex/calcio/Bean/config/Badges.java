/*
 * Plain bean with counts for news, video and statistics plus a string-keyed map of team counts; no
 * logic.
 */
package it.ixdevex.calcio.Bean.config;

import java.util.Map;

public class Badges 
{
	private int news;
	private int video;
	private int statistics;
	private Map<String, Integer> team;
	
	public Badges()
	{
	}
	
	public int getNews()
	{
		return this.news;
	}
	
	public void setNews(int news)
	{
		this.news = news;		
	}
	
	public int getVideo()
	{
		return this.video;
	}
	
	public void setVideo(int video)
	{
		this.video = video;
	}
	
	public int getStatistics()
	{
		return this.statistics;
	}
	
	public void setStatistics(int statistics)
	{
		this.statistics = statistics;
	}
	
	public Map<String, Integer> getTeam()
	{
		return team;
	}
	
	/**
	 * Keeps the given map itself, so later changes to it show through getTeam; null until set.
	 */
	public void setTeam(Map<String, Integer> team)
	{
		this.team = team;
	}
	
}
