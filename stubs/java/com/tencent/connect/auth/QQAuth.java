// Stand-in for the QQ SDK's login (com.tencent.connect.auth.QQAuth). Rule: login completes when the
// QQ client (package com.tencent.mobileqq) is installed, else it ends in onError. The QQ user of
// this device has an openid made once per app id (kept in the prefs file "stub_qq"); each login
// issues a new access token, and the issued tokens stand for QQ's server (openIdOfToken).
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QQAuth {
    private static final Map<String, String> issuedTokens = new HashMap<String, String>();

    private final QQToken token;

    private QQAuth(String appId) {
        token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    /** The openid a token was issued for, or null for a token QQ never issued. */
    public static synchronized String openIdOfToken(String accessToken) {
        return accessToken == null ? null : issuedTokens.get(accessToken);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!Tencent.isQQInstalled(activity)) {
            Tencent.error(listener, new UiError("QQ is not installed"));
            return;
        }
        SharedPreferences qq = activity.getSharedPreferences("stub_qq", Context.MODE_PRIVATE);
        String openId = qq.getString("openid." + token.getAppId(), null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            qq.edit().putString("openid." + token.getAppId(), openId).commit();
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        synchronized (QQAuth.class) {
            issuedTokens.put(accessToken, openId);
        }
        token.accessToken = accessToken;
        token.openId = openId;
        JSONObject data = new JSONObject();
        try {
            data.put("ret", 0);
            data.put("openid", openId);
            data.put("access_token", accessToken);
            data.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.complete(listener, data);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.accessToken) && !TextUtils.isEmpty(token.openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(Context context, String openId) {
        token.openId = openId;
    }

    public void logout(Context context) {
        token.accessToken = null;
        token.openId = null;
    }
}
