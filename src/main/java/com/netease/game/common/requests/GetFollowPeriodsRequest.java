/*
 * Requests the followable periods of one game, keyed by its gameEn code, and parses the JSON reply
 * with the follow-periods parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.GetFollowPeriodsJsonParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class GetFollowPeriodsRequest extends LotteryRequest {

	@Override
	protected LotteryResponseParser createParser() {
		return new GetFollowPeriodsJsonParser();
	}


	public void getFollowPeriods(String gameEn) {
		path = "getFollowPeriods.html";
		values.put("gameEn", gameEn);
		send();
	}

}
