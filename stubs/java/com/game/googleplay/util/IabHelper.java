// Stand-in for the Google Play in-app billing helper (com.game.googleplay.util.IabHelper). Rule:
// there is no billing service here, so setup always ends (posted) with response 3, billing
// unavailable; nothing can be bought.
package com.game.googleplay.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    private boolean disposed = false;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."));
            }
        });
    }

    public void dispose() {
        disposed = true;
    }
}
