/*
 * Holds the data for one coupon offer: prices, expiry, the games it applies to, level, and flags.
 * getSellStatus turns the remaining count, the activity flag and the purchase flag into one of
 * three status constants. Amounts and expiry values are kept as the strings given to the setters
 * and are not parsed here.
 */
package com.netease.game.common.types;

/**
 * A new instance reports SELL_OUT, since remainNum starts at 0 and alreadyBuy at 0.
 */
public class SellCoupon {

	/**
	 * 体彩券剩余张数
	 */
	private int remainNum = 0;

	/**
	 * 等级（-1表示服务器不返回)
	 */
	private int couponLevel = -1;

	/**
	 * 是否买过返现送的体彩券(0、没有购买 1、已经购买)
	 */
	private int alreadyBuy = 0;

	/**
	 * 是否为活动优惠券
	 */
	private boolean isActivity = false;
	/**
	 * 团购券--找用户验证领取id
	 */
	private String activityId;
	/** 优惠券面值 */
	private String amount;
	/** 优惠券售价 */
	private String saleAmount;
	/** 过期时间（天数） */
	private String expireDays;
	/** 过期时间的字符串，不做格式化 */
	private String expireTime;
	/** 券的适用玩法 */
	private String gameNames;

	private String orderTypes;
	/** 优惠券描述 */
	private String activityDesc;
	/** 是否需要校验手机号 */
	private int ifNeedCheckMobile = 1;// 1校验手机号， 0不校验

	private String calFunction;// 类型

	private String levelDiscountString;

	public String getLevelDiscountString() {
		return levelDiscountString;
	}

	public void setLevelDiscountString(String levelDiscountString) {
		this.levelDiscountString = levelDiscountString;
	}

	public String getCalFunction() {
		return calFunction;
	}

	public void setCalFunction(String calFunction) {
		this.calFunction = calFunction;
	}

	/** 销售类型 */
	private String saleType;

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public int getIfNeedCheckMobile() {
		return ifNeedCheckMobile;
	}

	public void setIfNeedCheckMobile(int ifNeedCheckMobile) {
		this.ifNeedCheckMobile = ifNeedCheckMobile;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public int getAlreadyBuy() {
		return alreadyBuy;
	}

	public void setAlreadyBuy(int alreadyBuy) {
		this.alreadyBuy = alreadyBuy;
	}

	public int getCouponLevel() {
		return couponLevel;
	}

	public void setCouponLevel(int couponLevel) {
		this.couponLevel = couponLevel;
	}

	/**
	 * 0 可售 1已购买 2已售完
	 */
	public int getSellStatus() {
		// A purchase counts only for activity coupons. With alreadyBuy 1, isActivity true and
		// remainNum 10, the result is IS_BOUGHT (1) even though stock is left. With isActivity
		// false the purchase flag is ignored.
		if (alreadyBuy == 1 && isActivity) {
			return IS_BOUGHT;// 用户买过
		} else if (remainNum > 0) {
			return NORMAL;
		} else {
			// Reached when remainNum is zero or negative; for example remainNum 0 gives 2.
			return SELL_OUT;
		}
	}

	/**
	 * 可售
	 */
	public static final int NORMAL = 0;// 可售
	/**
	 * 已售完
	 */
	public static final int SELL_OUT = 2; // 已售完
	/**
	 * 已购买,
	 */
	public static final int IS_BOUGHT = 1;// 已购买

	public boolean isActivity() {
		return isActivity;
	}

	/**
	 * Decides whether alreadyBuy can affect getSellStatus.
	 */
	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSaleAmount() {
		return saleAmount;
	}

	public void setSaleAmount(String saleAmount) {
		this.saleAmount = saleAmount;
	}

	public String getExpireDays() {
		return expireDays;
	}

	public void setExpireDays(String expireDays) {
		this.expireDays = expireDays;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getGameNames() {
		return gameNames;
	}

	public void setGameNames(String gameNames) {
		this.gameNames = gameNames;
	}

	public String getOrderTypes() {
		return orderTypes;
	}

	public void setOrderTypes(String orderTypes) {
		this.orderTypes = orderTypes;
	}

}
