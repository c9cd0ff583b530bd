/*
 * Takes only the sessionId text from a login XML reply and stores it on a new WybLoginResponse.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.WybLoginResponse;

import org.kxml2.io.KXmlParser;

public class WybLoginParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new WybLoginResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        // Text is not trimmed, so any whitespace around the value stays in the session id.
        String text = parser.getText();

        if ("sessionId".equals(curTag)) {
            ((WybLoginResponse) response).setSessionId(text);
        }
    }

}
