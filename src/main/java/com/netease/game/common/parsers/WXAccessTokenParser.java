/*
 * Deserializes a JSON reply into a WXAccessTokenResponse through the shared JsonSerializer. A body
 * that yields null is replaced by an empty response carrying code -1004.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.WXAccessTokenResponse;

public class WXAccessTokenParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new WXAccessTokenResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		// the body carries the access token, so only its length is logged
		AppLog.info("zd", "WXAccessTokenParser, json length = " + json.length());
		JsonSerializer serializer = JsonSerializer.getInstance();
		WXAccessTokenResponse result = serializer.deserialize(json, WXAccessTokenResponse.class);
		
		if (result == null) {
			result = new WXAccessTokenResponse();
			result.setResult(-1004);
		}
		
		return result;
	}

}
