/*
 * Paged reply of type RESPONSE_PERFORMANCE_DETAIL (54) with public paging and total fields and a
 * vector of GroupRecordInfo items.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.GroupRecordInfo;

import java.util.Vector;

public class PerformanceDetailResponse extends LotteryResponse
{
	public int pageNum;
	public int pageNo;
	public int totalItems;
	public int totalPage;
	public String sumBonus;
	public int userLevel;
	public int prizeTimes;
	public int history;
	public Vector<GroupRecordInfo> items;
	public int[] record;
	
	public PerformanceDetailResponse()
	{
		super(RESPONSE_PERFORMANCE_DETAIL);
		items = new Vector<GroupRecordInfo>();
		// Six fixed slots, all 0 until filled. Valid indexes are 0 through 5.
		record = new int[6];
	}
}
