package com.netease.game.common.responses.json;

import com.netease.game.common.responses.LotteryResponse;

/**
 * Only result and resultDesc of this JSON answer are read.
 */
public class VerifSignResponse extends LotteryResponse {

	public VerifSignResponse() {
		super(RESPONSE_VERIFSIGN);
	}
}
