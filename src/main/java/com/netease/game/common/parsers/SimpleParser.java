/*
 * Provides a bare SimpleResponse for replies that need only the base parser's handling.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.SimpleResponse;

public class SimpleParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new SimpleResponse();
	}

}
