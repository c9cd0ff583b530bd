/*
 * Queries the details of a purchase-hall record for one game and user, a page at a time. getData
 * puts the history type into both the shared parser and the request parameters, so the reply is
 * parsed in the same mode it asked for. createParser returns that same parser instance on every
 * call.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.PerformanceDetailParser;

/**
 * 查询代购大厅战绩详情的请求
 *
 */
public class PerformanceDetailRequest extends LotteryRequest {
	/**
	 * 所有号码
	 */
	public static int HISTORY_TYPE_ALL = 0;
	/**
	 * 十期号码
	 */
	public static int HISTORY_TYPE_RECENT = 1;

	PerformanceDetailParser parser = new PerformanceDetailParser();
	/**
	 * 查询代购大厅战绩详情的请求
	 */
	public PerformanceDetailRequest() {		
		
	}

	/**
	 * 查询代购大厅战绩详情的请求
	 * @param gameEn
	 * @param lotId
	 */
	public void getData(String gameEn,String lotId,int historyType,int pageNo){
		path = "performance_detail.html";
		parser.setHistory(historyType);
		values.put("gameEn", gameEn);
		values.put("history", historyType+"");
		values.put("pageNo", pageNo+"");
		values.put("userName", lotId);
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return parser;
	}


}
