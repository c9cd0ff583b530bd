/*
 * Drives QQ sign-in by two paths and hands the result to the shared flow in LoginService. The
 * client path, qqLoginClient, logs in with the Tencent SDK, keeps the returned access token in
 * mToken, then requests the QQ profile through a QQUserInfoListener, which calls exchangeToken
 * when the profile call ends. The web path opens ThirdPartyLoginWebActivity; saveAndGetAccessToken
 * stores the URS token and account, and GetAccessTokenListener passes a URS access token and uid
 * to getQQUserInfoWap, which joins the same profile step. The hosting activity must forward its
 * results to onActivityResult for the SDK callbacks to fire.
 */
package com.netease.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.netease.game.common.activities.ThirdPartyLoginWebActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.types.UserSession;
import com.netease.game.qq.QQShareTool;
import com.netease.urs.auth.URSAuth;
import com.netease.urs.event.OnURSLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginService extends LoginService {
	/**
	 * Both SDK handles are built in the constructor with the same app id; qqLoginClient replaces
	 * mQQAuth and getQQUserInfoWap recreates it if null.
	 */
	private Tencent mTencent;
	private QQAuth mQQAuth;
	/**
	 * Set from access_token in the client login callback and empty until then, so exchangeToken
	 * called earlier sends an empty token.
	 */
	private String mToken = ""; //qq token
	
	public QQLoginService(Context mAppContext, Activity mActivity) {
		super(mAppContext, mActivity);
		mTencent = Tencent.createInstance(QQShareTool.APP_ID, mAppContext);
		mQQAuth = QQAuth.createInstance(QQShareTool.APP_ID, mAppContext);
	}

	@Override
	public void loginServer() {
		super.loginServer();
	}

	/**
	 * 登录结果回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the Tencent SDK so it can dispatch the login outcome to the listener
		// given to login.
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 判断手机QQ客户端版本是否支持单点登录
	 */
	public boolean isSupportSSOLogin() {
		return mTencent != null ? mTencent.isSupportSSOLogin(mActivity) : false;
	}

	public void releaseRes() {
		if (mTencent != null) mTencent.releaseResource();
	}
	
	public boolean isSessionValid() {
		return mQQAuth != null ? mQQAuth.isSessionValid() : false;
	}
	
	/**
	 * 获取用户信息
	 */
	public void getQQUserInfo() {
		// Without a valid session no request is made and no listener fires, so exchangeToken is
		// not reached from here.
		if (mQQAuth != null && mQQAuth.isSessionValid()) {
			IUiListener listener = new QQUserInfoListener(this, mActivity, ((Lottery)mActivity.getApplication()).getPreference());
			UserInfo mInfo = new UserInfo(mActivity, mQQAuth.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}
	
	public void qqLoginWap() {
		Intent intent = new Intent(mActivity, ThirdPartyLoginWebActivity.class);
		intent.putExtra("title", "QQ登录");
		// The same target value that exchangeToken sends.
		intent.putExtra("target", "1");
		mActivity.startActivity(intent);
	}
	public void exchangeToken() {
		exchangeToken("1", mToken, "", "");
	}
	public void qqLoginClient() {
		showProgressDialog();
		// A fresh QQAuth is created for each client login, replacing the one from the constructor.
		mQQAuth = QQAuth.createInstance(QQShareTool.APP_ID, mAppContext);
		IUiListener listener = new QQLoginListener(mActivity) {
			@Override
			protected void doComplete(JSONObject data) {
				QQLoginService.this.dismissDialog();
				AppLog.info("zd", "qqLoginClient() data = " + data.toString());
				try {
					// The token must be stored before getQQUserInfo, because the profile listener
					// then calls exchangeToken, which reads mToken.
					QQLoginService.this.mToken = data.getString("access_token");
					QQLoginService.this.getQQUserInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void doError(UiError e) {
				// Errors and cancellation report a message and close the hosting activity.
				replyLoginError("登录失败!");
				QQLoginService.this.mActivity.finish();
			}

			@Override
			public void doCancel() {
				replyLoginError("用户取消登录");
				QQLoginService.this.mActivity.finish();
			}
		};
		mQQAuth.login(mActivity, "all", listener);
	}

	public class GetAccessTokenListener implements OnURSLoginListener {
		private String username;
		public GetAccessTokenListener(String username) {
			this.username = username;
		}
		@Override
		public void onLoginFailed(int errCode, String error) {
			dismissDialog();
			if (AppContext.getInstance().getAppConfig().isTesting()) {
				Toast.makeText(mActivity, "errCode = " + errCode + ", error = " + error, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onLoginSuccess(String accessToken, String uid, String arg2) {
			// The URS uid is used as the QQ openId for the profile request.
			getQQUserInfoWap(accessToken, uid);
		}
	}
	/**
	 * 拿token后，获取用户信息
	 */
	public void getQQUserInfoWap(String accessToken, String openId) {
		AppLog.info("zd", "getQQUserInfoWap() accessToken = " + accessToken);
		AppLog.info("zd", "getQQUserInfoWap() openId = " + openId);
		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance(QQShareTool.APP_ID, mAppContext);
		}
		// Token and openId are set before UserInfo is built, so the request carries this session.
		mQQAuth.setAccessToken(accessToken, QQShareTool.APP_ID);
		mQQAuth.setOpenId(mAppContext, openId);
		AppLog.info("zd", "mQQAuth.isSessionValid() = " + mQQAuth.isSessionValid());
		IUiListener listener = new QQUserInfoListener(this, mActivity, ((Lottery)mActivity.getApplication()).getPreference());
		UserInfo mInfo = new UserInfo(mActivity, mQQAuth.getQQToken());
		mInfo.getUserInfo(listener);
		// The profile request is asynchronous, so the dialog closes as soon as it is sent, not
		// when the profile arrives.
		dismissDialog();
	}
	
	/**
	 * 保存登录返回的token和账号
	 */
	public void saveAndGetAccessToken(String token, String username) {
		// The dialog stays up here; dismissDialog is called later by GetAccessTokenListener on
		// failure or by getQQUserInfoWap.
		showProgressDialog();
		
		URSAuth ursAuth = URSAuth.getInstance();
		ursAuth.saveURSToken(token);
		UserSession session = AppContext.getInstance().getSession();
		session.setAccount(username);
		session.setUser(username);
		((Lottery)mActivity.getApplication()).getPreference().storeSession(session);
		Preference pf = ((Lottery) mActivity.getApplication()).getPreference();
		// Clears the cached profile JSON and saves accountId, which QQUserInfoListener later reads
		// as the account to log in with.
		pf.putString("qqUserInfo", "");
		pf.putString("accountId", username);
	}
	
	/**
	 * 退出
	 */
	public void qqLogout() {
		// Clears the cached QQ profile along with the SDK session.
		mQQAuth.logout(mActivity);
		Preference pf = ((Lottery) mActivity.getApplication()).getPreference();
		pf.putString("qqUserInfo", "");
	}
}
