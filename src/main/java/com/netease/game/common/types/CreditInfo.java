/*
 * Holds one credit entry's type, value and creation time as strings, with the out flag kept as a
 * Boolean.
 */
package com.netease.game.common.types;

/**
 * One entry of the credit list (coupon_viewAllCredit.html).
 */
public class CreditInfo {
	private String type;
	private String value;
	private String createTime;
	/**
	 * Boxed Boolean, so it stays null when never set, which a primitive false could not show.
	 */
	private Boolean out;

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOut(Boolean out) {
		this.out = out;
	}
}
