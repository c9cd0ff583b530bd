// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory) and for the
// WeChat client it talks to. Rules: WeChat counts as installed when the package com.tencent.mm is
// installed (it then reports API level 0x22000001, enough for pay). sendReq refuses (false) when
// WeChat is missing or the request lacks fields; else it answers, posted, by starting the app's
// <package>.wxapi.WXEntryActivity (sign-in: ERR_OK with a new code) or
// <package>.wxapi.WXPayEntryActivity (pay: ERR_USER_CANCEL, i.e. unpaid, unless a test called
// setPaid(true), then ERR_OK).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    public static final String WX_PACKAGE = "com.tencent.mm";
    private static boolean paid = false;

    /** For tests only: whether the next WeChat payments go through. */
    public static synchronized void setPaid(boolean p) {
        paid = p;
    }

    private static synchronized boolean isPaid() {
        return paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context.getApplicationContext());
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        public void unregisterApp() {
        }

        public void detach() {
        }

        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public int getWXAppSupportAPI() {
            return isWXAppInstalled() ? 0x22000001 : 0;
        }

        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled() || req == null || !req.checkArgs()) return false;
            BaseResp resp;
            String activity;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp r = new SendAuth.Resp();
                r.code = UUID.randomUUID().toString().replace("-", "");
                resp = r;
                activity = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp r = new PayResp();
                r.errCode = isPaid() ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                resp = r;
                activity = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            final Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + activity);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wxapi_command_type")) return false;
            BaseResp resp;
            int type = intent.getIntExtra("_wxapi_command_type", 0);
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                resp = new SendAuth.Resp();
            } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                resp = new PayResp();
            } else {
                return false;
            }
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }
    }
}
