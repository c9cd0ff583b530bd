// Stand-in for a running plug-in framework (org.spark.apkplug.framework). Its system context
// holds the framework services (BundleManagerService, StartActivityService) and the plug-ins
// present: the stand-ins of the feedback plug-in and of the circle plug-in, both in stubs/.
package org.spark.apkplug.framework;

import android.content.Context;

import com.common.ntesfeedback.FeedbackActivity;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.plugin.circle.CircleActivity;
import com.netease.plugin.circle.service.CircleOpenPageService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.spark.apkplug.service.BundleManagerService;
import org.spark.apkplug.service.StartActivityService;

public class FrameworkInstance {
    private final BundleContext system = new BundleContext();
    final Context context;

    FrameworkInstance(final Context context) {
        this.context = context;
        system.registerService(BundleManagerService.class.getName(), new BundleManagerService(system), null);
        system.registerService(StartActivityService.class.getName(), new StartActivityService(context), null);
        system.installBundle(new Bundle("com.common.ntesfeedback", FeedbackActivity.class.getName(), 1200000,
                new BundleActivator() {
                    public void start(BundleContext c) {
                        c.registerService(FeedbackService.class.getName(), new FeedbackService(), null);
                    }
                }));
        system.installBundle(new Bundle("com.netease.plugin.circle", CircleActivity.class.getName(), 2400000,
                new BundleActivator() {
                    public void start(BundleContext c) {
                        c.registerService(CircleOpenPageService.class.getName(), new CircleOpenPageService(context), null);
                    }
                }));
    }

    public BundleContext getSystemBundleContext() {
        return system;
    }
}
