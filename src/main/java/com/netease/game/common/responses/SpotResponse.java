/*
 * Startup-screen reply of type RESPONSE_GET_SPOT (53). The constructor creates a SpotAdView, so
 * the getter is non-null until the setter replaces it.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.SpotAdView;

/**
 * 购彩宝开机画面
 */
public class SpotResponse extends LotteryResponse {

	SpotAdView spotAdView;
	public SpotResponse() {
		super(RESPONSE_GET_SPOT);
		spotAdView=new SpotAdView();
	}
	public SpotAdView getSpotAdView() {
		return spotAdView;
	}
	public void setSpotAdView(SpotAdView spotAdView) {
		this.spotAdView = spotAdView;
	}
}
