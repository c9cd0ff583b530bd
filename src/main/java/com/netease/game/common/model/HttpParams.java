package com.netease.game.common.model;

/**
 * Names of the parameters sent to the game server by GameHttpRequest. REQUEST_ID only keys the
 * caller's extraParams and is never sent.
 */
public enum HttpParams {
	USER_ID("userId"),
	USER_TOKEN("userToken"),
	ACCOUNT_ID("accountId"),
	GENDER("gender"),
	NICK_NAME("nickName"),
	ORDER_ID("orderId"),
	PRODUCT_ID("productId"),
	PAYTYPE("payType"),
	BANKCODE("bankCode"),
	SUB_MOBILETYPE("subMobileType"),
	SIGN_STR("signStr"),
	DATA("data"),
	STAMP("stamp"),
	REQUEST_ID("requestId");

	private final String param;

	HttpParams(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}
}
