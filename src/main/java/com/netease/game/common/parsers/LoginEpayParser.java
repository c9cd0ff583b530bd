/*
 * Parses a plain-text, pipe-separated e-pay login reply into a LoginEpayResponse, storing the
 * session id on success and the error text otherwise.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.responses.LoginEpayResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.util.Tools;

import java.io.InputStream;

public class LoginEpayParser extends LotteryResponseParser {
	private final static String TAG = LoginEpayParser.class.getName();
	@Override
	public LotteryResponse createResponse() {
		return new LoginEpayResponse();
	}
	/**
	 * success: result|sessionId, failure: errorcode|error reason
	 */
	@Override
	public LotteryResponse parse(InputStream in) {

		LoginEpayResponse myResponse =(LoginEpayResponse)createResponse();
		byte[] data = Tools.inputStreamToBytes(in);
		// An empty byte array skips parsing, and the fresh response is returned unchanged.
		if (data != null && data.length > 0) {
			try {
				String strData = new String(data, 0, data.length, "utf-8");
				String array[] = strData.split("\\|");
				if (array.length > 0) {

					// A non-numeric first field throws and is logged, and the method then returns
					// null.
					myResponse.setResult(Integer.valueOf(array[0]));
					if (array.length > 1) {
						// isSuccessful reads the result set just above, so that setter must run
						// first.
						if (myResponse.isSuccessful()) {
							myResponse.setEpaySessionId(array[1]);
						} else {
							myResponse.setResultDesc(array[1]);
						}
					}

				} else {
					// split drops trailing empty strings, so input such as "||" gives an empty
					// array and a null return.
					myResponse = null;
				}

			} catch (Exception e) {
				AppLog.debug(TAG, e.getMessage(), e);
				myResponse = null;
			}
		}

		return myResponse;
	}

}
