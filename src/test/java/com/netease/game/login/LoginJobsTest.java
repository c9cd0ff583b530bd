/*
 * Drives the login entry points the way Lua calls them, through a LuaHost started fresh for each
 * test, and checks the reply Lua gets under the numeric callback id passed as the call's last
 * argument. A successful reply is a query string with data, stamp and account. loginData
 * Base64-decodes data and decrypts it with DESede, using a key built from Constants.ecodeStr and
 * that reply's stamp. It parses the plain text into a map and compares it with the cached URS id
 * and token. Packages installed through the shadow package manager decide which third-party login
 * apps the code finds.
 */
package com.netease.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.game.common.activities.WebRegisterActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.security.Security;
import com.netease.game.common.types.Constants;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.util.AES;
import com.netease.game.common.util.base64.Base64;
import com.netease.gamewin3.overseas.R;
import com.netease.urs.auth.URSAuth;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.LuaHost;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login jobs as Lua starts them: AppActivity's static calls through LuaHost. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /** The stand-in server and its settings files exist before Robolectric creates the app. */
    @BeforeClass
    public static void startServer() {
        LuaHost.startServer();
    }

	/**
	 * Rebuilt in start() before every test, so no call or reply from one test is seen by the next.
	 */
	private LuaHost host;

	@Before
	public void start() throws Exception {
		// a new process: AppActivity's one LoginTools belongs to the AppActivity it was made with
		Field loginS = AppActivity.class.getDeclaredField("loginS");
		// getDeclaredField plus setAccessible lets the write reach the field whatever its access
		// modifier.
		loginS.setAccessible(true);
		// The null target is accepted because loginS is static, and clearing it keeps a LoginTools
		// built for an earlier test's activity from being reused.
		loginS.set(null, null);
		// start() returns the host itself, so the started host goes straight into the field.
		host = new LuaHost(null).start();
	}

	/** "k=v&k=v" as a map (values taken as they are, up to the next '&'). */
	private static Map<String, String> query(String s, boolean decode) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		// Splitting "" gives one empty entry with no '=', so an empty reply yields an empty map.
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			// Only the first '=' separates key from value, so Base64 padding survives:
			// "data=QUI=&stamp=7&x" gives {data=QUI=, stamp=7}, dropping "x". Entries that start
			// with '=' are dropped, and a repeated key keeps its last value. Raw replies are
			// parsed with decode false so that a '+' in the Base64 data is not turned into a
			// space.
			if (i > 0) m.put(kv.substring(0, i), decode ? URLDecoder.decode(kv.substring(i + 1), "utf-8") : kv.substring(i + 1));
		}
		return m;
	}

	/** The login data of a reply data=..&stamp=..&account=.., decrypted as the game server does. */
	private static Map<String, String> loginData(Map<String, String> reply) throws Exception {
		// The key depends on the stamp of this very reply, so data and stamp must come from the
		// same reply.
		byte[] plain = Security.decrypt(Base64.decodeBase64(reply.get("data")),
				Security.genCroptyKey(Constants.ecodeStr, reply.get("stamp")), "DESede");
		// The decrypted text is itself a query string with URL-encoded values, so this parse
		// decodes them.
		return query(new String(plain, "utf-8"), true);
	}

	private static void install(String pkg) {
		// A PackageInfo with only a package name is enough for the app's checks that look for that
		// package.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Builds the exact data map expected after a URS login. The tests compare whole maps, so any
	 * extra key in the decrypted data fails the comparison.
	 */
	private static Map<String, String> urs(String account) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("ursAppId", URSAuth.getInstance().getCachedID());
		m.put("accountToken", URSAuth.getInstance().getCachedToken());
		m.put("accountId", account);
		return m;
	}

	private static WebView webView(Activity a) {
		// Assumes the page's WebView is the first child of the content view; any other layout
		// makes the cast fail.
		return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void accountLoginGivesTheEncryptedLoginData() throws Exception {
		URSAuth.getInstance().addAccount("ann", "secret");
		// The "1" in the third argument comes back as type=1 in the login data, and 3 is the id
		// the reply is awaited on.
		host.call("startLogin(\"ann\", \"secret\", \"1\", 3)");
		Map<String, String> reply = query(host.awaitReply(3), false);
		// The reply's account is the entered name with "@163.com" added, while the session keeps
		// the name as typed.
		assertEquals("ann@163.com", reply.get("account"));
		Map<String, String> expected = urs("ann@163.com");
		expected.put("type", "1");
		assertEquals(expected, loginData(reply));
		assertEquals("ann", AppContext.getInstance().getSession().getAccount());
		host.call("startLogin(\"ann\", \"secret\", \"0\", 4)");
		assertEquals(urs("ann@163.com"), loginData(query(host.awaitReply(4), false))); // no type=1 left over
	}

	@Test
	public void refusedPasswordGivesTheError() throws Exception {
		URSAuth.getInstance().addAccount("ann", "secret");
		host.call("startLogin(\"ann\", \"wrong\", \"0\", 3)");
		// A refused password gives a reply that starts with "&error=" and has no data or stamp
		// part.
		assertEquals("&error=帐号/密码错误，请确认！", host.awaitReply(3));
	}

	@Test
	public void autoLoginUsesTheStoredTokenUntilLogout() throws Exception {
		URSAuth.getInstance().addAccount("ann", "secret");
		host.call("startLogin(\"ann\", \"secret\", \"0\", 3)");
		host.awaitReply(3);
		// Uses the token stored by the login just before; the reply is the same URS data, now
		// under id 5.
		host.call("autoLogin(5)");
		assertEquals(urs("ann@163.com"), loginData(query(host.awaitReply(5), false)));
		host.call("userLogout(6)");
		host.call("autoLogin(7)");
		// After userLogout, the same autoLogin call answers "failed" instead of login data.
		assertEquals("failed", host.awaitReply(7));
	}

	@Test
	public void touristLoginSetsTheSessionAndLogoutClearsIt() throws Exception {
		host.call("setTouristLogin(\"u1\", \"t1\", \"guest1\", 0)");
		// The session is fetched once before logout, and the checks on it after logout pass, so
		// logout changes this same object rather than replacing it.
		UserSession s = AppContext.getInstance().getSession();
		assertEquals(1, s.getState());
		assertEquals("u1", s.getUserId());
		host.call("userLogout(3)");
		assertEquals("success", host.awaitReply(3));
		assertEquals(0, s.getState());
		assertNull(s.getUserToken());
	}

	@Test
	public void wxIsInstallReportsWeChatOnly() throws Exception {
		install("com.tencent.mm");
		host.call("wxIsInstall(\"\", 3)");
		assertEquals("0&1", host.awaitReply(3));
		install("com.tencent.mobileqq");
		host.call("wxIsInstall(\"\", 4)");
		// Installing the QQ package as well leaves the reply unchanged, so only the com.tencent.mm
		// package affects it.
		assertEquals("0&1", host.awaitReply(4));
	}

	@Test
	public void weChatLoginGoesThroughWXEntryActivity() throws Exception {
		install("com.tencent.mm");
		host.call("wxLogin(\"\", \"0\", 3)");
		Map<String, String> reply = query(host.awaitReply(3), false);
		// The assert message is the account, so a failure shows which suffix came back.
		assertTrue(reply.get("account"), reply.get("account").endsWith("@wx.163.com"));
		Map<String, String> data = loginData(reply);
		assertEquals(reply.get("account"), data.get("accountId"));
		assertTrue(data.get("nickName"), data.get("nickName").startsWith("微信用户"));
		assertEquals("1", data.get("isThirdPartyUser"));
	}

	@Test
	public void weChatLoginWithoutWeChatAnswersTheError() throws Exception {
		host.call("wxLogin(\"\", \"0\", 3)");
		assertEquals("&error=未安装微信客户端", host.awaitReply(3));
	}

	@Test
	public void qqLoginResultReachesTheUserInfoAndTheReply() throws Exception {
		install("com.tencent.mobileqq");
		host.call("qqLogin(\"\", \"0\", 3)");
		Map<String, String> reply = query(host.awaitReply(3), false);
		String openId = reply.get("account").replace("@tencent.163.com", "");
		Map<String, String> data = loginData(reply);
		assertEquals("QQ" + openId.substring(0, 6), data.get("nickName"));
		assertEquals(reply.get("account"), data.get("accountId"));
	}

	@Test
	public void registerSuccessLogsInAndAnswersTheRegisterId() throws Exception {
		host.call("startRegister(\"0\", 8)");
		Activity reg = host.top();
		assertTrue(reg instanceof WebRegisterActivity);
		// The key is read from the default preferences under "id2" while the register page is on
		// top; the page's client must turn the result parameter back into token regtok with the
		// same key, so the reply carries that token.
		byte[] key = AES.toByte(PreferenceManager.getDefaultSharedPreferences(reg).getString("id2", null));
		StringBuilder hex = new StringBuilder();
		for (byte b : AES.encrypt(key, "token=regtok&username=m13800138000&alias=13800138000".getBytes("utf-8"))) {
			// Masking with 0xff keeps negative bytes to two hex digits: byte -1 becomes "ff", not
			// a sign-extended value.
			hex.append(String.format("%02x", b & 0xff));
		}
		WebView web = webView(reg);
		// Feeds the success URL to the page's WebViewClient as if the page navigated there; this
		// is what triggers the login.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://reg.163.com/reg/mobile/success.do?result=" + hex);
		Map<String, String> reply = query(host.awaitReply(8), false);
		// The account is the username from the encrypted result plus "@163.com"; the page then
		// finishes.
		assertEquals("m13800138000@163.com", reply.get("account"));
		assertEquals("regtok", loginData(reply).get("accountToken"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void forgotPasswordOpensTheWebPageWithItsTitle() throws Exception {
		host.call("regetpasswd()");
		Activity page = host.top();
		assertTrue(page instanceof WebViewActivity);
		assertEquals(page.getString(R.string.forget_password_title), ((TextView) page.findViewById(R.id.title_text)).getText().toString());
		// Checks both the title text taken from resources and the exact URL the page loaded.
		assertEquals("https://reg.game.example/reg/reg_mob2_retake_pw.jsp", shadowOf(webView(page)).getLastLoadedUrl());
	}
}
