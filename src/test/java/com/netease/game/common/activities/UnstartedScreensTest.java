/*
 * Robolectric tests that start four screens directly: register against a local stub server, the
 * URL opener, the custom tab host and the QQ web login. Each builds the activity through
 * Robolectric, drives its views or web client, and checks toasts, started intents, broadcasts,
 * saved state or stored preferences.
 */
package com.netease.game.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.types.Server;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.stub.server.LotteryStubServer;
import com.netease.gamewin3.overseas.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The manifest's screens that nothing in the app starts yet. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
	/**
	 * The test application; its broadcasts and preferences are read back through Robolectric
	 * shadows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fills account, password and confirmation, then taps register; the domain is chosen
	 * separately through the domains button.
	 */
	private static void type(RegisterActivity screen, String user, String password, String again) {
		((TextView) screen.findViewById(R.id.user_account)).setText(user);
		((TextView) screen.findViewById(R.id.user_password)).setText(password);
		((TextView) screen.findViewById(R.id.user_password_again)).setText(again);
		screen.findViewById(R.id.register).performClick();
	}

	/** Runs the main looper until the screen finishes or 10 s pass. */
	private static void awaitFinish(RegisterActivity screen) throws InterruptedException {
		// 500 rounds of 20 ms give the 10 s limit; idling the main looper lets callbacks posted to
		// the main thread run.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Throws if nothing was broadcast, so callers only use it after an action that sends one.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void registerSignsUpOnTheServerAndLogsIn() throws Exception {
		LotteryStubServer server = new LotteryStubServer(0);
		try {
			// Points the app's server config at the stub so the register request reaches it.
			AppContext.getInstance().getAppConfig().setServer(new Server(server.getBaseUrl()));
			RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
			screen.findViewById(R.id.domains).performClick();
			// Item 1 of the domain dialog is @126.com, as the next assertion checks.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			assertEquals("@126.com", ((Button) screen.findViewById(R.id.domains)).getText().toString());

			// Mismatched passwords are refused with a toast right away, with no waiting.
			type(screen, "ann", "secret1", "secret2");
			assertEquals(screen.getString(R.string.register_passowrds_not_equal), ShadowToast.getTextOfLatestToast());
			type(screen, "ann", "secret1", "secret1");
			awaitFinish(screen);
			assertTrue(screen.isFinishing());
			UserSession session = AppContext.getInstance().getSession();
			assertEquals("ann@126.com", session.getAccount());
			assertEquals(1, session.getState());
			assertFalse(session.getId().isEmpty());
			// The logged-in broadcast carries the session as text that includes the new session
			// id.
			Intent loggedIn = lastBroadcast();
			assertEquals(IntentUtils.INTENT_ACTION_LOGGED_IN, loggedIn.getAction());
			assertTrue(loggedIn.getStringExtra("userSession").contains(session.getId()));

			// A second screen registers the same account again, so the stub must reject it as
			// already taken.
			RegisterActivity taken = Robolectric.buildActivity(RegisterActivity.class).setup().get();
			taken.findViewById(R.id.domains).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			type(taken, "ann", "secret9", "secret9");
			awaitFinish(taken);
			// Here awaitFinish only returns after its 10 s limit, since this screen never
			// finishes.
			assertFalse(taken.isFinishing());
			assertEquals(screen.getString(R.string.register_already_registered), ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop();
		}
	}

	@Test
	public void openWebViewOpensTheTypedUrlWithOrWithoutLogin() {
		((Lottery) app).getPreference().putString("openwebview_url", "http://page.example/a");
		UserSession session = new UserSession();
		session.setAccount("ann@163.com");
		session.setId("sid-1");
		AppContext.getInstance().setSession(session);
		// The URL stored under openwebview_url prefills the text field when the screen opens.
		OpenWebViewActivity screen = Robolectric.buildActivity(OpenWebViewActivity.class).setup().get();
		TextView url = (TextView) screen.findViewById(R.id.text);
		assertEquals("http://page.example/a", url.getText().toString());
		assertEquals("自动化测试模式 已关闭，点击打开", ((Button) screen.findViewById(R.id.autotest)).getText().toString());

		// The session button appends userName, sessionId and an id parameter to the URL and opens
		// WebViewActivity as an ad page.
		screen.findViewById(R.id.session_ok).performClick();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("http://page.example/a?userName=ann@163.com&sessionId=sid-1&id="));
		assertTrue(web.getBooleanExtra("ad_page", false));

		url.setText("http://page.example/b");
		// Plain ok opens the typed URL unchanged and saves it for the next opening.
		screen.findViewById(R.id.ok).performClick();
		assertEquals("http://page.example/b", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
		assertEquals("http://page.example/b", ((Lottery) app).getPreference().getString("openwebview_url"));
	}

	@Test
	public void customTabHostsTabsAndKeepsTheCurrentOne() {
		ActivityController<CustomTabActivity> controller = Robolectric.buildActivity(CustomTabActivity.class).setup();
		final CustomTabActivity screen = controller.get();
		TabHost tabs = screen.getTabHost();
		for (String tag : new String[] {"a", "b"}) {
			// Two tabs with plain text content; the first one added becomes current.
			tabs.addTab(tabs.newTabSpec(tag).setIndicator(tag).setContent(t -> new TextView(screen)));
		}
		// The tab widget must carry the platform's android.R.id.tabs id.
		assertEquals(android.R.id.tabs, screen.getTabWidget().getId());
		assertEquals("a", tabs.getCurrentTabTag());
		screen.setDefaultTab("b");
		assertEquals("b", tabs.getCurrentTabTag());
		Bundle state = new Bundle();
		// Saving state records the current tab under currentTab.
		controller.saveInstanceState(state);
		assertEquals("b", state.getString("currentTab"));
	}

	@Test
	public void qqWebLoginHandsTheResultOnOrFails() {
		// The target extra is copied into the connect URL's query, as the loaded-URL check shows.
		Intent start = new Intent(app, ThirdPartyLoginWebActivity.class).putExtra("title", "QQ登录").putExtra("target", "1");
		ThirdPartyLoginWebActivity screen = Robolectric.buildActivity(ThirdPartyLoginWebActivity.class, start).setup().get();
		// Idling lets the page load queued on the main looper happen before the URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		String loaded = shadowOf(screen.webView).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("http://reg.portal.example/outerLogin/oauth2/connect.do?target=1&"));
		// A finished page carrying result=abc makes the screen broadcast abc as a QQ wap login and
		// finish.
		shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "http://www.portal.example/?result=abc");
		assertEquals("abc", lastBroadcast().getStringExtra("result"));
		assertEquals(IntentUtils.INTENT_QQ_WAP_LOGIN, lastBroadcast().getAction());
		assertTrue(screen.isFinishing());

		ThirdPartyLoginWebActivity failed = Robolectric.buildActivity(ThirdPartyLoginWebActivity.class, start).setup().get();
		// A page with errorType instead gives the failure toast and also closes the screen.
		shadowOf(failed.webView).getWebViewClient().onPageFinished(failed.webView, "http://www.portal.example/?errorType=1");
		assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());
	}
}
