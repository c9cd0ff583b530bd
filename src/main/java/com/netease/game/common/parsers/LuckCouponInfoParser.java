/*
 * Deserializes the JSON reply into a LuckCouponInfoType and attaches it, with its result code, to
 * the response. A null deserialization sets -1004, which makes LotteryJsonParser fall back to
 * scanning the text for result tags.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.LuckCouponInfoResponse;
import com.netease.game.common.responses.json.LuckCouponInfoType;

/**
 * 开游戏兑奖码转让信息
 * 
 *
 */
public class LuckCouponInfoParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new LuckCouponInfoResponse();
	}

	@Override
	public LotteryResponse parser(String strData) {

		LuckCouponInfoType type = JsonSerializer.getInstance().deserialize(strData, LuckCouponInfoType.class);
		// This uses the response that LotteryJsonParser.parse created before calling this method.
		LuckCouponInfoResponse rp = (LuckCouponInfoResponse) response;
		if (type != null) {
			rp.setResult(type.getResult());
			rp.setLuckCouponInfoType(type);
		} else {
			rp.setResult(-1004);
		}
		return rp;
	}

}
