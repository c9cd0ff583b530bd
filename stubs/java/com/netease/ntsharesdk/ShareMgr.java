// Stand-in for the share SDK (com.netease.ntsharesdk.ShareMgr). Rules: a platform is there when
// its app is installed ("Weixin" com.tencent.mm, "Yixin" im.yixin, "Weibo" com.sina.weibo). A share
// ends through the listener, posted on the main looper: result 0 when the platform is there and
// the args hold a text, url or image; else result 2 with the reason as fail message.
package com.netease.ntsharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ShareMgr {
    private static final ShareMgr inst = new ShareMgr();
    private static final Map<String, String> apps = new HashMap<String, String>();

    static {
        apps.put("Weixin", "com.tencent.mm");
        apps.put("Yixin", "im.yixin");
        apps.put("Weibo", "com.sina.weibo");
    }

    private Context context;
    private OnShareEndListener listener;

    public static ShareMgr getInst() {
        return inst;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setShareEndListener(OnShareEndListener listener) {
        this.listener = listener;
    }

    public boolean hasPlatform(String platform) {
        String pkg = apps.get(platform);
        if (pkg == null || context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(final ShareArgs args, final String platform, Activity activity) {
        final OnShareEndListener l = listener;
        final int result;
        if (!hasPlatform(platform)) {
            args.setFailMsg("platform " + platform + " is not installed");
            result = 2;
        } else if (args.getValue("text") == null && args.getValue("url") == null && args.getValue("img_data") == null) {
            args.setFailMsg("nothing to share");
            result = 2;
        } else {
            result = 0;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (l != null) l.onShareEnd(platform, result, result == 0 ? null : args);
            }
        });
    }
}
