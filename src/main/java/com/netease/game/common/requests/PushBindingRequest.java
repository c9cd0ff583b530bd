/*
 * Binds a device push token on the server, together with switches for notices and win awards. The
 * constructor suppresses the result message. registerWithServer reads the device info and session,
 * fills the parameters and calls send(), and PushBindingParser reads the reply.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.PushBindingParser;
import com.netease.game.common.types.UserSession;

/**
 * 绑定推送id的请求
 *
 */
public class PushBindingRequest extends SingleDelayTask {
	/**
	 * 绑定推送id的请求
	 */
	public PushBindingRequest() {
		showingResultMessage = false;
	}

	/**
	 * 绑定推送id
	 */
	public void registerWithServer(String deviceToken,boolean ifonNotice,boolean ifonWinAward){
		path = "pushmsg_bind.html";
		
		DeviceInfo info = AppContext.getInstance().getDeviceInfo();
	     String deviceId = info.getDeviceId();
	     values.put("deviceId", deviceId);
	     
	     values.put("deviceType",  "android");
	     
	     // The booleans are sent as "1" or "0"; for example, ifonNotice true and ifonWinAward
	     // false give 1 and 0.
	     values.put("ifonNotice", ifonNotice?"1":"0");
	     values.put("ifonWinAward", ifonWinAward?"1":"0");
	     
	     
	     UserSession userSession = AppContext.getInstance().getSession();
	     String userName = userSession.getUser();
	     // 1: URS account logged in
	     if(userSession.getState() == 1){
	     	values.put("ursAccountId", userName);
	     }
	     
	     values.put("deviceToken", deviceToken);
	     
	     values.put("pushType",  "3");
	     
	     String product = LTRepository.getProductIdByPacName();
	     values.put("product", product);
	     
		 send();		
	}
	@Override
	protected LotteryResponseParser createParser() {
		return new PushBindingParser();
	}

}
