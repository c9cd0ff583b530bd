/*
 * Success means the inherited result equals 1; passes 42 to the base constructor.
 */
package com.netease.game.common.responses;

/**
 * 撤单response
 * 
 */
public class CancelOrderResponse extends LotteryResponse {

	public CancelOrderResponse() {
		super(42);
	}

	public boolean isSuccessful(){
		return result == 1;
	}
}
