/*
 * Requests the activity item list, sending the session user as userId and the session id as
 * userToken. The reply is parsed by the discover configure parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.DiscoverConfigureParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class DiscoverConfigureRequest extends LotteryRequest {
	@Override
	protected LotteryResponseParser createParser() {
		return new DiscoverConfigureParser();
	}

	public void getDiscoverConfigure() {
		path = "lottery_newActivity_itemList.html";
		values.put("userId", AppContext.getInstance().getSession().getUser());
		values.put("userToken", AppContext.getInstance().getSession().getId());
		send();
	}
}
