/*
 * Holds login results: an encrypted pass, a UserSession created up front and a coupon-expire flag,
 * passing 4 to the base constructor. setResult also updates the session's epay state.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.UserSession;

public class LoginResponse extends LotteryResponse {

	private String encryptedPass;
	private UserSession session = new UserSession();
	private boolean hasCouponExpire = false;

	public LoginResponse() {
		super(4);
	}

	public boolean isHasCouponExpire() {
		return hasCouponExpire;
	}

	public void setHasCouponExpire(boolean hasCouponExpire) {
		this.hasCouponExpire = hasCouponExpire;
	}

	public String getEncryptedPass() {
		return encryptedPass;
	}

	public void setEncryptedPass(String encryptedPass) {
		this.encryptedPass = encryptedPass;
	}

	public UserSession getSession() {
		return session;
	}
	
	
	/**
	 * Besides storing the result, marks the session's epay server as down exactly when result is
	 * -91; any other value clears the mark, so a result of 1 gives false.
	 */
	public void setResult(int result) {
		super.setResult(result);
		/**
		 * 设置电子支付服务是否可用
		 */
		session.setEpayServerDown(result == -91);
	}
	/**
	 * A session set after setResult does not carry the epay mark set there, so call this before
	 * setResult.
	 */
	public void setSession(UserSession session) {
		this.session = session;
	}

}
