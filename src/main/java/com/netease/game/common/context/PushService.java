/*
 * Handles push messages with static helpers that read the same default SharedPreferences as
 * Preference. register sends this device's push token and the system-notice and award-notice
 * switches to the server, and sets the bound flag when the server answers with success.
 * handleNewMessages shows at most the last five incoming notices as system notifications, numbered
 * from a counter kept in preferences so each batch continues where the last stopped.
 * loadLocalMessages reads saved push messages and sorts them by numeric id, newest first.
 */
package com.netease.game.common.context;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.requests.PushBindingRequest;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.Notice;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;
import com.netease.pushcenter.host.PushCenterManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.lua.AppActivity;

/**
 * 推送服务类
 * 
 */
public class PushService {
	
	private static final String TAG = PushService.class.getSimpleName();
	
	// 最大显示消息,超出只显示最新的 MAX_SHOW_MESSAGE_COUNT 条
	private static final int MAX_SHOW_MESSAGE_COUNT = 5;

	// 最大轮询时间, 单位毫秒
	public static final long MAX_POLL_TIME = 43200000L;
	
	// 默认时间轮训时间 单位毫秒
	public static final long DEFAULT_POLL_TIME = 1800000L;
	
	public static List<Notice> localMessages = new ArrayList<Notice>();
	
	
	public static void initService(Context context)
	{
	}

	/**
	 * Reads the flag that register's callback sets after a successful reply; it stays false until
	 * the first successful registration.
	 */
	public static boolean isPushBinded(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		boolean isBinded = prefs.getBoolean(Preference.PREFERENCE_KEY_PUSH_BINDED, false);
		return isBinded;
	}

	/**
	 * Never returns null: an empty list when nothing is stored. Ids are parsed as longs, so 10
	 * sorts above 9, and a non-numeric id makes Long.parseLong throw NumberFormatException.
	 */
	public static ArrayList<Notice> loadLocalMessages(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		ArrayList<Notice> notices = null;

		String strNotice = prefs.getString(Preference.PREFERENCE_KEY_LOTTERY_PUSH_MESSAGES, null);
		if (strNotice != null) {
			notices = (ArrayList<Notice>) JsonSerializer.getInstance().deserialize(strNotice, ArrayList.class, Notice.class);
		}

		if (notices != null) {
			Collections.sort(notices, new Comparator<Notice>() {
				public int compare(Notice object1, Notice object2) {
					Long n1 = Long.parseLong(object1.getId());
					Long n2 = Long.parseLong(object2.getId());
					return -n1.compareTo(n2);
				}
			});
		} else {
			notices = new ArrayList<Notice>();
		}

		return notices;
	}

	
	public static Intent dealUri(Context context, Uri uri) {
		return null;
	}

	/**
	 * Sends the same binding request as register, with no callback, so the server gets the current
	 * token and switch values.
	 */
	public static void unregister(Context context) {

		PushService.register(context, null);
	}

	/**
	 * Each switch falls back to its Preference default when unset. The callback runs whether or
	 * not the request succeeded, and only after the bound flag has been saved on success; a
	 * failure leaves any earlier flag as it was.
	 */
	public static void register(Context context, final LotteryRequestObserver callback) {

	    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String registrationId = PushCenterManager.getInstance().getPushToken(context, context.getPackageName());

		boolean ifNoticeOn = prefs.getBoolean(Preference.PREFERENCE_KEY_SETTING_PUSH_SYSTEM_NOTICE, Preference.PREFERENCE_DEFAULT_VALUE_PUSH_SYSTEM_NOTICE);
		// When unset, this takes PREFERENCE_DEFAULT_VALUE_PUSH_AWARD_NOTICE.
		boolean ifAwardOn = prefs.getBoolean(Preference.PREFERENCE_KEY_SETTING_PUSH_AWARD_NOTICE, Preference.PREFERENCE_DEFAULT_VALUE_PUSH_AWARD_NOTICE);

		PushBindingRequest request = new PushBindingRequest();
		request.setObserver(new LotteryRequestObserver()
		{
			@Override
			public void onLotteryRequestCompleted(LotteryResponse response) {
			    if (response.isSuccessful()) {
			        Editor editor = prefs.edit();
	                editor.putBoolean(Preference.PREFERENCE_KEY_PUSH_BINDED, true);
	                editor.commit();
			    }
                if (callback != null)
                    callback.onLotteryRequestCompleted(response);
			}
		});
		request.registerWithServer(registrationId, ifNoticeOn, ifAwardOn);

	}

	// 推送开关是否打开
	private static boolean isPushOpened(SharedPreferences prefs)
	{
		return prefs.getBoolean(Preference.PREFERENCE_KEY_PUSH_SWITCH, true);
	}
	private static boolean isLiveMsgOpened(SharedPreferences prefs)
	{
		return  prefs.getBoolean(Preference.PREFERENCE_KEY_LIVE_EVENT, true);
	}
	private static boolean isCircleMsgOpened(SharedPreferences prefs)
	{
		return  prefs.getBoolean(Preference.PREFERENCE_KEY_CIRCLE_EVENT, true);
	}

	public static void handleNewMessages(Context context, ArrayList<Notice> newMessages)
	{
		if (newMessages == null || newMessages.size() == 0)
			return;

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		//推送开关关闭时不处理
		if(!isPushOpened(prefs))
		{
			return;
		}
		
		// The counter starts at 1000 and is raised to 1000 if lower, so notification ids never
		// drop below it.
		int notificationId = prefs.getInt(Preference.PREFERENCE_KEY_PUSH_NOTIFICATION_ID, 1000);
		if (notificationId < 1000)
			notificationId = 1000;
		
		//只显示最新的MAX_SHOW_MESSAGE_COUNT条推送
		int msgCount = newMessages.size();
		List<Notice> showNotices = newMessages;
		// Keeps the tail of the list: with eight messages, subList(3, 8) shows the last five.
		if (msgCount > MAX_SHOW_MESSAGE_COUNT) {
			showNotices = newMessages.subList(msgCount-MAX_SHOW_MESSAGE_COUNT, msgCount);
		}

		NotificationManager nm = (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
				
		int msgShowCount = showNotices.size();
		//取消之前显示的通知
		for (int i= 0;i < msgShowCount;i++) {
			// With a stored counter of 1010 and five notices, this cancels ids 1006 to 1010; with
			// two notices it cancels only 1006 and 1007.
			int showId = notificationId - MAX_SHOW_MESSAGE_COUNT + 1 + i;
			nm.cancel(showId);
		}
		
		for (int i= 0;i < showNotices.size();i++) {
			// Incremented before use, so from 1010 the new notifications take ids 1011 onward.
			notificationId++;
			Notice notice = showNotices.get(i);
			String message = notice.getMessage();
			String title = notice.getTitle();
			Lottery.isAppOnForeground(context);

			Intent notificationIntent = new Intent(context, AppActivity.class);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Every notification opens AppActivity with the same data URI, whatever the notice's
			// own url.
			notificationIntent.setData(Uri.parse("ntescaipiao://message"));

			int iconId = R.drawable.icon;

			// && binds tighter than ||, so a notice counts as an award when its url starts with
			// the awardDetail prefix, or when its type equals Notice.TYPE_AWARD_NO.
			boolean isAward = notice.getUrl() != null && notice.getUrl().startsWith("ntescaipiao://awardDetail") || notice.getType() == Notice.TYPE_AWARD_NO;
			IntentUtils.generateNotification(context, notificationId,iconId, message, title, notificationIntent, isAward);
		}
		// Saves the last id used so the next batch numbers and cancels from here.
		prefs.edit().putInt(Preference.PREFERENCE_KEY_PUSH_NOTIFICATION_ID, notificationId).commit();
	}
}
