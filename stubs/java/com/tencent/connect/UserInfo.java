// Stand-in for the QQ SDK's user-info call (com.tencent.connect.UserInfo). Rule: answers for a
// token the QQ stand-in issued to that openid (see QQAuth), else onError. The profile is plain:
// nickname "QQ" + the first 6 characters of the openid, gender "男", no picture.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        if (openId == null || !openId.equals(QQAuth.openIdOfToken(token.getAccessToken()))) {
            Tencent.error(listener, new UiError("invalid token"));
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("ret", 0);
            info.put("nickname", "QQ" + openId.substring(0, 6));
            info.put("gender", "男");
            info.put("figureurl_qq_1", "");
            info.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Tencent.complete(listener, info);
    }
}
