/*
 * Registers the device for draw-result pushes on selected games. The constructor stores a game id
 * and marks the request secure. openAwardGate fills the inherited parameter map with the device
 * id, product id, push token, the optional game list and fixed push and device types, then calls
 * send(). createParser passes the stored id to OpenAwardGateParser so the reply is read for that
 * game.
 */
package com.netease.game.common.requests;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.parsers.OpenAwardGateParser;
import com.netease.game.common.util.Tools;
import com.netease.pushcenter.host.PushCenterManager;

/**
 * 发送开奖号码的线的请求
 *
 */
public class OpenAwardGateRequest extends LotteryRequest {
	/**
	 * 该请求对应双色球的开奖序列
	 */
	public static final int REQUEST_ID_SSQ = 1;
	/**
	 * 该请求对应大乐透的开奖序列
	 */
	public static final int REQUEST_ID_DLT = 2;
	
	/**
	 * 该请求对应3D的开奖序列
	 */
	public static final int REQUEST_ID_3D = 3;
	
	/**
	 * 该请求对应七乐彩的开奖序列
	 */
	public static final int REQUEST_ID_QLC = 4;
	
	/**
	 * Ids 5 to 7 continue the numbering of ids 1 to 4; whichever id the constructor receives is
	 * handed to the parser.
	 */
	public static final int REQUEST_ID_QXC = 5;
	
	public static final int REQUEST_ID_PL3 = 6;
	
	public static final int REQUEST_ID_PL5 = 7;
	/**
	 * 发送开奖号码的线的请求
	 *
	 */
	public OpenAwardGateRequest(int requestId){
		this.requestId = requestId;
		super.isSecure = true;
	}
	
	/**
	 * 发送开奖号码的线的请求
	 */
	public void openAwardGate( String gameEns){
		 path = "openAwardGate.html";
		 DeviceInfo info = AppContext.getInstance().getDeviceInfo();
	     String deviceId = info.getDeviceId();	     
	     values.put("deviceId", deviceId);
	     
	     String product = LTRepository.getProductIdByPacName();
	     values.put("product", product);
	     
	     // The push token is looked up with the application context and the app's own package
	     // name.
	     String deviceToken = PushCenterManager.getInstance().getPushToken(AppContext.getInstance().getContext(), AppContext.getInstance().getContext().getPackageName());
	     values.put("deviceToken", deviceToken);
	      
	     // gameEns is added only when non-empty; otherwise the request carries no game list.
	     if(!Tools.isEmpty(gameEns)) {
	    	 values.put("gameEns", gameEns);
	     }
	     values.put("pushType",  "3");
	     values.put("deviceType",  "android");
		 send();	
		 
	}

	@Override
	protected LotteryResponseParser createParser() {
		return new OpenAwardGateParser(this.requestId);
	}
}
