/*
 * Parses one page of stake numbers from XML into this parser's own StakeNumberAtPageResponse.
 * Paging counts come from the stakeNumbers attributes, and each stakeNumber element becomes one
 * StakeNumber whose fields come from child text.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.StakeNumberAtPageResponse;
import com.netease.game.common.types.StakeNumber;

import org.kxml2.io.KXmlParser;

public class StakeNumberAtPageParser extends LotteryResponseParser {

	/**
	 * Hides the inherited response; createResponse returns this one.
	 */
	StakeNumberAtPageResponse response = new StakeNumberAtPageResponse();
	StakeNumber stakeNumber;
	@Override
	public LotteryResponse createResponse() {
		return response;
	}
	
	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("stakeNumber".equals(curTag)) {
			stakeNumber = new StakeNumber();
			// The entry joins the list as soon as it opens, so child text lands on an object
			// already listed and no end-element handler is needed.
			response.getNumbers().add(stakeNumber);
			
		} else if (curTag.equals("stakeNumbers")) {

			// Non-numeric paging values throw NumberFormatException from Integer.parseInt.
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				if ("totalItems".equals(name)) {
					response.setTotalItems(Integer.parseInt(value));
				} else if ("pageNo".equals(name)) {
					response.setPageNo(Integer.parseInt(value));
				} else if ("totalPage".equals(name)) {
					response.setTotalPage(Integer.parseInt(value));
				} 
			}
		}
	}
	
	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		// Text is stored as given, without trimming.
		String text = parser.getText();
		if ("number".equals(curTag)) {
			stakeNumber.setNumber(text);
		} else if ("markNo".equals(curTag)) {
			stakeNumber.setMarkNo(text);
		} else if ("betway".equals(curTag)) {
			stakeNumber.setBetway(text);
		} else if ("extra".equals(curTag)) {
			stakeNumber.setExtra(text);
		} else if ("times".equals(curTag)) {
			stakeNumber.setTimes(text);
		}
	}

}
