/*
 * Collects notices and the next poll interval from a poll XML reply into a new PollResponse. Each
 * notice start element creates a Notice, its child text events fill it, and its end element keeps
 * it only if it has an id.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.PollResponse;
import com.netease.game.common.types.Notice;
import com.netease.game.common.util.Tools;

import org.kxml2.io.KXmlParser;

public class PollParser extends LotteryResponseParser {
	private Notice notice;
	
	@Override
	public LotteryResponse createResponse() {
		return new PollResponse();
	}
	
	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("notice".equals(curTag)) {
			notice = new Notice();
		}
	}
	
	@Override
	protected void OnEndElement(KXmlParser parser) {
		super.OnEndElement(parser);
		// A notice whose noticeId is missing or empty is dropped rather than added.
		if ("notice".equals(curTag) && notice != null && !Tools.isEmpty(notice.getId())) {
			((PollResponse) response).notices.add(notice);
		}
	}
	
	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText().trim();
		if ("noticeId".equals(curTag)) {
			notice.setId(text);
		} else if ("message".equals(curTag)) {
			notice.setMessage(text);
		} else if ("createTime".equals(curTag)) {
			notice.setCreateTime(text);
		} else if ("title".equals(curTag)) {
			notice.setTitle(text);
		} else if ("url".equals(curTag)) {
			notice.setUri(text);
		} else if ("type".equals(curTag)) {
			// Unlike nextPollTime below, a non-numeric type throws NumberFormatException out of
			// this handler.
			notice.setType(Integer.parseInt(text));
		} else if ("period".equals(curTag)) {
			notice.setPeriod(text);
		} else if ("gameEn".equals(curTag)) {
			notice.setGameEn(text);
		} else if ("nextPollTime".equals(curTag)) {
			// A non-numeric nextPollTime is silently ignored, leaving the field's previous value
			// in place.
			try {
				((PollResponse) response).nextPollTime = Integer.valueOf(text);
			} catch (Exception e) {
			}
		}
	}
	
}
