/*
 * Two payment-related calls share one parser type: sendRecharge asks for a recharge, and
 * sendVerifySign checks a payment result by pay type. Each sets its own path and adds its fields
 * before send(), and RechargeInfoParser reads either reply.
 */
package com.netease.game.common.requests;

import android.text.TextUtils;

import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.RechargeInfoParser;

/**
 * 充值请求
 *
 */
public class RechargeRequest extends LotteryRequest {
	/**
	 * 充值请求
	 */
	public RechargeRequest() {		
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new RechargeInfoParser();
	}
	
	/**
	 * 充值
	 * @param userName
	 * @param chargeAmount
	 * @param payType
	 */
	public void sendRecharge(String userName, String chargeAmount, int payType,
			String lotteryOrderId){
		path = "pay_recharge.html";
		
	     String product = LTRepository.getProductIdByPacName();
	     values.put("product", product);	
	     
	     // The four recharge fields are added together or not at all. An empty user name or
	     // amount, or payType 0, leaves only product in the parameters.
	     if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(chargeAmount) && payType != 0x00){
	    	 values.put("userName", userName);
	    	 values.put("chargeAmount", chargeAmount);
	    	 values.put("payType", payType +"");
	    	 values.put("lotteryOrderId", lotteryOrderId);
	     }
		 send();				
	}
	
	/**
	 * 根据支付订单id查询验证信息
	 * @param payType
	 * @param payId
	 */
	public void sendVerifySign(int payType, String payId){
		path = "pay_verifySignForPay.html";
		
		// With payType 0 or an empty payId, this method adds no parameters before sending.
		if(payType != 0x00 && !TextUtils.isEmpty(payId)){
			values.put("payType", payType +"");
			values.put("payResult", payId);
		}
		send();
	}
}
