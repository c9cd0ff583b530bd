/*
 * Fetches one order's detail using the session id, the user, the order type and the order id. The
 * follow and group variants add one extra id before delegating to getOrderDetail.
 */
package com.netease.game.common.requests;

import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;

public class MyOrderDetailRequest extends LotteryRequest {
	/**
	 * Same-package code must set this before sending, because createParser returns it unchanged.
	 */
	LotteryResponseParser parser;

	@Override
	protected LotteryResponseParser createParser() {
		return parser;
	}

	/**
	 * 获取某个订单详情
	 * 
	 * @param orderType
	 * @param orderId
	 */
	public void getOrderDetail(int orderType, String orderId) {
		path = "myorderFromDBView_detail.html";
		values.put("sessionId", AppContext.getInstance().getSession().getId());
		values.put("userName", AppContext.getInstance().getSession().getUser());
		values.put("type", "" + orderType);
		values.put("orderId", orderId);
		send();
	}

	/**
	 * 获取跟单的子订单的详情
	 * 
	 * @param orderType
	 * @param subOrderId
	 * @param followOrderId
	 */
	public void getOrderDetailForFollowSubOrder(int orderType, String subOrderId, String followOrderId) {
		// The extra id must be put first because getOrderDetail sends immediately. An empty
		// followOrderId is simply left out.
		if (!TextUtils.isEmpty(followOrderId))
			values.put("followOrderId", followOrderId);
		getOrderDetail(orderType, subOrderId);
	}

	/**
	 * 获取合买的子订单的详情
	 * 
	 * @param orderType
	 * @param subOrderId
	 * @param followOrderId
	 */
	public void getGroupOrderDetailForFollowSubOrder(int orderType, String subOrderId, String followOrderId) {
		// Works like the follow case, but the id goes under autoFollowOrderId.
		if (!TextUtils.isEmpty(followOrderId))
			values.put("autoFollowOrderId", followOrderId);
		getOrderDetail(orderType, subOrderId);
	}

}
