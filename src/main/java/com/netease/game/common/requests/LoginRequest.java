/*
 * Handles game login in two halves. loginByToken gathers the cached URS app id and token, the
 * session user and an optional binding flag. It encrypts them into one Base64 string under a
 * per-instance token and passes data, stamp and account to a Lua function registered in
 * AppContext. OnFetchDataCompleted handles a login reply: on result 100 it gives the profile
 * fields to the Lua callback, records the session as logged in and broadcasts a logged-in intent;
 * otherwise it reports failure. The private values and isSecure fields hide the parent's fields of
 * the same names.
 */
package com.netease.game.common.requests;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.util.AlertMessage;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.LoginJson;
import com.netease.game.common.parsers.LoginParser;
import com.netease.game.common.parsers.LotteryResponseParser;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.base64.Base64;
import com.netease.urs.auth.URSAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LoginRequest extends LotteryRequest implements
		FetchDataDoneListener {
	/**
	 * This is the only request id that OnFetchDataCompleted acts on. Replies with any other id
	 * fall through to the default case and are ignored.
	 */
	private static final int REQUEST_ID_LOGIN = 0;
	/**
	 * Id of the Lua callback that gets the login result string. A value of -1 means no callback,
	 * and a set callback is released after one call.
	 */
	private int luaFuncId;

	private Context context;
	/**
	 * Cipher name passed to Security.encrypt, together with the derived key.
	 */
	private String algorithm = "DESede";
	private boolean isSecure;
	/**
	 * Created on the first encryption and reused afterwards. It feeds key derivation and is also
	 * sent as the stamp parameter.
	 */
	private String requestToken;
	private String encode = "utf-8";
	private String user;
	/**
	 * When true, a successful login whose isCaipiaoUser is 0 adds startnickact to the logged-in
	 * broadcast.
	 */
	private boolean isWebRegistered = false;

	public boolean isWebRegistered() {
		return isWebRegistered;
	}

	public void setWebRegistered(boolean isWebRegistered) {
		this.isWebRegistered = isWebRegistered;
	}

	public int getLuaFuncId() {
		return luaFuncId;
	}

	public void setLuaFuncId(int luaFuncId) {
		this.luaFuncId = luaFuncId;
	}

	/**
	 * Without a context, OnFetchDataCompleted skips both the failure alert and the logged-in
	 * broadcast.
	 */
	public LoginRequest() {
		context = null;
	}

	public LoginRequest(Context con) {
		context = con;
	}

	/**
	 * This is its own table, separate from the parent's. Hashtable throws on null keys or values,
	 * so a null cached id, token or user fails at put.
	 */
	private Hashtable<String, String> values = new Hashtable<String, String>();
	/**
	 * createParser returns this same parser instance on every call.
	 */
	private LoginParser parser = new LoginParser();

	public void loginByToken() {
		isSecure = true;
		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		new LoginRequestJson();

		values.put("ursAppId", URSAuth.getInstance().getCachedID());
		values.put("accountToken", URSAuth.getInstance().getCachedToken());
		user = AppContext.getInstance().getSession().getUser();
		values.put("accountId", user);
		// type=1 is added only when Lottery reports a binding login.
		if (Lottery.getBinding()) {
			values.put("type", "1");
		}
		// This has to run before requestToken is read below, because encryption creates the token
		// on first use.
		String encodeStr = getEncryptedData();
		params.put(HttpParams.DATA.getParam(), encodeStr);
		params.put(HttpParams.STAMP.getParam(), requestToken);
		extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_LOGIN);
		// -1 means no Lua function is registered, so the user gets a failure alert instead.
		int funid = AppContext.getInstance().getLuaFuncIdRegister();
		if (funid != (-1)) {
			new Cocos2dxLuaJavaBridge();
			// Example: for user a this gives data=X&stamp=T&accountId=a&account=a. None of these
			// values is URL-encoded.
			String retStr = "data=" + encodeStr + "&stamp=" + requestToken
					+ "&accountId=" + user + "&account=" + user;
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funid, retStr);
			// The Lua function is released right after its one call.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(funid);
		} else {
			AlertMessage.show(context, "登陆失败! 请重试!");
		}
	}

	/**
	 * Serializes values as key=value pairs joined by &, with each value URL-encoded in UTF-8. The
	 * order follows Hashtable enumeration, so it is not fixed; for {accountId=a b, type=1} the
	 * result may be type=1&accountId=a+b.
	 */
	private byte[] getData() {
		encode = "utf-8";
		StringBuffer temp = new StringBuffer();
		Enumeration<String> keys = values.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			if (key != null) {
				String value = values.get(key);
				temp.append(key);
				temp.append('=');
				try {
					temp.append(URLEncoder.encode(value, encode));
				} catch (UnsupportedEncodingException e) {
					temp.append("");
				}
				temp.append('&');
			}
		}

		// Drops the trailing &. An empty map leaves the buffer empty, which gives zero bytes.
		if (temp.length() > 1) {
			temp.deleteCharAt(temp.length() - 1);
		}

		byte[] r = null;
		try {
			String t = temp.toString();
			r = t.getBytes(encode);
		} catch (UnsupportedEncodingException e) {
			AppLog.debug(TAG, "encoding is unsupported. ", e);
		}
		return r;
	}

	/**
	 * Encrypts the form bytes with a key derived from Constants.ecodeStr and requestToken, then
	 * Base64-encodes them. Returns null when isSecure is false or the data is null.
	 */
	private String getEncryptedData() {
		byte[] data = getData();
		String s = null;
		if (isSecure && data != null) {
			if (requestToken == null)
				requestToken = createToken();
			byte[] ss = Security.encrypt(data,
					Security.genCroptyKey(Constants.ecodeStr, requestToken),
					algorithm);
			s = new String(Base64.encodeBase64String(ss));
		}
		return s;
	}

	@Override
	protected String appendGetUrl(String url) {
		if (!Tools.isEmpty(user))
			url += "&ssn=" + Uri.encode(user.toLowerCase(Locale.US));
		String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
		if (!Tools.isEmpty(deviceId)) {
			url += "&deviceId=" + deviceId;
		} 
		return url;
	}

	@Override
	protected LotteryResponseParser createParser() {
		return parser;
	}

	@Override
	public void OnFetchDataCompleted(GameResponse gameResponse) {
		// extraParams must hold an Integer under the request id key; a missing one fails when it
		// is unboxed.
		int requestId = (Integer) gameResponse.getExtraParams().get(
				HttpParams.REQUEST_ID.getParam());
		switch (requestId) {
		case REQUEST_ID_LOGIN:
			LoginJson loginResponse = (LoginJson) gameResponse
					.getResponseJson();
			new Cocos2dxLuaJavaBridge();
			// 100 is the success code, and any other result takes the failure branch.
			if (loginResponse.getResult() == 100) {
				// 成功后的回调,getResult=100
				StringBuilder returnStr = new StringBuilder();
				// The profile fields are joined into a key=value string, for example
				// avatarUrl=U&coinNum=5&...&vipLevel=2. accountId is included only when user is
				// known, and no value is escaped.
				returnStr.append("avatarUrl=" + loginResponse.getAvatarUrl()
						+ "&");
				returnStr.append("coinNum=" + loginResponse.getCoinNum() + "&");
				returnStr.append("diamondNum=" + loginResponse.getDiamondNum()
						+ "&");
				returnStr.append("expLevel=" + loginResponse.getExpLevel() + "&");
				returnStr.append("gender=" + loginResponse.getGender() + "&");
				returnStr.append("isCaipiaoUser="
						+ loginResponse.getIsCaipiaoUser() + "&");
				returnStr.append("isFirstLogin="
						+ loginResponse.getIsFirstLogin() + "&");
				returnStr.append("newMsg=" + loginResponse.getNewMsg() + "&");
				returnStr.append("nickName=" + loginResponse.getNickName() + "&");
				returnStr.append("userId=" + loginResponse.getUserId() + "&");
				returnStr.append("userToken="
						+ loginResponse.getUserToken() + "&");
				if (user!=null) {
					returnStr.append("accountId="
							+ user + "&");
				}
				returnStr.append("vipLevel="
						+ loginResponse.getVipLevel());

				if (luaFuncId != -1) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId,
							returnStr.toString());
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
				}

				// Sets the session state to 1 and stores the returned user id and token.
				UserSession session = AppContext.getInstance().getSession();
				session.setState(1);
				session.setUserId(loginResponse.getUserId());
				session.setUserToken(loginResponse.getUserToken());

				Intent intent = new Intent();
				intent.setAction(IntentUtils.INTENT_ACTION_LOGGED_IN);
				intent.putExtra("isLoginSuccess", true);
				// The nickname flag is added only for web-registered users whose isCaipiaoUser is
				// 0.
				if (isWebRegistered
						&& Integer.valueOf(loginResponse.getIsCaipiaoUser()) == 0) {
					intent.putExtra("startnickact", true);
				}
				if (context != null) {
					context.sendBroadcast(intent);
				}
			} else {
				// On failure, Lua receives the literal string failed, and the alert shows the
				// response's result description.
				if (luaFuncId!=-1) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId,"failed");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
				}
				if (context != null) {
					AlertMessage.show(context, gameResponse.getResultDesc());
				}
			}
			break;

		default:
			break;
		}
	}
}
