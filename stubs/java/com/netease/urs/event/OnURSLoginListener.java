// Stand-in for the URS sign-in SDK's login listener (com.netease.urs.event.OnURSLoginListener).
package com.netease.urs.event;

public interface OnURSLoginListener {
    void onLoginSuccess(String token, String account, String extra);

    void onLoginFailed(int errCode, String errMsg);
}
