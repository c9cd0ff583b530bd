/*
 * Delayed task that sends the mobile type and product id to "clientInfo.html". appendGetUrl adds
 * the device id and account name to the GET URL when they are present. The reply is parsed by
 * CheckVersionParser.
 */
package com.netease.game.common.requests;

import android.net.Uri;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.CheckVersionParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.Tools;

public class CheckVersionRequest extends SingleDelayTask {
  public CheckVersionRequest() {
    super();
  }

  public void checkVersion() {
    path = "clientInfo.html";
    String mobileType = LTRepository.GetMobileType();
    String productId = LTRepository.getProductIdByPacName();
    values.put("mobile", mobileType);
    values.put("product", productId);
    send();
  }

  @Override
  public String appendGetUrl(String url) {
    // getDeviceInfo() is dereferenced without a check, unlike the session below.
    String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
    if (!Tools.isEmpty(deviceId)) {
      // Appended with "&" after the query the URL already has; Uri.encode escapes the value, so a
      // space becomes %20.
      url += "&deviceId=" + Uri.encode(deviceId);
    }
    UserSession session = AppContext.getInstance().getSession();
    // userName is skipped when there is no session or its account is empty.
    if (session != null && !Tools.isEmpty(session.getAccount())) {
      url += "&userName=" + Uri.encode(session.getAccount());
    }
    return url;
  }

  @Override
  protected LotteryResponseParser createParser() {
    return new CheckVersionParser();
  }
}
