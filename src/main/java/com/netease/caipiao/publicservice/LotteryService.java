package com.netease.caipiao.publicservice;

import android.app.Activity;
import android.os.Bundle;

/**
 * Game and account state of the host, and host screens, registered for plug-ins.
 */
public interface LotteryService {
    /** Null when the game has no current period. */
    GameInfo getGameInfo(String gameEn);

    AccountInfo getUserInfo();

    void setSource(String source);

    void startWebView(Activity activity, String url, Bundle bundle);

    void autoLogin();
}
