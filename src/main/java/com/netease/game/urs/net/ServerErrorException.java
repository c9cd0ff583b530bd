package com.netease.game.urs.net;

/**
 * Thrown by executeHttpRequest when the server answers with a status other than 200.
 */
public class ServerErrorException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerErrorException(String detailMessage) {
		super(detailMessage);
	}
}
