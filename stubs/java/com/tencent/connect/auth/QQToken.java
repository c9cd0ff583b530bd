// Stand-in for the QQ SDK's token holder (com.tencent.connect.auth.QQToken).
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    String accessToken;
    String openId;

    /**
     * Package-private here, while the QQ SDK's constructor is public.
     */
    QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
