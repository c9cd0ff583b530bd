// Stand-in for the share SDK's end listener (com.netease.ntsharesdk.OnShareEndListener).
package com.netease.ntsharesdk;

public interface OnShareEndListener {
    void onShareEnd(String platform, int result, ShareArgs errArgs);
}
