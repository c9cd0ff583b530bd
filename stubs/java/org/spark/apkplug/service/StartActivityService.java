// Stand-in for the plug-in framework's activity starter (org.spark.apkplug.service): starts a
// plug-in's activity from the application context, in a new task.
package org.spark.apkplug.service;

import android.content.Context;
import android.content.Intent;

public class StartActivityService {
    private final Context context;

    public StartActivityService(Context context) {
        this.context = context;
    }

    public void StartActivity(String pluginId, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
