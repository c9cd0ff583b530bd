// Stand-in for the Alipay SDK's pay call (com.alipay.android.app.pay.PayTask). Rule: a payment is
// unpaid (onPayFailed, status "6001", cancelled by the user) unless a test called setPaid(true);
// then onPaySuccess with status "9000" and the order string plus success="true" as the result,
// which the app still has its server verify. The answer is posted on the main looper.
package com.alipay.android.app.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PayTask {
    public interface OnPayListener {
        void onPaySuccess(Context context, String resultStatus, String memo, String result);

        void onPayFailed(Context context, String resultStatus, String memo, String result);
    }

    private static boolean paid = false;
    private final Context context;
    private final OnPayListener listener;

    public PayTask(Context context, OnPayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** For tests only: whether the next Alipay payments go through. */
    public static synchronized void setPaid(boolean p) {
        paid = p;
    }

    private static synchronized boolean isPaid() {
        return paid;
    }

    public void pay(final String orderInfo) {
        final boolean ok = isPaid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (ok) {
                    listener.onPaySuccess(context, "9000", "", orderInfo + "&success=\"true\"");
                } else {
                    listener.onPayFailed(context, "6001", "user cancelled", "");
                }
            }
        });
    }
}
