/*
 * Checks share, feedback and the in-app web page as Lua or a plug-in starts them, with a fresh
 * LuaHost per test. The com.tencent.mm package is installed before each start. Lua calls carry a
 * callback id and are answered with JSON or Lua-table text. The web-page tests act on the page's
 * WebViewClient and broadcasts, then read the javascript: URL the page loads last. Plug-in
 * services are looked up by class name in the framework's system bundle context.
 */
package com.netease.game.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.common.ntesfeedback.FeedbackActivity;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.util.IntentUtils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.LuaHost;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.spark.apkplug.framework.FrameworkFactory;

/** Share, feedback and the in-app web page, as Lua (or a plug-in) starts them. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    /** The stand-in server and its settings files exist before Robolectric creates the app. */
    @BeforeClass
    public static void startServer() {
        LuaHost.startServer();
    }

	private final Application app = RuntimeEnvironment.getApplication();
	private LuaHost host;

	@Before
	public void start() {
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		// Every test runs with this package present, which is why the platform list answers "[1]".
		shadowOf(app.getPackageManager()).installPackage(wx);
		host = new LuaHost(null).start();
	}

	private Object service(String className) {
		BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
		// Returns the raw service, so callers cast it to the interface they asked for.
		return system.getService(system.getServiceReference(className));
	}

	private static WebView webView(Activity a) {
		return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void platformsAreTheInstalledOnes() throws Exception {
		host.call("getAvailablePlatforms(403)");
		assertEquals("[1]", host.awaitReply(403));
	}

	@Test
	public void shareRepliesItsCodeAndRefusesAnUnsupportedPlatform() throws Exception {
		// The JSON is escaped twice, once for Java and once for the Lua string, so Lua receives
		// {"platform":1,"scene":1,...} under id 404.
		host.call("share(\"{\\\"platform\\\":1,\\\"scene\\\":1,\\\"title\\\":\\\"t\\\",\\\"text\\\":\\\"hi\\\",\\\"url\\\":\\\"http://x.example\\\"}\", 404)");
		assertEquals("{\"shareCode\":0,\"errorDesc\":\"\"}", host.awaitReply(404));
		host.call("share(\"{\\\"platform\\\":2,\\\"scene\\\":0,\\\"text\\\":\\\"hi\\\"}\", 406)");
		// An unsupported platform gives shareCode -1 and an errorDesc naming it, not an exception.
		assertEquals("{\"shareCode\":-1,\"errorDesc\":\"platform<Weibo> not supported.\"}", host.awaitReply(406));
	}

	@Test
	public void feedbackUnreadCountReachesLuaAndCallFeedbackOpensThePlugin() throws Exception {
		((FeedbackService) service(FeedbackService.class.getName())).receiveReplies(2);
		// The unread count reaches Lua asynchronously, so the looper runs before the received
		// calls are read.
		host.settle(300);
		boolean told = false;
		for (Cocos2dxLuaJavaBridge.Call c : host.received()) {
			// The whole received list is scanned, since other calls may reach Lua before or after
			// this global call.
			told |= "App2LuaBridgeCall".equals(c.globalName) && "{call=\"unreadFBMessageCount\",count=2}".equals(c.value);
		}
		assertTrue(host.received().toString(), told);

		host.call("callFeedback(9)");
		assertTrue(host.top() instanceof FeedbackActivity);
		// The assert message is the screen text, so a failure shows what the feedback screen
		// displayed.
		assertFalse(host.screenText(), host.screenText().contains("FAQ"));
	}

	@Test
	public void webPageLoadsItsUrlAndAnswersTheShareCallback() throws Exception {
		host.call("regetpasswd()");
		Activity page = host.top();
		assertTrue(page instanceof WebViewActivity);
		WebView web = webView(page);
		assertEquals("https://reg.game.example/reg/reg_mob2_retake_pw.jsp", shadowOf(web).getLastLoadedUrl());

		// The login comes after the page is open; the share callback still picks up
		// username=guest.
		host.call("setTouristLogin(\"10001\", \"token-10001\", \"guest\", 0)");
		// Returning true means the page handles the link itself; the ntescaipiao share link also
		// gives the page its callback name, onShared.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ntescaipiao://share?callback=onShared"));
		page.sendBroadcast(new Intent(IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT).putExtra("errStr", "weixin"));
		host.settle(200);
		// The errStr extra becomes shareType, so "weixin" yields exactly this javascript: URL.
		assertEquals("javascript:window.Methods.onShared('shareType=weixin&username=guest')", shadowOf(web).getLastLoadedUrl());
		// an error text with a quote stays inside the page's string
		page.sendBroadcast(new Intent(IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT).putExtra("errStr", "can't share"));
		host.settle(200);
		// Example: errStr "can't share" is sent as can\'t share, so the single-quoted JavaScript
		// string is not ended early.
		assertEquals("javascript:window.Methods.onShared('shareType=can\\'t share&username=guest')", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pageOpenedByPluginSendsItsCloseBroadcast() throws Exception {
		Bundle extras = new Bundle();
		// DATA_CHANGE_WORD set to true is what makes the page send the change-password broadcast
		// when it closes.
		extras.putBoolean(WebViewActivity.DATA_CHANGE_WORD, true);
		((LotteryService) service(LotteryService.class.getName())).startWebView(null, "https://pw.example/change", extras);
		host.settle(300);
		Activity page = host.top();
		assertEquals("https://pw.example/change", shadowOf(webView(page)).getLastLoadedUrl());
		host.back();
		host.settle(300);
		boolean sent = false;
		// Every broadcast the app sent is scanned, since others may come before or after this one.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			sent |= IntentUtils.INTENT_ACTION_CHANGE_PASSWORD.equals(i.getAction());
		}
		assertTrue(sent);
	}
}
