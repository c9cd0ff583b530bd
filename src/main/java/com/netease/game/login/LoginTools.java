/*
 * Connects account login to the Lua game scripts. login() hashes the password and calls
 * URSAuth.safeLogin with this object as listener. onLoginSuccess saves the account and any alias
 * to the shared session and preferences, then loginByToken builds an encrypted payload from the
 * cached URS id and token and hands it to the Lua callback registered in AppContext on the GL
 * thread. onLoginFailed sends an error string to that same callback, and OnFetchDataCompleted
 * turns the server's login reply into session fields and Lua callbacks. The `values` table,
 * `requestToken`, `user` and `isBinding` carry state between these calls, and each AppContext
 * login callback id is reset to -1 after one use.
 */
package com.netease.game.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.game.common.context.AppLog;
import com.loopj.android.http.RequestParams;
import com.netease.game.common.activities.WebRegisterActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.interfaces.FetchDataDoneListener;
import com.netease.game.common.model.HttpParams;
import com.netease.game.common.model.json.LoginJson;
import com.netease.game.common.parsers.LoginParser;
import com.netease.game.common.requests.LoginRequestJson;
import com.netease.game.common.responses.GameResponse;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.URSUtil;
import com.netease.game.common.util.base64.Base64;
import com.netease.game.common.widget.AutoCompleteTextViewEx;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;
import com.netease.urs.event.OnURSLoginListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class LoginTools implements OnURSLoginListener
        , FetchDataDoneListener {

    public static final String TAG = LoginTools.class.getName();

    private final static int DIALOG_SWITCH_DOMAIN = 1;
    private final static int DIALOG_SWITCH_APN = 2;

    /**
     * 登录请求 ID
     */
    private final static int REQUEST_ID_LOGIN = 0;

    public static final String DATA_IS_AUTO_LOGIN = "isAutoLogin";
    public static final String DATA_IS_BINDING = "isBinding";
    public static final String DATA_LUA_FUNC_ID = "luaFuncId";
    public static final String DATA_KEYBOARD = "pop_keyboard";
    
    public static final String ACTION_AUTO_LOGIN = "auto_login";
    public static final String ACTION_FROM_MY_LOTTERY = "login_from_my_lottery";
    public static final String ACTION_FROM_PAY = "login_from_pay";
    public static final String ACTION_FROM_AWARD_INFO = "login_from_award_info";
    public static final String ACTION_FROM_COLLECTION = "login_from_collection";
    
    
    private boolean isAutoLogin = false;
    private boolean isBinding = false;

    /**
     * Set by loginByToken from the session user, then reused by OnFetchDataCompleted as the
     * accountId field and as the session account.
     */
    private String user;

    private LoginParser parser;
    protected Activity mActivity;

    private LinearLayout loginView;
    private AutoCompleteTextViewEx userView; // 用户名
    private EditText passwordView; // 密码
    
    private Button loginButton;
    private View loginingProgress;

    /**
     * Lua callback for the server login result; -1 disables it, and the field starts at 0 until
     * setLuaFuncId is called.
     */
    private int luaFuncId;

    /**
     * 服务器登录加密参数
     */
    protected static final String PARAM_URSAPPID = "ursAppId";
    protected static final String PARAM_ACCOUNTTOKEN = "accountToken";
    protected static final String PARAM_ACCOUNT_ID = "accountId";
    protected static final String PARAM_USER_ID = "userId";
    protected static final String PARAM_USER_TOKEN = "userToken";
    protected static final String PARAM_TYPE = "type";

    /**
     * getEncryptedData only encrypts, and otherwise returns null, when this is true; loginByToken
     * sets it before encrypting.
     */
    private boolean isSecure;
    /**
     * Standard JCE name for Triple DES, passed as-is to Security.encrypt.
     */
    private String algorithm = "DESede";
    private String encode = "utf-8";
    /**
     * Created lazily on first encryption and then reused for every later request from this
     * instance; it feeds the key derivation and is also sent as the stamp parameter.
     */
    private String requestToken;

    List<String> userHistory; // 登录用户帐号历史列表
    String backUri;
    private EventWatcher eventWatcher;

    /** 生成请求数据 */
    private Hashtable<String, String> values = new Hashtable<String, String>();

    
    public LoginTools(Activity activity) {
        this.mActivity = activity;
    }
    
    @Override
    public void onLoginSuccess(String cid, String account, String extra) {
        UserSession session = AppContext.getInstance().getSession();
        // The session keeps the raw account, while `user` below may get a domain suffix.
        session.setAccount(account);

        // extra is an &-separated list of key=value pairs. Only a segment containing "aliasuser"
        // that splits into exactly two parts with a non-empty value sets the alias; for example,
        // "x=1&aliasuser=bob" gives alias "bob".
        if (!TextUtils.isEmpty(extra)) {
            String[] params = extra.split("&");
            for (String s : params) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (s.contains("aliasuser")) {
                    String[] aliass = s.split("=");
                    if (aliass.length == 2 && !TextUtils.isEmpty(aliass[1]))
                        session.setAlias(aliass[1]); // 别名
                }
            }
        }

        // A bare account name with no '@' gets a fixed mail-domain suffix appended, so the session
        // user is always in address form; names that already contain '@' are kept as they are.
        if (!Tools.isEmpty(account) && !account.contains("@"))
            account = account + "@163.com";

        session.setUser(account); // 用户id

        // save user info
        ((Lottery)mActivity.getApplication()).getPreference().storeSession(session);

        loginLotteryServer();
    }

    private void loginLotteryServer() {
    	if(isBinding){
    		loginByToken(true);
    	}else {
    		loginByToken(false);
    	}
    }
    
    @Override
    public void onLoginFailed(int errCode, String errMsg) {
        // The alert appears only when URSUtil has no description; it shows the error code offset
        // by 1000, so 401 is shown as "(1,1401)".
        String desc = URSUtil.getURSDesc(errCode, errMsg);
        if (TextUtils.isEmpty(desc))
            AlertMessage.show(mActivity, mActivity.getString(R.string.login_failed) + ":(1," + (errCode + 1000)
                    + ")");

        // For these codes the cached URS id and token are dropped, so a later loginByToken takes
        // its "failed" branch instead of reusing them.
        if (errCode == 401 || errCode == 427 || errCode == 420) { // login error
            URSAuth.getInstance().delCachedID();
            URSAuth.getInstance().delCachedToken();
        }
        
        final String retStr = new String("&error=" + desc);
        // The callback is posted to the GL thread and released there. The id is reset to -1 right
        // after posting, and the Runnable uses its own captured copy.
        int funid = AppContext.getInstance().getLuaFuncIdLogin();
        if(funid!=-1){
    		try {
    			AppActivity.getInstance().runOnGLThread(new Runnable() {
    				public void run(){
    					Cocos2dxLuaJavaBridge ret = new Cocos2dxLuaJavaBridge();
    		            ret.callLuaFunctionWithString(funid, retStr);
    		            ret.releaseLuaFunction(funid);
    		   		 }
    			});
    		} catch (Exception e) {
    			System.out.print(e.getMessage());
    		}
        	AppContext.getInstance().setLuaFuncIdLogin(-1);
        }
    }
    
    public int getLuaFuncId() {
		return luaFuncId;
	}

	public void setLuaFuncId(int luaFuncId) {
		this.luaFuncId = luaFuncId;
	}
	

	/**
     * use token to login
     */
    public void loginByToken(boolean isBinding) {
        // Marks the request as encrypted and records whether the reply should include the binding
        // token.
        this.isSecure = true;
        this.isBinding = isBinding;
        

        RequestParams params = new RequestParams();
        final String encodeStr;

        Map<String, Object> map = new HashMap<String, Object>();

        LoginRequestJson requestJson = new LoginRequestJson();
        // Both a cached URS id and a cached token are required; if either is missing, Lua gets
        // "failed" and nothing is encrypted.
        if (!Tools.isEmpty(URSAuth.getInstance().getCachedID())
                && !Tools.isEmpty(URSAuth.getInstance().getCachedToken())) {
            // 用第三方登录的URS系统登录到
            if (!Tools.isEmpty(URSAuth.getInstance().getCachedID())) {
                values.put(PARAM_URSAPPID, URSAuth.getInstance().getCachedID());
            }
            if (!Tools.isEmpty(URSAuth.getInstance().getCachedToken())) {
                values.put(PARAM_ACCOUNTTOKEN, URSAuth.getInstance().getCachedToken());
            }
            // The session user is the suffixed form written by onLoginSuccess.
            user = AppContext.getInstance().getSession().getUser();
            values.put(PARAM_ACCOUNT_ID, user);
            
            // Removed when not binding because `values` persists and a "1" from an earlier call
            // would otherwise leak into this request.
            if(Lottery.getBinding())
            	values.put(PARAM_TYPE, "1");
            else
            	values.remove(PARAM_TYPE);

            // Must run before the STAMP put, because getEncryptedData is what creates requestToken
            // on the first call.
            encodeStr = getEncryptedData();
            params.put(HttpParams.DATA.getParam(), encodeStr);
            params.put(HttpParams.STAMP.getParam(), requestToken);
        } else {
        	final String retStr = new String("failed");
        	int funid = AppContext.getInstance().getLuaFuncIdLogin();
	        if(funid!=-1){
	    		AppActivity.getInstance().runOnGLThread(new Runnable() {
	    			public void run() {
	    				Cocos2dxLuaJavaBridge ret = new Cocos2dxLuaJavaBridge();
	    				ret.callLuaFunctionWithString(funid, retStr);
	    				ret.releaseLuaFunction(funid);
	    				AppContext.getInstance().setLuaFuncIdLogin(-1);
			        }
	    		});
	        }
            return;
        }

        

        // Tags the request with id 0, the key OnFetchDataCompleted switches on to route the reply.
        map.put(HttpParams.REQUEST_ID.getParam(), REQUEST_ID_LOGIN);
        
        // Lua receives "data=<base64>&stamp=<digits>&account=<user>"; it is called once on the GL
        // thread, then released and reset to -1.
        final int funid = AppContext.getInstance().getLuaFuncIdLogin();
        if(funid!=-1){
    		AppActivity.getInstance().runOnGLThread(new Runnable() {
    			public void run() {
    				Cocos2dxLuaJavaBridge ret = new Cocos2dxLuaJavaBridge();
    				String retStr = new String("data="+encodeStr+"&stamp="+requestToken+"&account="+user);
    				ret.callLuaFunctionWithString(funid, retStr);
    				ret.releaseLuaFunction(funid);
    				AppContext.getInstance().setLuaFuncIdLogin(-1);
    		    }
    		});
        }

    }

    /**
     * Serializes `values` as key=URL-encoded value pairs joined by '&'. Order follows Hashtable
     * enumeration, not insertion. For example, {accountId:"a@b", type:"1"} can give
     * "accountId=a%40b&type=1". An empty table yields a zero-length array; null comes back only if
     * getBytes rejects the charset.
     */
    private byte[] getData() {
        byte[] r = null;
        encode = "utf-8";

        String temp = null;
        StringBuffer tembuff = new StringBuffer();
        for (Enumeration<String> en = values.keys(); en.hasMoreElements();) {
            String key = en.nextElement();
            if (key != null) {
                // 对于每一个有效的记录都要使用进行编码转换操作的
                String value = values.get(key);
                tembuff.append(key);
                tembuff.append('=');
                try {
                    tembuff.append(URLEncoder.encode(value, encode));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the pair is kept as "key=" with an empty value.
                    tembuff.append("");
                }
                tembuff.append('&');
            }
        }
        // Drops the trailing '&' added after the last pair.
        if (tembuff.length() > 1) {
            tembuff.deleteCharAt(tembuff.length() - 1);
        }
        try {
            temp = tembuff.toString();
            r = temp.getBytes(encode);
        } catch (UnsupportedEncodingException ex) {
            AppLog.debug(TAG, "encoding is unsupported. ", ex);
        }

        return r;
    }

    /**
     * Returns a string of 9 to 18 decimal digits (9 plus 0..9), each drawn from SecureRandom;
     * leading zeros are possible.
     */
    public String createToken() {
        Random random = new SecureRandom();

        final int min = 9;
        int siz = min + random.nextInt(10);
        StringBuilder sizRandom = new StringBuilder();
        for (int i = 0; i < siz; ++i) {
            sizRandom.append(random.nextInt(10));
        }

        return sizRandom.toString();
    }

    /**
     * Derives the key from Constants.ecodeStr and requestToken, encrypts the serialized values
     * with `algorithm`, and Base64-encodes the result. Returns null when isSecure is false or
     * getData returned null.
     */
    private String getEncryptedData() {
        // 数据加密
        byte[] data = getData();
        String s = null;
        if (isSecure && data != null) {
            if (requestToken == null) {
                requestToken = createToken();
            }
            s = Base64.encodeBase64String(Security.encrypt(data,
                    Security.genCroptyKey(Constants.ecodeStr, requestToken), algorithm));
        }
        return s;
    }
    
    private void resetUserView(String acount){
        if (LoginUtils.isThirdPartyLogin(acount)) { // 如果是第三方登录的用户
        }
    }

    
    /**
     * 注册，启动注册页面
     */
    public void register() {

        EventWatcher ew = AppContext.getInstance().getEventWatcher();
        ew.addEvent("account", mActivity.getString(R.string.register));
        Intent intentWeb = new Intent(mActivity, WebRegisterActivity.class);
        intentWeb.putExtra(DATA_LUA_FUNC_ID, AppContext.getInstance().getLuaFuncIdRegister());
        mActivity.startActivity(intentWeb);
        
    }

    public void login(String user, String password) {
         // Only the MD5 of the password reaches URSAuth; the outcome comes back through
         // onLoginSuccess or onLoginFailed.
         URSAuth.getInstance().safeLogin(user, Tools.getMD5(password), this);
    }

    @Override
    public void OnFetchDataCompleted(GameResponse response) {
        // 获取请求ID
        int requestId = (Integer) response.getExtraParams().get(HttpParams.REQUEST_ID.getParam());

        switch (requestId) {
        case REQUEST_ID_LOGIN:
            LoginJson loginResponse = (LoginJson) response.getResponseJson();
            final Cocos2dxLuaJavaBridge ret = new Cocos2dxLuaJavaBridge();

            // A result of 100 counts as success. The reply becomes
            // "avatarUrl=..&coinNum=..&...&vipLevel=..", with vipLevel last and no trailing '&'.
            if (response != null && response.getResult() == 100) { 
            	StringBuilder returnStr = new StringBuilder();
            	returnStr.append("avatarUrl="+ loginResponse.getAvatarUrl() + "&");
            	returnStr.append("coinNum="+ loginResponse.getCoinNum() + "&");
            	returnStr.append("diamondNum="+ loginResponse.getDiamondNum() + "&");
            	returnStr.append("expLevel="+ loginResponse.getExpLevel() + "&");
            	returnStr.append("gender="+ loginResponse.getGender() + "&");
            	returnStr.append("isCaipiaoUser="+ loginResponse.getIsCaipiaoUser() + "&");
            	returnStr.append("isFirstLogin="+ loginResponse.getIsFirstLogin() + "&");
            	returnStr.append("newMsg="+ loginResponse.getNewMsg() + "&");
            	// An empty nickname is replaced by the userId, so Lua always receives a nickName
            	// field.
            	if (!loginResponse.getNickName().isEmpty())
            		returnStr.append("nickName="+ loginResponse.getNickName() + "&");
            	else
            		returnStr.append("nickName="+ loginResponse.getUserId() + "&");
            	returnStr.append("userId="+ loginResponse.getUserId() + "&");
            	returnStr.append("userToken="+ loginResponse.getUserToken() + "&");
            	returnStr.append("isNewUser="+ loginResponse.getIsNewUser() + "&");
            	if(user != null)
            		returnStr.append("accountId="+ user + "&");
            	// The cached URS token is added only for binding logins, and only when it is
            	// non-empty.
            	if(isBinding){
            		if (URSAuth.getInstance().getCachedToken() != null && URSAuth.getInstance().getCachedToken().length() > 0)
                		returnStr.append("accountToken="+ URSAuth.getInstance().getCachedToken() + "&");
            	}
            	returnStr.append("vipLevel="+ loginResponse.getVipLevel());

                UserSession session = AppContext.getInstance().getSession();
                
                session.setUserId(loginResponse.getUserId());
                session.setUserToken(loginResponse.getUserToken());
                session.setAccount(user);
                // State 1 marks the session as logged in; the failure branch resets it to 0.
                session.setState(1);
                
                if(luaFuncId!=-1){
                    // Called directly on the current thread, not through runOnGLThread, and not
                    // released, unlike the AppContext callbacks in loginByToken.
                    ret.callLuaFunctionWithString(luaFuncId, returnStr.toString());
                }

                // Separate nickname and avatar callbacks receive the raw server values when
                // registered; the nickname here is not replaced by the userId.
                int nicknamefuncid = AppContext.getInstance().getLuaFuncIdNickName();
                if(nicknamefuncid!=-1){
                	ret.callLuaFunctionWithString(nicknamefuncid, loginResponse.getNickName());
                }
                int avatarfunid = AppContext.getInstance().getLuaFuncIdSetAvatar();
                if(avatarfunid!=-1){
                	ret.callLuaFunctionWithString(avatarfunid, loginResponse.getAvatarUrl());
                }
                
                if (!isBinding && !isAutoLogin) {
                    if (Integer.valueOf(loginResponse.getIsCaipiaoUser()) == 0) {
                    }
                }

                return;
            } 
            else {
            	// clear the session data
                UserSession session = AppContext.getInstance().getSession();
                session.setState(0);
                session.setAccount(null);
                session.setUserId(null);
                session.setUserToken(null);
                
                // clear the uid and token
                URSAuth.getInstance().delCachedID();
                URSAuth.getInstance().delCachedToken();
                
                // Lua is told "failed" only for auto-login; other failed logins get no callback
                // here.
                if(isAutoLogin){
                	if(luaFuncId!=-1){
                		ret.callLuaFunctionWithString(luaFuncId, "failed");
                	}
                }
            }
            
            break;
        }
    }
}
