/*
 * Chooses one ad picture for the device screen from an XML reply. The text of url tags is
 * collected in order, and the attributes of the picture element are held in fields. When picture
 * ends, those attributes and one URL, chosen by comparing each URL's embedded width with the
 * screen width, are written into the spot ad view.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.SpotResponse;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kxml2.io.KXmlParser;

public class GetSpotParser extends LotteryResponseParser {
	/**
	 * The order of URLs here matches the index order of getWidth's result, which OnEndElement uses
	 * to map a chosen width back to its URL.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	String startTime;
	String endTime;
	String headfigurehref;

	@Override
	public LotteryResponse createResponse() {
		return new SpotResponse();
	}

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if ("picture".equals(this.curTag)) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String text = parser.getAttributeValue(i);
				if ("start".equals(name)) {
					startTime = text;
				} else if ("end".equals(name)) {
					endTime = text;
				} else if ("headfigurehref".equals(name)) {
					headfigurehref = text;
				}
			}
		}

	};

	@Override
	protected void OnEndElement(KXmlParser parser) {
		if ("picture".equals(curTag)) {
			((SpotResponse) response).getSpotAdView().setExpiredTimeEx(endTime);
			((SpotResponse) response).getSpotAdView().setStartTimeEx(startTime);
			((SpotResponse) response).getSpotAdView().setHeadFigurehref(headfigurehref);

			int w = AppContext.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
			int[] ws = getWidth();

			int iS = -1;
			int iB = -1;
			// Both start at 10000 and the comparisons are strict, so a width 10000 or more pixels
			// away is never chosen.
			int nearestBig = 10000;
			int nearestSmall = 10000;
			int i;

			// pick the exact screen width, else the nearest smaller one, else the nearest larger one
			for (i = 0; i < ws.length; i++) {
				if (ws[i] == w) {
					break;
				} else if (ws[i] < w) {
					if ((w - ws[i]) < nearestSmall) {
						nearestSmall = (w - ws[i]);
						iS = i;
					}
				} else if (ws[i] > w) {
					if ((ws[i] - w) < nearestBig) {
						nearestBig = (ws[i] - w);
						iB = i;
					}
				}
			}

			// Example: on a 720-pixel screen with widths [480, 1080, 640] there is no exact match,
			// the smaller widths leave gaps of 240 and 80, and the third URL wins. With [1080,
			// 800] the 800 one wins. With no URLs the image stays unset.
			if (i < ws.length) {
				((SpotResponse) response).getSpotAdView().setImgUrl(urls.get(i));
			} else {
				if (iS >= 0) {
					((SpotResponse) response).getSpotAdView().setImgUrl(urls.get(iS));
				} else if (iB >= 0) {
					((SpotResponse) response).getSpotAdView().setImgUrl(urls.get(iB));
				}
			}
		}
	};

	private int[] getWidth() {
		int[] w = new int[urls.size()];

		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			// A URL containing "640x960.jpg" matches "640x960." and yields 640. A URL with no
			// match keeps width 0, which counts as smaller than any screen.
			Pattern p = Pattern.compile("\\d+x\\d+.");
			Matcher m = p.matcher(url);
			if (m.find()) {
				MatchResult mr = m.toMatchResult();
				String t = mr.group(0);
				w[i] = Integer.parseInt(t.substring(0, t.indexOf('x')));
			}
		}

		return w;
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText().trim();
		if ("url".equals(this.curTag)) {
			urls.add(text);
		}
	}

}
