/*
 * Plain holder for the single int result code of that JSON body.
 */
package com.netease.game.common.responses.json;

/**
 * JSON body of luckyCoupon_count.html: {"result":100,...}.
 */
public class LuckCouponInfoType {
	/**
	 * Stays 0 until setResult is called.
	 */
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
