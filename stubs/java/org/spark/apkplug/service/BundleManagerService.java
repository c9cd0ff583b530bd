// Stand-in for the plug-in framework's bundle manager (org.spark.apkplug.service). getBundleInfo
// answers from the installed plug-ins: state 2 (installed) and the size, or null for a plug-in
// that is not present. There is no remote plug-in catalogue here, so a refresh finds nothing new.
package org.spark.apkplug.service;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class BundleManagerService {
    private final BundleContext system;

    public BundleManagerService(BundleContext system) {
        this.system = system;
    }

    public Bundle getBundleInfo(String packageId) {
        Bundle b = system.loadBundle(packageId);
        return b == null ? null : new Bundle(b.getSymbolicName(), b.getMainActivity(), b.getSize(), null);
    }

    /** The callback type of the real service is not known; callers pass null. */
    public void refreshRemoteBundleInfo(String url, Object callback) {
    }
}
