/*
 * Describes an ad image with a display duration, an optional link, and a validity window in epoch
 * milliseconds. ifAvalid checks the current time against the window, and clickAble also requires a
 * link.
 */
package com.netease.game.common.types;

import com.netease.game.common.util.Tools;

import java.util.Date;

public class SpotAdView {
	private String imgUrl;
	// 显示几秒
	private int showTime = 5;
	private String headfigurehref;

	public void setHeadFigurehref(String headfigurehref) {
		this.headfigurehref = headfigurehref;
	}

	public String getHeadFigurehref() {
		return headfigurehref;
	}

	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	/**
	 * 过期时间
	 */
	private long expiredTime;

	/**
	 * Stores the parsed date as milliseconds since the epoch, the unit that ifAvalid compares with
	 * System.currentTimeMillis.
	 */
	public void setExpiredTimeEx(String expiredTime) {
		Date date = Tools.getDate(expiredTime);
		this.expiredTime = date.getTime();
	}

	public void setStartTimeEx(String startTime) {
		Date date = Tools.getDate(startTime);
		this.startTime = date.getTime();
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	// 判断是不是有效时间
	public boolean ifAvalid() {
		long time = System.currentTimeMillis();
		// Both bounds are inclusive. With both times left at their default of 0, the ad is valid
		// only at instant 0, so in practice it is invalid until they are set.
		if (time >= startTime && time <= expiredTime) {
			return true;
		}
		return false;
	}

	// 生效时间
	private long startTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * True only when the link is not empty and the current time is inside the window.
	 */
	public boolean clickAble(){
		boolean empty = Tools.isEmpty(headfigurehref);
		return (!empty && ifAvalid());
	}
	
}
