/*
 * Schedules and handles a repeating reminder alarm. registerAwakeService cancels any earlier
 * alarm, sets one to repeat weekly starting a week from now, and records the current time as the
 * last use. When the alarm fires, onReceive compares today with that recorded day and posts a
 * notification with either the one-week or the two-week text. It prefers texts stored in
 * preferences under the notice keys over the built-in strings. In the two-week case it also
 * cancels the repeating alarm.
 */
package com.netease.game.common.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;

import java.util.Calendar;

public class AwakeService extends BroadcastReceiver {
    public static final String NOTICE_7DAY = "notice_7day";
    public static final String NOTICE_14DAY = "notice_14day";

    private static final String KEY_LAST_USE_TIME = "AwakeService.last_use_time";

    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000. This fits in an int before it is
     * widened to long.
     */
    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both times are cut down to whole days since the epoch by integer division. With no
        // stored last use, the default is the current time, so the difference is 0 and the
        // one-week branch runs.
        long curTime = System.currentTimeMillis() / 1000 / 3600 / 24;
        long lastUseTime = System.currentTimeMillis();
        lastUseTime = prefs.getLong(KEY_LAST_USE_TIME, lastUseTime) / 1000 / 3600 / 24;
        boolean repeatUseWithinWeek = false;
        // A gap of under 8 days counts as the short case. Recorded on day 100 and firing on day
        // 107 gives 7, the one-week text; firing on day 114 gives 14, the two-week text.
        if (curTime - lastUseTime < 8) {
            repeatUseWithinWeek = true;
        }

        String strNotice;
        if (repeatUseWithinWeek) {
            strNotice = prefs.getString(NOTICE_7DAY, "");
            if (TextUtils.isEmpty(strNotice)) {
                strNotice = context.getString(R.string.awake_notice_one_week);
            }
        } else {
            strNotice = prefs.getString(NOTICE_14DAY, "");
            if (TextUtils.isEmpty(strNotice)) {
                strNotice = context.getString(R.string.awake_notice_two_week);
            }

            // cancel alarm
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Built with the same target, request code and flags as in registerAwakeService, so it
            // matches that alarm and cancels it.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, new Intent(context,
                    AwakeService.class), 0);
            am.cancel(sender);
        }

        Lottery.isAppOnForeground(context);
        Intent notificationIntent = null;
        String title = context.getString(R.string.awake_notice);
        IntentUtils.generateNotification(context, 5, R.drawable.icon, strNotice, title,
                notificationIntent);
    }

    public static void registerAwakeService(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context, AwakeService.class);
            // Cancelling first makes sure only one repeating alarm exists for this receiver after
            // re-registration.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            am.cancel(sender);

            long timeMs = System.currentTimeMillis() + ONE_WEEK;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMs);
            am.setRepeating(AlarmManager.RTC_WAKEUP, timeMs, ONE_WEEK, sender);

            SharedPreferences.Editor editor = prefs.edit();
            // Stored in milliseconds to match the division into days in onReceive. commit writes
            // synchronously, and exceptions from the whole block are caught and discarded.
            editor.putLong(KEY_LAST_USE_TIME, System.currentTimeMillis());
            editor.commit();
        } catch (Exception e) {
        }
    }
}
