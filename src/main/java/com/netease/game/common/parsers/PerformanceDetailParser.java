/*
 * Builds a PerformanceDetailResponse from a paged XML list of purchase records plus summary
 * values. The constructor creates the response, so setHistory may be called before parsing, and
 * createResponse hands back that same filled object. A performanceDetail start element empties the
 * item list and reads the paging attributes. Each singleDetail start opens a GroupRecordInfo,
 * which later text events fill and the matching end element appends. Summary tags (prize count,
 * bonus sum, level, star counts) are written straight onto the response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.PerformanceDetailResponse;
import com.netease.game.common.types.GroupRecordInfo;

import org.kxml2.io.KXmlParser;

/**
 * 交易记录
 */
public class PerformanceDetailParser extends LotteryResponseParser{
	/**
	 * Record currently being filled; it stays null until the first singleDetail element, so record
	 * tags seen before then are ignored.
	 */
	GroupRecordInfo item = null;

	public PerformanceDetailParser(){
		response = new PerformanceDetailResponse();
	}
	
	public void setHistory(int history) {
		((PerformanceDetailResponse)response).history = history;
	}
	
	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("performanceDetail".equals(curTag)) {
			((PerformanceDetailResponse)response).items.removeAllElements();
			for (int i = 0;i < parser.getAttributeCount(); ++i) {
				String name = parser.getAttributeName(i);
				// Non-numeric paging attributes throw NumberFormatException from Integer.parseInt,
				// which is not caught here.
				if ("totalItems".equals(name)) {
					((PerformanceDetailResponse)response).totalItems = Integer.parseInt(parser.getAttributeValue(i));
				} else if ("pageNo".equals(name)) {
					((PerformanceDetailResponse)response).pageNo = Integer.parseInt(parser.getAttributeValue(i));
				} else if ("totalPage".equals(name)) {
					((PerformanceDetailResponse)response).totalPage = Integer.parseInt(parser.getAttributeValue(i));
				}
			}
		} else if ("singleDetail".equals(curTag)) {
			item = new GroupRecordInfo();
		}
	}
	
	@Override
	protected void OnEndElement(KXmlParser parser) {
		super.OnEndElement(parser);
		if ("singleDetail".equals(curTag)) {
			if (item != null) {
				((PerformanceDetailResponse)response).items.add(item);
			}
		}
	}
	
	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText().trim();
		if ("prizeTimes".equals(curTag)) {
			// A non-numeric prizeTimes prints a stack trace and stores 0, while a non-numeric
			// userLevel below throws.
			int t = 0;
			try {
				t = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			((PerformanceDetailResponse)response).prizeTimes = t; 
		} else if ("sumBonus".equals(curTag)) {
			((PerformanceDetailResponse)response).sumBonus = text;
		} else if ("userLevel".equals(curTag)) {
			((PerformanceDetailResponse)response).userLevel = Integer.parseInt(text);
		} else if ("goldenStar".equals(curTag) || "silverStar".equals(curTag)) {
			// Star counts are comma separated: golden values fill record[0], record[1] and so on,
			// and silver values start at record[3], so silver "2,5,1" sets record[3]=2,
			// record[4]=5 and record[5]=1. A fourth golden value would land in record[3], the
			// first silver slot.
			String[] t = text.split(",");
			for (int i = 0;i < t.length; ++i) {
				if ("silverStar".equals(curTag)) {
					((PerformanceDetailResponse)response).record[i + 3] = Integer.parseInt(t[i]);
				} else {
					((PerformanceDetailResponse)response).record[i] = Integer.parseInt(t[i]);
				}
			}
		}
		
		if (item != null) {
			if ("period".equals(curTag)) {
				item.setPeriod(text);
			} else if ("buyTime".equals(curTag)) {
				item.setBuyTime(text);
			} else if ("orderType".equals(curTag)) {
				// Codes 1 to 4 map to the four order-type labels; any other code, including
				// unparsable text that falls back to 0, leaves the order type unset.
				int i = 0;
				try{
					i = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (i == 1) {
					item.setOrderType("普通");
				} else if (i == 2) {
					item.setOrderType("追号");
				} else if (i == 3) {
					item.setOrderType("合买");
				} else if (i == 4) {
					item.setOrderType("赠送");
				}
			} else if ("amount".equals(curTag)) {
				item.setAmount(text);
			} else if ("bonus".equals(curTag)) {
				item.setBonus(text);
			}
		}
	}
	
	@Override
	public LotteryResponse createResponse() {
		return response;
	}
}
