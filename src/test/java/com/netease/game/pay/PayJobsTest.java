/*
 * Runs the pay flows end to end against a LotteryStubServer made per test. Its base URL is handed
 * to the app through setHTTPPublicParams, and payVerification(5) is issued before any order, so
 * pay results reach Lua under id 5. Each flow orders with onPayActivity, drives the pay screens by
 * tapping views by their id names, and waits for "success" or "fail" on id 5. PayTask's and
 * WXAPIFactory's paid flags and the app config's server outlive a test, so tearDown restores them
 * and stops the server. await lets the app run in 100 ms steps until a condition holds.
 */
package com.netease.game.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.android.app.pay.PayTask;
import com.netease.game.common.activities.EpayViewActivity;
import com.netease.game.common.activities.LoginActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.responses.LotteryBetResponse;
import com.netease.game.common.types.Server;
import com.netease.game.common.types.UserSession;
import com.netease.game.stub.server.LotteryStubServer;
import com.netease.urs.auth.URSAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.LuaHost;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /** The stand-in server and its settings files exist before Robolectric creates the app. */
    @BeforeClass
    public static void startServer() {
        LuaHost.startServer();
    }

	private LotteryStubServer server;
	private LuaHost host;
	private Server lotteryServer;

	@Before
	public void setUp() throws Exception {
		// A new server per test, so a paid flag set by one test never answers another.
		server = new LotteryStubServer(0);
		// AppContext outlives a test: no pay id, session or server left from the one before
		AppContext.getInstance().setLuaFuncIdPayVerify(-1);
		host = new LuaHost(null).start();
		// Kept so tearDown can put it back after a test points the app at a local HTTPS server.
		lotteryServer = AppContext.getInstance().getAppConfig().getServer();
		// A fresh session, so no balance, state or id set by an earlier test reaches this one.
		AppContext.getInstance().setSession(new UserSession());
		// The tenth argument points the app's HTTP calls at this test's server.
		host.call("setHTTPPublicParams(\"1\", \"lottery\", \"1\", \"android\", \"0\", \"1.0\", \"test\", \"1\", \"0\", \""
				+ server.getBaseUrl() + "\", 1)");
		// Issued after the public params and before any order, so every flow's result arrives
		// under id 5.
		host.call("payVerification(5)");
	}

	@After
	public void tearDown() {
		// The paid flags are static; left true, they would make a later test's payment succeed.
		PayTask.setPaid(false);
		WXAPIFactory.setPaid(false);
		AppContext.getInstance().getAppConfig().setServer(lotteryServer);
		server.stop();
	}

	private void order() throws Exception {
		// The order's own callback id is 3; the pay result does not come back there but under id
		// 5.
		host.call("onPayActivity(\"100金币\", \"6\", \"0\", \"order-1\", \"10001\", \"token-10001\", \"guest\", \"0\", 3)");
	}

	/** Lets the app run until the condition holds (up to 5 s). */
	private boolean await(BooleanSupplier condition) {
		// At most 50 rounds of 100 ms, so about 5 s of app time.
		for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
			host.settle(100);
		}
		// The condition is checked once more after the loop, so one that became true during the
		// last settle still counts.
		return condition.getAsBoolean();
	}

	@Test
	public void walletPaysOnThePayPageAndLuaGetsSuccess() throws Exception {
		server.setPaid(true);
		AppContext.getInstance().getSession().setAvailableMoney(new BigDecimal("50"));
		order();
		assertTrue(await(() -> host.top() instanceof WebViewActivity));
		WebView web = (WebView) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
		// The page loads its URL only after the activity is up, hence a second wait.
		assertTrue(await(() -> shadowOf(web).getLastLoadedUrl() != null));
		String pageUrl = shadowOf(web).getLastLoadedUrl();
		String page;
		// The test fetches the pay page's HTML over real HTTP from the server, since the shadow
		// WebView does not render it.
		try (InputStream in = new URL(pageUrl).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				new URL(new URL(pageUrl), link.group(1).replace("&amp;", "&")).toString());
		assertEquals("success", host.awaitReply(5));
		// After success the pay page closes and the game activity is on top again.
		assertTrue(await(() -> host.top() instanceof AppActivity));
	}

	@Test
	public void alipayResultIsVerifiedByServerThenLuaGetsSuccess() throws Exception {
		// With PayTask marked paid, the Alipay result reports a payment; the test expects
		// "success" on id 5.
		PayTask.setPaid(true);
		order();
		host.tap("alipay_pay");
		host.tap("pay");
		assertEquals("success", host.awaitReply(5));
	}

	@Test
	public void wechatPayResultComesBackThroughItsEntryActivity() throws Exception {
		PackageInfo wx = new PackageInfo();
		wx.packageName = WXAPIFactory.WX_PACKAGE;
		// The WeChat pay path needs WXAPIFactory.WX_PACKAGE to be installed before the order.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		WXAPIFactory.setPaid(true);
		order();
		host.tap("weixin_pay");
		host.tap("pay");
		assertEquals("success", host.awaitReply(5));
	}

	@Test
	public void unpaidOrderStillPendingWhenGameResumesBecomesFail() throws Exception {
		// Neither PayTask nor the server is marked paid here, so the Alipay attempt does not
		// complete.
		order();
		host.tap("alipay_pay");
		host.tap("pay");
		assertTrue(await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast())));
		// Until the game resumes, nothing has been sent to Lua under id 5.
		assertTrue(host.received().stream().noneMatch(c -> c.functionId == 5));
		// Tapping btn_left is what lets the still-pending order be answered, and the answer is
		// "fail".
		host.tap("btn_left");
		assertEquals("fail", host.awaitReply(5));
	}

	/** The wallet-pay page as PayUtils opens it for a bet order when the wallet balance covers it. */
	private void openPayActivity(String balance, float amount) {
		UserSession session = AppContext.getInstance().getSession();
		// A logged-in session with an active wallet whose balance is given as a string, so "8.1"
		// is held exactly as a BigDecimal.
		session.setState(1);
		session.setUser("guest@163.com");
		session.setAccount("guest");
		session.setEpayActive(true);
		session.setAvailableMoney(new BigDecimal(balance));
		LotteryBetResponse bet = new LotteryBetResponse();
		bet.setEpayOrderId("order-2");
		// The amount is a float, while the balance is exact: 8.1f is really 8.1000003814697265625,
		// a little above a balance of "8.1".
		PayUtils.payUnitedAction(host.top(), bet, amount, "100金币", "ssq", PayUnitedActivity.NETEASE_PAY_WAY);
		// The wallet page opens only on this path; the test fails if the bet is sent anywhere
		// else.
		assertTrue(await(() -> host.top() instanceof PayActivity));
	}

	@Test
	public void payActivityRefusesEmptyPasswordThenPaysFromWallet() throws Exception {
		int port;
		// Binding port 0 picks a free port, whose number is kept after the socket closes so
		// startHttps can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// the pay request goes over HTTPS: the stand-in's certificate is the run's trust store (pom), for localhost
		server.startHttps(port, new File(System.getProperty("javax.net.ssl.trustStore")));
		// The server address is given as host and port with no scheme.
		AppContext.getInstance().getAppConfig().setServer(new Server("localhost:" + port));
		server.setPaid(true);
		// This test sets a session id and an HTTPS server; the login-screen test below sets
		// neither and ends on LoginActivity instead.
		AppContext.getInstance().getSession().setId("sid-1");
		openPayActivity("50", 6f);

		host.tap("pay");
		// An empty password is refused with a toast on the first tap, before any request.
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		host.type("pay_password", "123456");
		host.tap("pay");
		// The success panel appears only after the HTTPS pay request has been answered, hence the
		// wait.
		assertTrue(await(() -> host.view("pay_success_panel").isShown()));
		host.tap("open_micro_pay");
		assertTrue(await(() -> host.top() instanceof EpayViewActivity));
	}

	@Test
	public void fractionalOrderEqualToTheBalanceIsPaidFromTheWallet() {
		// The order equals the balance only up to float rounding; the wallet page must still open,
		// and openPayActivity asserts it does.
		openPayActivity("8.1", 8.1f);
	}

	@Test
	public void payWithoutWalletSessionOpensLoginScreenWhichLogsIn() throws Exception {
		URSAuth.getInstance().addAccount("ann", "secret");
		openPayActivity("50", 6f);
		host.type("pay_password", "123456");
		host.tap("pay");
		assertTrue(await(() -> host.top() instanceof LoginActivity));
		host.type("username", "ann");
		host.type("password", "secret");
		// After login the pay page is back on top and the session carries the URS user with state
		// 1 and a non-empty user id.
		host.tap("btn_right");
		assertTrue(await(() -> host.top() instanceof PayActivity));
		UserSession session = AppContext.getInstance().getSession();
		assertEquals("ann@163.com", session.getUser());
		assertEquals(1, session.getState());
		assertTrue(session.getUserId().length() > 0);
	}
}
