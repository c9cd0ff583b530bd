/*
 * Turns a JSON reply into an AlipayOrderInfoResponse through the shared JsonSerializer, and logs
 * the raw text first.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.AlipayOrderInfoResponse;

public class AlipayOrderInfoParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new AlipayOrderInfoResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		LotteryResponse temp;
		AppLog.debug("SUN", "JSON===" + json);
		JsonSerializer serializer = JsonSerializer.getInstance();
		AlipayOrderInfoResponse response = serializer.deserialize(json,
				AlipayOrderInfoResponse.class);
		// A null from deserialize counts as a parse failure, so a blank response marked -1004 is
		// returned and this method never returns null. On success the deserialized object is
		// returned as it is, with whatever result the JSON carried.
		if (response != null) {
			temp = response;
		} else {
			temp = new AlipayOrderInfoResponse();
			temp.setResult(-1004);
		}

		return temp;
	}

}
