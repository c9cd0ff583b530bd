/*
 * Holds a public list of HallBannerData that starts empty; it passes 71 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.HallBannerData;

import java.util.ArrayList;

public class AdInfoResponse extends LotteryResponse{

	public ArrayList<HallBannerData> infos = new  ArrayList<HallBannerData>();
	
	public AdInfoResponse() {
		super(71);
	}
	
}
