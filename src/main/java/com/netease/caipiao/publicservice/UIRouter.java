package com.netease.caipiao.publicservice;

import android.net.Uri;
import android.os.Bundle;

/**
 * Opens pages for links. The host and each plug-in provide routers; the UI bus asks them in turn.
 */
public interface UIRouter {
    boolean openUri(String url, Bundle bundle);

    boolean openUri(Uri uri, Bundle bundle);

    /** Whether this router handles the link. */
    boolean verifyUri(Uri uri);
}
