/*
 * The login runs as a chain of callbacks on this one activity. A click on the title-bar button
 * starts URS login with this activity as listener, onLoginSuccess or onLoginFailed receives the
 * result, and a success sends an encrypted game server request whose answer arrives in
 * OnFetchDataCompleted. The shared AppContext session is filled in two steps: account data after
 * URS, then user id, token and state after the server. Only the first step is persisted. The
 * progress bar is shown on click and hidden wherever the chain ends.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.LoginJson;
import com.netease.game.common.requests.LoginRequestJson;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.URSUtil;
import com.netease.game.common.util.base64.Base64;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;
import com.netease.urs.event.OnURSLoginListener;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Login screen for a page that needs a logged-in user: the stored account is filled in, the URS
 * login takes account and password, then the game server login with the new URS token makes the
 * session logged in (state 1, userId, userToken); LOGGED_IN is broadcast and the screen closes.
 */
public class LoginActivity extends BaseFragActivity
	implements View.OnClickListener, OnURSLoginListener, TextWatcher, View.OnFocusChangeListener, AdapterView.OnItemClickListener, FetchDataDoneListener {

	private AutoCompleteTextView userView;
	private EditText passwdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setTitle("登录");
		showTitleBack();
		userView = (AutoCompleteTextView) findViewById(R.id.username);
		passwdView = (EditText) findViewById(R.id.password);
		String stored = AppContext.getInstance().getSession().getUser();
		if (!Tools.isEmpty(stored)) {
			userView.setText(stored);
			// The dropdown offers only the single stored account.
			userView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, new String[] { stored }));
		}
		userView.setOnItemClickListener(this);
		// The text listener is added after the stored name is filled in, so the pre-fill does not
		// trigger afterTextChanged.
		userView.addTextChangedListener(this);
		Button login = getRightTitleButton();
		login.setText("登录");
		login.setVisibility(View.VISIBLE);
		login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The user name is trimmed, but the password is used exactly as typed.
		String user = userView.getText().toString().trim();
		String passwd = passwdView.getText().toString();
		if (Tools.isEmpty(user) || Tools.isEmpty(passwd)) {
			AlertMessage.show(this, R.string.user_name_or_passwd_empty);
			return;
		}
		showProgressBar();
		// Only the MD5 of the password is passed to URS; the result comes back through
		// onLoginSuccess or onLoginFailed.
		URSAuth.getInstance().safeLogin(user, Tools.getMD5(passwd), this);
	}

	@Override
	public void onLoginSuccess(String cid, String account, String extra) {
		UserSession session = AppContext.getInstance().getSession();
		session.setAccount(account);
		// An account without "@" gets a fixed mail domain appended, so "abc" becomes "abc@" plus
		// that domain; the request below sends this value as accountId.
		session.setUser(account.contains("@") ? account : account + "@163.com");
		((Lottery) getApplication()).getPreference().storeSession(session);
		try {
			// 100000000 + nextInt(900000000) lies in 100000000..999999999, so the stamp is always
			// nine digits.
			String stamp = String.valueOf(100000000 + new SecureRandom().nextInt(900000000));
			String data = "ursAppId=" + URLEncoder.encode(URSAuth.getInstance().getCachedID(), "utf-8") + "&accountToken="
					+ URLEncoder.encode(URSAuth.getInstance().getCachedToken(), "utf-8") + "&accountId=" + URLEncoder.encode(session.getUser(), "utf-8");
			RequestParams params = new RequestParams();
			// The URL-encoded fields are encrypted with DESede under a key derived from a constant
			// and the stamp, then Base64-encoded; the stamp is sent as a separate parameter.
			params.put(HttpParams.DATA.getParam(), Base64.encodeBase64String(Security.encrypt(data.getBytes("utf-8"),
					Security.genCroptyKey(Constants.ecodeStr, stamp), "DESede")));
			params.put(HttpParams.STAMP.getParam(), stamp);
			Map<String, Object> requestExtra = new HashMap<String, Object>();
			requestExtra.put(HttpParams.REQUEST_ID.getParam(), 0);
			// This activity is passed as the listener; it implements FetchDataDoneListener, whose
			// callback is OnFetchDataCompleted.
			new LoginRequestJson().doLogin(this, params, requestExtra);
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform must support "utf-8", so this path is not expected; it only
			// stops the progress bar.
			hideProgressBar();
		}
	}

	@Override
	public void onLoginFailed(int errCode, String errMsg) {
		hideProgressBar();
		String desc = URSUtil.getURSDesc(errCode, errMsg);
		// Without a URS description, the code is shifted by 1000, so errCode 412 shows
		// login_failed followed by ":(1,1412)".
		AlertMessage.show(this, Tools.isEmpty(desc) ? getString(R.string.login_failed) + ":(1," + (errCode + 1000) + ")" : desc);
	}

	@Override
	public void OnFetchDataCompleted(GameResponse response) {
		hideProgressBar();
		LoginJson json = (LoginJson) response.getResponseJson();
		// A missing body counts as failure even when the response reports success; the server's
		// description is shown in preference to the generic message.
		if (!response.isSuccess() || json == null) {
			AlertMessage.show(this, Tools.isEmpty(response.getResultDesc()) ? getString(R.string.login_failed) : response.getResultDesc());
			return;
		}
		UserSession session = AppContext.getInstance().getSession();
		session.setUserId(json.getUserId());
		session.setUserToken(json.getUserToken());
		// State 1 is the logged-in value that the base activities check before broadcasting
		// LOGGED_OUT.
		session.setState(1);
		sendBroadcast(new Intent(IntentUtils.INTENT_ACTION_LOGGED_IN).putExtra("isLoginSuccess", true));
		finish();
	}

	/** Picking the stored account from the list moves on to the password. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		passwdView.requestFocus();
	}

	/** A password typed for one account is not kept for another. */
	@Override
	public void afterTextChanged(Editable s) {
		// Choosing the stored account from the dropdown also rewrites the text, so the password is
		// cleared before onItemClick moves focus to it.
		passwdView.setText("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
