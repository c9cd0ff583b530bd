/*
 * Holds a LotteryInfo created at construction; with no setter, getLotteryInfo never returns null.
 * Passes 18 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.LotteryInfo;

public class LotteryPeriodResponse extends LotteryResponse {

	private LotteryInfo lotteryInfo = new LotteryInfo();

	public LotteryPeriodResponse() {
		super(18);
	}

	public LotteryInfo getLotteryInfo() {
		return lotteryInfo;
	}
}
