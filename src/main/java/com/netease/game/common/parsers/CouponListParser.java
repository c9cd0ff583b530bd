/*
 * Builds a paged CouponListResponse from XML. Attributes on the coupons element give the paging
 * counts. Each coupon element adds a new Coupon to the list at once, and the text of the child
 * tags that follow is written into that most recent coupon.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.CouponListResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.Coupon;

import java.math.BigDecimal;

import org.kxml2.io.KXmlParser;

public class CouponListParser extends LotteryResponseParser {

	/**
	 * The coupon being filled; coupon field tags must come after a coupon start tag, because their
	 * text is written here.
	 */
	private Coupon coupon;

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		if (curTag.equals("coupons")) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				// Attribute totalPage is stored in totalPages and other attribute names are
				// ignored. A non-numeric value throws NumberFormatException.
				if ("totalItems".equals(name)) {
					((CouponListResponse) response).totalItems = Integer.parseInt(value);
				} else if ("pageNo".equals(name)) {
					((CouponListResponse) response).pageNo = Integer.parseInt(value);
				} else if ("totalPage".equals(name)) {
					((CouponListResponse) response).totalPages = Integer.parseInt(value);
				}
			}
		} else if (curTag.equals("coupon")) {
			// Added to the list before its fields arrive. The list holds the reference, so values
			// that OnString sets later show up in the listed coupon.
			coupon = new Coupon();
			((CouponListResponse) response).getCoupons().add(coupon);
		}
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		String text = parser.getText();
		if ("couponAmount".equals(curTag)) {
			coupon.setAmount(text);
		} else if ("couponId".equals(curTag)) {
			coupon.setId(text);
		} else if ("couponName".equals(curTag)) {
			coupon.setName(text);
		} else if ("remainAmount".equals(curTag)) {
			coupon.setRemainAmount(text);
		} else if ("couponType".equals(curTag)) {
			// couponType and status are parsed as ints, while the amounts and times stay as raw
			// strings.
			coupon.setType(Integer.parseInt(text));
		} else if ("status".equals(curTag)) {
			coupon.setStatus(Integer.parseInt(text));
		} else if ("usableAmount".equals(curTag)) {
			coupon.setUsableAmount(text);
		} else if ("createTime".equals(curTag)) {
			coupon.setCreateTime(text);
		} else if ("activeTime".equals(curTag)) {
			coupon.setActivateTime(text);
		} else if ("ruleDesc".equals(curTag)) {
			coupon.setRuleDesc(text);
		} else if ("expireTime".equals(curTag)) {
			coupon.setExpireTime(text);
		} else if ("threshold".equals(curTag)) {
			// Kept exact as a BigDecimal, so "10.50" keeps its scale of 2.
			BigDecimal d = new BigDecimal(text);
			coupon.setThreshold(d);
		} else if ("statusDesc".equals(curTag)) {
			coupon.setStatusDesc(text);
		} else if ("relatedGame".equals(curTag)) {
			coupon.setRelatedGame(text);
		} else if ("relatedOrderType".equals(curTag)) {
			coupon.setRelatedOrderType(text);
		}
	}

	@Override
	public LotteryResponse createResponse() {
		return new CouponListResponse();
	}

}
