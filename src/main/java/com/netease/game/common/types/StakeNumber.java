/*
 * Holds one bet entry as plain strings: a mark number, the number, the bet way, the multiple and
 * an extra value. The class only stores and returns them, with no parsing or checks.
 */
package com.netease.game.common.types;

/**
 * 一个下注元素
 */

public class StakeNumber  {


	/**
	 * 数字（比如 双色球是6+1，足球是串关方式）
	 */
	private String markNo;
	
	private String number;
	/**
	 * 投注方式，比如双色球是65，70 ，足球可能是10,20.-1是没有上注，0是again，10000是串1
	 */
	private String betway;
	
	/**
	 * 投注倍数
	 */
	private String times;

	/**
	 * 其他扩展
	 */
	private String extra;
	
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public StakeNumber() {
	}
	
	public String getMarkNo() {
		return markNo;
	}

	public void setMarkNo(String markNo) {
		this.markNo = markNo;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBetway() {
		return betway;
	}

	public void setBetway(String betway) {
		this.betway = betway;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}
	
	public String getExtra() {
		return extra;
	}

	public void setExtra( String extra ) {
		this.extra = extra;
	}

	
}
