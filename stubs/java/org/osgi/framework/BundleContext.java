// Stand-in for the BundleContext of the plug-in framework (apkplug's own org.osgi.framework form,
// with loadBundle). One registry is shared by the system and every bundle: services are kept by
// class name (the last registration of a name wins), bundles by plug-in id.
package org.osgi.framework;

import java.util.Dictionary;
import java.util.HashMap;
import java.util.Map;

public class BundleContext {
    private final Map<String, Object> services = new HashMap<String, Object>();
    private final Map<String, Bundle> bundles = new HashMap<String, Bundle>();

    /** Installs a plug-in bundle; it shares this context. */
    public synchronized void installBundle(Bundle bundle) {
        bundle.context = this;
        bundles.put(bundle.getSymbolicName(), bundle);
    }

    /** The installed bundle with this plug-in id, or null when that plug-in is not present. */
    public synchronized Bundle loadBundle(String pluginId) {
        return bundles.get(pluginId);
    }

    public synchronized void registerService(String className, Object service, Dictionary<String, ?> properties) {
        services.put(className, service);
    }

    /** Null when no service is registered under the class name. */
    public synchronized ServiceReference getServiceReference(String className) {
        Object service = services.get(className);
        return service == null ? null : new ServiceReference(className, service);
    }

    public Object getService(ServiceReference reference) {
        return reference == null ? null : reference.service;
    }

    public boolean ungetService(ServiceReference reference) {
        return reference != null;
    }
}
