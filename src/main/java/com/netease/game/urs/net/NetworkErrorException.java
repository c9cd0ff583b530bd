package com.netease.game.urs.net;

/**
 * Thrown by executeHttpRequest when the request fails for any reason other than a timeout or a
 * non-200 status (refused connection, unknown host, broken stream).
 */
public class NetworkErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkErrorException(String detailMessage) {
		super(detailMessage);
	}
}
