/*
 * Holds the session of the current user: identity strings, login state, balances, coupons and
 * payment flags. Some getters normalize values. getAccount trims and lowercases the account and
 * writes the result back. getUser lowercases and trims the user, writes it back, and falls back to
 * the account when it is empty. The money getters return zero in place of null.
 */
package com.netease.game.common.types;

import com.netease.game.common.util.Tools;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 用户信息
 */

public class UserSession {

	/**
	 * The state values; isLoggedIn is true only for LOG_IN, so LOG_ING counts as not logged in.
	 */
	public static final int LOG_OUT = 0;// 用户未登录

	public static final int LOG_IN = 1;// 用户已经登陆

	public static final int LOG_ING = 2;// 用户正在登陆中

	public boolean isEpayServerDown() {
		return isEpayServerDown;
	}

	public void setEpayServerDown(boolean isEpayServerDown) {
		this.isEpayServerDown = isEpayServerDown;
	}

	private String id;

	private String account;

	private String user;

	private boolean isVip;

	private boolean havingInfo;

	private boolean isEpayActive;

	private boolean isEpayServerDown;

	private UserInfo userInfo;

	/**
	 * Both balances start at zero, and their getters also give zero if a setter stores null.
	 */
	private BigDecimal availableMoney = BigDecimal.ZERO;// 用户的游币
	
	private BigDecimal redEnv= BigDecimal.ZERO;  //红包金额
	
	private int coupon = 0;  //用户的体彩券

	private String userToken;

	private String avatarUrl;

	private String userId;

	private String dispatchError;// 分发卡错误提示

	private String whiteList;
	private String dispatchCoupon; //彩票券
	/**
	 * Defaults to 0, which equals LOG_OUT.
	 */
	private int state;

	// 昵称
	private String alias;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getDispatchError() {
		return dispatchError;
	}

	public void setDispatchError(String dispatchError) {
		this.dispatchError = dispatchError;
	}

	public String getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(String whiteList) {
		this.whiteList = whiteList;
	}

	private int credits;

	public int getCredits() {
		return credits;
	}

	public String getAccount() {

		if (!Tools.isEmpty(account)) {
			// Locale.US keeps the lowercasing independent of the device language.
			account = account.trim().toLowerCase(Locale.US);
		}
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCredits(int credits) {
		this.credits = credits;
	}

	public BigDecimal getRedEnv() {
		return redEnv==null?BigDecimal.ZERO:redEnv;
	}

	public void setRedEnv(BigDecimal redEnv) {
		this.redEnv = redEnv;
	}
	
	public boolean isEpayActive() {
		return isEpayActive;
	}

	public void setEpayActive(boolean isEpayActive) {
		this.isEpayActive = isEpayActive;
	}

	public String getUser() {
		if (user != null) {
			// The field is overwritten, so " Bob " becomes "bob" here and for later calls. A blank
			// value trims to empty, and when Tools.isEmpty reports it empty the account is
			// returned instead.
			user = user.toLowerCase(Locale.US).trim();
		}
		return Tools.isEmpty(user) ? getAccount() : user;
	}

	/**
	 * Returns the stored field as is; after getUser has run, that field already holds the
	 * normalized value.
	 */
	public String originalUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public boolean getIsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getAvailableMoney() {
		// Returning zero for null lets callers do arithmetic without a null check.
		return availableMoney==null?BigDecimal.ZERO:availableMoney;
	}

	public void setAvailableMoney(BigDecimal availableMoney) {
		this.availableMoney = availableMoney;
	}

	public boolean isHavingInfo() {
		return havingInfo;
	}

	public void setHavingInfo(boolean havingInfo) {
		this.havingInfo = havingInfo;
	}

	public int getState() {
		return state;
	}

	public boolean isLoggedIn() {
		return state == LOG_IN;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCoupon() {
		return coupon;
	}

	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}

	public String getDispatchCoupon() {
		return dispatchCoupon;
	}

	public void setDispatchCoupon(String dispatchCoupon) {
		this.dispatchCoupon = dispatchCoupon;
	}

	public final static int MD5_COUNT = 30;
	
	private String password;
	
	private String passwordRSA;

	/**
	 * 获取用户昵称
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * 设置用户昵称
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}
}
