package com.netease.game.urs.util;

import com.netease.game.urs.net.Server;

/**
 * Network state for HttpEngine. A WAP access point is one that makes traffic go through an HTTP
 * proxy; the platform publishes the current proxy in the http.proxyHost/http.proxyPort
 * properties, so that is what resetNetworkState reads.
 */
public class DeviceInfo {
	private static final DeviceInfo instance = new DeviceInfo();
	private final Apn apn = new Apn();

	public static DeviceInfo getInstance() {
		return instance;
	}

	public void resetNetworkState() {
		String host = System.getProperty("http.proxyHost");
		int port = 80;
		try {
			port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		} catch (NumberFormatException e) {
		}
		apn.proxyServer = new Server(host, port);
	}

	public boolean isWapApn() {
		return apn.proxyServer != null && !Tools.isEmpty(apn.proxyServer.getAddress());
	}

	public Apn getApn() {
		return apn;
	}

	public static class Apn {
		private Server proxyServer;

		public Server getProxyServer() {
			return proxyServer;
		}
	}
}
