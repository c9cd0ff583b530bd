/*
 * Holds the order and payment options for one payment as a mutable bean. Several fields start with
 * non-zero defaults: coupons usable, period needed and couponType 1. PayUtils.startPayUnited
 * serializes it with JsonSerializer and passes it to PayUnitedActivity.
 */
package com.netease.game.pay;

import java.util.HashMap;

public class PayParamsBean {
	/**
	 * The price is kept as a String, so any parsing to a number happens wherever it is read.
	 */
	private String orderPrice;
	private String wybMoney;
	private String orderTitle;
	private String orderSubTitle;
	private boolean isBuyCoupon;
	/**
	 * Defaults to true, so a caller that never sets it leaves coupons usable.
	 */
	private boolean isCouponUsable = true;
	private boolean isNeedPeriod = true;
	private int  orderType;
	private int  couponType = 1;
	private String path;
	/**
	 * Starts as an empty map rather than null. getParams returns this same map, so callers can add
	 * entries to it directly.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getWybMoney() {
		return wybMoney;
	}
	public void setWybMoney(String wybMoney) {
		this.wybMoney = wybMoney;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public String getOrderSubTitle() {
		return orderSubTitle;
	}
	public void setOrderSubTitle(String orderSubTitle) {
		this.orderSubTitle = orderSubTitle;
	}
	public boolean isBuyCoupon() {
		return isBuyCoupon;
	}
	public void setBuyCoupon(boolean isBuyCoupon) {
		this.isBuyCoupon = isBuyCoupon;
	}
	public boolean isCouponUsable() {
		return isCouponUsable;
	}
	public void setCouponUsable(boolean isCouponUsable) {
		this.isCouponUsable = isCouponUsable;
	}
	public boolean isNeedPeriod() {
		return isNeedPeriod;
	}
	public void setNeedPeriod(boolean isNeedPeriod) {
		this.isNeedPeriod = isNeedPeriod;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getCouponType() {
		return couponType;
	}
	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public HashMap<String, String> getParams() {
		return params;
	}
	/**
	 * Replaces the map reference. Passing null makes getParams return null from then on.
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}
}
