// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    void detach();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Reads a response WeChat put in the intent and gives it to handler.onResp; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
