package com.netease.game.common.types;

/**
 * A way to pay an order: its name and the page that takes the payment.
 */
public class PayChannel {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
