/*
 * Asks for the coupon sale list over the secure channel, with no parameters, and parses the reply
 * with the coupon sell-list parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.CouponSellListParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class CouponSellListRequest extends LotteryRequest {

	public void getSellCouponList() {
		isSecure = true;
		path = "activity_saleCouponIn.html";
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new CouponSellListParser();
	}
}
