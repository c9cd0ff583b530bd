/*
 * Calls AppActivity's Lua-facing statics through a LuaHost, and checks what each changes in the
 * repository, session, system services and analytics, or what it answers on its callback id. There
 * is no @Before; each test starts its own host, and some change the shadow device first, such as
 * the manufacturer or Wi-Fi. Replies are read with awaitReply, or from the list of calls the host
 * has received. The game-log test reads the logs held by the object LuaHost.startServer() returns.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.tech.analysis.MobileAnalysis;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.LuaHost;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@BeforeClass
	public static void server() {
		LuaHost.startServer();
	}

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void publicParamsReachTheRepository() throws Exception {
		LuaHost host = new LuaHost(null).start();
		// The last argument is 1, yet the received list stays empty, so this call sends nothing
		// back to Lua.
		host.call("setHTTPPublicParams(\"12\", \"lottery\", \"7\", \"android\", \"2\", \"2.5\", \"web\", \"1.2\", \"3\", \"\", 1)");
		assertEquals("12", LTRepository.getApiLevel());
		assertEquals("lottery", LTRepository.getProduct());
		assertEquals("2.5", LTRepository.GetVersion());
		assertEquals("web", LTRepository.GetChannel());
		assertTrue(host.received().isEmpty());
	}

	@Test
	public void fixedRepliesAndDeviceIds() throws Exception {
		// Set before the host starts, so isXiaomi answers "1".
		ShadowBuild.setManufacturer("Xiaomi");
		LuaHost host = new LuaHost(null).start();
		host.call("getAppVersion(1)");
		host.call("getChannel(2)");
		host.call("isThirdchannel(3)");
		host.call("isXiaomi(4)");
		host.call("getDeviceId(5)");
		host.call("getDeviceToken(6)");
		// All six calls are made first and awaited afterwards, each by its own id.
		assertEquals("1.0", host.awaitReply(1));
		assertEquals("google_play", host.awaitReply(2));
		assertEquals("0", host.awaitReply(3));
		assertEquals("1", host.awaitReply(4));
		String id = AppContext.getInstance().getDeviceInfo().getDeviceId();
		assertEquals(id, host.awaitReply(5));
		assertEquals(PushCenterManager.getInstance().getPushToken(app, app.getPackageName()), host.awaitReply(6));
	}

	@Test
	public void phoneInfoRepliesOnlyWithACallback() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("getPhoneInfo(-1)");
		// A callback id of -1 gets no reply at all.
		assertTrue(host.received().isEmpty());
		host.call("getPhoneInfo(2)");
		String info = host.awaitReply(2);
		// The info starts as device_model=<manufacturer>#<model># and ends with &deviceId=<the
		// AppContext device id>.
		assertTrue(info, info.startsWith("device_model=" + Build.MANUFACTURER + "#" + Build.MODEL + "#"));
		assertTrue(info, info.endsWith("&deviceId=" + AppContext.getInstance().getDeviceInfo().getDeviceId()));
	}

	@Test
	public void localIpIsTheWifiAddressAtStart() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 2, 15}));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		LuaHost host = new LuaHost(null).start();
		// This call returns its value directly instead of through a callback.
		assertEquals("10.0.2.15", host.call("getLocalIpAddress()"));
	}

	@Test
	public void dateDistanceStaysSameAfterASecondSet() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("setDateDistance()");
		host.call("getDateDistance(3)");
		// A second set must not change what getDateDistance answers, which is "same" both times.
		host.call("setDateDistance()");
		host.call("getDateDistance(4)");
		assertEquals("same", host.awaitReply(3));
		assertEquals("same", host.awaitReply(4));
	}

	@Test
	public void screenStateIsReportedOnPauseAndResume() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("onScreenStateChange(4)");
		host.call("changeNickNameFunc(\"Ann\", \"1\", 5)");
		host.back();
		host.settle(300);
		List<String> states = new ArrayList<String>();
		for (Cocos2dxLuaJavaBridge.Call c : host.received()) {
			// Only calls under id 4 are kept, as "<kind> <value>", so the order is pause first,
			// then resume.
			if (c.functionId == 4) states.add(c.kind + " " + c.value);
		}
		assertEquals("[function off, function on]", states.toString());
	}

	@Test
	public void vibrateAudioFocusAndCloseIme() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("vibrate(\"shake\", 300)");
		// The 300 passed reaches the vibrator as its duration in milliseconds.
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		host.call("audioFocus(\"bgm\", 1)");
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);

		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The input method is shown first, so closeIME has something to close.
		imm.showSoftInput(host.top().getCurrentFocus(), 0);
		host.call("closeIME()");
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void accountInfoSetsTheSessionCookie() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("uploadAccountInfo(\"u1\", \"token\", \"abc123\", 6)");
		String cookie = CookieManager.getInstance().getCookie("game.example");
		// The third argument ends up as the NTES_SESS cookie value for game.example.
		assertTrue(cookie, cookie.contains("NTES_SESS=abc123"));
	}

	@Test
	public void analyticsGetErrorsEventsAndTheSessionEnd() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("uploadErrorLog(\"boom\", 1)");
		host.call("uploadEvent(\"bet\", \"ssq\", \"x\", 2)");
		host.call("onExit(3)");
		List<String> records = MobileAnalysis.getInstance().getRecords();
		int n = records.size();
		// Only the last three records are compared, since starting the host may record others
		// before them.
		assertEquals("[error boom, event bet ssq x, endSession]", records.subList(n - 3, n).toString());
	}

	@Test
	public void gameLogIsPostedToTheAnalyticsHost() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("uploadGameLog(\"level=3;score=120\", 7)");
		// The game log is posted in the background, so the list is polled for up to 50 rounds of
		// 100 ms.
		List<String> logs = LuaHost.startServer().getGameLogs();
		for (int i = 0; i < 50 && !logs.contains("level=3;score=120"); i++) {
			host.settle(100);
		}
		assertTrue(logs.toString(), logs.contains("level=3;score=120"));
	}

	@Test
	public void systemExitKillsTheProcess() throws Exception {
		LuaHost host = new LuaHost(null).start();
		host.call("systemExit()");
		// The shadow process records that the app's own pid was killed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
