/*
 * Reads pay-check flags into a PayResponse's public fields. The ppc start tag yields its
 * coordinate attribute, and ppc or otp text of "1" sets the matching flag.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.PayResponse;

import org.kxml2.io.KXmlParser;

/**
 * 支付Response解析器
 */
public class PayParser extends LotteryResponseParser {

	@Override
	public LotteryResponse createResponse() {
		return new PayResponse();
	}
	
	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if("ppc".equals(curTag)){
			int count = parser.getAttributeCount();
			for(int i = 0; i < count; i++){
				String name = parser.getAttributeName(i);
				if("coordinate".equals(name)){
					String attr = parser.getAttributeValue(i);
					((PayResponse)response).ppcCoordinate = attr;
				}
			}
		}
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);

		String text = parser.getText().trim();
		if ("ppc".equals(curTag)) {
			// Only "1" sets the flag, and any other text leaves it unchanged.
			if ("1".equals(text)) {
				((PayResponse) response).ppc = true;
			}
		} else if ("otp".equals(curTag)) {
			if ("1".equals(text)) {
				((PayResponse) response).otp = true;
			}
		}
	}
}
