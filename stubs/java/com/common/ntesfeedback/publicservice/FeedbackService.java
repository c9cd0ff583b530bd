// Stand-in for the feedback plug-in's service (com.common.ntesfeedback.publicservice). It counts
// the support replies the user has not read: start tells the listener the count (posted on the
// main looper), receiveReplies adds replies (what the plug-in's poll of the support server would
// bring) and tells it again, and the plug-in's screen (FeedbackActivity) marks them read.
package com.common.ntesfeedback.publicservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FeedbackService {
    private String serviceTel;
    private String account;
    private OnMessageListener listener;
    private int unread;

    public void setServiceTel(String tel) {
        serviceTel = tel;
    }

    public synchronized void start(Context context, String account, String userAgent, OnMessageListener listener) {
        this.account = account;
        this.listener = listener;
        tell();
    }

    public synchronized String getAccount() {
        return account;
    }

    public synchronized void receiveReplies(int count) {
        unread += count;
        tell();
    }

    public synchronized void readAll() {
        unread = 0;
    }

    private void tell() {
        final OnMessageListener l = listener;
        final int count = unread;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onReceiveMsg(count);
            }
        });
    }
}
