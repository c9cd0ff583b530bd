/*
 * Copies name, identity number, nick name and mobile text from an XML reply into the UserInfo held
 * by a new UserInfoResponse.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.UserInfoResponse;
import com.netease.game.common.types.UserInfo;

import org.kxml2.io.KXmlParser;

public class UserInfoParser extends LotteryResponseParser {

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        String text = parser.getText();

        // Fetched on every text event, so the response must already hold a UserInfo object when
        // parsing starts.
        UserInfo userInfo = ((UserInfoResponse) response).getUserInfo();

        if ("name".equals(curTag)) {
            userInfo.setName(text);
        } else if ("identityNo".equals(curTag)) {
            // The identity number is stored through setId.
            userInfo.setId(text);
        } else if ("nickName".equals(curTag)) {
            userInfo.setNickName(text);
        } else if ("mobile".equals(curTag)) {
            userInfo.setMobile(text);
        }
    }

    @Override
    public LotteryResponse createResponse() {
        return new UserInfoResponse();
    }

}
