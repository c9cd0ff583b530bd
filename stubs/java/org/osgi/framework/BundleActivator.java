// Stand-in for OSGi's BundleActivator in the plug-in framework stand-in (org.spark.apkplug):
// what a plug-in runs when its bundle starts, typically registering its services.
package org.osgi.framework;

public interface BundleActivator {
    void start(BundleContext context);
}
