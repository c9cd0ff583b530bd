/*
 * Fetches a user profile from an external host using the token and openid given at construction.
 * WXUserInfoParser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.WXUserInfoParser;

public class WXUserInfoRequest extends LotteryRequest {
	private String access_token;
	private String openid;

	public WXUserInfoRequest(String access_token, String openid) {
		this.access_token = access_token;
		this.openid = openid;
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new WXUserInfoParser();
	}

	public void getWXUserInfo() {
		url = "https://api.weixin.qq.com";
		path = "sns/userinfo";
		send();
	}

	@Override
	public String appendGetUrl(String url) {
		url += "&access_token=" + access_token;
		url += "&openid=" + openid;
		return url;
	}
}
