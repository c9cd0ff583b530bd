/*
 * Deprecated poll for push notices. The constructor suppresses the result message, and poll sets
 * its own absolute base URL and path. It sends the product, device id and device type, adding
 * compareId only when non-empty, and PollParser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.PollParser;
import com.netease.game.common.util.Tools;

@Deprecated
public class PollRequest extends LotteryRequest {
	
	public PollRequest(){
		showingResultMessage = false;
	}
	public void poll( String compareId){
		url = "http://mpush.163.com";
		path = "service/pollNotice.do";
		if (!Tools.isEmpty(compareId)) {
			values.put("compareId", compareId);
		}

		String product = LTRepository.getProductIdByPacName();
	     values.put("product", product);
	     
	     values.put("deviceId", AppContext.getInstance().getDeviceInfo().getDeviceId());
	     values.put("deviceType",  "android");
		send();	
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new PollParser();
	}
}
