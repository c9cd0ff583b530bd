/*
 * Exercises start-up period polling, the period countdown, the buy and come-back reminder alarms,
 * push binding and push-message notifications under Robolectric. The LuaHost server is started
 * once for the class. Tests that start a LuaHost drive time with host.settle and wait until
 * PeriodManager's ssq status leaves STATUS_LOADING. The shared @After hook keeps idling the main
 * looper until the same condition holds, so the PeriodManager singleton is never left mid-poll for
 * the next test. Notifications are read only after the main looper is idled, and preferences come
 * from each test's default SharedPreferences.
 */
package com.netease.game.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.game.common.types.PeriodInfo;
import com.netease.game.publicserviceimpl.LotteryServiceImpl;
import com.netease.gamewin3.overseas.R;

import org.cocos2dx.lib.LuaHost;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PollingRemindersPushTest {
	/**
	 * A fresh Application per test; the tests write reminder switches and the last-use time into
	 * prefs and read the push-binding flag back from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@BeforeClass
	public static void server() {
		// Static and run once per class, ahead of every test that starts a LuaHost.
		LuaHost.startServer();
	}

	private Notification notification(int id) {
		// Idles the main looper first so queued broadcasts and notification posts are handled
		// before the shadow NotificationManager is asked; callers assert on a null answer for an
		// id never posted.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/** The started app's current ssq period, as plug-ins read it, once the start-up poll has answered (up to 10 s). */
	private GameInfo ssq(LuaHost host) {
		// At most 100 settles of 100 ms, about 10 s, stopping as soon as the ssq status leaves
		// STATUS_LOADING; the lookup runs even if it never does, and callers treat a null answer
		// as no period polled.
		for (int i = 0; i < 100 && !polled(); i++) {
			host.settle(100);
		}
		return new LotteryServiceImpl().getGameInfo("ssq");
	}

	private static boolean polled() {
		// Calling equals on the boxed constant means a null status counts as polled instead of
		// throwing.
		return !Integer.valueOf(PeriodManager.STATUS_LOADING).equals(PeriodManager.getInstance().getGameStatus("ssq"));
	}

	/**
	 * PeriodManager outlives each test's Application; a poll answer dropped with the looper at the end of a test
	 * would leave it waiting forever, so every test lets the start-up poll land first.
	 */
	@After
	public void letStartUpPollLand() throws InterruptedException {
		// Up to 100 rounds of a 50 ms sleep plus a main-looper idle, about 5 s; the sleep gives
		// the answer real time to arrive before idle delivers whatever was posted.
		for (int i = 0; i < 100 && !polled(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void periodsArePolledFromStartUpAndCountedDown() {
		LuaHost host = new LuaHost(null).start();
		GameInfo info = ssq(host);
		assertNotNull("no period polled", info);
		assertEquals(Integer.valueOf(PeriodManager.STATUS_SALE), info.getStatus());
		int secs = info.getSecsRemaining();
		// Settling 2.5 s must take off two or three whole seconds depending on where the tick
		// falls, e.g. 600 must become 598 or 597.
		host.settle(2500);
		int later = new LotteryServiceImpl().getGameInfo("ssq").getSecsRemaining();
		assertTrue(secs + " -> " + later, later <= secs - 2 && later >= secs - 3);
	}

	@Test
	public void waitingGameWithoutCountdownIsNotClosedOnFirstTick() {
		LuaHost host = new LuaHost(null).start();
		assertNotNull("no period polled", ssq(host));
		PeriodManager pm = PeriodManager.getInstance();
		PeriodInfo cur = pm.getLotteryInfo().getGameInfoByGameEn("ssq").getCurPeriod();
		// With both set to -1 there is no countdown and no next-period time, and the WAITING
		// status put straight into the shared map must survive 1.5 s of ticks.
		cur.setSecsRemaining(-1);
		cur.setNextPeriodTime(-1);
		pm.getGameStatus().put("ssq", PeriodManager.STATUS_WAITING);
		host.settle(1500);
		assertEquals(Integer.valueOf(PeriodManager.STATUS_WAITING), pm.getGameStatus("ssq"));
	}

	@Test
	public void buyReminderBroadcastPostsNotification() throws Exception {
		SharedPreferences.Editor e = prefs.edit();
		// Every switch in the array is set true, and commit writes them synchronously before the
		// alarm intent is sent.
		for (String key : Preference.PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES) {
			e.putBoolean(key, true);
		}
		e.commit();
		AlarmService.getAlarmIntent(app).send();
		Notification n = notification(3);
		assertNotNull(n);
		assertEquals(app.getString(R.string.alarm_buy), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(text, text.startsWith(app.getString(R.string.today)) && text.endsWith(app.getString(R.string.don_not_miss)));
	}

	@Test
	public void comeBackReminderAfterEightDaysSaysTwoWeeksAndStops() throws Exception {
		AwakeService.registerAwakeService(app);
		// 9 × 86,400,000 ms puts the last use nine days back, past the eight days the test name
		// names, so the two-week text is expected.
		prefs.edit().putLong("AwakeService.last_use_time", System.currentTimeMillis() - 9 * 86400000L).commit();
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Sends the PendingIntent that registerAwakeService scheduled instead of advancing the
		// clock; afterwards no alarm may remain scheduled.
		shadowOf(am).peekNextScheduledAlarm().operation.send();
		Notification n = notification(5);
		assertNotNull(n);
		assertEquals(app.getString(R.string.awake_notice_two_week), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	@Test
	public void startUpBindsPushThroughServer() {
		LuaHost host = new LuaHost(null).start();
		// Waits up to about 10 s of settled time; the assertion then reads the flag straight from
		// prefs.
		for (int i = 0; i < 100 && !PushService.isPushBinded(app); i++) {
			host.settle(100);
		}
		assertTrue(prefs.getBoolean("push_service_binded", false));
	}

	@Test
	public void pushedMessagesBecomeNotificationsWhileInBackground() {
		ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		// Reporting the app's own process as cached makes it count as in the background, the case
		// in which pushes must become notifications.
		p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
		Intent push = new Intent("com.netease.pushcenter.action.MESSAGE").setPackage(app.getPackageName());
		// The intent is reused, and putExtra replaces the pushmessages array, so the second
		// broadcast carries only message 8.
		app.sendBroadcast(push.putExtra("pushmessages", new String[] {"{\"id\":\"7\",\"title\":\"开奖\",\"message\":\"双色球已开奖\"}"}));
		Notification first = notification(1001);
		assertNotNull(first);
		assertEquals("双色球已开奖", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		app.sendBroadcast(push.putExtra("pushmessages", new String[] {"{\"id\":\"8\",\"title\":\"中奖\",\"message\":\"恭喜中奖\"}"}));
		// The first notification keeps its text after the second push, which lands under id 1002,
		// so each message gets its own id rather than overwriting one slot.
		assertEquals("双色球已开奖", notification(1001).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("恭喜中奖", notification(1002).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
