/*
 * Fills a LotteryVersionResponse from an XML version reply. Each text node is routed by the
 * current tag into the version object, the download URL or the description, and dotted version
 * strings are split into numeric parts.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.LotteryVersionResponse;
import com.netease.game.common.types.LotteryVersion;
import com.netease.game.common.types.Version;

import org.kxml2.io.KXmlParser;

public class CheckVersionParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		LotteryVersionResponse r = new LotteryVersionResponse();
		return r;
	}

	@Override
	protected void OnString(KXmlParser parser) {
		String iCurTag = this.curTag;
		if ("version".equals(iCurTag)) {
			LotteryVersion iV = ((LotteryVersionResponse) response).iVersion;
			iV.setVer(this.ParseDetailVersion(parser.getText()));
		} else if ("minorVer".equals(iCurTag)) {
			LotteryVersion iV = ((LotteryVersionResponse) response).iVersion;
			iV.setMinorVer(this.ParseDetailVersion(parser.getText()));
		} else if ("inver".equals(iCurTag)) {
			LotteryVersion iV = ((LotteryVersionResponse) response).iVersion;
			// inver is a plain integer, so non-numeric text throws NumberFormatException out of
			// this handler.
			iV.setInVer(Integer.parseInt(parser.getText()));
		} else if ("url".equals(iCurTag)) {
			((LotteryVersionResponse) response).iURL = parser.getText();
		} else if ("desc".equals(iCurTag)) {
			((LotteryVersionResponse) response).desc = parser.getText();
		}

	}

	/**
	 * Splits on dots and trims each part, so "2. 5.1" gives major 2, minor 5 and build 1, while
	 * "2.5" leaves build unset. Text with no dot has no r[1] and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	Version ParseDetailVersion(String aVersion) {
		Version temp = new Version();
		String r[] = aVersion.split("\\.");
		temp.setMajor(Integer.parseInt(r[0].trim()));
		temp.setMinor(Integer.parseInt(r[1].trim()));
		if (r.length > 2) { // 是否有 build号
			temp.setBuild(Integer.parseInt(r[2].trim()));
		}
		return temp;
	}
}
