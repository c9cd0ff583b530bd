/*
 * Binds a phone number to a user name by sending both over a secure request to
 * "user_phoneBind.html", with result and session-expired messages turned off and the reply read by
 * SimpleParser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.SimpleParser;

//用户绑定手机号
public class BindTelToUserRequest extends LotteryRequest {

    public BindTelToUserRequest() {
        super();

    }

    @Override
    protected LotteryResponseParser createParser() {
        return new SimpleParser();
    }

    public void bind(String userName, String phone) {
        path = "user_phoneBind.html";
        isSecure = true;
        showingResultMessage = false;
        sessionExpriedMessage = false;
        values.put("userName", userName);
        values.put("mobile", phone);
        send();
    }
}
