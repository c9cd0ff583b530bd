package com.netease.game.common.model.json;

/**
 * payUrl is a web page for the NetEase/bank way, an Alipay order string, or the WeChat pay
 * parameters "partnerId=..&prepayId=..&timeStamp=..&nonceStr=..&sign=..".
 */
public class PaymentJson extends BaseModelJson {
	private String payUrl;

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}
}
