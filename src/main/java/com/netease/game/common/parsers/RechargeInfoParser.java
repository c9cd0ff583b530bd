/*
 * Deserializes the JSON reply straight into a new RechargeResponse and returns it; parser never
 * touches the instance made by createResponse.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.RechargeResponse;

public class RechargeInfoParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new RechargeResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		JsonSerializer serializer = JsonSerializer.getInstance();
		RechargeResponse result = serializer.deserialize(json, RechargeResponse.class);
		// A null deserialization result is replaced by an empty response carrying code -1004, so
		// parser never returns null.
		if (result == null) {
			result = new RechargeResponse();
			result.setResult(-1004);
		}

		return result;
	}

}
