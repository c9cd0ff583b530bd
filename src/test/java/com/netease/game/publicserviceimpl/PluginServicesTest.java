package com.netease.game.publicserviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.netease.caipiao.publicservice.AccountInfo;
import com.netease.caipiao.publicservice.AppInfoService;
import com.netease.caipiao.publicservice.EventWatcherService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.UIBusService;
import com.netease.game.common.activities.LoginActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.util.PluginUtils;
import com.netease.gamewin3.overseas.R;
import com.netease.plugin.circle.service.CircleOpenPageService;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;

import org.cocos2dx.lib.LuaHost;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.spark.apkplug.framework.FrameworkFactory;

/** The host's services as a plug-in calls them, the content provider, and plug-in status, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class PluginServicesTest {
    /** The stand-in server and its settings files exist before Robolectric creates the app. */
    @BeforeClass
    public static void startServer() {
        LuaHost.startServer();
    }

	private final Application app = RuntimeEnvironment.getApplication();
	private LuaHost host;
	private BundleContext system;

	@Before
	public void start() throws Exception {
		host = new LuaHost(null).start();
		// The tourist login is what makes the provider answer user "guest" with state "true" and
		// the lottery service report state 1.
		host.call("setTouristLogin(\"10001\", \"token-10001\", \"guest\", 0)");
		// The system bundle context is taken after the host has started.
		system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
	}

	private <T> T service(Class<T> c) {
		// The cast throws ClassCastException if the object registered under that name is not of
		// the given type.
		return c.cast(system.getService(system.getServiceReference(c.getName())));
	}

	@Test
	public void pluginsGetAppInfoUserPeriodsAndEvents() {
		AppInfoService info = service(AppInfoService.class);
		assertEquals("game_win3", info.getProduct());
		assertEquals(LTRepository.getUserAgent(), info.getUserAgent());

		LotteryService lottery = service(LotteryService.class);
		AccountInfo user = lottery.getUserInfo();
		assertEquals(1, user.getState());
		assertEquals(AppContext.getInstance().getSession().getUser(), user.getUserName());
		// Game info for "ssq" arrives later, so this polls up to 100 times with 100 ms settles (10
		// s) before the check.
		for (int i = 0; i < 100 && lottery.getGameInfo("ssq") == null; i++) host.settle(100);
		assertNotNull(lottery.getGameInfo("ssq").getPeriodName());

		service(EventWatcherService.class).addEvent("plugin_open", "circle");
		// The event reaches analytics as a record of the form "event <name> <argument>".
		assertTrue(MobileAnalysis.getInstance().getRecords().contains("event plugin_open circle"));
	}

	@Test
	public void pluginAutoLoginOpensTheLoginScreen() {
		URSAuth.getInstance().saveURSToken("urs-token"); // a user signed in before
		service(LotteryService.class).autoLogin();
		// The shadow application records started intents, so the test reads the one autoLogin
		// started without waiting for the screen.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void uiBusOpensWebLinksThroughTheHostRouter() {
		UIBusService bus = service(UIBusService.class);
		assertTrue(bus.verifyUri(Uri.parse("ntescaipiao://feedback")));
		// Only the ntescaipiao scheme passes; the same path under another scheme is refused.
		assertFalse(bus.verifyUri(Uri.parse("other://feedback")));
		assertTrue(bus.openUri("https://news.example/a", null));
		// openUri only starts the page, so the looper has to run before the page is on top.
		host.settle(300);
		assertTrue(host.top() instanceof WebViewActivity);
		assertTrue(host.top().getIntent().getBooleanExtra("ad_page", false));
		// Only the start of the URL extra is checked, so the link must lead it.
		assertTrue(host.top().getIntent().getStringExtra("url").startsWith("https://news.example/a"));
	}

	@Test
	public void providerAnswersUserAndAppInfo() {
		Cursor user = app.getContentResolver().query(Uri.parse("content://com.netease.caipiao/userInfo"), null, null, null, null);
		assertTrue(user.moveToFirst());
		assertEquals("guest", user.getString(user.getColumnIndex("user")));
		// state comes back as the string "true", not as a number.
		assertEquals("true", user.getString(user.getColumnIndex("state")));
		assertEquals(10, user.getInt(user.getColumnIndex("apiLevel")));
		Cursor appInfo = app.getContentResolver().query(Uri.parse("content://com.netease.caipiao/appInfo"), null, null, null, null);
		assertTrue(appInfo.moveToFirst());
		assertEquals(LTRepository.getUserAgent(), appInfo.getString(appInfo.getColumnIndex("ua")));
		// A path other than userInfo and appInfo gets a null cursor.
		assertEquals(null, app.getContentResolver().query(Uri.parse("content://com.netease.caipiao/other"), null, null, null, null));
	}

	@Test
	public void pluginStatusAndStart() {
		assertTrue(PluginUtils.checkPluginStatus(PluginUtils.PLUGIN_CIRCLE));
		// A missing plug-in is reported false and also shows the no-plug-in warning as a toast.
		assertFalse(PluginUtils.checkPluginStatus(PluginUtils.PLUGIN_LUCKY));
		assertEquals(app.getString(R.string.no_pligun_warning), ShadowToast.getTextOfLatestToast());

		Bundle circle = PluginUtils.startPlugin(PluginUtils.PLUGIN_CIRCLE, false);
		assertEquals(16, circle.getState());
		// Once the circle plug-in has been started, its page service can be looked up.
		assertNotNull(service(CircleOpenPageService.class));
		// For a plug-in that is not there, this overload returns null.
		assertEquals(null, PluginUtils.startPlugin(app, PluginUtils.PLUGIN_LUCKY, true));
	}
}
