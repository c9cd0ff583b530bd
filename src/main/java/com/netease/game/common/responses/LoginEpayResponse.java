/*
 * Holds the epay session id, null until set; passes 5 to the base constructor.
 */
package com.netease.game.common.responses;

public class LoginEpayResponse extends LotteryResponse {

	private String epaySessionId;
	
	public LoginEpayResponse() {
		super(5);
	}

	public String getEpaySessionId() {
		return epaySessionId;
	}


	public void setEpaySessionId(String epaySessionId) {
		this.epaySessionId = epaySessionId;
	}

}
