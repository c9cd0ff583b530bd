/*
 * Checked exception HttpEngine throws when connecting or reading times out; its message carries
 * the cause's message and stack trace as text.
 */
package com.netease.game.urs.net;

public class NetworkTimeoutException extends Exception {
	
	private static final long serialVersionUID = -8400402866132227939L;
	
	NetworkTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	NetworkTimeoutException() {
		super("");
	}
	
	public NetworkTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public NetworkTimeoutException(Throwable throwable) {
		super(throwable);
	}
}
