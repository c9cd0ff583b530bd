/*
 * Response for an epay activation reply; it passes 6 to the base constructor.
 */
package com.netease.game.common.responses;

public class ActivateEpayResponse extends LotteryResponse {

	public ActivateEpayResponse() {
		super(6);
	}
}
