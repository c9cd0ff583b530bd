package com.netease.game.common.responses.json;

import com.netease.game.common.responses.LotteryResponse;

/**
 * Only result and resultDesc of this JSON answer are read.
 */
public class RechargeResponse extends LotteryResponse {

	public RechargeResponse() {
		super(RESPONSE_RECHARGE);
	}
}
