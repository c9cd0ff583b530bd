/*
 * Fetches the current user's red-envelope list. getRedEnvList sends the session id and user name
 * to hongbao.html, and LotteryRedEnvListParser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryRedEnvListParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.types.UserSession;

public class RedEnvRequest extends LotteryRequest {
	public RedEnvRequest() {		
	}
	
	public void getRedEnvList(){
		path = "hongbao.html";
		
		// The session is used without a null check, so one must exist before this call.
		UserSession userSession = AppContext.getInstance().getSession();
		values.put("sessionId", userSession.getId());
		values.put("userName", userSession.getUser());
		
		send();
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new LotteryRedEnvListParser();
	}

}
