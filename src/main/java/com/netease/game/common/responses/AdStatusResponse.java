/*
 * Three public flags, each false until set; passes 43 to the base constructor.
 */
package com.netease.game.common.responses;

public class AdStatusResponse extends LotteryResponse {

	public boolean adHall;
	public boolean adAward;
	public boolean adMore;

	public AdStatusResponse() {
		super(43);
		adHall = false;
		adAward = false;
		adMore = false;
	}

}
