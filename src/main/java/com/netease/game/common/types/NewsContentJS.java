/*
 * Read-only view over a News object passed to setNews, which must be called first because every
 * getter dereferences it. Source and body fall back to empty strings when null. getTime drops
 * everything from the first '.', so "12:30:00.0" becomes "12:30:00".
 */
package com.netease.game.common.types;

public class NewsContentJS {

	News news = null;
	
	public void setNews(News news){
		this.news = news;
	}
	
	public String getTitle(){
		return news.getTitle();
	}
	
	public String getSource(){
		return news.getSource() == null ? "" : news.getSource();
	}
	
	public String getTime(){
		if(news.getUpdateTime() != null){
			int i =news.getUpdateTime().indexOf('.');
			if(i > 0){
				return news.getUpdateTime().substring(0, i);
			}
		}
		return news.getUpdateTime();
		
	}
	
	public String getBody(){
		return news.getInnerContent() == null ? "" : news.getInnerContent();
	}
	
	public String getUrl(){
		return news.getUrl();
	}
}
