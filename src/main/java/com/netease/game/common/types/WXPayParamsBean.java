/*
 * Carries the WeChat pay parameters for one order as Strings; each field has a plain getter and
 * setter, so nothing is validated or converted and a missing value stays null.
 */
package com.netease.game.common.types;

/**
 * The WeChat pay request parameters the server returns for an order.
 */
public class WXPayParamsBean {
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	/**
	 * Kept as text, not a number, so the value is passed on exactly as it arrived.
	 */
	private String timeStamp;
	private String weixinSign;

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getWeixinSign() {
		return weixinSign;
	}

	public void setWeixinSign(String weixinSign) {
		this.weixinSign = weixinSign;
	}
}
