/*
 * Deserializes a JSON reply into a DiscoverConfigureResponse with the shared JsonSerializer.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.DiscoverConfigureResponse;

public class DiscoverConfigureParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new DiscoverConfigureResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		DiscoverConfigureResponse temp;

		JsonSerializer serializer = JsonSerializer.getInstance();
		DiscoverConfigureResponse response = serializer.deserialize(json, DiscoverConfigureResponse.class);
		// A null result is treated as failure and replaced by an empty response marked -1004, so
		// this method never returns null. Otherwise the deserialized object is returned with its
		// own result.
		if (response != null) {
			temp = response;
		} else {
			temp = new DiscoverConfigureResponse();
			temp.setResult(-1004);
		}

		return temp;
	}
}
