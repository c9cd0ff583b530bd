/*
 * Fetches user info for the current session over the secure channel, with UserInfoParser reading
 * the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.UserInfoParser;
import com.netease.game.common.types.UserSession;

public class UserInfoRequest extends LotteryRequest {

	public UserInfoRequest() {
	}

	public void requestUserInfo() {
		this.isSecure = true;
		this.path = "user_info.html";
		UserSession session = AppContext.getInstance().getSession();
		// Only a null session is tested here, so any session that exists sends its id and user
		// name, whatever its state.
		if (session !=  null) {
			this.values.put("sessionId", session.getId());
			this.values.put("userName", session.getUser());
			send();
		}
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new UserInfoParser();
	}

}
