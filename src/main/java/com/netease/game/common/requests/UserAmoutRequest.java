/*
 * Requests the user's amount over the secure channel, but only for a logged-in session. The reply
 * is read by UserAmountParser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.UserAmountParser;
import com.netease.game.common.types.UserSession;

public class UserAmoutRequest extends LotteryRequest {
	
	public UserAmoutRequest(){
		
	}
	
	public void getAmount(){
		this.isSecure = true;
		this.path = "user_amountWithRedEnv.html";
		UserSession session = AppContext.getInstance().getSession();
		// 1 表示已登录
		if(session.getState() == 1){
			this.values.put("userName", session.getUser());
			this.values.put("sessionId", session.getId());
			// When the state is anything other than 1, no values are added and nothing is sent.
			send();
		}
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new UserAmountParser();
	}
}
