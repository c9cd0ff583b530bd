/*
 * Wraps one UserInfo created up front, so getUserInfo never returns null and callers fill it in
 * place.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.UserInfo;

public class UserInfoResponse extends LotteryResponse {
	private final UserInfo userInfo = new UserInfo();

	public UserInfoResponse() {
		super(EUserInfoResponse);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
