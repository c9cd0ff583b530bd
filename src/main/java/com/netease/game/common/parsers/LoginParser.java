/*
 * Fills a LoginResponse and its UserSession from an XML login reply, sending each text node by its
 * current tag to a session or response setter.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.responses.LoginResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.Tools;

import java.math.BigDecimal;

import org.kxml2.io.KXmlParser;

public class LoginParser extends LotteryResponseParser {

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
	private String pass;
	/**
	 * Hides the inherited response field. createResponse returns this one instance on every call,
	 * so the object it hands out is the one OnString fills.
	 */
	private LoginResponse response = new LoginResponse();
	
	@Override
	public LotteryResponse createResponse() {
		return response;
	}
	
	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);

		UserSession session = response.getSession();
		
		String text = parser.getText().trim();
		// Runs on every text node and stores whatever setPass last set, which is null if setPass
		// was never called.
		response.setEncryptedPass(pass);
		
		if ("sessionId".equals(curTag)) {
			session.setId(text);
		} else if ("availableAmount".equals(curTag)) {
			// Amounts go through BigDecimal and counts through Integer, so malformed text throws
			// out of this handler.
			session.setAvailableMoney(new BigDecimal(text));
		} else if ("personalInfo".equals(curTag)) {
			// Flags are true only for the exact text "1"; "true" or "01" give false.
			session.setHavingInfo("1".equals(text));
		} else if ("isActivate".equals(curTag)) {
			session.setEpayActive("1".equals(text));
		} else if ("redEnv".equals(curTag)) {
			session.setRedEnv(new BigDecimal(text));
		} else if ("credit".equals(curTag)) {
			session.setCredits(Integer.parseInt(text));
		} else if ("masterAccount".equals(curTag)) {
			session.setUser(text);
		} else if ("couponNum".equals(curTag)) {
			session.setCoupon(Integer.valueOf(text));
		} else if ("dispatchCoupon".equals(curTag)) {
			session.setDispatchCoupon(text);
		} else if ("couponNumNearExpire".equals(curTag)) {
			// Sets a flag on the response itself, not on the session, and it is true when the
			// count is above zero.
			response.setHasCouponExpire(Tools.parseInt(text)>0);
		} else if ("isVip".equals(curTag)) {
			session.setIsVip("1".equals(text));
		} else if ("whiteList".equals(curTag)) {
			session.setWhiteList(text);
		} else if ("dispatchError".equals(curTag)) {
			session.setDispatchError(text);
		}
	}
}
