/*
 * Collects system notices. Each notice start tag creates a Notice, and OnString fills that object
 * by curTag. The notice is added to the NoticeResponse only when its type attribute equals
 * ANNOUNCE, so other types are filled but never reach the list.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.NoticeResponse;
import com.netease.game.common.types.Notice;

import org.kxml2.io.KXmlParser;

/**
 * 系统中各类通知
 */
public class NoticeParser extends LotteryResponseParser {

	/**
	 * Current notice. Child text tags write into it whether or not it was listed.
	 */
	private Notice notice;

	@Override
	public LotteryResponse createResponse() {
		return new NoticeResponse();
	}

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("notice".equals(curTag)) {
			int count = parser.getAttributeCount();
			notice = new Notice();
			for(int i = 0; i < count; i++){
				String name = parser.getAttributeName(i);
				String text = parser.getAttributeValue(i);
				// Adding happens once for each matching type attribute found.
				if("type".equals(name) && TYPE_ANNOUNCE.equals(text)){
					NoticeResponse response = (NoticeResponse)this.response;
					response.getNotices().add(notice);
				}
			}
		}
	}

	@Override
	protected void OnEndElement(KXmlParser parser) {
		super.OnEndElement(parser);
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText().trim();
		if ("noticeId".equals(curTag)) {
			notice.setId(text);
		}else if("noticeMessage".equals(curTag)){
			notice.setMessage(text);
		}else if("noticeHref".equals(curTag)){
			notice.setNoticeHref(text);
		}else if("isRepeatly".equals(curTag)){
			// "true" in any case gives true; anything else, including "1", gives false.
			notice.setRepeatly(Boolean.valueOf(text));
		}else if("createTime".equals(curTag)){
			notice.setCreateTime(text);
		}else if("title".equals(curTag)){
			notice.setTitle(text);
		}
	}


	private static final String TYPE_ANNOUNCE = "ANNOUNCE";


}
