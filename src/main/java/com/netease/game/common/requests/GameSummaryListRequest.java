/*
 * Requests the dynamic game summary list without parameters and parses the reply with the game
 * summary list parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.GameSummaryListParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class GameSummaryListRequest extends LotteryRequest {


	@Override
	protected LotteryResponseParser createParser() {
		return new GameSummaryListParser();
	}
	public void getGameSummaryList() {
		path = "dynamicConfigGame_newVer.html";
		send();
	}

}
