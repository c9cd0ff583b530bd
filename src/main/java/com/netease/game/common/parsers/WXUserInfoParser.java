/*
 * Deserializes a JSON reply into a WXUserInfoResponse, replacing a null result with an empty
 * response carrying code -1004.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.WXUserInfoResponse;

public class WXUserInfoParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new WXUserInfoResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		AppLog.info("zd", "WXUserInfoParser, json = " + json.toString());
		JsonSerializer serializer = JsonSerializer.getInstance();
		WXUserInfoResponse result = serializer.deserialize(json, WXUserInfoResponse.class);
		
		if (result == null) {
			result = new WXUserInfoResponse();
			result.setResult(-1004);
		} else {
			// On success the raw JSON text is also kept on the response, next to the deserialized
			// fields.
			result.setUserinfo(json);
		}
		
		return result;
	}

}
