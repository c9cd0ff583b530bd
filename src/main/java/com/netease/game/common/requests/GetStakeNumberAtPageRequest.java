/*
 * Fetches one page of the bet numbers of a single order as a SingleDelayTask. It uses the order id
 * and page fixed at construction, plus the session id and user, and parses the reply with the
 * stake-number parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.StakeNumberAtPageParser;

public class GetStakeNumberAtPageRequest extends SingleDelayTask {
	int pageNo;
	String orderId;
	/**
	 * Defaults to 100 numbers per page unless the three-argument constructor supplies another
	 * size.
	 */
	int pageSize = 100;

	public GetStakeNumberAtPageRequest(String orderId, int pageNo) {
		this.orderId = orderId;
		this.pageNo = pageNo;
	}

	public GetStakeNumberAtPageRequest(String orderId, int pageNo, int pageSize) {
		this.orderId = orderId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new StakeNumberAtPageParser();
	}

	/**
	 * 获取某张详细订单,指定某一页的号码
	 */
	public void getMoreStakeNumberAtPage() {
		path = "myorderFromDBView_stakeNumber.html";
		values.put("sessionId", AppContext.getInstance().getSession().getId());
		values.put("userName", AppContext.getInstance().getSession().getUser());
		values.put("orderId", orderId);
		// The page index fixed at construction is sent under the key pageNum.
		values.put("pageNum", "" + pageNo);
		values.put("pageSize", "" + pageSize);
		send();
	}
}
