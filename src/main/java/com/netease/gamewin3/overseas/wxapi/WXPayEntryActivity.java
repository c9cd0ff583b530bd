package com.netease.gamewin3.overseas.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.WXUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result to this activity of the app's package; a paid order is announced to
 * PayUnitedActivity, which answers Lua. Any other result only closes this screen.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, WXUtils.getAppId()).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			sendBroadcast(new Intent(IntentUtils.INTENT_ACTION_PAY_SUCCESS_WEIXIN));
		}
	}
}
