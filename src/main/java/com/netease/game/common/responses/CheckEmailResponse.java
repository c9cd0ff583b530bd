/*
 * Holds one flag, which is false until setHasNewEmail is called; it passes 97 to the base
 * constructor.
 */
package com.netease.game.common.responses;

public class CheckEmailResponse extends LotteryResponse {
	
	private boolean hasNewEmail;
	
	public CheckEmailResponse() {
		super(97);
	}

	public boolean hasNewEmail() {
		return hasNewEmail;
	}

	public void setHasNewEmail(boolean hasNewEmail) {
		this.hasNewEmail = hasNewEmail;
	}

}
