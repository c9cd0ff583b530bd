/*
 * Requests the bonus of a single game, named by its gameEn code, and parses the reply with the
 * dynamic bonus parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.GetDynamicBonusParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class GetDynamicBonusRequest extends LotteryRequest {

	@Override
	protected LotteryResponseParser createParser() {
		return new GetDynamicBonusParser();
	}


	public void getBonus(String gameEn) {
		path = "getSingleBonus.html";
		values.put("gameEn", gameEn);
		send();
	}

}
