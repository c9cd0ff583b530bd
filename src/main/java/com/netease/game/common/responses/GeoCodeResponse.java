/*
 * Holds one address string, null until set; passes 38 to the base constructor.
 */
package com.netease.game.common.responses;

/**
 * 地理位置code response
 * 
 */
public class GeoCodeResponse extends LotteryResponse {

	public GeoCodeResponse() {
		super(38);
	}

	public String address;// 地址
}
