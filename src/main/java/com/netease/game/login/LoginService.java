/*
 * Runs a third-party login and its follow-up requests. exchangeToken shows a progress dialog and
 * starts a URSAuth token exchange, and ExchangeTokenListener receives the result: on success it
 * stores the account in the session and preferences and calls loginServer. loginServer fills the
 * shared values table, encrypts it with a random numeric stamp through getEncryptedData, and hands
 * data, stamp and account to the Lua login callback registered in AppContext. OnFetchDataCompleted
 * routes server replies by request id: a login reply builds the userInfo string and updates the
 * session, then setUserInfo runs, then setAvatar if there is an avatar, and the last step
 * broadcasts userInfo. Every step uses the one mProgressDialog field, and every reply dismisses
 * it.
 */
package com.netease.game.login;

import android.app.Activity;
import android.app.Dialog;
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
import com.netease.urs.event.OnURSLoginListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class LoginService implements FetchDataDoneListener{


	/**
	 * At most one progress dialog exists at a time, and null means none is showing.
	 */
	private Dialog mProgressDialog;
	protected Activity mActivity;
	protected Context mAppContext;
	public Dialog getmProgressDialog() {
		return mProgressDialog;
	}

	/**
	 * Does nothing when there is no activity or a dialog is already showing. Any exception from
	 * creating or showing the dialog is printed and then ignored.
	 */
	public final void showProgressDialog() {
		try {
			if (this.mActivity != null && this.mProgressDialog == null) {
				dismissDialog();
				mProgressDialog = new LoginDialog(this.mActivity);
				mProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Clearing the field lets showProgressDialog create a new dialog later, and a second call does
	 * nothing.
	 */
	public final void dismissDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	
	/**
	 * Leaves mAppContext null. Only the two-argument constructor sets it, and the failure alert in
	 * OnFetchDataCompleted uses it.
	 */
	public LoginService(Activity activity) {
		mActivity = activity;
	}
	public LoginService(Context context, Activity activity) {
		mAppContext= context;
		mActivity = activity;
	}

	/**
	 * The exchange is asynchronous. The dialog stays up until ExchangeTokenListener reports
	 * success or failure.
	 */
	protected void exchangeToken(String tokenType, String accessToken, String tokenSecret, String openId) {
		showProgressDialog();
		URSAuth.getInstance().exchangeToken(tokenType, accessToken, tokenSecret, openId, new ExchangeTokenListener());
	}

	// report the failure to the pending Lua login callback
	public static void replyLoginError(final String error) {
		// A value of -1 means no Lua callback is pending, so the error is dropped.
		final int funid = AppContext.getInstance().getLuaFuncIdLogin();
		if(funid != -1){
			// The Lua callback is invoked from the GL thread, not from the caller's thread.
			AppActivity.getInstance().runOnGLThread(new Runnable() {
		         @Override
		         public void run() {
		        	 Cocos2dxLuaJavaBridge luaJavaBridge = new Cocos2dxLuaJavaBridge();
		        	 // The reply is a query-style string, e.g. error X gives "&error=X". The
		        	 // callback is then released and the id reset to -1, so a later reply finds
		        	 // nothing pending.
		        	 String retStr = "&error=" + error;
		        	 luaJavaBridge.callLuaFunctionWithString(funid, retStr);
		 			 luaJavaBridge.releaseLuaFunction(funid);
		 			AppContext.getInstance().setLuaFuncIdLogin(-1);
		         }
		    });
		}
	}

	/**
	 * Receives the outcome of URSAuth.exchangeToken. Both paths dismiss the dialog and finish the
	 * activity.
	 */
	public class ExchangeTokenListener implements OnURSLoginListener {

		@Override
		public void onLoginFailed(int errorCode, String errorMsg) {
			dismissDialog();
			Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_LONG).show();
			// The raw error code and message are shown only when the app config is in testing
			// mode.
			if (AppContext.getInstance().getAppConfig().isTesting())Toast.makeText(mActivity, "errCode = " + errorCode + ", error = " + errorMsg, Toast.LENGTH_LONG).show();

			// Informs the pending Lua callback before the activity is finished.
			replyLoginError("登录失败!");
			mActivity.finish();
			
		}

		@Override
		public void onLoginSuccess(String accessToken, String account, String type) {
			// The account is stored as both account and user. It is also saved under accountId,
			// which loginServer reads back, and the session is persisted before loginServer runs.
			UserSession session = AppContext.getInstance().getSession();
			session.setAccount(account);
			session.setUser(account);
			((Lottery)mActivity.getApplication()).getPreference().putString("accountId", account);
			AppLog.info("ursAppId", URSAuth.getInstance().getCachedID());
			((Lottery)mActivity.getApplication()).getPreference().storeSession(session);
			// loginServer later reads the token through getCachedToken.
			URSAuth.getInstance().saveURSToken(accessToken);
			dismissDialog();
			loginServer();
			
			mActivity.finish();
			
		}
		
	}

	/**
	 * Builds the login payload from the cached URS id and token and from stored preferences,
	 * encrypts it, and returns it to Lua through the pending login callback.
	 */
	public void loginServer() {

		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		LoginRequestJson loginRequestJson = new LoginRequestJson();		
		Preference pf =((Lottery)mActivity.getApplication()).getPreference();
		
		
		// values is a field, so entries from an earlier call stay unless overwritten. Optional
		// keys are added only when the preference exists.
		values.put("ursAppId", URSAuth.getInstance().getCachedID());
		
		values.put("accountToken", URSAuth.getInstance().getCachedToken());

		if (pf.getString("accountId") != null)
			values.put("accountId", pf.getString("accountId"));
		
		if (pf.getString("nickName") != null)
			values.put("nickName", pf.getString("nickName"));
		
		if (pf.getString("avatarUrl") != null)
			values.put("avatarUrl", pf.getString("avatarUrl"));
		
		// type=1 is added only when Lottery.getBinding() is true.
		if(Lottery.getBinding()){
			values.put("type", "1");
		}
		
		
		AppLog.info("", "Tag0->wxUnionId:"+pf.getString("accountId"));
		
		values.put("isThirdPartyUser", "1");
		
		
		
		// getEncryptedData creates requestToken on first use, so the stamp must be read after this
		// call.
		final String encodeStr = getEncryptedData();
		params.put(HttpParams.DATA.getParam(),
				encodeStr);
		params.put(HttpParams.STAMP.getParam(), requestToken);
		
		extraParams.put(HttpParams.REQUEST_ID.getParam(),
				REQUEST_ID_THIRD_PARTY_LOGIN);
		
		// hand the encrypted login data to the pending Lua login callback
		final int funid = AppContext.getInstance().getLuaFuncIdLogin();
		// Uses the same callback protocol as replyLoginError. For example, data E, stamp 123456789
		// and account A give "data=E&stamp=123456789&account=A".
		if(funid != -1){
			AppActivity.getInstance().runOnGLThread(new Runnable() {
		         @Override
		         public void run() {
		        	 Cocos2dxLuaJavaBridge luaJavaBridge = new Cocos2dxLuaJavaBridge();
		        	 String retStr = "data=" + encodeStr + "&stamp=" + requestToken + "&account=" + pf.getString("accountId");
		        	 luaJavaBridge.callLuaFunctionWithString(funid, retStr);
		 			 luaJavaBridge.releaseLuaFunction(funid);
		 			AppContext.getInstance().setLuaFuncIdLogin(-1);
		         }
		    });
		}
		
	}
	/**
	 * Accumulates the key=value& string that the success broadcast carries; each login reply
	 * appends to it.
	 */
	private StringBuilder userInfo=new StringBuilder();
	/**
	 * These ids are put into extraParams when a request is made and come back in the response,
	 * where OnFetchDataCompleted uses them to route the reply.
	 */
	private static final int REQUEST_ID_THIRD_PARTY_LOGIN = 0;
	private static final int REQUEST_ID_THIRD_PARTY_SETUSERINFO = 1;
	private static final int REQUEST_ID_THIRD_PARTY_SETAVATAR = 2;
	private String accountId;
	private String nickName;
	private String gender;
	/**
	 * Pairs serialized by getData. Hashtable.put throws on a null key or value, which is why
	 * optional preferences are null-checked before they are stored.
	 */
	private Hashtable<String, String> values =new Hashtable<String, String>();
	private String encode="utf-8";
	/**
	 * Created once by createToken and reused for every later encryption by this instance.
	 */
	private String requestToken;
	/**
	 * Cipher name passed to Security.encrypt. DESede is the Java name for Triple DES.
	 */
	private String algorithm = "DESede";
	private String avatarUrl;
	
	/**
	 * Serializes values, builds a key from Constants.ecodeStr and the token through
	 * Security.genCroptyKey, then encrypts and Base64-encodes the result. It returns null when
	 * getData yields null, and in that case no token is created.
	 */
	private String getEncryptedData() {
		byte[] rawData = this.getData();
		String data = null;
		if (rawData != null) {
			if (requestToken == null) {
				requestToken = createToken();
			}
			data = Base64.encodeBase64String(Security.encrypt(rawData, Security.genCroptyKey(Constants.ecodeStr,
					requestToken), algorithm));
		}
		return data;
	}

	/**
	 * Produces 9 to 18 random decimal digits. The first nextInt(10) sets the extra length, e.g. 3
	 * gives a 12-digit string, and the string may start with 0.
	 */
	public String createToken() {
		Random r = new Random();
		int i = r.nextInt(10);
		int count = 9 + i;
		StringBuilder rb = new StringBuilder();
		for (int n = 0; n < count; n++) {
			i = r.nextInt(10);
			rb.append(i);
		}
		return rb.toString();
	}
	/**
	 * Returns key=value pairs joined by '&', with each value URL-encoded, e.g. {a:"x y"} gives
	 * "a=x+y". Hashtable enumeration order is unspecified, so the order of the pairs may vary.
	 */
	private byte[] getData() {
		encode ="utf-8";
		StringBuffer to = new StringBuffer();
		Enumeration<String> it = values.keys();
		for (; it.hasMoreElements();) {
			String key = it.nextElement();
			if (key != null) {
				String value = values.get(key);
				to.append(key);
				to.append('=');
				try {
					to.append(URLEncoder.encode(value, encode));
				} catch (UnsupportedEncodingException e) {
					to.append("");
				}
				to.append('&');
			}
		}

		// Removes the trailing '&'. An empty table gives a zero-length byte array, not null.
		if (to.length() > 1) {
			to.deleteCharAt(to.length() - 1);
		}
		// r stays null only if UTF-8 is unsupported, and getEncryptedData treats that as no data.
		byte[] r = null;
		try {
			String t = to.toString();
			r = t.getBytes(encode);
		} catch (UnsupportedEncodingException e) {
			AppLog.debug("", "encoding is unsupported. ", e);
		}
		return r;
	}

	/**
	 * Sends the request only for a session in state 1 (set by the login reply) that has both a
	 * user id and a token. Otherwise nothing is sent, so no SETUSERINFO reply arrives and the
	 * chain stops.
	 */
	private void setUserInfo() {
		RequestParams params = new RequestParams();
		Map<String, Object> extraParams = new HashMap<String, Object>();
		NickNameRequest nickNameRequest = new NickNameRequest();

		Preference pf = ((Lottery) mActivity.getApplication()).getPreference();
		UserSession session = AppContext.getInstance().getSession();
		String userId = AppContext.getInstance().getSession().getUserId();
		String userToken = AppContext.getInstance().getSession().getUserToken();
		if (session.getState() == 1 && userId != null
				&& userToken != null) {
			params.put(HttpParams.USER_ID.getParam(),
					userId);
			params.put(HttpParams.USER_TOKEN.getParam(),
					userToken);
			if (nickName != null)
				params.put("nickName", nickName);
			if (gender != null)
				params.put("gender", gender);
			extraParams.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_THIRD_PARTY_SETUSERINFO);
            nickNameRequest.sendNickName(this, params, extraParams);
		}
		

	}
	
	
	/**
	 * Uploads avatarUrl for the current session. Its reply is the last step of the chain.
	 */
	private void setAvatar() {
		RequestParams params = new RequestParams();
		SetAvatarRequestJson setAvatarRequest = new SetAvatarRequestJson();
		UserSession session = AppContext.getInstance().getSession();
		Map<String, Object> exrtaParams = new HashMap<String, Object>();
		params.put(HttpParams.USER_TOKEN.getParam(),
				session.getUserToken());
		params.put(HttpParams.USER_ID.getParam(),
				session.getUserId());
		params.put("avatarUrl", avatarUrl);
		exrtaParams.put(HttpParams.REQUEST_ID.getParam(),
				REQUEST_ID_THIRD_PARTY_SETAVATAR);
		setAvatarRequest.uploadAvatarUrl(this, params, exrtaParams);
	}

	@Override
	public void OnFetchDataCompleted(GameResponse response) {
		dismissDialog();
		int requestId = (Integer) response.getExtraParams().get(
				HttpParams.REQUEST_ID.getParam());
		switch (requestId) {
		case REQUEST_ID_THIRD_PARTY_LOGIN:

			final LoginJson loginResponse = (LoginJson) response
			.getResponseJson();

			if (response.isSuccess()) {

				Preference pf = ((Lottery) mActivity.getApplication())
						.getPreference();

				

				// For avatar, gender and nickName, a non-empty server value wins, then the stored
				// preference, then an empty value. For example, an empty server nickName with
				// preference "Bob" yields nickName=Bob and also sets the field.
				if (loginResponse.getAvatarUrl() != null
						&& loginResponse.getAvatarUrl().length() > 0) {
					userInfo.append("avatarUrl=" + loginResponse.getAvatarUrl() + "&"); 
					avatarUrl = loginResponse.getAvatarUrl();			
				} else if (pf.getString("avatarUrl") != null) {
					avatarUrl = pf.getString("avatarUrl");
					userInfo.append("avatarUrl=" + avatarUrl + "&");
					
				}else
					userInfo.append("avatarUrl=&"); 
				userInfo.append("isNewUser="+loginResponse.getIsNewUser()+"&"); 
				userInfo.append("coinNum="+loginResponse.getCoinNum()+"&"); 
				userInfo.append("diamondNum="+loginResponse.getDiamondNum()+"&"); 
				userInfo.append("expLevel="+loginResponse.getExpLevel()+"&"); 
				if (loginResponse.getGender() != null
						&& loginResponse.getGender().length() > 0) {
					userInfo.append("gender=" + loginResponse.getGender() + "&"); 
					gender = loginResponse.getGender();
				} else if (pf.getString("gender") != null) {
					gender = pf.getString("gender");
					userInfo.append("gender=" + gender + "&");
				}else
					userInfo.append("gender=&"); 
				userInfo.append("isCaipiaoUser="+loginResponse.getIsCaipiaoUser()+"&"); 
				userInfo.append("isFirstLogin="+loginResponse.getIsFirstLogin()+"&"); 
				userInfo.append("newMsg="+loginResponse.getNewMsg()+"&"); 
				if (loginResponse.getNickName() != null
						&& loginResponse.getNickName().length() > 0) {
					userInfo.append("nickName=" + loginResponse.getNickName() + "&");
					nickName = loginResponse.getNickName();
				} else if (pf.getString("nickName") != null) {
					nickName = pf.getString("nickName");
					userInfo.append("nickName=" + nickName + "&");
				}else
					userInfo.append("nickName=&"); 
				userInfo.append("userId="+loginResponse.getUserId()+"&"); 
				userInfo.append("userToken="+loginResponse.getUserToken()+"&"); 
				
				if (pf.getString("accountId") != null) {
					accountId = pf.getString("accountId");
					userInfo.append("accountId=" + accountId + "&"); 
				}else
					userInfo.append("accountId=&"); 
				
				userInfo.append("vipLevel="+loginResponse.getVipLevel()+"&"); 
				// Appended without a trailing '&', so it closes the string.
				userInfo.append("is3PartyUser=1"); 
				UserSession userSession = AppContext.getInstance().getSession();
				userSession.setUserId(loginResponse.getUserId());
				userSession.setUserToken(loginResponse.getUserToken());
				userSession.setAlias(nickName);
				userSession.setAccount(accountId);
				// State 1 marks the session as logged in, which setUserInfo requires.
				userSession.setState(1);
				
				setUserInfo();
				

			} else {

				// On failure an alert is shown through mAppContext, and only when the description
				// is non-empty.
				if (response.getResultDesc().length() > 0)
					AlertMessage.show(mAppContext, ""
							+ response.getResultDesc());
			}

			break;

			case REQUEST_ID_THIRD_PARTY_SETUSERINFO:
			if (response.isSuccess()) {
				// With no avatar the chain ends here with the broadcast. Otherwise setAvatar runs,
				// and its reply sends the broadcast.
				if (avatarUrl == null || avatarUrl.length() <= 0) {
					Intent intent = new Intent();
					intent
							.setAction(IntentUtils.INTENT_ACTION_THIRD_LOGIN_SUCCESS);
					// setPackage limits delivery to receivers in this app's package.
					intent.setPackage(mActivity.getPackageName());
					intent.putExtra("userInfo", userInfo.toString());
					mActivity.sendBroadcast(intent);
					dismissDialog();
				} else {
					setAvatar();
				}
			} else {
				dismissDialog();
				return;
			}
			break;
			case REQUEST_ID_THIRD_PARTY_SETAVATAR:
			dismissDialog();
				// The dialog is always dismissed, but userInfo is broadcast only if the avatar
				// upload succeeded.
				if (response.isSuccess()) {
					Intent intent = new Intent();
					intent.setAction(IntentUtils.INTENT_ACTION_THIRD_LOGIN_SUCCESS);
					intent.setPackage(mActivity.getPackageName());
					intent.putExtra("userInfo", userInfo.toString());
					mActivity.sendBroadcast(intent);
				}
			break;
			}
		}
	}
