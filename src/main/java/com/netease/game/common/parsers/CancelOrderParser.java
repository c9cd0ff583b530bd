/*
 * Supplies a CancelOrderResponse to the inherited LotteryResponseParser flow, which does all the
 * parsing for this response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.CancelOrderResponse;
import com.netease.game.common.responses.LotteryResponse;

public class CancelOrderParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new CancelOrderResponse();
	}

}
