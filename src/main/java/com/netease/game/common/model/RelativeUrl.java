package com.netease.game.common.model;

/**
 * Paths of the game server's JSON endpoints, relative to the server base (see GameHttpRequest).
 */
public enum RelativeUrl {
	GAME_LOGIN("game_login.html"),
	ORDERPAY("orderPay.html"),
	PAYMENT_VERIFICATION("pay_verify.html"),
	RANDOM_NICK_NAME("user_randomNickName.html"),
	SETUSERINFO("user_setInfo.html"),
	SET_AVATAR("user_setAvatar.html"),
	UPLOAD_AVATAR_URL("user_uploadAvatarUrl.html"),
	CIRCLE_POSTS("circle_posts.html");

	private final String relativeUrl;

	RelativeUrl(String relativeUrl) {
		this.relativeUrl = relativeUrl;
	}

	public String getRelativeUrl() {
		return relativeUrl;
	}
}
