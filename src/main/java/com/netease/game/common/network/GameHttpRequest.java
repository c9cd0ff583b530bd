package com.netease.game.common.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.requests.LotteryRequest;
import com.netease.game.common.util.Tools;

/**
 * A call to the game server's JSON endpoints over android-async-http. The base is the host Lua
 * set with setHTTPPublicParams, else the lottery server of the app config. The public params Lua
 * set are added to every request; the handler's callbacks run on the thread that created it.
 */
public class GameHttpRequest {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	private final String url;

	public GameHttpRequest(String relativeUrl) {
		this(getBaseUrl(), relativeUrl);
	}

	public GameHttpRequest(String base, String relativeUrl) {
		if (Tools.isEmpty(base) || base.endsWith("/") || relativeUrl.startsWith("/")) {
			url = base + relativeUrl;
		} else {
			url = base + "/" + relativeUrl;
		}
	}

	private static String getBaseUrl() {
		String host = LTRepository.getHost();
		if (!Tools.isEmpty(host)) {
			return host.contains("://") ? host : "http://" + host;
		}
		return LotteryRequest.getServerUrl("http", AppContext.getInstance().getAppConfig().getServer());
	}

	public void request(RequestParams params, ResponseHandlerInterface handler) {
		client.get(url, addPublicParams(params), handler);
	}

	public void requestByPost(RequestParams params, ResponseHandlerInterface handler) {
		client.post(url, addPublicParams(params), handler);
	}

	private static RequestParams addPublicParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		putIfAbsent(params, "apiLevel", LTRepository.getApiLevel());
		putIfAbsent(params, "product", LTRepository.getProduct());
		putIfAbsent(params, "gameId", LTRepository.getGameId());
		putIfAbsent(params, "mobileType", LTRepository.GetMobileType());
		putIfAbsent(params, "subMobileType", LTRepository.getSubMobileType());
		putIfAbsent(params, "version", LTRepository.GetVersion());
		putIfAbsent(params, "channel", LTRepository.GetChannel());
		putIfAbsent(params, "apiVer", LTRepository.getApiVer());
		putIfAbsent(params, "pushType", LTRepository.getPushType());
		return params;
	}

	private static void putIfAbsent(RequestParams params, String key, String value) {
		if (value != null && !params.has(key)) {
			params.put(key, value);
		}
	}
}
