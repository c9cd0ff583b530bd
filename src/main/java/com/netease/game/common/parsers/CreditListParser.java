/*
 * Builds a paged CreditListResponse from XML. The attributes of the credits element give the
 * paging counts, and a credit start tag creates a fresh CreditInfo. Child text fills that
 * CreditInfo, and it joins the list only when the credit end tag is seen.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.CreditListResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.CreditInfo;

import org.kxml2.io.KXmlParser;

public class CreditListParser extends LotteryResponseParser {

	private CreditInfo creditInfo;

	@Override
	public LotteryResponse createResponse() {
		return new CreditListResponse();
	}

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if (curTag.equals("credits")) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				if ("totalItems".equals(name)) {
					((CreditListResponse) response).totalItems = Integer.parseInt(value);
				} else if ("pageNo".equals(name)) {
					((CreditListResponse) response).pageNo = Integer.parseInt(value);
				} else if ("totalPage".equals(name)) {
					((CreditListResponse) response).totalPages = Integer.parseInt(value);
				}
			}
		} else if (curTag.equals("credit")) {
			creditInfo = new CreditInfo();
		}
	}

	@Override
	protected void OnEndElement(KXmlParser parser) {
		// Tested before super.OnEndElement runs, so whatever the base class does on an end tag
		// happens only after the credit has been added.
		if (curTag.equals("credit")) {
			((CreditListResponse) response).getCredits().add(creditInfo);
		}
		super.OnEndElement(parser);
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText();
		if ("creditType".equals(curTag)) {
			creditInfo.setType(text);
		} else if ("creditValue".equals(curTag)) {
			creditInfo.setValue(text);
		} else if ("createTime".equals(curTag)) {
			creditInfo.setCreateTime(text);
		} else if ("isOut".equals(curTag)) {
			// Boolean.valueOf is true only for "true", in any letter case; "1" or "yes" give
			// false.
			creditInfo.setOut(Boolean.valueOf(text));
		}
	}
}
