/*
 * Deserializes a JSON reply into a FollowPeriod and wraps it in a new
 * GetFollowPeriodsJsonResponse.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.GetFollowPeriodsJsonResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.FollowPeriod;

public class GetFollowPeriodsJsonParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new GetFollowPeriodsJsonResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		// The raw JSON goes to standard output only when the app config reports testing.
		if (AppContext.getInstance().getAppConfig().isTesting()) 
			System.out.println(json);
		GetFollowPeriodsJsonResponse rp = new GetFollowPeriodsJsonResponse();
		FollowPeriod result = JsonSerializer.getInstance().deserialize(json, FollowPeriod.class);
		// The result code is not read from the JSON: a non-null FollowPeriod always gets 100, and
		// null gets -1004.
		if (result != null) {
			rp.setResult(100);
			rp.setFollowPeriods(result);
		} else {
			rp.setResult(-1004);
		}

		return rp;
	}

}
