/*
 * Fetches one page of the session user's credit records over the secure channel and parses the
 * reply with the credit-list parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.CreditListParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.util.Tools;

public class CreditListRequest extends LotteryRequest {
	public void getCredits(int pageNo, int pageSize) {
		isSecure = true;
		path = "coupon_viewAllCredit.html";
		String sessionId = AppContext.getInstance().getSession().getId();
		String user = AppContext.getInstance().getSession().getUser();
		// The request is sent only when both the session id and the user name are non-empty.
		// Otherwise the call does nothing and no parser runs.
		if (Tools.isEmpty(sessionId) == false && Tools.isEmpty(user) == false) {
			values.put("pageNo", "" + pageNo);
			values.put("pageSize", "" + pageSize);
			values.put("userName", user);
			values.put("sessionId", sessionId);
			send();
		}
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new CreditListParser();
	}
}
