/*
 * Asks for the session user's lucky coupon count, sending only userName, and parses the reply with
 * the lucky coupon info parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.LuckCouponInfoParser;

public class LuckCouponInfoByUserRequest extends LotteryRequest {

	@Override
	protected LotteryResponseParser createParser() {

		return new LuckCouponInfoParser();
	}

	public void getLuckCouponInfo() {

		path = "luckyCoupon_count.html";
		values.put("userName", AppContext.getInstance().getSession().getUser());
		send();
	}

}
