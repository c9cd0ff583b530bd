/*
 * Sets which games' draw results are pushed to this device. It uses the same openAwardGate.html
 * path as OpenAwardGateRequest but sends only the device id and, when non-empty, the gameEns list,
 * with no token, product or push type. A SimpleParser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.SimpleParser;
import com.netease.game.common.util.Tools;

public class PushAwardNoSettingRequest extends LotteryRequest {
	
	@Override
	protected LotteryResponseParser createParser() {
		return new SimpleParser();
	}
	
    /**
     * 拉线设置 
     * @param gameEns 需要推送的彩种，参数值为gameEn ， 例如 '[\"ssq\",\"dlt\"]'
     */
	public void setPushAwardNo(String gameEns) {
		path = "openAwardGate.html";
		DeviceInfo info = AppContext.getInstance().getDeviceInfo();
	     String deviceId = info.getDeviceId();	     
	     values.put("deviceId", deviceId);
	     
	     if(!Tools.isEmpty(gameEns)) {
	    	 values.put("gameEns", gameEns);
	     }
	     
		 send();
	}
}
