/*
 * Holds the token fields of the answer alongside the LotteryResponse status. Each field is a plain
 * string that is set and read through its own accessor, with no checks or conversion done here.
 */
package com.netease.game.common.responses.json;

import com.netease.game.common.responses.LotteryResponse;

/**
 * WeChat sns/oauth2/access_token answer. errcode/errmsg are present only on failure.
 */
public class WXAccessTokenResponse extends LotteryResponse {
	private String access_token;
	private String refresh_token;
	private String openid;
	/**
	 * Stored as a String, so compare it as text rather than as a number, and expect null when it
	 * was never set.
	 */
	private String errcode;
	private String errmsg;

	public WXAccessTokenResponse() {
		super(RESPONSE_WX_ACCESS_TOKEN);
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
