/*
 * Exchanges the authorization code held since construction for an access token at an external
 * host. The code and the app credentials are added to the query in appendGetUrl.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.WXAccessTokenParser;
import com.netease.gamewin3.wxapi.WeixinShareTool;

public class WXAccessTokenRequest extends LotteryRequest {

	private String code;
	public WXAccessTokenRequest(String code) {
		this.code = code;
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new WXAccessTokenParser();
	}

	public void getWXAccessToken() {
		url = "https://api.weixin.qq.com";
		path = "sns/oauth2/access_token";
		send();
	}

	@Override
	public String appendGetUrl(String url) {
		url += "&appid=" + WeixinShareTool.WEIXIN_ID;
		url += "&secret=" + WeixinShareTool.WEIXIN_APP_SECRET;
		url += "&code=" + code;
		url += "&grant_type=authorization_code";
		return url;
	}
}
