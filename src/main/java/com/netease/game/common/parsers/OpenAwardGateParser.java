/*
 * Supplies an OpenAwardGateResponse built with the requestId given at construction and adds no
 * parsing hooks of its own.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.OpenAwardGateResponse;

/**
 * <pre>
 * 开奖历史列表数据解析类
 * </pre>
 *
 */
public class OpenAwardGateParser extends LotteryResponseParser {

	int requestId;
	
	public OpenAwardGateParser(int requestId){
		this.requestId = requestId;
	}
	
	@Override
	public LotteryResponse createResponse() {
		return new OpenAwardGateResponse(requestId);
	}

}
