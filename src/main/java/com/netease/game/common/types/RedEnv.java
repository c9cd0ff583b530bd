/*
 * Holds one red envelope's name, amount, remaining amount and expiry as text; only setters exist,
 * so nothing here reads the values back.
 */
package com.netease.game.common.types;

/**
 * A red envelope (hongbao.html).
 */
public class RedEnv {
	private String name;
	private String amount;
	private String remainAmount;
	private String expire;

	public void setName(String name) {
		this.name = name;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRemainAmount(String remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}
}
