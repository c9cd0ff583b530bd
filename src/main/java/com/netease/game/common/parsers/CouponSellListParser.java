/*
 * Builds a paged CouponSellListResponse from XML. Attributes on saleCoupons carry the paging
 * counts, a discount string and the seconds remaining. Each saleCoupon element appends a new
 * SellCoupon, and the text of its child tags fills the most recent one.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.CouponSellListReponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.SellCoupon;
import com.netease.game.common.util.Tools;

import org.kxml2.io.KXmlParser;

public class CouponSellListParser extends LotteryResponseParser {

	/**
	 * Most recently appended SellCoupon; OnString writes into it, so field tags must follow a
	 * saleCoupon start tag.
	 */
	SellCoupon sellCoupon;

	@Override
	public LotteryResponse createResponse() {
		return new CouponSellListReponse();
	}

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if (curTag.equals("saleCoupons")) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				// totalItems, pageNo and totalPage use Integer.parseInt and throw on bad text.
				// secondsRemain goes through Tools.parseInt, and totalDiscountString is stored
				// without parsing.
				if ("totalItems".equals(name)) {
					((CouponSellListReponse) response).totalItems = Integer.parseInt(value);
				} else if ("pageNo".equals(name)) {
					((CouponSellListReponse) response).pageNo = Integer.parseInt(value);
				} else if ("totalPage".equals(name)) {
					((CouponSellListReponse) response).totalPages = Integer.parseInt(value);
				} else if ("totalDiscountString".equals(name)) {
					((CouponSellListReponse) response).totalDiscountString = value;

				} else if ("secondsRemain".equals(name)) {
					((CouponSellListReponse) response).secondsRemain = Tools.parseInt(value);
				}
			}
		} else if (curTag.equals("saleCoupon")) {
			// Appended at once, so later OnString calls change this same object through the list's
			// reference.
			sellCoupon = new SellCoupon();
			((CouponSellListReponse) response).getSellCoupons().add(sellCoupon);
		}
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText();
		if ("activityId".equals(curTag)) {
			sellCoupon.setActivityId(text);
		} else if ("amount".equals(curTag)) {
			sellCoupon.setAmount(text);
		} else if ("expireDays".equals(curTag)) {
			sellCoupon.setExpireDays(text);
		} else if ("expireTime".equals(curTag)) {
			sellCoupon.setExpireTime(text);
		} else if ("remainNum".equals(curTag)) {
			// Each of the four integer fields is parsed in its own try block. Text such as "n/a"
			// is swallowed, that setter is simply not called, the SellCoupon keeps its prior value
			// and the rest of the parse goes on.
			try {
				sellCoupon.setRemainNum(Integer.valueOf(text));
			} catch (Exception e) {
			}
		} else if ("orderTypes".equals(curTag)) {
			sellCoupon.setOrderTypes(text);
		} else if ("saleAmount".equals(curTag)) {
			sellCoupon.setSaleAmount(text);
		} else if ("gameNames".equals(curTag)) {
			sellCoupon.setGameNames(text);
		} else if ("couponLevel".equals(curTag)) {
			try {
				sellCoupon.setCouponLevel(Integer.valueOf(text));
			} catch (Exception e) {
			}
		} else if ("activityDesc".equals(curTag)) {
			sellCoupon.setActivityDesc(text);
		} else if ("alreadyBuy".equals(curTag)) {
			try {
				sellCoupon.setAlreadyBuy(Integer.valueOf(text));
			} catch (Exception e) {
			}
		} else if ("ifNeedCheckMobile".equals(curTag)) {
			try {
				sellCoupon.setIfNeedCheckMobile(Integer.valueOf(text));
			} catch (Exception e) {
			}
		} else if ("saleType".equals(curTag)) {
			sellCoupon.setSaleType(text);
		} else if ("calFunction".equals(curTag)) {
			sellCoupon.setCalFunction(text);
		} else if ("levelDiscountString".equals(curTag)) {
			sellCoupon.setLevelDiscountString(text);
		}
	}

}
