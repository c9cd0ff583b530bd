package com.netease.game.common.requests;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.game.common.context.AppConfig;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.SimpleResponse;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.Server;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.ProgressService;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.base64.Base64;
import com.netease.game.urs.net.HttpEngine;
import com.netease.game.urs.net.HttpRequestData;
import com.netease.game.urs.net.NetworkErrorException;
import com.netease.game.urs.net.NetworkTimeoutException;
import com.netease.game.urs.net.ServerErrorException;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A request to the lottery server (or to the absolute url a subclass sets). send() shows the
 * ProgressService dialog, then run() sends url + path with the values (encrypted into data/stamp
 * when isSecure) on a background thread and parses the answer with createParser(). The response,
 * never null, is handed to the observer on the main thread; failures carry STATUS_NETWORK_ERROR
 * (no answer) or STATUS_SERVER_ERROR (non-200 or unreadable answer).
 */
public abstract class LotteryRequest implements Runnable {
	protected static final String TAG = LotteryRequest.class.getName();
	private static final String ALGORITHM = "DESede";
	private static final String VERSION_HEADER = "X-Lottery-Version";

	/** Parameters; null values are left out. */
	protected HashMap<String, String> values = new HashMap<String, String>();
	protected String path;
	protected String url;
	protected boolean isSecure;
	protected int requestId;
	protected int timeoutMS = 30000;
	protected boolean singleTask;
	protected boolean appendVersionHeader = true;
	protected String encode = "utf-8";
	protected boolean showingResultMessage = true;
	protected boolean sessionExpriedMessage = true;
	protected String httpLotteryUrl;
	protected String httpsLotteryUrl;
	protected String httpsEpayUrl;

	private LotteryRequestObserver observer;
	private ProgressDialog progressDialog;

	public LotteryRequest() {
		AppConfig config = AppContext.getInstance().getAppConfig();
		httpLotteryUrl = getServerUrl("http", config.getServer());
		httpsLotteryUrl = getServerUrl("https", config.getServer());
		httpsEpayUrl = getServerUrl("https", config.getEpayServer());
		url = httpLotteryUrl;
	}

	/** "scheme://host[:port]/" of a configured server; ports 80 and 443 are left out. */
	public static String getServerUrl(String scheme, Server server) {
		if (server == null || Tools.isEmpty(server.getAddress())) {
			return null;
		}
		int port = server.getPort();
		return scheme + "://" + server.getAddress() + (port == 80 || port == 443 ? "" : ":" + port) + "/";
	}

	protected abstract LotteryResponseParser createParser();

	/** Lets a subclass append "&k=v" parameters; the url passed in already has its '?'. */
	protected String appendGetUrl(String url) {
		return url;
	}

	public void setObserver(LotteryRequestObserver observer) {
		this.observer = observer;
	}

	public void setShowingResultMessage(boolean showingResultMessage) {
		this.showingResultMessage = showingResultMessage;
	}

	protected void send() {
		onPreExecute();
		new Thread(this, TAG).start();
	}

	/** Runs on the calling thread: shows the progress dialog that ProgressService holds, if any. */
	protected void onPreExecute() {
		ProgressService ps = ProgressService.getInstance();
		Context context = ps.getContext();
		if (context != null) {
			progressDialog = ProgressDialog.show(context, null, ps.getText(), true, ps.isCancelable());
			ps.reset();
		}
	}

	public void run() {
		LotteryResponseParser parser = createParser();
		LotteryResponse response;
		InputStream in = null;
		try {
			String fullUrl = joinUrl(url, path);
			String params = getParams();
			fullUrl += fullUrl.indexOf('?') < 0 ? "?" : "&";
			HttpRequestData data = new HttpRequestData();
			if (isSecure) {
				data.setGet(false);
				data.setData(params.getBytes(encode));
			} else {
				data.setGet(true);
				fullUrl += params;
			}
			data.setUrl(appendGetUrl(fullUrl));
			data.setEncode(encode);
			HttpRequestData.userAgent = LTRepository.getUserAgent();
			HttpEngine engine = HttpEngine.create();
			engine.setTimoutMs(timeoutMS);
			if (appendVersionHeader) {
				engine.addHeader(VERSION_HEADER, LTRepository.GetVersion());
			}
			in = engine.executeHttpRequest(data);
			response = parser.parse(in);
			if (response == null) {
				response = failure(parser, LotteryResponse.STATUS_SERVER_ERROR, null);
			}
		} catch (NetworkTimeoutException e) {
			response = failure(parser, LotteryResponse.STATUS_NETWORK_ERROR, e);
		} catch (NetworkErrorException e) {
			response = failure(parser, LotteryResponse.STATUS_NETWORK_ERROR, e);
		} catch (ServerErrorException e) {
			response = failure(parser, LotteryResponse.STATUS_SERVER_ERROR, e);
		} catch (Exception e) {
			AppLog.debug(TAG, "request failed", e);
			response = failure(parser, LotteryResponse.STATUS_SERVER_ERROR, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		final LotteryResponse result = response;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				onPostExecute(result);
			}
		});
	}

	/** Main thread; the flags and the observer are read now, so they may be set after send(). */
	protected void onPostExecute(LotteryResponse response) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		boolean expired = sessionExpriedMessage && response.isSessionExpired();
		if (!response.isSuccessful() && (showingResultMessage || expired)) {
			AlertMessage.show(AppContext.getInstance().getContext(), response.getResultDesc());
		}
		if (expired) {
			AppContext.getInstance().getSession().setState(0);
		}
		if (observer != null) {
			observer.onLotteryRequestCompleted(response);
		}
	}

	private static LotteryResponse failure(LotteryResponseParser parser, int result, Exception e) {
		LotteryResponse r = parser != null ? parser.createResponse() : null;
		if (r == null) {
			r = new SimpleResponse();
		}
		r.setResult(result);
		r.setException(e);
		return r;
	}

	/** url + '/' + path with exactly one '/' between them. */
	private static String joinUrl(String url, String path) {
		if (Tools.isEmpty(path)) {
			return url;
		}
		if (url.endsWith("/") && path.startsWith("/")) {
			return url + path.substring(1);
		}
		return url.endsWith("/") || path.startsWith("/") ? url + path : url + '/' + path;
	}

	/** "k=v&..." of the values, URL-encoded; for a secure request "data=...&stamp=...". */
	private String getParams() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (e.getKey() != null && e.getValue() != null) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), encode));
			}
		}
		if (!isSecure) {
			return sb.toString();
		}
		String stamp = createToken();
		byte[] encrypted = Security.encrypt(sb.toString().getBytes(encode),
				Security.genCroptyKey(Constants.ecodeStr, stamp), ALGORITHM);
		return "data=" + URLEncoder.encode(Base64.encodeBase64String(encrypted), encode) + "&stamp=" + stamp;
	}

	/** A random string of 9 to 18 digits. */
	protected String createToken() {
		Random random = new SecureRandom();
		int size = 9 + random.nextInt(10);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; ++i) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
