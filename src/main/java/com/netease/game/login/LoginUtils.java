/*
 * Static helpers that classify an account name by its suffix into the two third-party channels and
 * turn it into display text. Channel nicknames and avatar URLs are read from JSON strings stored
 * in Preference under "wxUserInfo" and "qqUserInfo". getNickName tries these sources in order: the
 * server nickname, then the channel nickname, then a default string resource, then the session
 * alias, and finally getUserName, which shortens plain addresses.
 */
package com.netease.game.login;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.Preference;
import com.netease.game.common.types.UserInfo;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    public static final String THIRD_PARTY_TARGET_TENCENT = "1";
    public static final String THIRD_PARTY_TARGET_WEIXIN = "13";

    /**
     * Null or empty names are never third-party; the suffix match is exact and case-sensitive.
     */
    public static boolean isQQLogin(String username) {
        return !TextUtils.isEmpty(username) && username.endsWith("@tencent.163.com");
    }

    public static boolean isWXLogin(String username) {
        return !TextUtils.isEmpty(username) && username.endsWith("@wx.163.com");
    }

    public static boolean isThirdPartyLogin(String username){
        return isQQLogin(username) || isWXLogin(username);
    }

    /**
     * Third-party accounts are shown by channel label rather than by their generated account name.
     */
    public static String showAccountInfo(String userName) {
        String info;
        if( LoginUtils.isQQLogin(userName)) {//第三方登录
            info = ("当前登录账号: 来自QQ的用户");
        } else if(LoginUtils.isWXLogin(userName)) {
        	info = ("当前登录账号: 来自微信的用户");
        } else {
        	info = "当前登录账号: " + userName;
        }
        return info;
    }

    /**
     * Returns "" when the stored JSON has no "nickname" key or cannot be parsed; parse errors are
     * printed, not thrown.
     */
    public static String getWXNickName(Preference pf) {
        String nickName = "";
        try {
            JSONObject jsonObject = new JSONObject(pf.getString("wxUserInfo"));
            if (jsonObject != null && jsonObject.has("nickname")) {
                nickName = jsonObject.getString("nickname");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nickName;
    }

    public static String getWXLogoUrl(Preference pf) {
        String logoUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(pf.getString("wxUserInfo"));
            if (jsonObject != null && jsonObject.has("headimgurl")) {
                logoUrl = jsonObject.getString("headimgurl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logoUrl;
    }

    public static String getQQNickName(Preference pf) {
        String qqNickPrefix = "";
        try {
            JSONObject json = new JSONObject(pf.getString("qqUserInfo"));
            if (json != null && json.has("nickname")) {
                qqNickPrefix = json.getString("nickname");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qqNickPrefix;
    }

    /**
     * The QQ avatar comes from the "figureurl_qq_2" field; a missing field or bad JSON gives "".
     */
    public static String getQQLogoUrl(Preference pf) {
        String logoUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(pf.getString("qqUserInfo"));
            if (jsonObject != null && jsonObject.has("figureurl_qq_2")) {
                logoUrl = jsonObject.getString("figureurl_qq_2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logoUrl;
    }


    /**
     *  获取用户昵称, 优先从服务器返回的用户信息中获取,
     *  如果没有则根据不同的登录渠道显示不同的内容
     */
    public static String getNickName(Activity context, UserInfo userInfo) {
        String nickname;
        if (userInfo == null) {
            userInfo = AppContext.getInstance().getSession().getUserInfo();
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            nickname = userInfo.getNickName();
        } else {
            UserSession session = AppContext.getInstance().getSession();
            if (LoginUtils.isQQLogin(session.getAccount())) {
                String qqNickName = LoginUtils.getQQNickName(((Lottery) context.getApplication()).getPreference());
                nickname = !TextUtils.isEmpty(qqNickName) ? qqNickName : context.getResources().getString(R.string.qqNickname);
            } else if(LoginUtils.isWXLogin(session.getAccount())){
                String wxNickName = LoginUtils.getWXNickName(((Lottery) context.getApplication()).getPreference());
                nickname = !TextUtils.isEmpty(wxNickName) ? wxNickName :context.getResources().getString(R.string.wxNickname);
            } else if (!TextUtils.isEmpty(session.getAlias())) {
                nickname = session.getAlias();
            } else {
                nickname = getUserName(context, session.getAccount());
            }
        }
        return nickname;
    }

    /**
     * 根据流程里的用户名显示,针对不同登录渠道截取不同的显示内容
     */
    public static String getUserName(Activity context, String userName){
        String name = "";
        if (!Tools.isEmpty(userName)) {
            if (isQQLogin(userName)) {
                name = getQQNickName(((Lottery)context.getApplication()).getPreference());
                if (TextUtils.isEmpty(name)) {
                    name = context.getResources().getString(R.string.qqNickname);
                }
            } else if (isWXLogin(userName)) {
                name = getWXNickName(((Lottery)context.getApplication()).getPreference());
                if (TextUtils.isEmpty(name)) {
                    name = context.getResources().getString(R.string.wxNickname);
                }
            } else if (userName.contains("@")) {
                name = userName.split("@")[0];
            } else{
                name = userName;
            }
        }
        return name;
    }


}
