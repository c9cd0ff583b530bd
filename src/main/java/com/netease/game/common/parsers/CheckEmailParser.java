/*
 * Reads the whole reply as UTF-8 text and reports new email when a non-zero digit appears at or
 * after character offset 12.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.CheckEmailResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.util.Tools;

import java.io.InputStream;

public class CheckEmailParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new CheckEmailResponse();
	}

	@Override
	public LotteryResponse parse(InputStream in) {
		// Assigns the inherited response field so that the catch block can mark this same object
		// -1001 when reading, decoding or the digit scan throws. setHasNewEmail is reached only
		// when the scan stops on a digit from 1 to 9.
		response = this.createResponse();
		try {
			byte[] bb = Tools.inputStreamToBytes(in);
			String ss = new String(bb, "UTF-8");
			// scan digits from offset 12 until a non-zero one; running past the end or a non-digit fails
			for (int ii = 12; Integer.parseInt(ss.substring(ii, ii + 1)) <= 0; ii++) {
			}
			((CheckEmailResponse) response).setHasNewEmail(true);
		} catch (Exception e) {
			response.setResult(-1001);
		}

		return response;
	}
}
