/*
 * A login service that wraps the WeChat SDK. sendAuthRequest opens the WeChat client. The auth
 * code comes back to a receiver, which calls getWXAccessToken. On success that chains to
 * getWXUserInfo, which stores the profile in Preference and calls LoginService.exchangeToken.
 * Every failure dismisses the progress dialog, shows a toast, and reports through replyLoginError.
 * A static field keeps the most recently built instance for sharing code.
 */
package com.netease.game.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.requests.WXAccessTokenRequest;
import com.netease.game.common.requests.WXUserInfoRequest;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.json.WXAccessTokenResponse;
import com.netease.game.common.responses.json.WXUserInfoResponse;
import com.netease.game.common.util.WXUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登陆服务
 */
public class WXLoginService extends LoginService{
	
	/**
	 * Overwritten by each constructor call. It is null until the first WXLoginService is built.
	 */
	private static WXLoginService instance;

	// 微信分享
	public static WXLoginService getInstance()
	{
	    return instance;
	}
	
	public IWXAPI getWXAPI()
	{
		return wxApi;
	}

	
	private IWXAPI wxApi;
	private Activity context;

    public WXLoginService(Activity mActivity) {
		super(mActivity);
		// The constructor creates the API without calling registerApp. Only the lazy re-creation
		// paths below register the app id.
		wxApi = WXAPIFactory.createWXAPI(mActivity, WXUtils.getAppId());         
        context = mActivity;
        instance = this;
	}

	@Override
	public void loginServer() {
		super.loginServer();
	}
	
	/**
	 * 检查微信是否安装
	 */
	public boolean isWXAppInstalled(){
		// Recreates the API and registers the app id only when wxApi is null.
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(mActivity, WXUtils.getAppId());
            wxApi.registerApp(WXUtils.getAppId());
		}
		return wxApi.isWXAppInstalled();
	}
	
	/**
	 * 释放
	 */
	public void releaseRes(){
		// Unregisters the app and detaches the SDK, but the wxApi field keeps the detached object.
		if(wxApi != null){			
			wxApi.unregisterApp();//取消注册
			wxApi.detach();//断开微信第三方
		}
	}
	
	
	/**
	 * 发送登陆Request
	 */
	public void sendAuthRequest(){
		if(wxApi == null){
			wxApi = WXAPIFactory.createWXAPI(mActivity, WXUtils.getAppId());
            wxApi.registerApp(WXUtils.getAppId());
		}
		
		SendAuth.Req req = new SendAuth.Req();
		// The "snsapi_userinfo" scope asks for profile access, which getWXUserInfo needs later.
		// The state string is sent unchanged with the request.
		req.scope = "snsapi_userinfo";
		req.state = "netease_wx_login";

		boolean ret = wxApi.sendReq(req);
		// A false return from sendReq is only logged. The caller gets no error and no reply is
		// sent.
		if(!ret){
			AppLog.info("info", "ret false");
		}
	}

	/**
	 * 获取微信AccessToken
	 * @param code
	 */
	public void getWXAccessToken( String   code ){
		AppLog.info("zd", "getWXAccessToken()");
		// The dialog stays up across both requests. This class dismisses it only on failure paths.
		showProgressDialog();
		
		WXAccessTokenRequest wxRequest = new WXAccessTokenRequest(code);
		wxRequest.setObserver(new LotteryRequestObserver(){

			@Override
			public void onLotteryRequestCompleted(LotteryResponse response) {
				if(response instanceof WXAccessTokenResponse){
					WXAccessTokenResponse myResponse = (WXAccessTokenResponse)response;
					boolean isSuccess;
					// Success means both errcode and errmsg are empty. Any non-empty value fails
					// with "登录失败！<errcode>:<errmsg>". Responses of other types are ignored.
					isSuccess = (TextUtils.isEmpty(myResponse.getErrcode()) && TextUtils.isEmpty(myResponse.getErrmsg())) ? true:false;
					if(isSuccess){
						getWXUserInfo(myResponse.getAccess_token(),myResponse.getRefresh_token(),myResponse.getOpenid());
					}
					else{
						dismissDialog();
						Toast.makeText(mActivity, "登录失败！"+myResponse.getErrcode()+":"+myResponse.getErrmsg(), Toast.LENGTH_LONG).show();
						replyLoginError("登录失败！"+myResponse.getErrcode()+":"+myResponse.getErrmsg());
					}
				}
			}
			
		});
		wxRequest.getWXAccessToken();
	}
	
	/**
	 * 获取用户基本信息
	 */
    private void getWXUserInfo( String access_token , String refresh_token,String openid){
 		AppLog.info("zd", "getWXUserInfo()");
		AppLog.info("zd", "getWXUserInfo(), openid = " + openid);
		
		WXUserInfoRequest wxRequest = new WXUserInfoRequest(access_token, openid);
		wxRequest.setObserver(new LotteryRequestObserver(){

			@Override
			public void onLotteryRequestCompleted(LotteryResponse response) {
				if(response instanceof WXUserInfoResponse){
					WXUserInfoResponse myResponse = (WXUserInfoResponse)response;
					boolean isSuccess;
					isSuccess = (TextUtils.isEmpty(myResponse.getErrcode()) && TextUtils.isEmpty(myResponse.getErrmsg())) ? true:false;
					if(isSuccess){
						Preference pf = ((Lottery) mActivity.getApplication()).getPreference();
						pf.putString("wxUserInfo", myResponse.getUserinfo());
						// "" + value turns a null field into the text "null" before it is stored.
						pf.putString("nickName",""+myResponse.getNickname());
						pf.putString("gender",""+myResponse.getSex());
						pf.putString("avatarUrl",""+myResponse.getHeadimgurl());
						// The access token, refresh token and openid from the first request go to
						// exchangeToken in LoginService.
						exchangeToken ("13",access_token,refresh_token,openid);
					}
					else{
						dismissDialog();
						Toast.makeText(mActivity, "用户信息获取失败！"+myResponse.getErrcode()+":"+myResponse.getErrmsg(), Toast.LENGTH_LONG).show();
						replyLoginError("用户信息获取失败！"+myResponse.getErrcode()+":"+myResponse.getErrmsg());
					}
				}
			}
			
		});
		wxRequest.getWXUserInfo();    	
    	
    }
	
    /**
     * Only the stored "wxUserInfo" is blanked. The nickname, gender and avatar keys written at
     * login are left as they were.
     */
    public void wxLogout() {
        Lottery context = (Lottery) mActivity.getApplication();
        Preference pf = context.getPreference();
        pf.putString("wxUserInfo", "");
    }
}
