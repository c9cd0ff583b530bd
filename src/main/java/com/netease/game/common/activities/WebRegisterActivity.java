/*
 * Hosts the account registration web page and turns its final redirect into a stored session. The
 * registration address is built in the constructor, extended in onCreate with a cached id when one
 * exists, and then loaded. onUrlLoading watches for the success callback prefix and passes its
 * encrypted result to parseToken, which decrypts it, saves the token in default shared preferences
 * and fills loginUser and alias. onUrlLoading then builds the session from those two fields, so
 * parseToken must succeed first, and gotToken keeps a second callback from storing the session
 * again.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.requests.BindTelToUserRequest;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AES;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

import java.util.HashMap;

public class WebRegisterActivity extends BaseWebViewActivity {

    /**
     * Lua callback id from the launching intent; -1 when the extra is absent, which skips the
     * auto-login after registration.
     */
    private int luaFuncId;

    private String regUrl;
    /**
     * Set once a session is stored, so a repeat callback load arriving before finish takes effect
     * does nothing.
     */
    private boolean gotToken;
    /**
     * Prefix that marks the page's success redirect; any URL not starting with it goes to the base
     * handling.
     */
    private String callbackUrl = "http://reg.163.com/reg/mobile/success.do?";
    private String loginUser = null;
    private String alias = null;

    public WebRegisterActivity(){
        regUrl = "http://reg.163.com/reg/regClient.jsp?product=" + LTRepository.getProductId();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.no_account_and_reg);
        final String id = URSAuth.getInstance().getCachedID();

        if (!TextUtils.isEmpty(id)) {
            // The id parameter is added only when the cache holds a non-empty id.
            regUrl += "&id=" + id;
        }
        final String url = regUrl;
        gotToken = false;

        try {
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSavePassword(true);
            webView.getSettings().setDomStorageEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading is posted to the view's queue, so it runs after onCreate returns and after the
        // settings above are applied.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
        luaFuncId = getIntent().getIntExtra("luaFuncId", -1);
    }

    @Override
    protected void onResume() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        	
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 判断是否为手机号登录用户
    private boolean isMobile(String src) {
        // Accepts "m" followed by eleven digits, either as the whole 12-character name or as the
        // first 12 characters of a longer one, so "m" + 11 digits + "@domain" passes the first
        // branch while "m123" fails both.
        if (!TextUtils.isEmpty(src) && src.startsWith("m")) {
            if (src.length() > 12 && TextUtils.isDigitsOnly(src.substring(1, 12))) {
                return true;
            } else if (src.length() == 12 && TextUtils.isDigitsOnly(src.substring(1))) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean onUrlLoading(WebView view, String url) {
        // Null or empty URLs fall through to the base handling along with every non-callback URL.
        if (Tools.isEmpty(url) || !url.startsWith(callbackUrl)) {
            return super.onUrlLoading(view, url);
        }

        Uri uri = Uri.parse(url);
        String r = uri.getQueryParameter("result");

        if (!TextUtils.isEmpty(r)) {
            boolean result = parseToken(r);

            if (result && !gotToken) {
                String user = loginUser;

                final UserSession session = AppContext.getInstance().getSession();
                // A name without '@' gets the fixed mail domain appended, so isMobile then sees
                // the longer form and uses its length-over-12 branch.
                if (user != null && user.indexOf('@') < 0) user += "@163.com";
                session.setAccount(user);
                session.setUser(user);

                session.setAlias(alias);
                // Mobile names also trigger a request binding the number to the account; either
                // way an "account" event records the registration type.
                if(isMobile(user)){
                    AppContext.getInstance().getEventWatcher().addEvent("account",getString(R.string.reg_mobile));
                    BindTelToUserRequest mRequest = new BindTelToUserRequest();
                    mRequest.bind(user,alias);
                }else{
                    AppContext.getInstance().getEventWatcher().addEvent("account",getString(R.string.reg_email));
                }

                ((Lottery) getApplication()).getPreference().storeSession(session);
                if (luaFuncId != -1) {
                    ((Lottery) getApplication()).autoLogin(null, luaFuncId);
                }
                gotToken = true;
                finish();
            }
        }

        // Callback URLs are always consumed, even when the result is missing or cannot be
        // decrypted, so the web view never navigates to them.
        return true;
    }

    // 解析token，这里是直接把重要信息保存到SharedPreference里面
    private boolean parseToken(String src) {
        try {

            // Any exception while reading the key, decrypting or parsing is printed and reported
            // as false, and onUrlLoading then stores nothing.
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);

            byte[] key = AES.toByte(preference.getString("id2", null));
            byte[] data = AES.toByte(src);

            String result = new String(AES.decrypt(key, data));
            HashMap<String, String> params = parse(result);
            String token = params.get("token");
            loginUser = params.get("username");
            alias = params.get("alias");

            SharedPreferences.Editor ed = preference.edit();
            // commit writes synchronously, so the token is persisted before onUrlLoading stores
            // the session.
            ed.putString("com.netease.urs.urs_token", token);
            ed.commit();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onUrlLoadingFinish(WebView view, String url) {
        super.onUrlLoadingFinish(view, url);
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2}; pieces that do not split into exactly two parts, such as
     * "c", "a=" or "d=e=f", are dropped, and a repeated key keeps its last value.
     */
    private HashMap<String, String> parse(String src) {
        HashMap<String, String> result = new HashMap<String, String>();

        if (!Tools.isEmpty(src)) {
            String[] list = src.split("&");
            for (int i = 0; i < list.length; i++) {
                String[] temp = list[i].split("=");
                if (temp != null && temp.length == 2) {
                    result.put(temp[0], temp[1]);
                }
            }
        }

        return result;
    }
}
