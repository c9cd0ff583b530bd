/*
 * Holds a bet reply: order ids, pay channels, per-channel payment parameters, the PPC and OTP
 * flags, epay fields and redEnv, and passes 11 to the base constructor. getResultDesc hides the
 * server message on success unless micropay is 5.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.PayChannel;
import com.netease.game.common.types.WXPayParamsBean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LotteryBetResponse extends LotteryResponse {

	/**
	 * Created empty and returned live by getPayChannels; with no setter, callers fill it in place.
	 */
	private ArrayList<PayChannel> payChannels = new ArrayList<PayChannel>();
	private String lotteryOrderId;
	private String bankPayUrl;
	/**
	 * 支付宝返回的信息
	 */
	private String paramsForAlipay;
	/**
	 * 微信的返回信息
	 */

	private WXPayParamsBean paramsForWeixin;
	/** 是否是微支付充值 */
	private int micropay;

	/** 是否需要动态口令 */
	private boolean needPPC;
	/** 是否需要OTP */
	private boolean needOTP;

	/** 电子支付坐标 */
	private String coordinate;

	/**
	 * Starts at zero instead of null, so a fresh response can be used in arithmetic; the setter
	 * can still store null.
	 */
	private BigDecimal redEnv = BigDecimal.ZERO;
	
	private String epayUrl;
	
	private String epayOrderId;

	public LotteryBetResponse() {
		super(11);
	}

	public WXPayParamsBean getParamsForWeixin() {
		return paramsForWeixin;
	}

	public void setParamsForWeixin(WXPayParamsBean paramsForWeixin) {
		this.paramsForWeixin = paramsForWeixin;
	}

	public String getLotteryOrderId() {
		return lotteryOrderId;
	}

	public void setLotteryOrderId(String lotteryOrderId) {
		this.lotteryOrderId = lotteryOrderId;
	}

	public String getBankPayUrl() {
		return bankPayUrl;
	}

	public void setBankPayUrl(String bankPayUrl) {
		this.bankPayUrl = bankPayUrl;
	}

	public String getParamsForAlipay() {
		return paramsForAlipay;
	}

	public void setParamsForAlipay(String paramsForAlipay) {
		this.paramsForAlipay = paramsForAlipay;
	}

	public int getMicropay() {
		return micropay;
	}

	public void setMicropay(int micropay) {
		this.micropay = micropay;
	}

	public boolean isNeedPPC() {
		return needPPC;
	}

	public void setNeedPPC(boolean needPPC) {
		this.needPPC = needPPC;
	}

	public boolean isNeedOTP() {
		return needOTP;
	}

	public void setNeedOTP(boolean needOTP) {
		this.needOTP = needOTP;
	}


	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
	public ArrayList<PayChannel> getPayChannels() {
		return payChannels;
	}

	public String getEpayUrl() {
		return epayUrl;
	}

	public void setEpayUrl(String epayUrl) {
		this.epayUrl = epayUrl;
	}

	public String getEpayOrderId() {
		return epayOrderId;
	}

	public void setEpayOrderId(String epayOrderId) {
		this.epayOrderId = epayOrderId;
	}

	public BigDecimal getRedEnv() {
		return redEnv;
	}

	public void setRedEnv(BigDecimal redEnv) {
		this.redEnv = redEnv;
	}

	@Override
	public String getResultDesc() {
		// Micropay 5 always shows the base message; otherwise failure shows it and success returns
		// "". For example, micropay 0 with a successful result yields "".
		if (micropay == 5 || !isSuccessful())
			return super.getResultDesc();
		else
			return "";
	}
}
