// Stand-in for the feedback plug-in's unread-message listener
// (com.common.ntesfeedback.publicservice.OnMessageListener).
package com.common.ntesfeedback.publicservice;

public interface OnMessageListener {
    void onReceiveMsg(int count);
}
