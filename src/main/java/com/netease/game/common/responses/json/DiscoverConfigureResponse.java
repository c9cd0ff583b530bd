package com.netease.game.common.responses.json;

import com.netease.game.common.responses.LotteryResponse;

/**
 * Only result and resultDesc of this JSON answer are read.
 */
public class DiscoverConfigureResponse extends LotteryResponse {

	public DiscoverConfigureResponse() {
		super(RESPONSE_DISCOVER_CONFIGURE);
	}
}
