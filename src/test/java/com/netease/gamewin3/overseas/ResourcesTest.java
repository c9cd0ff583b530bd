/*
 * Checks, in one test, the application class, a pinned string id, the pay layout, two string
 * arrays and the launcher activity as built from resources and manifest.
 */
package com.netease.gamewin3.overseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt builds and the manifest, as the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutsInflateAndArraysLoadWithThePinnedIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.netease.game.common.context.Lottery", app.getClass().getName());
        // Fails as soon as the build gives app_name a different id.
        assertEquals(0x7f07005b, R.string.app_name);
        View pay = LayoutInflater.from(app).inflate(R.layout.pay_activity, null);
        // The content panel must inflate as a ViewFlipper, not merely as some View.
        assertEquals(ViewFlipper.class, pay.findViewById(R.id.content_panel).getClass());
        assertEquals(5, app.getResources().getTextArray(R.array.pay_type_event).length);
        assertEquals(20, app.getResources().getTextArray(R.array.y11_rules).length);
        ActivityInfo launcher = app.getPackageManager().getActivityInfo(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), 0);
        assertEquals("org.cocos2dx.lua.AppActivity", launcher.name);
    }
}
