package com.netease.caipiao.publicservice;

/**
 * Facts about the host app, registered for plug-ins.
 */
public interface AppInfoService {
    String getProduct();

    String getVersion();

    String getVersionCode();

    String getChannel();

    String getUserAgent();

    int getAPILevel();
}
