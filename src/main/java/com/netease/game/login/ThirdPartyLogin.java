/*
 * An activity that runs one QQ or WeChat login, or an install check, chosen by the "logintype"
 * extra: "qq", "wx" or "thirdtool". For "qq", onCreate starts client login, and onActivityResult
 * hands the result to QQLoginService and finishes. For "wx", onCreate only sets a flag, the first
 * onResume sends the auth request, and the auth code comes back as a broadcast to the inner
 * receiver, which passes it to WXLoginService. For "thirdtool", the install state of both apps
 * goes to a Lua callback and the activity finishes at once. The receiver is registered on the
 * application context in onCreate and unregistered in onDestroy.
 */
package com.netease.game.login;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.netease.game.common.activities.BaseFragActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * 第三方登陆 QQ、微信
 */
public class ThirdPartyLogin extends BaseFragActivity{
	public Handler mThirdHandler;
	private QQLoginService qqService;
	private WXLoginService wxService;
	private ThirdPartyBroadcastReceiver thirdPartyReceiver;
	/**
	 * Set only in onCreate for "wx". The first onResume reads it and clears it, so the auth
	 * request is sent once per creation, not on every later resume.
	 */
	private boolean bWXLogin = false;	// 微信登录在onResume中发起
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any other value still registers the receiver and builds both services but starts
		// nothing. onResume then finishes the activity, because the type is not "qq" and the flag
		// is false.
		String logintype = getIntent().getStringExtra("logintype");
		// 微信登录时固定竖屏
		if( logintype.equals("wx") ){
			// The orientation is set before super.onCreate, so the activity is first laid out in
			// portrait. onResume repeats the check.
			if( getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
			{
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ); 
			}
		}
		super.onCreate(savedInstanceState);
		
		if(thirdPartyReceiver == null){
			thirdPartyReceiver = new ThirdPartyBroadcastReceiver();
		}
		if(thirdPartyReceiver != null){
			thirdPartyReceiver.register();
		}

		Context mAppContext = getApplicationContext();
		// Both services are built whatever the type. Each WXLoginService constructor also stores
		// itself as the static instance returned by WXLoginService.getInstance().
		qqService = new QQLoginService(mAppContext, this);
		wxService = new WXLoginService(this);
		
		if( logintype.equals("qq")){
			qqLogin();
		}
		else if( logintype.equals("wx") ){
			bWXLogin = true;
		}
		else if( logintype.equals("thirdtool") ){
			// The Lua callback is posted to the GL thread, so it may run after finish() below has
			// been requested.
			thirdToolIsInstall();
			finish();
		}
				
	}
	
	/**
	 * Builds "<qq>&<wx>" with each part "1" or "0". For example, QQ installed and WeChat missing
	 * gives "1&" then "1&0". The install checks may create both services lazily, so they are torn
	 * down at the end because the activity is about to finish.
	 */
	private void thirdToolIsInstall(){
		String retStr = "0&";
		if( isQQInstall() ){
			retStr = "1&";
		}
		if( isWxInstall() ){
			retStr += "1";
		}
		else{
			retStr += "0";
		}
		final String str = retStr;
		
		final int funcID = AppContext.getInstance().getLuaFuncIdThirdTool();  
		// -1 means no Lua function is registered for this check, and then nothing is reported.
		if( funcID != -1){
			AppActivity.getInstance().runOnGLThread(new Runnable() {
	             @Override
	             public void run() {
	                 Cocos2dxLuaJavaBridge bridge = new Cocos2dxLuaJavaBridge();
	                 bridge.callLuaFunctionWithString(funcID, str);
	                 // The function id is released after a single call, so the callback fires at
	                 // most once per registration.
	                 Cocos2dxLuaJavaBridge.releaseLuaFunction(funcID);
	             }
        	});
		}
		if(qqService !=null)
		{
			qqService.dismissDialog();
			qqService=null;
		}
		if(wxService !=null)
		{
			wxService.dismissDialog();
			wxService.releaseRes();
			wxService =null;
		}
	}
	
	@Override
    public void onDestroy(){
    	super.onDestroy();

    	// This pairs with the register() in onCreate. Failures inside unregister are caught and
    	// logged, so a second call does no harm.
    	if(thirdPartyReceiver != null ){
    		thirdPartyReceiver.unregister();
    	}
    	if(qqService !=null )
    	{
    		qqService.dismissDialog();
			qqService = null;
    	}
    	if(wxService !=null)
    	{
    		wxService.dismissDialog();
    		wxService.releaseRes();
    		wxService = null;
    	}
    }
	
    @Override
    public void onPause(){
    	super.onPause();
    }
    
    @Override
    public void onResume(){
		// 微信登录时固定竖屏
		if( getIntent().getStringExtra("logintype").equals("wx") )
		{
			// This must run before super.onResume, as in onCreate, so the WeChat flow stays
			// portrait when resumed.
			if( getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT )
			{
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ); 
			}
		}
    	super.onResume();
    	
		// Clears any progress dialog left showing when the user comes back from the QQ client.
		if( qqService !=null )
		{
			qqService.dismissDialog();
		}
		//wx不会返回onActivityResult，而是会执行onResume()
		if( wxService !=null )
		{
			wxService.dismissDialog();
			// The field is dropped here. wxLogin below and the receiver's auth-code branch both
			// recreate it when needed.
			wxService = null;
		}
		// Three outcomes: the pending WeChat flag sends the request, "qq" keeps the activity
		// waiting for onActivityResult, and every other case finishes. On the resume after
		// returning from WeChat the flag is already false, so a "wx" activity finishes there.
		if( bWXLogin )
		{
			wxLogin();
		}
		else if( !getIntent().getStringExtra("logintype").equals("qq") ){
			finish();
		}
		bWXLogin = false;
		// If the top task belongs to the WeChat app, that task is brought to the front and this
		// activity finishes.
		if( mmonForeGround() )
		{
			finish();
		}
	}
    
    @SuppressLint("NewApi")
    private boolean mmonForeGround(){
		boolean res = false;
    	try {
    		int maxRunning = 10;
    		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        	List<RunningTaskInfo> taskList = am.getRunningTasks(maxRunning);
        	if(taskList != null) {
        		if (!taskList.isEmpty()) {
		    		RunningTaskInfo info = taskList.get(0);
				    if( info.topActivity.getPackageName().equals("com.tencent.mm")){
				    	// api >= 11
				    	if(Build.VERSION.SDK_INT >= 11){
				    		am.moveTaskToFront(info.id, 0);
				    		res = true;
				    	}
				    }
        		}
       		}
		}
		catch (Exception e)
		{

		}
		return res;
	}

	/*
	 * QQ登录
	 */
	private void qqLogin(){
		// The QQ client reports back through onActivityResult. If QQ is missing, the error is
		// shown, sent through LoginService.replyLoginError, and the activity finishes.
		if(qqService == null){
			Context mAppContext = getApplicationContext();
			qqService = new QQLoginService(mAppContext, this);
		}

		if( qqService.isSupportSSOLogin() ){
			qqService.qqLoginClient();
		}
		else{
			AlertMessage.show(this, "没有安装QQ!");
			LoginService.replyLoginError("没有安装QQ!");
			finish();
		}
	}
	
	/*
	 * 检查微信是否安装
	 */
	public boolean isWxInstall(){
		if(wxService == null){
			wxService = new WXLoginService(this);
		}
		// Creates the service lazily, so it can be called before or after onCreate has built it.
		return wxService.isWXAppInstalled();
	}
	
	/*
	 * 检查QQ是否安装
	 */
	public boolean isQQInstall(){
		if(qqService == null){
			Context mAppContext = getApplicationContext();
			qqService = new QQLoginService(mAppContext, this);
		}
		return qqService.isSupportSSOLogin();
	}
	
	/*
	 * 微信登陆
	 */
	private void wxLogin(){
		if(wxService == null){
			wxService = new WXLoginService(this);
		}
		// If WeChat is missing, the error is shown, reported and the activity finishes, just as in
		// qqLogin.
		if(wxService.isWXAppInstalled()){
			wxService.sendAuthRequest();
		}
		else{
			AlertMessage.show(this, R.string.wxNotInstall);
			LoginService.replyLoginError(getString(R.string.wxNotInstall));
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(qqService!=null) {
		qqService.onActivityResult(requestCode, resultCode, data);
		qqService.releaseRes();	
		}

		finish();
		return;
	}
	 
	/**
	 * Of the registered actions, only the QQ WAP result, the WeChat auth code and the share result
	 * are handled here. The two login-trigger actions are received but ignored.
	 */
	private class ThirdPartyBroadcastReceiver extends  BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(IntentUtils.INTENT_QQ_WAP_LOGIN.equals(action)){
				String result = URSAuth.getInstance().decrypt( intent.getStringExtra("result") );
				// The decrypted text is expected as "username=<name>&token=<token>" with the token
				// last. For "username=abc&token=xyz", 9 skips "username=" to give "abc", and 7
				// skips "&token=" to give "xyz".
				String token = result.substring( result.indexOf("&token=") + 7);
				String usrname = result.substring( result.indexOf("username=") + 9, result.indexOf("&token=") );
				if(qqService == null){
					Context mAppContext = getApplicationContext();
					qqService = new QQLoginService(mAppContext, ThirdPartyLogin.this);
				}
				qqService.saveAndGetAccessToken(token, usrname);
			}
			else if(IntentUtils.INTENT_WX_CLIENT_LOGIN.equals(action)){
				String code = intent.getStringExtra("authResp.code");
				if(wxService == null){
					wxService = new WXLoginService(ThirdPartyLogin.this);
				}
				// The auth code starts the access-token, user-info and token-exchange chain in
				// WXLoginService.
				wxService.getWXAccessToken(code);
			}
			else if(IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT.equals(action)){
				String errStr = intent.getStringExtra("errStr");
				Toast.makeText(context, errStr, Toast.LENGTH_LONG).show();
			}
		}
		
		/**
		 * register receiver
		 */
		public void register() {
			AppLog.info("thirdPartyReceiver", "thirdPartyReceiver register");
	    	IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(IntentUtils.INTENT_QQ_WAP_LOGIN);
			intentFilter.addAction(IntentUtils.INTENT_WX_CLIENT_LOGIN);
			intentFilter.addAction(IntentUtils.INTENT_QQ_LOGIN);
			intentFilter.addAction(IntentUtils.INTENT_WX_LOGIN);
			intentFilter.addAction(IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT);
			// Registered on the application context with a permission, so only senders holding
			// that permission are delivered. unregister must use the same context.
			getApplicationContext().registerReceiver(ThirdPartyBroadcastReceiver.this, intentFilter, IntentUtils.INTENT_PERMISSION_BROADCAST, null);
    	}

		/**
		 * unregister receiver
		 */
		public void unregister() {
			AppLog.info("thirdPartyReceiver", "thirdPartyReceiver unregister success");
    		try {
				// The platform throws IllegalArgumentException for a receiver that is not
				// registered. It is caught here and only logged.
				getApplicationContext().unregisterReceiver(ThirdPartyBroadcastReceiver.this);
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.info("thirdPartyReceiver", "thirdPartyReceiver unregister failed");
			}
    	}
	}
}
