/*
 * Shows a payment page in the inherited web view, with the title and address chosen by the intent
 * action, either activate or micropay. The page is first loaded with a fixed sid. When a login
 * response arrives through onLotteryRequestCompleted, the same page is reloaded with that
 * response's session id, and a failed response closes the screen.
 */
package com.netease.game.common.activities;

import android.os.Bundle;

import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.WybLoginResponse;
import com.netease.gamewin3.overseas.R;

public class EpayViewActivity extends BaseWebViewActivity implements LotteryRequestObserver {

	public static final String ACTION_ACTIVATE = "activate";
    
	public static final String ACTION_MICROPAY = "micropay";	

	private static final String TAG = EpayViewActivity.class.getName();	

	private String action;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		action = getIntent().getAction();
		if (ACTION_ACTIVATE.equals(action)) {
			setTitle(R.string.activate_epay);
		} else if (ACTION_MICROPAY.equals(action)) {
			setTitle(R.string.open_micro_pay);
		}
		loadUrl();		
		
	} 
	
	private void loadUrl(){
		// With any other action, url keeps its initial value and no title is set.
		String url = "";
		
		String sId = "100";
		if (ACTION_ACTIVATE.equals(action)) {
			url = getActivateUrl(sId);
		} else if (ACTION_MICROPAY.equals(action)) {
			url = getMicroPayString(sId);
		} 
		
		webView.loadUrl(url);		
	}
	
	private String getActivateUrl(String sId) {
		return "https://pay.example/servlet/controller?operation=activateMobileAccount&method=activateView&sid=" + sId;
	}

	private String getMicroPayString(String sId) {
		return "https://pay.example/servlet/controller?operation=mobileMicroPay&sid=" + sId;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {	
		hideProgressBar();	
		
		if(response.isSuccessful()){
			String url = "";
			// A successful response must be a WybLoginResponse, because the cast fails for any
			// other response type.
			String sId = ((WybLoginResponse)response).getSessionId();
			if (ACTION_ACTIVATE.equals(action)) {
				url = getActivateUrl(sId);
			} else if (ACTION_MICROPAY.equals(action)) {
				url = getMicroPayString(sId);
			} 
			webView.loadUrl(url);
        }
        else
        	this.finish();
	}
}
