// Stand-in for the Bundle type of the plug-in framework (apkplug's own org.osgi.framework form: no
// checked exception on start, plus getMainActivity and getSize). State values as the host reads
// them: 2 installed, 16 started (4 installing and 8 update available never occur here).
package org.osgi.framework;

public class Bundle {
    public static final int INSTALLED = 2;
    public static final int ACTIVE = 16;

    private final String symbolicName;
    private final String mainActivity;
    private final long size;
    private final BundleActivator activator;
    BundleContext context;
    private int state = INSTALLED;

    public Bundle(String symbolicName, String mainActivity, long size, BundleActivator activator) {
        this.symbolicName = symbolicName;
        this.mainActivity = mainActivity;
        this.size = size;
        this.activator = activator;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getMainActivity() {
        return mainActivity;
    }

    /** Size of the plug-in package in bytes. */
    public long getSize() {
        return size;
    }

    public synchronized int getState() {
        return state;
    }

    public BundleContext getBundleContext() {
        return context;
    }

    /** Runs the plug-in's activator once; starting a started bundle does nothing. */
    public void start() {
        synchronized (this) {
            if (state == ACTIVE) return;
            state = ACTIVE;
        }
        if (activator != null) activator.start(context);
    }
}
