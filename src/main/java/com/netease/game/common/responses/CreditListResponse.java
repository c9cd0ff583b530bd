/*
 * Holds a page of CreditInfo items plus paging counters; passes 39 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.CreditInfo;

import java.util.ArrayList;

/**
 * 我的积分列表 response
 * 
 */
public class CreditListResponse extends LotteryResponse {

	private ArrayList<CreditInfo> credits = new ArrayList<CreditInfo>();

	public int totalPages;
	public int totalItems;
	public int pageNo;

	public CreditListResponse() {
		super(39);
	}

	/**
	 * Returns the live list; with no setter, callers add items to it directly.
	 */
	public ArrayList<CreditInfo> getCredits() {
		return credits;
	}
}
