package com.netease.game.common.requests;

import com.netease.game.common.parsers.ActivateEpayParser;
import com.netease.game.common.parsers.LotteryResponseParser;

/**
 * Activates a mobile pay account in two calls, both sent over HTTPS to "servlet/controller" with
 * operation "activateMobileAccount" and the pay session id. The first sends the password, the
 * repeated password and the mobile number under method "activate". The second sends "confirm" with
 * an opcode. Nothing here makes the calls run in order.
 */
public class ActivateEpayRequest extends LotteryRequest {
  private static final String ACTIVATE = "activate";

  public void activateStep1(String password, String passwordAgain,
      String mobile, String epaySessionId) {
    url = httpsEpayUrl;
    path = "servlet/controller";
    values.put("payPassword", password);
    values.put("rePayPassword", passwordAgain);
    values.put("mobile", mobile);
    values.put("sid", epaySessionId);
    values.put("method", ACTIVATE);
    values.put("noticeType", "server");
    values.put("operation", "activateMobileAccount");
    send();
  }

  public void activateStep2(String password,
      String mobile, String opcode, String epaySessionId) {
    url = httpsEpayUrl;
    path = "servlet/controller";
    values.put("payPassword", password);
    values.put("mobile", mobile);
    values.put("sid", epaySessionId);
    // Only method and opcode set this step apart from the first, since operation and path are the
    // same.
    values.put("method", "confirm");
    values.put("opcode", opcode);
    values.put("noticeType", "server");
    values.put("operation", "activateMobileAccount");
    send();
  }

  @Override
  protected LotteryResponseParser createParser() {
    return new ActivateEpayParser();
  }
}
