/*
 * Converts between epoch milliseconds, formatted date strings and simple clock strings. Formatting
 * and parsing use SimpleDateFormat with Locale.US and swallow failures: time2FormatString and
 * parseTimeString give null, and convertFormat returns its input unchanged. Day arithmetic and
 * weekday lookup use Calendar in the default time zone. appendWeekDay combines parseTimeString,
 * getWeekDay and the weekDay table to label a date.
 */
package com.netease.game.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Index 0 is empty, so getWeekDay's 1 (Monday) to 7 (Sunday) index the table directly.
     */
    private static String weekDay[] = new String[] { "", "周一", "周二", "周三", "周四",
            "周五", "周六", "周日" };

    /**
     * 时间戳转换成特定格式
     * 
     * @param time
     * @param formatType
     *            输出的时间格式字符串
     * @return
     */
    public static String time2FormatString(long time, String formatType) {
        String str = null;
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(formatType,
                    Locale.US);
            str = format.format(date);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 根据秒数转换成 "小时:分:秒"
     * 
     * @param intValue
     * @return
     */
    public static String secondsToCountDown(int intValue) {
        // For 3725 seconds: 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 62 / 60 = 1 hour,
        // giving 01:02:05. Hours are not wrapped at 24.
        int miao = intValue % 60;
        int fen = (intValue / 60) % 60;
        int hour = (intValue / 60) / 60;
        return twoDigitString(hour) + ":" + twoDigitString(fen) + ":"
                + twoDigitString(miao);
    }

    public static String twoDigitString(int number) {
        // Pads only values below 10. Values of 100 or more keep all their digits.
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    public static String convertFormat(String target, String sourceType,
            String targetType) {
        try {
            // On any parse or format failure the original target comes back, so a failed
            // conversion looks the same as an unchanged one.
            SimpleDateFormat sdf = new SimpleDateFormat(sourceType, Locale.US);
            Date d = sdf.parse(target);

            sdf = new SimpleDateFormat(targetType, Locale.US);
            target = sdf.format(d);
        } catch (Exception e) {
        }
        return target;

    }

    public static Long parseTimeString(String target, String type) {
        Long result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(type, Locale.US);
            Date d = sdf.parse(target);
            result = d.getTime();
        } catch (Exception e) {

        }
        return result;
    }

    public static Long parseTimeString(String target) {
        return parseTimeString(target, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前时间
     * 
     * @param formatType
     * @return
     */
    public static String getCurrentTime(String formatType) {
        return time2FormatString(System.currentTimeMillis(), formatType);
    }

    public static String getToday() {
        return time2FormatString(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getDaysFrom(String todayStr, int days, String type) {
        // If todayStr does not match type, unboxing the null result throws NullPointerException.
        // calendar.add rolls over month and year ends. Month and day are zero-padded into
        // yyyy-MM-dd whatever type was.
        long todayL = parseTimeString(todayStr, type);
        Date todayD = new Date();
        todayD.setTime(todayL);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(todayD);
        calendar.add(Calendar.DAY_OF_YEAR, days);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String result = "" + year + "-";
        result = month < 10 ? result + "0" + month + "-" : result + month + "-";
        result = day < 10 ? result + "0" + day : result + day;

        return result;
    }

    public static int getWeekDay(long date) {
        Date d = new Date();
        d.setTime(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Maps Calendar's Sunday-first numbering to Monday = 1 through Sunday = 7.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
        case Calendar.MONDAY:
            return 1;
        case Calendar.TUESDAY:
            return 2;
        case Calendar.WEDNESDAY:
            return 3;
        case Calendar.THURSDAY:
            return 4;
        case Calendar.FRIDAY:
            return 5;
        case Calendar.SATURDAY:
            return 6;
        case Calendar.SUNDAY:
            return 7;
        default:
            return 7;
        }
    }

    public static boolean isFirstAfterSecond(String date1, String date2) {
        // Compares at day precision. Input that fails to parse throws NullPointerException when
        // the null Long is unboxed.
        long d1 = parseTimeString(date1, "yyyy-MM-dd");
        long d2 = parseTimeString(date2, "yyyy-MM-dd");
        return d1 > d2;
    }

    public static String getDate(String time) {
        String result = "";
        // Reads the month from characters 5-6 and the day from 8-9, as laid out in yyyy-MM-dd.
        // parseInt drops leading zeros, so month "03" and day "07" give 3月7日.
        int month = Integer.parseInt(time.substring(5, 7));
        int day = Integer.parseInt(time.substring(8, 10));
        result = month + "月" + day + "日";
        return result;
    }

    public static int getTimeInterval(String beigin, String end) {
        int result = 0;
        String[] t = beigin.split(":");
        int beginHour = Integer.valueOf(t[0]);
        int beginMinutes = Integer.valueOf(t[1]);
        t = end.split(":");
        int endHour = Integer.valueOf(t[0]);
        int endMinutes = Integer.valueOf(t[1]);
        // The result is in minutes and can be negative: from 10:30 to 9:15 gives (15 - 30) + (9 -
        // 10) * 60 = -75.
        result += endMinutes - beginMinutes;
        result += (endHour - beginHour) * 60;
        return result;
    }

    /**
     * 给一个时间加上星期相关信息；只对输入为 yyyy-MM-dd HH:mm:ss格式的字符串 有效
     * 
     * @param time
     * @return
     */
    public static String appendWeekDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        Long timeLong = TimeUtils.parseTimeString(time, "yyyy-MM-dd HH:mm:ss");
        if (timeLong == null)
            return time;
        int weekDay = TimeUtils.getWeekDay(timeLong);
        // Only the date before the first space is kept, so the time of day does not appear in the
        // output.
        String[] strList = time.split(" ");
        String date = strList[0];
        String rtStr = date + " (" + TimeUtils.weekDay[weekDay] + ")";
        return rtStr;
    }
}
