/*
 * Builds a request for the new-user coupon activity. It puts the device id and, when known, the
 * session user into the inherited parameters, then sends them, and the reply is parsed by the
 * coupon sell-list parser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.CouponSellListParser;
import com.netease.game.common.parsers.LotteryResponseParser;

@Deprecated
public class CouponNewActivityRequest extends LotteryRequest {
    public void getNewActivity() {
        path = "activity_saleCouponApiNewUserIn.html";
        values.put("deviceId", AppContext.getInstance().getDeviceInfo().getDeviceId());
        // The user name is added only when the session has one, so a device with no user sends
        // just its device id.
        if (AppContext.getInstance().getSession().getUser() != null) {
            values.put("userName", AppContext.getInstance().getSession().getUser());
        }
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new CouponSellListParser();
    }
}
