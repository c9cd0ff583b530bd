package com.netease.game.urs.net;

/**
 * A host and port, used by HttpEngine for the proxy of a WAP access point.
 */
public class Server {
	private String address;
	private int port;

	public Server(String address, int port) {
		this.address = address;
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}
}
