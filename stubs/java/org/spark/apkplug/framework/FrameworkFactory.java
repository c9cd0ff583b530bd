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

    /** Starts the framework once; later calls return the running one. */
    public synchronized FrameworkInstance start(Context context) {
        if (framework == null) framework = new FrameworkInstance(context.getApplicationContext());
        return framework;
    }

    public synchronized FrameworkInstance getFramework() {
        return framework;
    }
}
