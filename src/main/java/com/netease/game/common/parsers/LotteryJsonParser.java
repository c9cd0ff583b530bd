/*
 * Reads a whole reply as UTF-8 text and hands it to the subclass's parser(String) to build a
 * LotteryResponse. createResponse runs first, so the catch blocks always have an object on which
 * to set result -1002 after an exception or OutOfMemoryError. A result of -1004 left by the
 * subclass triggers a fallback that scans the raw text for result and resultDesc tags.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.util.Tools;

import java.io.InputStream;

/**
 * 对Json格式的返回结果的解析
 *
 */
public abstract class LotteryJsonParser extends LotteryResponseParser {
	public abstract LotteryResponse createResponse();
	public abstract LotteryResponse parser(String strData);

	@Override
	public LotteryResponse parse(InputStream inStream) {
		response = createResponse();
		// Stays "" when the stream yields no bytes; the fallback below then sees no "result" and
		// sets -1002 if the result is -1004.
		String strData = "";
		byte[] data = Tools.inputStreamToBytes(inStream);
		if (data != null) {
			try {
				strData = new String(data, 0, data.length, "utf-8");
				if(AppContext.getInstance().getAppConfig().isTesting()){
					AppLog.info(TAG, strData);
				}
				// The subclass may return the same object it was given or a different one.
				response = parser(strData);
			} catch (Exception e) {
				response.setResult(-1002);
				return response;
			} catch (OutOfMemoryError OOM) {
				response.setResult(-1002);
				return response;
			}
		}
		if (response.getResult() == -1004) {
			// 根据返回码解析
			if (strData.contains("result")) {
				int rdStart = strData.indexOf("<resultDesc>");
				int rdEnd = strData.indexOf("</resultDesc>");
				int rStart = strData.indexOf("<result>");
				int rEnd = strData.indexOf("</result>");
				if(rStart != -1 && rEnd != -1){
				    // For "<result>7</result>" this takes "7" and stores Tools.parseInt("7").
				    String result = strData.substring(rStart + "<result>".length(), rEnd);
				    response.setResult(Tools.parseInt(result));
				}
	            
				if(rdEnd != -1 && rdStart != -1){
				    String resultDesc = strData.substring(
						rdStart + "<resultDesc>".length(), rdEnd);
				    response.setResultDesc(resultDesc);
				}
			} else {
				response.setResult(-1002);
			}
		}
		return response;
	}

}
