/*
 * Receives the QQ profile from the Tencent SDK, caches avatar, nickname and gender in Preference,
 * then asks QQLoginService to exchange the token. It also carries a three-step server login chain:
 * loginServer posts account data encrypted with a per-instance random token, and
 * OnFetchDataCompleted routes each reply by its request id, moving from login to setUserInfo to
 * setAvatar. Along the way it builds a query string of user fields in userInfo and, once the last
 * needed step succeeds, broadcasts it within the app package. nickName and avatar, filled in
 * onComplete, are read by the later steps, so the profile must arrive first.
 */
package com.netease.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.LoginJson;
import com.netease.game.common.requests.LoginRequestJson;
import com.netease.game.common.requests.NickNameRequest;
import com.netease.game.common.requests.SetAvatarRequestJson;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.base64.Base64;
import com.netease.urs.auth.URSAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class QQUserInfoListener implements IUiListener, FetchDataDoneListener {
	private Context mContext;
	/**
	 * Form fields for the login request; Hashtable throws on null keys or values, so each value
	 * put here must be a string.
	 */
	private Hashtable<String, String> values = new Hashtable<String, String>();
	private String encode = "utf-8";
	/**
	 * Cipher name passed to Security.encrypt in getEncryptedData.
	 */
	private String algorithm = "DESede";
	// async request ids
	private static final int REQUEST_ID_THIRD_PARTY_LOGIN = 0;
	/**
	 * These ids and REQUEST_ID_THIRD_PARTY_SETAVATAR go into extraParams and come back with the
	 * response, letting OnFetchDataCompleted tell the three requests apart.
	 */
	private static final int REQUEST_ID_THIRD_PARTY_SETUSERINFO = 1;
	private QQLoginService mService;
	private Preference pf;
	/**
	 * Created on the first encryption and reused afterwards; the same value is sent as the stamp
	 * parameter.
	 */
	private String requestToken;
	/**
	 * Collects key=value pairs from the login reply and is broadcast when the chain finishes.
	 */
	private StringBuilder userInfo = new StringBuilder();
	private String nickName;
	private String gender;
	private String avatar;
	private static final int REQUEST_ID_THIRD_PARTY_SETAVATAR = 2;

	public QQUserInfoListener(QQLoginService server, Context mContext, Preference pf) {
		this.mContext = mContext;
		mService = server;
		this.pf = pf;
	}

	@Override
	public void onCancel() {
		
	}
	@Override
	public void onError(UiError e) {
		// Even when the profile call fails, the token exchange still goes ahead.
		if (AppContext.getInstance().getAppConfig().isTesting()) Toast.makeText(mContext, "getUserInfo onError: " + e.errorDetail, Toast.LENGTH_LONG).show();
		if (mService != null) {
			mService.exchangeToken();
		}
	}
	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject)response;
		Preference pf = ((Lottery)((Activity)mContext).getApplication()).getPreference();
		try {
			// org.json optString returns an empty string, not null, for a missing key, so these
			// checks pass and empty values get stored.
			String avatarStr = json.optString("figureurl_qq_1");
			if (avatarStr != null) {
				pf.putString("avatarUrl", avatarStr);
			}
			String nickNameStr = json.optString("nickname");
			if (nickNameStr != null) {
				pf.putString("nickName", nickNameStr);
			}
			String genderStr = json.optString("gender");
			if (genderStr != null) {
				pf.putString("gender", genderStr);
			}
			// Stores gender as a code: "男" becomes "1" and any other value, including empty,
			// becomes "2", overwriting the raw value just stored.
			if (genderStr.equals("男")) {
				pf.putString("gender", "1");
			} else {
				pf.putString("gender", "2");
			}
			// Kept for OnFetchDataCompleted and setAvatar.
			nickName = nickNameStr;
			avatar = avatarStr;
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The whole profile JSON is cached whether or not the parsing above succeeded.
		pf.putString("qqUserInfo", json.toString());
		if (mService != null) {
			mService.exchangeToken();
		}

	}
	
	/** login to server*/
	private void loginServer() {
		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		LoginRequestJson login = new LoginRequestJson();
		Preference pf = ((Lottery)((Activity)mContext).getApplication()).getPreference();
		// The URS id and token come from the URS cache; accountId, nickName and avatarUrl come
		// from what saveAndGetAccessToken and onComplete stored.
		values.put("ursAppId", URSAuth.getInstance().getCachedID());
		values.put("accountToken", URSAuth.getInstance().getCachedToken());
		values.put("accountId", pf.getString("accountId"));
		values.put("nickName", pf.getString("nickName"));
		values.put("avatarUrl", pf.getString("avatarUrl"));
		AppLog.info("", "Tag0->wxUnionId:" + pf.getString("accountId"));
		values.put("isThirdPartyUser", "1");
		
		// getEncryptedData must run before the stamp is read, since it creates requestToken on
		// first use.
		params.put(HttpParams.DATA.getParam(), getEncryptedData());
		params.put(HttpParams.STAMP.getParam(), requestToken);
		extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_THIRD_PARTY_LOGIN);
		
		login.doLogin(this, params, extraParams);
	}
	
	private String getEncryptedData() {
		String data = null;
		byte[] cByte = getData();//get query bytes

		// getData returns null only when encoding fails, and then the data field is null.
		if (cByte != null) {
			if (requestToken == null) {
				requestToken = createToken();
			}

			// The key is derived from Constants.ecodeStr and requestToken, and the ciphertext is
			// Base64-encoded for the form field.
			data = Base64.encodeBase64String(Security.encrypt(cByte,
					Security.genCroptyKey(Constants.ecodeStr, requestToken),
					algorithm));
		}

		return data;
	}

	/**
	 * Builds a random string of 9 to 18 decimal digits: the first draw n fixes the length at 9 +
	 * n, so n = 3 gives 12 digits, each drawn from 0 to 9.
	 */
	public String createToken() {
		Random r = new Random();
		int n = r.nextInt(10);
		int count = 9 + n;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			n = r.nextInt(10);
			sb.append(n);
		}
		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	private byte[] getData() {
		encode = "utf-8";
		StringBuffer t = new StringBuffer();
		// Hashtable enumeration order is unspecified, so field order can vary; each value is
		// URL-encoded and followed by '&', so ursAppId with value "a b" writes ursAppId=a+b&.
		for (Enumeration e = values.keys(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k != null) 
			{
				String v = values.get(k);
				t.append(k);
				t.append('=');
				try 
				{
					v = URLEncoder.encode(v, encode);
					t.append(v);
				} catch (UnsupportedEncodingException e1) {
					t.append("");
				}
				t.append('&');
			}
		}
		// Drops the trailing '&'; with no entries the string stays empty and an empty array is
		// returned.
		if (t.length() > 1) {
			t.deleteCharAt(t.length() - 1);
		}
		
		byte[] r = null;
		try {
			String tmp = t.toString();
			// At log level 3 or above the plain query string is printed to standard output before
			// it is encrypted.
			if(AppContext.getInstance().getAppConfig().getLogLevel() >= 3){
				System.out.println(tmp); 
			}
			r = tmp.getBytes(encode);
		} catch (UnsupportedEncodingException e) {
			AppLog.debug("", "encoding is unsupported. ", e);
		}
		return r;
	}
	
	/**
	 * set nick name and gender
	 */
	private void setUserInfo() {
		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		NickNameRequest nickNameRequest = new NickNameRequest();
		UserSession session = (UserSession) AppContext.getInstance().getSession();
		String userId = AppContext.getInstance().getSession().getUserId();
		String userToken = AppContext.getInstance().getSession().getUserToken();
		
		// Sends only after a successful login has set state 1 with a user id and token; otherwise
		// the chain stops here without a broadcast.
		if (session.getState() == 1 && userId != null && userToken != null) {
			params.put(HttpParams.USER_ID.getParam(), userId);
			params.put(HttpParams.USER_TOKEN.getParam(), userToken);
			params.put("nickName", nickName);
			params.put("gender", gender);
			extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_THIRD_PARTY_SETUSERINFO);
			nickNameRequest.sendNickName(this, params, extraParams);
		}
	}

	/**
	 * set avatar url
	 */
	private void setAvatar() {
		RequestParams params = new RequestParams();
		SetAvatarRequestJson setAvatarRequest = new SetAvatarRequestJson();
		UserSession session = (UserSession) AppContext.getInstance().getSession();
		Map<String, Object> extraParams = new HashMap<String, Object>();

		// Uses the user id and token that the login reply stored in the session.
		params.put(HttpParams.USER_TOKEN.getParam(), session.getUserToken());
		params.put(HttpParams.USER_ID.getParam(), session.getUserId());
		params.put("avatarUrl", avatar);
		extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_THIRD_PARTY_SETAVATAR);
		setAvatarRequest.uploadAvatarUrl(this, params, extraParams);
	}
	
	@Override
	public void OnFetchDataCompleted(GameResponse gameResponse) {
		// Each request put its id into extraParams, which the response carries back.
		int requestId = (Integer) gameResponse.getExtraParams().get(
				HttpParams.REQUEST_ID.getParam());
		switch (requestId) {
		case REQUEST_ID_THIRD_PARTY_LOGIN: {
			LoginJson loginResponse = (LoginJson) gameResponse
					.getResponseJson();
			if (gameResponse.isSuccess()) {
				// Profile values win and the server's value is used only when the profile one is
				// empty; avatar and nickName must be non-null here, so onComplete must have run
				// first.
				if (avatar.length() > 0) {
					userInfo.append("avatarUrl=" + avatar + "&");
				} else {
					userInfo.append("avatarUrl=" + loginResponse.getAvatarUrl() + "&");
				}
				userInfo.append("coinNum=" + loginResponse.getCoinNum() + "&");
				userInfo.append("diamondNum=" + loginResponse.getDiamondNum() + "&");
				userInfo.append("expLevel=" + loginResponse.getExpLevel() + "&");
				if (gender != null && gender.length() > 0) {
					userInfo.append("gender=" + gender + "&");
				} else {
					userInfo.append("gender=" + loginResponse.getGender() + "&");
				}
				userInfo.append("isCaipiaoUser=" + loginResponse.getIsCaipiaoUser() + "&");
				userInfo.append("isFirstLogin=" + loginResponse.getIsFirstLogin() + "&");
				userInfo.append("newMsg=" + loginResponse.getNewMsg() + "&");
				if (nickName.length() > 0) {
					userInfo.append("nickName=" + nickName + "&");
				} else {
					userInfo.append("nickName=" + loginResponse.getNickName() + "&");
				}
				userInfo.append("userId=" + loginResponse.getUserId() + "&");
				userInfo.append("userToken=" + loginResponse.getUserToken() + "&");
				userInfo.append("accountId=" + AppContext.getInstance().getSession().getAccount() + "&");
				userInfo.append("vipLevel=" + loginResponse.getVipLevel() + "&");
				// The last pair has no trailing '&', so the result is a full query ending like
				// vipLevel=2&is3PartyUser=1.
				userInfo.append("is3PartyUser=1");

				// The session gets the new id, token and state 1 before setUserInfo, which checks
				// all three.
				UserSession session = (UserSession) AppContext.getInstance().getSession();
				session.setUserId(loginResponse.getUserId());
				session.setUserToken(loginResponse.getUserToken());
				session.setState(1);
				setUserInfo();
			} else {
				AlertMessage.show(mContext, gameResponse.getResultDesc());
			}
		}
			break;
		case REQUEST_ID_THIRD_PARTY_SETUSERINFO: {
			if (gameResponse.isSuccess()) {
				// With an avatar the chain goes on to setAvatar and broadcasts there; without one
				// it ends and broadcasts here.
				if (avatar != null && avatar.length() > 0) {
					setAvatar();
				} else {
					AlertMessage.show(mContext, gameResponse.getResultDesc());
					Intent intent = new Intent();
					intent.setAction(IntentUtils.INTENT_ACTION_THIRD_LOGIN_SUCCESS);
					// Setting the package limits delivery of the broadcast to this app.
					intent.setPackage(mContext.getPackageName());
					intent.putExtra("userInfo", userInfo.toString());
					mContext.sendBroadcast(intent);
				}
			} else {
				if (mContext != null) {
					AlertMessage.show(mContext, gameResponse.getResultDesc());
				}
			}
		}
			break;
		case REQUEST_ID_THIRD_PARTY_SETAVATAR: {
			if (gameResponse.isSuccess()) {
				Intent intent = new Intent();
				intent.setAction(IntentUtils.INTENT_ACTION_THIRD_LOGIN_SUCCESS);
				intent.setPackage(mContext.getPackageName());
				intent.putExtra("userInfo", userInfo.toString());
				mContext.sendBroadcast(intent);
			} else {
				if (mContext != null) {
					AlertMessage.show(mContext, gameResponse.getResultDesc());
				}
			}
		}
			break;
		}

	}
}
