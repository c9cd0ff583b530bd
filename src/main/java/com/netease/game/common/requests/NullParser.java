/*
 * Parser that ignores the response body: parse does not read the stream and returns a new, empty
 * SimpleResponse from createResponse.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.SimpleResponse;

import java.io.InputStream;

class NullParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		SimpleResponse simpleResponse = new SimpleResponse();
		return simpleResponse;
	}

	@Override
	public LotteryResponse parse(InputStream in) {
		return createResponse();
	}
}
