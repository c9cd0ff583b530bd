/*
 * Submits a payment as a secure, single-task request with a 60-second timeout, and its response is
 * read by LotteryBetParser. doPay fills the form values, takes the path, lucky flag and source
 * from the given params, then sends. appendGetUrl adds the session user, lucky flag, source and
 * device id to a GET url when each is present.
 */
package com.netease.game.pay;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.parsers.LotteryBetParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Locale;

public class PayRequest extends LotteryRequest {
	private boolean isLucky;
	private String source;
	
	public PayRequest() {		
		isSecure = true;
		singleTask = true;
		timeoutMS = 60 * 1000;
	}
	
	@Override
	protected LotteryResponseParser createParser() {
		return new LotteryBetParser();
	}
	
	@Override
	public String appendGetUrl(String url) {
		String u = AppContext.getInstance().getSession().getUser();
		if (!TextUtils.isEmpty(u)) {
			// The user name is lowercased with Locale.US so the value does not change with the
			// device locale, then URI-encoded.
			url += "&ssn=" + Uri.encode(u.toLowerCase(Locale.US));
		}
		if (isLucky) {
			url += "&lucky=1";
		}
		if (!TextUtils.isEmpty(source)) {
			url += "&source=" + source;
		}
		String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
		if (!TextUtils.isEmpty(deviceId)) {
			url += "&deviceId=" + deviceId;
		}
		return url;
	}
	
	public void doPay(String path, String couponId, String couponAmount, HashMap<String, String> params) {
		values.put("accountId", "");
		values.put("userToken", "123");
		values.put("subMobileType", "1");
		// The coupon amount is sent only together with a non-empty coupon id, and is ignored
		// otherwise.
		if (!TextUtils.isEmpty(couponId)) {
			values.put(PayConstants.PARAM_COUPON_ID, couponId);
			values.put(PayConstants.PARAM_COUPON_AMOUNT, couponAmount);
		}
		this.path = path;
		// params is copied in after the fixed entries, so a params key such as "subMobileType"
		// overrides the value set above.
		values.putAll(params);
		// Only the exact string "true" sets the flag; "TRUE", "1" or a missing key leave it false.
		this.isLucky = "true".equals(params.get("isLucky"));
		this.source = params.get("source");
		send();
	}

	
}
