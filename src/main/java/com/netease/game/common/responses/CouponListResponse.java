/*
 * Holds a page of Coupon items plus paging counters; passes 40 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.Coupon;

import java.util.ArrayList;

/**
 * 我的优惠券 列表 response
 * 
 */
public class CouponListResponse extends LotteryResponse {

	private ArrayList<Coupon> coupons = new ArrayList<Coupon>();

	public int totalPages;
	public int totalItems;
	public int pageNo;

	public CouponListResponse() {
		super(40);
	}

	/**
	 * Returns the live list, not a copy, so callers fill it in place because there is no setter.
	 */
	public ArrayList<Coupon> getCoupons() {
		return coupons;
	}
}
