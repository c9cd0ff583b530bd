package com.netease.game.common.context;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.netease.game.common.types.Server;
import com.netease.game.common.util.Tools;

import java.util.UUID;

/**
 * The device as requests report it: id, screen size and the WAP APN proxy, if any.
 */
public class DeviceInfo {
	private String deviceId;

	/** The access point of the current connection. */
	public static class Apn {
		private final Server proxyServer;

		Apn(Server proxyServer) {
			this.proxyServer = proxyServer;
		}

		/** The WAP gateway to send requests through, or null. */
		public Server getProxyServer() {
			return proxyServer;
		}
	}

	/** ANDROID_ID, or a random id kept for this run when there is none; never null. */
	public synchronized String getDeviceId() {
		if (Tools.isEmpty(deviceId)) {
			Context context = AppContext.getInstance().getContext();
			if (context != null) {
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			if (Tools.isEmpty(deviceId)) {
				deviceId = UUID.randomUUID().toString().replace("-", "");
			}
		}
		return deviceId;
	}

	public int getWidthPixels() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public int getHeightPixels() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** True on a mobile connection through a WAP APN that has a proxy. */
	public boolean isWapApn() {
		return getApn().getProxyServer() != null;
	}

	public Apn getApn() {
		Context context = AppContext.getInstance().getContext();
		String host = System.getProperty("http.proxyHost");
		if (context != null && !Tools.isEmpty(host)) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
					&& info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap")) {
				return new Apn(new Server("http://" + host + ":" + Tools.parseInt(System.getProperty("http.proxyPort"), 80)));
			}
		}
		return new Apn(null);
	}
}
