/*
 * Maps the normalCount, followCount, participateCount and groupCount tags to integer counts on a
 * LotteryOrderCountResponse.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryOrderCountResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.util.Tools;

import org.kxml2.io.KXmlParser;

/**
 * 实体订单数查询逻辑处理类<br>
 * 
 * <pre>
 * 获取各订单列表个数，提供给客户端展现
 * </pre>
 * 
 */
@Deprecated
public class LotteryOrderCountParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new LotteryOrderCountResponse();
	}

	@Override
	protected void OnString(KXmlParser parser) {
		LotteryOrderCountResponse response = (LotteryOrderCountResponse) this.response;
		String text = parser.getText().trim();
		// Text that is empty after trimming is dropped entirely, so the base OnString never sees
		// it here.
		if(!Tools.isEmpty(text)){
			if ("normalCount".equals(curTag)) {
				response.setNormalCount(Integer.parseInt(text));
			} else if("followCount".equals(curTag)){
				response.setFollowCount(Integer.parseInt(text));
			} else if("participateCount".equals(curTag)){//联合购买订单数
				response.setParticipateCount(Integer.parseInt(text));
			} else if("groupCount".equals(curTag)){//定制跟单
				response.setGroupCount(Integer.parseInt(text));
			} else {
				super.OnString(parser);
			}
		}
	}

}
