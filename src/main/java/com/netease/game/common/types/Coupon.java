/*
 * Holds one coupon's values as received. Amounts and times are strings, type and status are int
 * codes, and the spend threshold is a BigDecimal. Each value goes in through its own setter, with
 * no checks or conversion.
 */
package com.netease.game.common.types;

import java.math.BigDecimal;

/**
 * A coupon of the user's coupon list.
 */
public class Coupon {
	private String id;
	private String name;
	/**
	 * The amount fields are strings, so any sum or comparison needs parsing first. Only threshold
	 * holds a numeric decimal.
	 */
	private String amount;
	private String remainAmount;
	private String usableAmount;
	private String createTime;
	private String activateTime;
	private String expireTime;
	private String ruleDesc;
	private String statusDesc;
	private String relatedGame;
	private String relatedOrderType;
	/**
	 * type and status are raw int codes with no mapping in this class, and they read 0 until set.
	 */
	private int type;
	private int status;
	/**
	 * A BigDecimal keeps the decimal value without float rounding; it is null until setThreshold
	 * runs.
	 */
	private BigDecimal threshold;

	public String getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setUsableAmount(String usableAmount) {
		this.usableAmount = usableAmount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setActivateTime(String activateTime) {
		this.activateTime = activateTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setRelatedGame(String relatedGame) {
		this.relatedGame = relatedGame;
	}

	public void setRelatedOrderType(String relatedOrderType) {
		this.relatedOrderType = relatedOrderType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThreshold(BigDecimal threshold) {
		this.threshold = threshold;
	}
}
