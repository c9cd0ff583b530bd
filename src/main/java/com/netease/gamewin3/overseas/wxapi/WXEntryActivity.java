/*
 * Passes WeChat's callback intent to the WeChat API object, which calls onReq or onResp; the
 * screen finishes after either, or at once if the intent isn't handled.
 */
package com.netease.gamewin3.overseas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.WXUtils;
import com.netease.game.login.WXLoginService;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调：WeChat starts this screen with its answer. A granted sign-in hands the auth code to
 * ThirdPartyLogin (broadcast INTENT_WX_CLIENT_LOGIN, extra "authResp.code"), which goes on with
 * the access token; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXLoginService service = WXLoginService.getInstance();
		// Without a login service instance, a new API object is made from the app id so the
		// callback can still be decoded.
		api = service != null ? service.getWXAPI() : WXAPIFactory.createWXAPI(this, WXUtils.getAppId());
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent calls then see this newest callback.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only a successful sign-in response is forwarded; cancelled, denied or other response
		// types just close the screen.
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			Intent intent = new Intent(IntentUtils.INTENT_WX_CLIENT_LOGIN);
			// Limiting the broadcast to this package keeps the auth code from reaching other apps.
			intent.setPackage(getPackageName());
			intent.putExtra("authResp.code", ((SendAuth.Resp) resp).code);
			sendBroadcast(intent);
		}
		finish();
	}
}
