// Stand-in for the QQ SDK's entry class (com.tencent.tauth.Tencent). Rule: the QQ client counts as
// present when the package com.tencent.mobileqq is installed. Shares then complete, else they end
// in onError. Results go to the listener posted on the main looper, so onActivityResult has
// nothing left to deliver.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return isQQInstalled(activity);
    }

    public void releaseResource() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, listener);
    }

    private void share(Activity activity, IUiListener listener) {
        if (isQQInstalled(activity)) {
            JSONObject ok = new JSONObject();
            try {
                ok.put("ret", 0);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            complete(listener, ok);
        } else {
            error(listener, new UiError("QQ is not installed"));
        }
    }

    /** Calls listener.onComplete(response) later on the main looper. */
    public static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /** Calls listener.onError(e) later on the main looper. */
    public static void error(final IUiListener listener, final UiError e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onError(e);
            }
        });
    }
}
