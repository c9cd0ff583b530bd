/*
 * Asks a mail server for the user's new-message count, taking the host from the domain of the
 * address; the reply is read by CheckEmailParser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.CheckEmailParser;
import com.netease.game.common.parsers.LotteryResponseParser;

public class CheckEmailRequest extends LotteryRequest{

  public void checkEmail(String userName) {
    String mailserver = userName.substring(userName.indexOf("@") + 1);
    if(mailserver.startsWith("vip.")) {
      mailserver = mailserver.substring(4);
    }
    url = "http://msg.mail." + mailserver;
    path = "/msg?df=smart_android_caipiao";
    values.put("funcid", "getusrnewmsgcnt");
    values.put("username", userName);
    send();
  }

  @Override
  protected LotteryResponseParser createParser() {
    return new CheckEmailParser();
  }
}
