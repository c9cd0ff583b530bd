/*
 * Logs the session user into the payment service. It sends the user name and the given password to
 * service/login on the HTTPS payment URL, and the Epay login parser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LoginEpayParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.util.Tools;

public class LoginEpayRequest extends LotteryRequest{
	public void loginEpay(String psw) {
		 url = httpsEpayUrl;
		 path = "service/login"; 
		 
		 String user = AppContext.getInstance().getSession().getUser();
		 String password = psw;
		 
		 // Nothing is sent unless both the session user and the password are non-empty.
		 if (Tools.isEmpty(user)==false && Tools.isEmpty(password)==false) {
				values.put("userName", user);
				values.put("password", password);
				send();
			} 
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new LoginEpayParser();
	}

}
