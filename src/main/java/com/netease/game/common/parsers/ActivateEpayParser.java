/*
 * Supplies an ActivateEpayResponse to the inherited LotteryResponseParser flow, which does all the
 * parsing for this response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.ActivateEpayResponse;
import com.netease.game.common.responses.LotteryResponse;

public class ActivateEpayParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new ActivateEpayResponse();
	}

}
