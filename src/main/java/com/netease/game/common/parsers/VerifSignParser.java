/*
 * Deserializes a JSON reply into a VerifSignResponse, logging the raw body at debug level first.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.VerifSignResponse;

public class VerifSignParser extends LotteryJsonParser {

	/**
	 * The covariant return type lets callers get a VerifSignResponse without a cast.
	 */
	@Override
	public VerifSignResponse createResponse() {
		return new VerifSignResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		AppLog.debug("SUN", "json===" + json);
		JsonSerializer serializer = JsonSerializer.getInstance();
		VerifSignResponse result = serializer.deserialize(json, VerifSignResponse.class);
		// A null result becomes an empty response with code -1004, so callers always receive an
		// object.
		if (result == null) {
			result = new VerifSignResponse();
			result.setResult(-1004);
		}
		return result;
	}

}
