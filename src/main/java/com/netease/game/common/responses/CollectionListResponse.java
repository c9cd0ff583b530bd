/*
 * Holds a MyCollections created up front, so a fresh response needs no null check; passes 35 to
 * the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.MyCollections;

/**
 * 我的收藏列表 response
 * 
 */
public class CollectionListResponse extends LotteryResponse {

	public MyCollections myCollections = new MyCollections();

	public CollectionListResponse() {
		super(35);
	}

	/**
	 * Success is defined here as result equal to 1.
	 */
	@Override
	public boolean isSuccessful() {
		return result == 1;
	}
}
