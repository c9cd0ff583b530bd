/*
 * Holds one order row's period, buy time, order type, amount and bonus, all as the strings
 * received.
 */
package com.netease.game.common.types;

/**
 * One order of a performance detail (performance_detail.html).
 */
public class GroupRecordInfo {
	private String period;
	private String buyTime;
	private String orderType;
	/**
	 * amount and bonus stay text; nothing here parses or totals them.
	 */
	private String amount;
	private String bonus;

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
}
