package com.netease.game.common.types;

import android.net.Uri;

/**
 * A server given by its base URL ("http://host:port/path" or a bare host); also used for a proxy.
 */
public class Server {
	private final String url;

	public Server(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getAddress() {
		return uri().getHost();
	}

	/** The port of the URL, else 443 for https and 80 otherwise. */
	public int getPort() {
		Uri uri = uri();
		if (uri.getPort() != -1) {
			return uri.getPort();
		}
		return "https".equals(uri.getScheme()) ? 443 : 80;
	}

	private Uri uri() {
		return Uri.parse(url.contains("://") ? url : "http://" + url);
	}
}
