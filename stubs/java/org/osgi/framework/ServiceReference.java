// Stand-in for OSGi's ServiceReference in the plug-in framework stand-in (org.spark.apkplug).
package org.osgi.framework;

public class ServiceReference {
    final String className;
    final Object service;

    ServiceReference(String className, Object service) {
        this.className = className;
        this.service = service;
    }
}
