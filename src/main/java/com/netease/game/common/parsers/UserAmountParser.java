/*
 * Reads account balances and flags from an XML reply into a new UserAmountResponse. Three tags
 * (ifShowRustBuyLog, hasNewActivity, beginEndTime) are instead pushed into the shared AppContext
 * instance, so parsing changes app-wide state as well as the returned response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.UserAmountResponse;

import java.math.BigDecimal;

import org.kxml2.io.KXmlParser;

public class UserAmountParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new UserAmountResponse();
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        String text = parser.getText();

        UserAmountResponse myResponse = (UserAmountResponse) response;

        if ("availableAmount".equals(curTag)) {
            // BigDecimal keeps the amount exact; text that is not a valid decimal throws
            // NumberFormatException, which is not caught.
            myResponse.setAvailableAmount(new BigDecimal(text));
        } else if ("hbAmount".equals(curTag)) {
            myResponse.setHbAmount(new BigDecimal(text));
        } else if ("isActivate".equals(curTag)) {
            // Only the exact text "1" sets the flag; since text is untrimmed, " 1" with whitespace
            // would clear it.
            if (text.equals("1")) {
                myResponse.setEpayActive(true);
            } else {
                myResponse.setEpayActive(false);
            }
        } else if ("credit".equals(curTag)) {
            // Integer.valueOf throws on non-numeric text, and nothing here catches it.
            myResponse.setCredits(Integer.valueOf(text));
        } else if ("couponNum".equals(curTag)) {
            myResponse.setCouponNum(Integer.valueOf(text));
        } else if("ifShowRustBuyLog".equals(curTag)){
        	AppContext.getInstance().setGrabCoupon("1".equals(text));
        } else if ("hasNewActivity".equals(curTag)){
        	AppContext.getInstance().setHasNewActivity("1".equals(text));
        } else if("beginEndTime".equals(curTag)){
        	AppContext.getInstance().setBeginEndTime(text);
        	
        } else if("status".equals(curTag)){
        	// Only the status text "-91" sets this flag; any other status clears it.
        	myResponse.setEpayServerDown("-91".equals(text));
        }
    }
}
