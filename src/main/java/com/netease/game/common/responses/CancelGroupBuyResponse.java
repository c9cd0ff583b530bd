/*
 * Success means the inherited result equals 1; passes 34 to the base constructor.
 */
package com.netease.game.common.responses;

/**
 * 取消合买单 response
 * 
 */
public class CancelGroupBuyResponse extends LotteryResponse {

	public CancelGroupBuyResponse() {
		super(34);
	}

	public boolean isSuccessful(){
		return result == 1;
	}
}
