/*
 * A generic pull-parser driver. parse(InputStream) wraps the stream in a UTF-8 reader and a
 * KXmlParser. parse(KXmlParser) then walks the events, setting curTag and calling the
 * OnStartElement, OnString and OnEndElement hooks that subclasses override. Subclasses store their
 * output in result, which the loop returns. Any exception is logged and null is returned.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppLog;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * <pre>
 * 逻辑响应体解析器
 * </pre>
 *
 * @param <T>
 */
public abstract class LotteryTypeParser<T> implements LotteryParser<T> {

	public static final String TAG = "LotteryTypeParser";
	protected String curTag;
	/**
	 * Cleared at END_DOCUMENT; a hook that clears it stops the loop before the next event is
	 * pulled.
	 */
	protected boolean keepParsing = true;
	protected T result;
	
	@Override
	public final T parse(InputStream in) {
		// This local shadows the result field and only holds what parse(KXmlParser) returns.
		T result = null;
		try {
			InputStreamReader reader = new InputStreamReader(in, "utf-8");
			KXmlParser xmlParser = new KXmlParser();
			xmlParser.setInput(reader);
			result = parse(xmlParser);
		} catch (Exception e) {
			AppLog.debug(TAG, "failed to parser XML: " + e.getMessage(), e);
		}
		return result;
	}
	
 	protected void OnStartElement(KXmlParser parser) {

	}

	
 	protected void OnEndElement(KXmlParser parser) {
	}

	/**
	 * 这里只处理类似 <tag>文本</tag>
	 * <tag/> 不在此处理
	 * @param parser
	 */
 	protected void OnString(KXmlParser parser) {

	}
	
	/**
	 * curTag is set on start and end tags and cleared after each end tag. For
	 * "<a>1</a>\n<b>", the newline text arrives while curTag is "".
	 */
	public final T parse(KXmlParser xmlParser) {
		try {
			this.keepParsing = true;
			// The loop starts from the parser's current event, so a parser already advanced skips
			// the events it has passed.
			int eventType = xmlParser.getEventType();
			while (keepParsing) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
					
				case XmlPullParser.START_TAG:
					curTag = xmlParser.getName();
					OnStartElement(xmlParser);
					break;
				case XmlPullParser.TEXT:
					OnString(xmlParser);
					break;
				case XmlPullParser.END_TAG:
					curTag = xmlParser.getName();
					OnEndElement(xmlParser);
					curTag = "";
					break;
				case XmlPullParser.END_DOCUMENT:
					this.keepParsing = false;
					break;
				}
				// next() is not called once parsing stops, so END_DOCUMENT is never read past.
				if (keepParsing) {
					eventType = xmlParser.next();
				}
			}
		} catch (Exception e) {
			AppLog.debug(TAG, "failed to parser XML: " + e.getMessage(), e);
			// Failure returns null rather than a partly filled result.
			return null;
		}
		return this.result;
	}
	
}
