package com.netease.caipiao.publicservice;

/**
 * The host's UI bus, registered for plug-ins: routers with a higher priority are asked first.
 */
public interface UIBusService extends UIRouter {
    void register(UIRouter router);

    void register(UIRouter router, int priority);

    void unregister(UIRouter router);
}
