/*
 * Sends a gate source and signature to a fixed host for validation, and VerifSignParser reads the
 * reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.VerifSignParser;
import com.netease.game.common.util.Tools;

public class VerifSignRequest extends LotteryRequest {
	public VerifSignRequest() {
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new VerifSignParser();
	}

	public void getVerifSign(String gateSource, String gateSign) {
		path = "/alipay_validateSign.html";
		url = "https://api.lottery.example";
		// Arguments that Tools.isEmpty flags are left out of the request instead of being sent
		// blank.
		if (!Tools.isEmpty(gateSource)) {
			values.put("gateSource", gateSource);
		}
		if (!Tools.isEmpty(gateSign)) {
			values.put("gateSign", gateSign);
		}
		send();
	}
}
