package com.netease.game.common.image;

/**
 * The downloaded bytes of an image.
 */
public class ImageResponse {
	private byte[] data;

	public ImageResponse(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
