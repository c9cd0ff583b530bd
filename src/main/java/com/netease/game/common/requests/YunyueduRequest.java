/*
 * Logs an action together with device details as a GET path to a reporting host. The request runs
 * on the shared SingleDelayTask pool, and NullParser handles the reply.
 */
package com.netease.game.common.requests;

import android.os.Build;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.parsers.LotteryResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YunyueduRequest extends SingleDelayTask {

	@Override
	protected LotteryResponseParser createParser() {
		return new NullParser();
	}
	
	public void upload(String action){
		DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
		// Stays empty if encoding throws, so deviceName is then sent blank.
		String devName="";
		try {
			// Maker and model are joined by a space and URL-encoded, so that space becomes '+'.
			devName = URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.url="http://reader.example";
		// Resolution is written as width*height, for example 1080*1920; only deviceName is
		// encoded, and the other values are inserted as they are.
		this.path = "log.html?act=rdlottoinapp_20131029_01&udid="+ deviceInfo.getDeviceId() +"&os=android&ver=" + Build.VERSION.RELEASE 
				+"&resolution="+deviceInfo.getWidthPixels()+"*"+deviceInfo.getHeightPixels()+"&deviceName="+devName
				+"&op="+action;
		appendVersionHeader=false;
		send();
	}

}
