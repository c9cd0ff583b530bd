/*
 * A screen with a URL field that opens WebViewActivity, either with the URL as typed or with
 * session and cached-auth values added as query parameters. The last base URL is saved in the app
 * Preference and restored in onCreate. A third button flips the stored "autotest" flag and ends
 * the process.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.types.UserSession;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

public class OpenWebViewActivity extends BaseActivity implements View.OnClickListener{
	private EditText editText;
	private Button button, button2;
	private Preference prefrence;
	private static final String PREFERENCE_KEY_OPENWEB_URL = "openwebview_url";
	
	@Override
	public void onClick(View view) {
		String url = "";
		
		UserSession userSession = AppContext.getInstance().getSession();
				
		switch (view.getId()) {
		
		// Opens the typed URL unchanged and saves it for the next launch.
		case R.id.ok:
			if (!TextUtils.isEmpty(editText.getText().toString())) {
				url = editText.getText().toString();
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("ad_page", true);
				startActivity(intent);
				prefrence.putString(PREFERENCE_KEY_OPENWEB_URL, url);
			}
			break;
			
		case R.id.session_ok:
			if (!TextUtils.isEmpty(editText.getText().toString())) {
				// Adds userName, sessionId, id and token with "?", so the typed URL is assumed to
				// have no query string yet. None of the values is encoded.
				url = editText.getText().toString() 
						+ "?userName=" + userSession.getUser() 
						+ "&sessionId=" + userSession.getId()
						+ "&id=" + URSAuth.getInstance().getCachedID()
						+ "&token=" + URSAuth.getInstance().getCachedToken();
				
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("ad_page", true);
				startActivity(intent);
				// Saves the base text rather than the URL with parameters, so reopening this
				// screen does not repeat the query.
				prefrence.putString(PREFERENCE_KEY_OPENWEB_URL, editText.getText().toString());
			}
			break;
			
		case R.id.autotest:
			// Stores the inverted flag. The label update is immediately followed by
			// System.exit(0), so the new value is first shown when onCreate reads the flag on the
			// next start.
			boolean isOpenAutoTest = ((Lottery) getApplication()).getPreference().getBoolean("autotest", false);
			
			((Lottery) getApplication()).getPreference().putBoolean("autotest", !isOpenAutoTest);
			
			if(isOpenAutoTest)
				btnAutoTest.setText("自动化测试模式 已关闭，点击打开");
			else
				btnAutoTest.setText("自动化测试模式 已打开，点击关闭");

			//强制退出
			System.exit(0);
			break;
			
		default:
			break;
		}
	}

	
	private Button btnAutoTest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secret_layout);
		editText = (EditText) findViewById(R.id.text);
		button = (Button) findViewById(R.id.ok);
		button2 = (Button) findViewById(R.id.session_ok);
		button.setOnClickListener(this);
		button2.setOnClickListener(this);
		
		// The same application-level Preference that the autotest flag uses.
		prefrence = ((Lottery) getApplication()).getPreference();
		// Restores whichever URL either button saved last.
		String url = prefrence.getString(PREFERENCE_KEY_OPENWEB_URL);
		if (!TextUtils.isEmpty(url)) {
			editText.setText(url);
		}
		
		btnAutoTest = (Button)findViewById(R.id.autotest);
		btnAutoTest.setOnClickListener(this);
		boolean isOpenAutoTest = ((Lottery) getApplication()).getPreference().getBoolean("autotest", false);
		if(isOpenAutoTest)
			btnAutoTest.setText("自动化测试模式 已打开，点击关闭");
		else
			btnAutoTest.setText("自动化测试模式 已关闭，点击打开");
			
		
	}
}
