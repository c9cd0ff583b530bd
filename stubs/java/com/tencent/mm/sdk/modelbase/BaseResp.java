// Stand-in for the WeChat SDK's response base (com.tencent.mm.sdk.modelbase.BaseResp). A response
// travels to the app's wxapi activity in the Intent's extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt("_wxapi_command_type", getType());
        b.putInt("_wxapi_baseresp_errcode", errCode);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt("_wxapi_baseresp_errcode");
    }
}
