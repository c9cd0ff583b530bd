/*
 * Builds a payment request from the current session and the caller's payment inputs. pay marks the
 * request secure and picks the plain or https base URL according to the testing flag. It switches
 * from pay.html to microPay.html when no password is given. Optional fields are added only when
 * present, and the red-envelope amount is rounded to two decimals before send().
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.PayParser;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.Tools;

import java.math.BigDecimal;

/**
 * 支付请求
 *
 */
public class PayRequest extends LotteryRequest {
	/**
	 * 页面支付
	 */
	public static final int PAY_BY_PAGE = 0x00;
	/**
	 * 网页支付
	 */
	public static final int PAY_BY_WEB = 0x01;
	
	/**
	 * 支付请求
	 */
	public PayRequest(){
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return new PayParser();
	}

	/**
	 * 支付
	 * @param orderId 订单号
	 * @param payPwd 支付密码
	 */
	public void pay(String orderId, String payPwd, String otp,
			String ppc, String coordinate, BigDecimal hbAmount){
		isSecure = true;
		if(AppContext.getInstance().getAppConfig().isTesting()){
			url = httpLotteryUrl;
		}else{
			url = httpsLotteryUrl;
		}
		path = "pay.html";		
		
		UserSession userSession = AppContext.getInstance().getSession();
		values.put("sessionId", userSession.getId());
		values.put("userName", userSession.getUser());
		if(!Tools.isEmpty(orderId)){
			values.put("orderId", orderId);
		}
		if(!Tools.isEmpty(payPwd)){
			// The password is sent as its MD5 hash, not as typed.
			String pwdMd5 = Tools.getMD5(payPwd);
			values.put("payPassword", pwdMd5);
		}else{
			//无密支付
			path = "microPay.html";	
		}
		if(!Tools.isEmpty(otp)){
			values.put("otp", otp);
		}
		// ppc and coordinate go as a pair: if either is empty, neither is added.
		if(!Tools.isEmpty(ppc) && !Tools.isEmpty(coordinate)){
			values.put("ppc", ppc);
			values.put("coordinate", coordinate);
		}
		if(null != hbAmount && hbAmount.doubleValue() > 0){
			// Example: 3.145 becomes "3.15" under HALF_UP; a null, zero or negative amount is
			// skipped by the check above.
			values.put("redEnvAmount", hbAmount.setScale(2, BigDecimal.ROUND_HALF_UP) + "");
		}
		send();
	}

}
