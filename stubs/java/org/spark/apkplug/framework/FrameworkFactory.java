// Stand-in for the plug-in framework's factory (org.spark.apkplug.framework). getFramework is null
// until start(Context) has run; the host's Application starts it.
package org.spark.apkplug.framework;

import android.content.Context;

public class FrameworkFactory {
    private static final FrameworkFactory instance = new FrameworkFactory();
    private FrameworkInstance framework;

    public static FrameworkFactory getInstance() {
        return instance;
    }

    /**
     * Starts the framework once per application (a new application is a new process, as under
     * Robolectric's per-test application); later calls return the running one.
     */
    public synchronized FrameworkInstance start(Context context) {
        Context app = context.getApplicationContext();
        if (framework == null || framework.context != app) framework = new FrameworkInstance(app);
        return framework;
    }

    public synchronized FrameworkInstance getFramework() {
        return framework;
    }
}
