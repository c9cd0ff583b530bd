/*
 * A login fragment that shows QQ and WeChat buttons and a link to web registration. onCreate
 * registers a broadcast receiver and builds both services against the host activity. initView then
 * shows each button only when the online config allows it, LTRepository.isLede() is false, and the
 * matching app is installed. A login starts from a click or from an INTENT_QQ_LOGIN or
 * INTENT_WX_LOGIN broadcast. The QQ WAP result and the WeChat auth code broadcasts hand off to the
 * services to complete it. A missing app only shows an alert, and the fragment stays.
 */
package com.netease.game.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.game.common.activities.WebRegisterActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

/**
 * 第三方登陆 QQ、微信
 */
public class ThirdPartyLoginFrag extends Fragment implements View.OnClickListener{
	private ThirdPartyBroadcastReceiver thirdPartyReceiver;
	private QQLoginService qqService;
	private WXLoginService wxService;
	private View wxLoginLL;
	private TextView wxLoginTv;
	private View qqLoginLL;
	private TextView qqLoginTv;
	private View oneClickView;
	private TextView registerTv;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(thirdPartyReceiver == null){
			thirdPartyReceiver = new ThirdPartyBroadcastReceiver();
		}
		if(thirdPartyReceiver != null){
			thirdPartyReceiver.register();
		}
		// getActivity() is non-null here because onCreate runs after attach. Both services keep
		// the host activity, not the fragment.
		Context mAppContext = getActivity().getApplicationContext();
		qqService = new QQLoginService(mAppContext, getActivity());
		wxService = new WXLoginService(getActivity());
	}
	
	@Override
    public void onDestroy(){
    	super.onDestroy();
    	// Only the receiver is released here. The services' dialogs and WeChat registration are
    	// not cleaned up by this fragment.
    	if(thirdPartyReceiver != null ){
    		thirdPartyReceiver.unregister();
    	}
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	
    	// Clears a progress dialog left from a QQ client round trip when the fragment becomes
    	// visible again.
    	if(qqService != null){
    		qqService.dismissDialog();
    	}
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views must be looked up before initView runs, because it sets their visibility and
		// drawable.
		View view = inflater.inflate(R.layout.third_party_login, container, false);
		qqLoginLL = (View)view.findViewById(R.id.qq_login_ll);
		wxLoginLL = (View)view.findViewById(R.id.wx_login_ll);
		qqLoginTv = (TextView)view.findViewById(R.id.qq_login);
		wxLoginTv = (TextView)view.findViewById(R.id.wx_login);
		registerTv = (TextView)view.findViewById(R.id.register);
		qqLoginLL.setOnClickListener(this);
		wxLoginLL.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		initView();
		return view;
	}
	
	private void initView(){
		// Both buttons start hidden. While LTRepository.isLede() is true they stay hidden,
		// whatever the config or install state.
		boolean isShowQQ = false;
		boolean isShowWX = false;
		if(!LTRepository.isLede()){
			isShowQQ = AppContext.getInstance().getOnlineConfig().isLogin_qq();
			isShowWX = AppContext.getInstance().getOnlineConfig().isLogin_wx();
		}
		if(qqService == null){
			Context mAppContext = getActivity().getApplicationContext();
			qqService = new QQLoginService(mAppContext, getActivity());
		}
		// An installed app is required on top of the config flag. A missing QQ client hides the
		// button even when the config enables it.
		if(!qqService.isSupportSSOLogin()){
			isShowQQ = false;
		}
		if(wxService == null){
			wxService = new WXLoginService(getActivity());
		}
		if(!wxService.isWXAppInstalled()){
			isShowWX = false;
		}
		
		setViewShow(isShowQQ, qqLoginLL);
		setViewShow(isShowWX, wxLoginLL);
		
		if(isShowWX){
			if(wxService.isWXAppInstalled()){
				wxLoginTv.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.wx_logo), null, null, null);
			}
			else{
				wxLoginTv.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.wx_enable_logo), null, null, null);
			}
		}
	}

	/**
	 * GONE, not INVISIBLE, so a hidden button takes no space in the layout.
	 */
	private void setViewShow(boolean showFlag, View view){
		if(showFlag){
			view.setVisibility(View.VISIBLE);
		}
		else{
			view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// The register link and both button containers share this listener. The inner TextViews
		// have no listener of their own.
		switch (v.getId()) {
		case R.id.register:
			register();
			break;
		case R.id.wx_login_ll:
			wxLogin();
			break;
		case R.id.qq_login_ll:
			qqLogin();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unlike the activity's receiver, this one acts on the two login-trigger actions by starting a
	 * login as a click would. It does not register the share-result action.
	 */
	private class ThirdPartyBroadcastReceiver extends  BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(IntentUtils.INTENT_QQ_WAP_LOGIN.equals(action)){
				String result = URSAuth.getInstance().decrypt( intent.getStringExtra("result") );
				// Same parsing as the activity: "username=<name>&token=<token>", with offsets 9
				// and 7 skipping the two keys.
				String token = result.substring( result.indexOf("&token=") + 7);
				String usrname = result.substring( result.indexOf("username=") + 9, result.indexOf("&token=") );
				if(qqService == null){
					Context mAppContext = getActivity().getApplicationContext();
					qqService = new QQLoginService(mAppContext, getActivity());
				}
				qqService.saveAndGetAccessToken(token, usrname);
			}
			else if(IntentUtils.INTENT_WX_CLIENT_LOGIN.equals(action)){
				String code = intent.getStringExtra("authResp.code");
				if(wxService == null){
					wxService = new WXLoginService(getActivity());
				}
				wxService.getWXAccessToken(code);
			}
			else if( IntentUtils.INTENT_QQ_LOGIN.equals(action) ){
				qqLogin();
			}
			else if( IntentUtils.INTENT_WX_LOGIN.equals(action) ){
				wxLogin();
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
			// When the fragment is detached, registration is skipped without any error. unregister
			// makes the same check.
			if( getActivity() != null ){
				getActivity().getApplicationContext().registerReceiver(ThirdPartyBroadcastReceiver.this, intentFilter, IntentUtils.INTENT_PERMISSION_BROADCAST, null);
			}
    	}

		/**
		 * unregister receiver
		 */
		public void unregister() {
			AppLog.info("thirdPartyReceiver", "thirdPartyReceiver unregister success");
    		try {
    			if( getActivity() != null ){
    				getActivity().getApplicationContext().unregisterReceiver(ThirdPartyBroadcastReceiver.this);
    			}
				
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.info("thirdPartyReceiver", "thirdPartyReceiver unregister failed");
			}
    	}
	}
	


	/*
	 * QQ登录
	 */
	private void qqLogin(){
		if( qqService == null ){
			Context mAppContext = getActivity().getApplicationContext();
			qqService = new QQLoginService(mAppContext, getActivity());
		}
		
		// Failure here only shows an alert. Nothing is reported through
		// LoginService.replyLoginError, and the fragment stays on screen.
		if( qqService.isSupportSSOLogin() ){
			qqService.qqLoginClient();
		}
		else{
			AlertMessage.show(getActivity(), "没有安装QQ!");
		}
		
	}
	
	
	
	/*
	 * 微信登陆
	 */
	private void wxLogin(){
		if(wxService == null){
			wxService = new WXLoginService(getActivity());
		}
		if(wxService.isWXAppInstalled()){
			wxService.sendAuthRequest();
		}
		else{
			AlertMessage.show(getActivity(), R.string.wxNotInstall);
		}		
	}
	
	/*
	 * 公网注册
	 */
	private void register(){
		// The registration event is recorded before the web registration screen opens.
		EventWatcher eventWatcher = AppContext.getInstance().getEventWatcher();
		eventWatcher.addEvent("account", getString(R.string.register));
		
		Intent intent = new Intent(getActivity(),WebRegisterActivity.class);
		startActivity(intent);
	}
}
