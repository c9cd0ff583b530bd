/*
 * Cancels orders through a secure request to "doCoupon_couponCancel.html". Both methods add the
 * current session's user name and session id. cancelOrder passes the caller's order type and id.
 * cancelFollowOrder fixes the type to "2" and sends bfid as the order id together with the
 * lotteryOrderIds string.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.CancelOrderParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class CancelOrderRequest extends LotteryRequest {

  public CancelOrderRequest() {
    super();
  }

  public void cancelOrder(int orderType, String orderId) {
    isSecure = true;
    path = "doCoupon_couponCancel.html";
    // getSession() is dereferenced directly, so a session must exist before either method is
    // called.
    String user = AppContext.getInstance().getSession().getUser();
    String sId = AppContext.getInstance().getSession().getId();
    values.put("userName", user);
    values.put("sessionId", sId);
    // The int is sent as text, for example 1 becomes "1".
    values.put("orderType", orderType + "");
    values.put("orderId", orderId);
    send();
  }

  public void cancelFollowOrder(String bfid, String orderIds) {
    isSecure = true;
    path = "doCoupon_couponCancel.html";
    String user = AppContext.getInstance().getSession().getUser();
    String sId = AppContext.getInstance().getSession().getId();
    values.put("userName", user);
    values.put("sessionId", sId);
    values.put("orderType", "2");
    values.put("orderId", bfid);
    values.put("lotteryOrderIds", orderIds);
    send();
  }

  @Override
  protected LotteryResponseParser createParser() {
    return new CancelOrderParser();
  }
}
