/*
 * Requests period information for a game, optionally only its current period, and parses the reply
 * with the period parser.
 */
package com.netease.game.common.requests;

import android.text.TextUtils;

import com.netease.game.common.parsers.LotteryPeriodParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class LotteryPeriodRequest extends LotteryRequest {

	@Override
	protected LotteryResponseParser createParser() {
		return new LotteryPeriodParser();
	}

	public void requestPeriods(String gameEn, String ifCurrent) {
		path = "period.html";
		
		if (!TextUtils.isEmpty(gameEn))
			values.put("gameEn", gameEn);
		
		//ifCurrent是否需要获取当前期号
		if (!TextUtils.isEmpty(ifCurrent))
			values.put("ifCurrent", ifCurrent);
		
		// totalStatusSupport=1 is sent on every call, while gameEn and ifCurrent are left out when
		// empty.
		values.put("totalStatusSupport", "1");
		send();
	}
}
