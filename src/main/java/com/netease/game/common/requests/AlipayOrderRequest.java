/*
 * Asks a fixed shop host for Alipay charge info, sending the product id taken from the package
 * name and the lottery order id; the reply is parsed by AlipayOrderInfoParser.
 */
package com.netease.game.common.requests;

import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.AlipayOrderInfoParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.util.Tools;

public class AlipayOrderRequest extends LotteryRequest {
  @Override
  protected LotteryResponseParser createParser() {
    return new AlipayOrderInfoParser();
  }

  public void getAlipayInfo(String userName, String chargeAmount,String lotteryOrderId) {
    path = "/alipay_chargeFee.html";
    String product = LTRepository.getProductIdByPacName();
    values.put("product", product);
    url = "http://api.shop.example";
    // An empty userName or chargeAmount is left out of the request rather than sent blank, while
    // lotteryOrderId is always put.
    if (!Tools.isEmpty(userName)) {
      values.put("userName", userName);
    }
    if (!Tools.isEmpty(chargeAmount)) {
      values.put("chargeAmount", chargeAmount);
    }
    values.put("lotteryOrderId", lotteryOrderId);
    send();
  }
}
