// Stand-in for the circle plug-in's page service (com.netease.plugin.circle.service). Rule: it
// opens ntescaipiao:// links whose host starts with "circle" in its page (CircleActivity, new
// task, the link as data) and answers true; any other link is not its own (false).
package com.netease.plugin.circle.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.plugin.circle.CircleActivity;

public class CircleOpenPageService {
    private final Context context;

    public CircleOpenPageService(Context context) {
        this.context = context;
    }

    public boolean openPage(Uri uri) {
        if (uri == null || !"ntescaipiao".equalsIgnoreCase(uri.getScheme())
                || uri.getHost() == null || !uri.getHost().startsWith("circle")) {
            return false;
        }
        Intent intent = new Intent(context, CircleActivity.class);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
