/*
 * Broadcast receiver that turns a scheduled alarm into a reminder notification for today's lottery
 * draws. On each broadcast it reads per-game switches from default SharedPreferences under
 * Preference.PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES. If no switch is on, it cancels its own
 * alarm. Otherwise it builds a message listing the enabled games drawn today, posts it as
 * notification 3 and may play a sound. turnOffAlarm cancels through getAlarmIntent, so the alarm
 * has to be scheduled with an equal intent and request code for the cancel to match it.
 */
package com.netease.game.common.context;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.game.common.types.LotteryType;
import com.netease.game.common.util.IntentUtils;
import com.netease.gamewin3.overseas.R;

import java.util.Calendar;

/**
 * 定时服务
 * 
 * 
 */
public class AlarmService extends BroadcastReceiver {
    private static final String TAG = AlarmService.class.getSimpleName();
    /**
     * These are positions in the switch key array; isAlarmOn(context, index) reads the switch
     * stored under the key at that position.
     */
    private static final int INDEX_SSQ = 0;
    private static final int INDEX_DLT = 1;
    private static final int INDEX_3D = 2;
    private static final int INDEX_QLC = 3;
    private static final int INDEX_QXC = 4;
    private static final int INDEX_PL3 = 5;
    private static final int INDEX_PL5 = 6;

    /**
     * 根据当前时间判断是否需要提醒购彩
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean alarmOn = AlarmService.isAlarmOn(context);
        if (alarmOn) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            String alarmMessage = context.getString(R.string.today);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            // cont counts the game names appended so far. It decides whether a '、' separator goes
            // before the next name and, at the end, whether any notification is sent.
            int cont = 0;
            // Games with fixed draw days are chosen by weekday: Sunday and Tuesday give ssq and
            // qxc, Monday and Wednesday give dlt and qlc, Thursday gives ssq, Friday gives qxc and
            // qlc, and Saturday gives dlt.
            switch (day) {
                case Calendar.SUNDAY:
                case Calendar.TUESDAY:
                    if (isAlarmOn(context, INDEX_SSQ)) {
                        cont++;
                        alarmMessage += LotteryType
                                .getGameStrByGameEn(context, "ssq");
                    }
                    if (isAlarmOn(context, INDEX_QXC)) {
                        if (cont != 0) {
                            alarmMessage += "、";
                        }
                        alarmMessage += LotteryType
                                .getGameStrByGameEn(context, "qxc");
                        cont++;
                    }

                    break;
                case Calendar.MONDAY:
                case Calendar.WEDNESDAY:
                    if (isAlarmOn(context, INDEX_DLT)) {
                        cont++;
                        alarmMessage += LotteryType
                                .getGameStrByGameEn(context, "dlt");
                    }
                    if (isAlarmOn(context, INDEX_QLC)) {
                        if (cont != 0) {
                            alarmMessage += "、";
                        }
                        alarmMessage += LotteryType.getGameStrByGameEn(context,
                                "qlc");
                        cont++;
                    }
                    break;
                case Calendar.THURSDAY:
                    if (isAlarmOn(context, INDEX_SSQ)) {
                        cont++;
                        alarmMessage += LotteryType
                                .getGameStrByGameEn(context, "ssq");
                    }
                    break;
                case Calendar.FRIDAY:
                    // qxc is the first name in this branch, so cont is still 0 and no separator is
                    // needed before it.
                    if (isAlarmOn(context, INDEX_QXC)) {
                        alarmMessage += LotteryType.getGameStrByGameEn(context,
                                "qxc");
                        cont++;
                    }
                    if (isAlarmOn(context, INDEX_QLC)) {
                        if (cont != 0) {
                            alarmMessage += "、";
                        }
                        alarmMessage += LotteryType.getGameStrByGameEn(context,
                                "qlc");
                        cont++;
                    }
                    break;
                case Calendar.SATURDAY:
                    if (isAlarmOn(context, INDEX_DLT)) {
                        cont++;
                        alarmMessage += LotteryType
                                .getGameStrByGameEn(context, "dlt");
                    }
                    break;
                default:
                    break;
            }

            // x3d, pl3 and pl5 are checked every day, after the weekday games. Example: on a
            // Tuesday with only ssq and pl3 switched on, the text is today + ssq + '、' + pl3,
            // followed by the closing phrase.
            if (isAlarmOn(context, INDEX_3D)) {
                if (cont != 0) {
                    alarmMessage += "、";
                }
                alarmMessage += LotteryType.getGameStrByGameEn(context,
                        "x3d");
                cont++;
            }
            if (isAlarmOn(context, INDEX_PL3)) {
                if (cont != 0) {
                    alarmMessage += "、";
                }
                alarmMessage += LotteryType.getGameStrByGameEn(context,
                        "pl3");
                cont++;
            }
            if (isAlarmOn(context, INDEX_PL5)) {
                if (cont != 0) {
                    alarmMessage += "、";
                }
                alarmMessage += LotteryType.getGameStrByGameEn(context,
                        "pl5");
                cont++;
            }

            // When no enabled game draws today, nothing is shown, yet the alarm stays scheduled
            // because at least one switch is on.
            if (cont != 0) {
                alarmMessage += context.getString(R.string.drawing) +
                        "，" + context.getString(R.string.don_not_miss);
                Lottery.isAppOnForeground(context);
                Intent nextIntent = null;
                IntentUtils.generateNotification(context, 3,
                        R.drawable.icon, alarmMessage,
                        context.getString(R.string.alarm_buy), nextIntent,
                        false);
                // The sound defaults to on when this setting has never been saved.
                boolean playSound = PreferenceManager
                        .getDefaultSharedPreferences(context).getBoolean(
                                "setting_alarm_buy_sound",
                                true);
                if (playSound) {
                    IntentUtils.playNotificationSound(context);
                }
            }
        } else {
            // No switch is on, so the recurring broadcast is cancelled rather than left firing
            // with nothing to report.
            AlarmService.turnOffAlarm(context);
        }
    }

    /**
     * The intent is explicit to this receiver, with request code 0 and flags 0. PendingIntent
     * matches on the intent and the request code, so the instance returned here can cancel one
     * created the same way.
     */
    public static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, 0);
        return pendingIntent;
    }

    public static void turnOffAlarm(Context context) {
        // Any failure from the system service or from cancel is logged and swallowed, so the
        // broadcast does not throw because of it.
        try {
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(getAlarmIntent(context));
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * A key that was never saved reads as false. index must lie within the switch key array.
     */
    public static boolean isAlarmOn(Context context, int index) {
        SharedPreferences pSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return pSharedPreferences
                .getBoolean(
                        Preference.PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES[index],
                        false);
    }

    /**
     * Scans the keys in array order and returns true at the first switch that is on; an empty
     * array gives false.
     */
    public static boolean isAlarmOn(Context context) {
        SharedPreferences pSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean result = false;
        for (int i = 0; i < Preference.PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES.length; i++) {
            result = pSharedPreferences
                    .getBoolean(
                            Preference.PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES[i],
                            false);
            if (result) {
                break;
            }
        }
        return result;
    }

}
