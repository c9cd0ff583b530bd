// Stand-in for the push SDK (com.netease.pushcenter.host.PushCenterManager). Rules: the push token
// of a package is made once and kept (prefs file "stub_pushcenter"); isXiaomi is true when the
// device maker (Build.MANUFACTURER) is Xiaomi.
package com.netease.pushcenter.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class PushCenterManager {
    private static final PushCenterManager instance = new PushCenterManager();

    public static PushCenterManager getInstance() {
        return instance;
    }

    public synchronized String getPushToken(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences("stub_pushcenter", Context.MODE_PRIVATE);
        String token = prefs.getString(packageName, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(packageName, token).commit();
        }
        return token;
    }

    public boolean isXiaomi() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
