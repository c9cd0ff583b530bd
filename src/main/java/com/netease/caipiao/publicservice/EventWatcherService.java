package com.netease.caipiao.publicservice;

/**
 * The host's analytics events, registered for plug-ins.
 */
public interface EventWatcherService {
    void addEvent(String name, String tag);
}
