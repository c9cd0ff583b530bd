/*
 * Drives plug-ins through the apkplug OSGi framework, reaching its services through the system
 * bundle context. startPlugin loads a bundle by id, starts it, and can open its main activity
 * through StartActivityService. refreshRemotePlugin asks the bundle manager to reload the remote
 * plug-in list. checkPluginStatus reads a plug-in's state and returns true only when it is ready;
 * otherwise it shows a toast or an install or update dialog, and that dialog's OK button calls
 * startPlugin itself.
 */
package com.netease.game.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.gamewin3.overseas.R;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.framework.FrameworkInstance;
import org.spark.apkplug.service.BundleManagerService;
import org.spark.apkplug.service.StartActivityService;

public class PluginUtils {
    /**
     * Ids passed as pluginID to startPlugin or as packageId to checkPluginStatus.
     */
    public static final String PLUGIN_LUCKY = "com.example.pluginluckybet";
    public static final String PLUGIN_FEEDBACK = "com.common.ntesfeedback";
    public static final String PLUGIN_CIRCLE = "com.netease.plugin.circle";

    /**
     * refreshRemotePlugin picks this one when AppConfig.isTesting() is true, and the next one
     * otherwise.
     */
    private static final String REMOTE_PLUGIN_CFG_TEST = "https://plugins.example/swdp/plugin_test/caipiao/plugin.cfg";
    private static final String REMOTE_PLUGIN_CFG = "https://plugins.example/swdp/plugin/caipiao/plugin.cfg";

    /**
     * Null when no BundleManagerService is registered; every caller below checks for that before
     * use.
     */
    public static BundleManagerService getBundleManagerService() {
        return (BundleManagerService) getService(BundleManagerService.class.getName());
    }

    /**
     * Looks the service up by its class name in the system bundle context; returns null if no
     * reference is registered.
     */
    public static Object getService(String className) {
        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance().getFramework();
        BundleContext systemBundleContext = frameworkInstance.getSystemBundleContext();
        ServiceReference serviceReference = systemBundleContext.getServiceReference(className);
        return serviceReference == null ? null : systemBundleContext.getService(serviceReference);
    }

    /**
     * Appends the current time in whole minutes as a query value, so every request within the same
     * minute uses an identical URL; for example, 120000 ms gives time=2. Does nothing when the
     * bundle manager is unavailable, and passes no callback.
     */
    public static void refreshRemotePlugin() {
        String cfg = AppContext.getInstance().getAppConfig().isTesting() ? REMOTE_PLUGIN_CFG_TEST : REMOTE_PLUGIN_CFG;
        BundleManagerService bundleManagerService = getBundleManagerService();
        if (bundleManagerService != null) {
            long period = System.currentTimeMillis() / 60000;
            bundleManagerService.refreshRemoteBundleInfo(cfg + "?time=" + period, null);
        }
    }

    public static Bundle startPlugin(Context activity, String pluginID, boolean startEntryActivity) {
        return startPlugin(activity, pluginID, startEntryActivity, null);
    }

    /**
     * Loads the bundle and starts it unless its state is 16; a RuntimeException from either step
     * is logged and yields null. The entry activity is launched only when startEntryActivity is
     * true, a Context is given, and the bundle names a main activity. An exception from the launch
     * is printed, not thrown, and the service reference is released afterwards. The loaded bundle
     * is returned whether or not an activity was opened.
     */
    public static Bundle startPlugin(Context activity, String pluginID, boolean startEntryActivity, android.os.Bundle extras) {
        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance().getFramework();
        BundleContext systemBundleContext = frameworkInstance.getSystemBundleContext();
        Bundle bu = null;
        try{
            bu = systemBundleContext.loadBundle(pluginID);
            if(bu != null && bu.getState()!=16) bu.start();
        }catch(RuntimeException ex){
            AppLog.error("", "load bundle failed:" + pluginID);
            return null;
        }
        if (bu != null && startEntryActivity)
            if (activity != null) {
                if (!TextUtils.isEmpty(bu.getMainActivity())) {

                    bu.start();
                    // StartActivity
                    ServiceReference serviceReference = systemBundleContext
                            .getServiceReference(StartActivityService.class.getName());
                    StartActivityService startService = (StartActivityService) systemBundleContext
                            .getService(serviceReference);
                    Intent intent = new Intent();
                    // The Intent targets the plug-in's activity class inside the package of the
                    // passed Context, unlike the Context-free overload, which uses pluginID as the
                    // package.
                    intent.setClassName(activity, bu.getMainActivity());
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    try {
                        startService.StartActivity(pluginID, intent);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                    systemBundleContext.ungetService(serviceReference);
                }
            }
        return bu;
    }

    public static Bundle startPlugin(String pluginID, boolean startEntryActivity) {
        return startPlugin(pluginID, startEntryActivity, null);
    }
    /**
     * Same flow as the Context overload, except that the Intent's package is pluginID and a
     * successful start is logged. An exception from StartActivity is not caught here, so it
     * reaches the caller and the ungetService call after it is skipped.
     */
    public static Bundle startPlugin(String pluginID, boolean startEntryActivity, android.os.Bundle extras) {
        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance().getFramework();
        BundleContext systemBundleContext = frameworkInstance.getSystemBundleContext();
        Bundle bu = null;
        try{
        	bu = systemBundleContext.loadBundle(pluginID);
        	if(bu != null && bu.getState()!=16){
        	    bu.start();
            	AppLog.info("spark", "bundle start "+pluginID);
        	}
        }catch(RuntimeException ex){
        	AppLog.error("", "load bundle failed:"+pluginID);
        	return null;
        }
       if (bu != null && startEntryActivity)
            if (!TextUtils.isEmpty(bu.getMainActivity())) {
                // StartActivity
                ServiceReference serviceReference = systemBundleContext
                        .getServiceReference(StartActivityService.class.getName());
                StartActivityService startService = (StartActivityService) systemBundleContext
                        .getService(serviceReference);
                Intent intent = new Intent();
                intent.setClassName(pluginID, bu.getMainActivity());
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startService.StartActivity(pluginID, intent);

                systemBundleContext.ungetService(serviceReference);
            }
        return bu;
    }

    /**
     * Passes true for needsIfStarted, so the update dialog's OK also opens the plug-in's main
     * activity.
     */
    public static boolean checkPluginStatus(String packageId){
        return checkPluginStatus(packageId, true);
    }
    /**
     * Returns true only when the bundle is known, state bit 2 is set, and bits 4 and 8 are clear;
     * every other path returns false. The checks run in order, so bit 4 wins and shows the
     * installing toast even when bits 2 or 8 are set. An unknown bundle gets a toast and a refresh
     * of the remote list, with a seconds timestamp and always the non-test config. No bundle
     * manager returns false with no message.
     */
    public static boolean checkPluginStatus(String packageId, boolean needsIfStarted) {
        BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        if (bundleManagerService != null) {
            Context context = AppContext.getInstance().getContext();
        	Bundle bundleInfo = bundleManagerService.getBundleInfo(packageId);
            if(bundleInfo==null){
                Toast.makeText(context, R.string.no_pligun_warning, Toast.LENGTH_SHORT).show();
                String remoteBundles = "https://plugins.example/swdp/plugin/caipiao/plugin.cfg?time="+System.currentTimeMillis()/1000;
                bundleManagerService.refreshRemoteBundleInfo(remoteBundles, null);
        	}else{
                // Converts the size from bytes to megabytes for the dialog text; for example,
                // 3145728 bytes gives 3.0, which Tools.formatFloat3 formats before "M" is
                // appended.
                float size = 1.0f*bundleInfo.getSize()/1024/1024;
                String showSize = Tools.formatFloat3(size) +"M";
                if((bundleInfo.getState()&4)!=0) {
                    Toast.makeText(context, R.string.installing_warning, Toast.LENGTH_SHORT).show();
                }else if((bundleInfo.getState()&2)==0) { 
                    // The install dialog passes false, so confirming it loads and starts the
                    // plug-in without opening its main activity.
                    showDialog(bundleInfo, context.getString(R.string.install_warning), String.format(context.getString(R.string.install_warning_content), showSize), showSize, false);
                }else if((bundleInfo.getState()&8)!=0) {
                    showDialog(bundleInfo, context.getString(R.string.update_warning), String.format(context.getString(R.string.update_warning_content), showSize),showSize, needsIfStarted);
                }else {
                	return true;
                }
        	}
        }
        return false;
    }

    /**
     * Uses the application-wide Context from AppContext for both the dialog and the later
     * startPlugin call. Cancel only dismisses the dialog.
     */
    private static void showDialog(final Bundle bundleInfo, String title, String message, final String showSize, final boolean needsIfStarted) {
        final Context context = AppContext.getInstance().getContext();
        final Intent intent = new Intent();
        // The framework's bundle manager has no install call: OK starts the plug-in, which loads it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // needsIfStarted is passed as startEntryActivity, so only an update dialog
                        // raised with it set opens the plug-in's main activity after loading.
                        startPlugin(context, bundleInfo.getSymbolicName(), needsIfStarted);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
