/*
 * Parses a bet reply, turning XML events into fields of a LotteryBetResponse. OnStartElement reads
 * the ppc coordinate attribute and opens a new PayChannel for each payMethod element. OnString
 * then routes each element's trimmed text by curTag into response fields or into that channel. The
 * shared channel field ties the two together, so payName and payUrl text must come after a
 * payMethod start.
 */
package com.netease.game.common.parsers;

import android.text.TextUtils;

import com.netease.game.common.responses.LotteryBetResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.PayChannel;
import com.netease.game.common.types.WXPayParamsBean;
import com.netease.game.common.util.Tools;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;

/**
 * 投注响应解析器
 */
public class LotteryBetParser extends LotteryResponseParser {

	/**
	 * The channel being filled. It is replaced at each payMethod start, and payName and payUrl
	 * text write into it.
	 */
	private PayChannel channel;

	@Override
	public LotteryResponse createResponse() {
		return new LotteryBetResponse();
	}
	
	@Override
	protected void OnStartElement(KXmlParser parser)  {
		super.OnStartElement(parser);
		if("ppc".equals(curTag)){
			int count = parser.getAttributeCount();
			for(int i = 0; i < count; i++){
				String name = parser.getAttributeName(i);
				if("coordinate".equals(name)){
					String attr = parser.getAttributeValue(i);
					((LotteryBetResponse)response).setCoordinate(attr);
				}
			}
		}else if("payMethod".equals(curTag)){//支付方式
			// The channel is added to the list before its children are read, so later payName and
			// payUrl text fills the object already in the list.
			channel = new PayChannel();
			((LotteryBetResponse)response).getPayChannels().add(channel);
		}
	}
	
	@Override
	protected void OnString(KXmlParser parser){
		super.OnString(parser);
		LotteryBetResponse response = (LotteryBetResponse)this.response;
		// Trimmed, so whitespace-only text becomes "" and matches none of the "1" checks.
		String text = parser.getText().trim();
		if ("ppc".equals(curTag)) {
			if ("1".equals(text)) {
				response.setNeedPPC(true);
			}
		} else if ("otp".equals(curTag)) {
			if ("1".equals(text)) {
				response.setNeedOTP(true);
			}
		} else if ("isMicroPay".equals(curTag)) {
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text.
			response.setMicropay(Integer.parseInt(text));
		} else if ("epayUrl".equals(curTag)) {
			response.setEpayUrl(text);
		} else if ("epayOrderId".equals(curTag)) {
			response.setEpayOrderId(text);
		} else if ("redEnv".equals(curTag)) {
			// Empty text and the literal "null" are skipped, because new BigDecimal would reject
			// both.
			if (!Tools.isEmpty(text) && !text.equals("null")) {
				response.setRedEnv(new BigDecimal(text));
			}
		} else if("bankPayUrl".equals(curTag)){//银行支付链接
			response.setBankPayUrl(text);
		} else if("paramsForAlipay".equals(curTag)){//支付宝支付所需参数
			response.setParamsForAlipay(text);
		}else if("paramsForWeixin".equals(curTag)){
			if(!TextUtils.isEmpty(text)){
			   try {
				JSONObject json = new JSONObject(text);
				WXPayParamsBean paramsForWXPay = new WXPayParamsBean();
				// json.get throws JSONException for a missing key, which skips setParamsForWeixin.
				// String.valueOf turns a numeric value such as 1234 into "1234".
				paramsForWXPay.setPartnerId(String.valueOf(json.get("partnerId")));
				paramsForWXPay.setPrepayId(String.valueOf(json.get("prepayId")));
				paramsForWXPay.setTimeStamp(String.valueOf(json.get("timeStamp")));
				paramsForWXPay.setNonceStr(String.valueOf(json.get("nonceStr")));
				paramsForWXPay.setWeixinSign(String.valueOf(json.get("weixinSign")));
                response.setParamsForWeixin(paramsForWXPay);

			   } catch (JSONException e) {
				// The error is only printed, and parsing of the remaining tags continues.
				e.printStackTrace();
			   }
			}
		}else if("lotteryOrderId".equals(curTag)){//支付成功后返回的lotteryOrderId
			response.setLotteryOrderId(text);
		}else if("payName".equals(curTag)){//支付方式名称
			channel.setName(text);
		}else if("payUrl".equals(curTag)){//支付方式链接
			channel.setUrl(text);
		}
	}

}
