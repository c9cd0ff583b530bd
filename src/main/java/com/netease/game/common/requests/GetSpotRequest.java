/*
 * Requests the start logo image as a SingleDelayTask, optionally filtered by a photo type such as
 * TYPE_LUCKY. The reply is parsed by the spot parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.GetSpotParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.util.Tools;

public class GetSpotRequest extends SingleDelayTask {
	
	public static final String TYPE_LUCKY = "lucky";

	public void getSpotView(String type) {
		path = "getStartLogo.html";
		// An empty type leaves out the photoType parameter entirely.
		if (!Tools.isEmpty(type))
			values.put("photoType", type);
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new GetSpotParser();
	}
}
