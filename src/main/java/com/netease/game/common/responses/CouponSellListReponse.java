/*
 * Holds a page of SellCoupon items, paging counters, a discount text and a remaining-seconds
 * count; passes 65 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.SellCoupon;

import java.util.ArrayList;

/**
 * 待出售优惠券response
 * 
 */
public class CouponSellListReponse extends LotteryResponse {

	public CouponSellListReponse() {
		super(65);
	}

	private ArrayList<SellCoupon> sellCoupons = new ArrayList<SellCoupon>();

	public int totalPages;
	public int totalItems;
	public int pageNo;
	public String totalDiscountString;
	public int secondsRemain;

	/**
	 * Returns the live list; with no setter, callers add items to it directly.
	 */
	public ArrayList<SellCoupon> getSellCoupons() {
		return sellCoupons;
	}
}
