// Stand-in for AnySDK's plug-in host (com.anysdk.framework.PluginWrapper). No AnySDK plug-ins
// are present, so there is nothing to forward the activity events to.
package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;

public class PluginWrapper {
    public static void init(Context ctx) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onNewIntent(Intent intent) {
    }
}
