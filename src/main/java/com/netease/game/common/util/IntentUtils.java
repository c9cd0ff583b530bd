/*
 * Holds the broadcast action names and notification ids the app shares, plus helpers that build
 * picker and camera intents and post status-bar notifications. The action fields stay null until
 * initAction(packageId) fills each one as packageId plus a fixed suffix, so it must run before any
 * sender or receiver reads them. The two generateNotification overloads wrap the caller's Intent
 * in a PendingIntent, build a notification with NotificationCompat and post it under the caller's
 * id; a later post with the same id replaces the shown one. indexOfFirstAwardNumberDigit relies on
 * isDigit to scan a string for its first digit.
 */
package com.netease.game.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class IntentUtils {
	/**
	 * Null until initAction runs, like every other non-final action field except
	 * INTENT_ACTION_LOGGED_IN.
	 */
	public static String INTENT_ACTION_EXIT;
	/**
	 * Final and never touched by initAction, so unlike the other actions this name is the same
	 * whatever package id is passed in.
	 */
	public static final String INTENT_ACTION_CIRCLE_AVATAR_CHANGED = "com.netease.caipiao.intent.action.AVATAR_CHANGED_CIRCLE";
	/**
	 * The preset value holds only until initAction runs; it then becomes packageId +
	 * ".intent.action.LOGGED_IN", so a receiver registered with the preset string stops matching
	 * after that.
	 */
	public static String INTENT_ACTION_LOGGED_IN = "com.netease.caipiao.intent.action.INTENT_ACTION_LOGGED_IN";
	public static String INTENT_ACTION_LOGGED_OUT;
	public static String INTENT_ACTION_GETUSERINFO;
	public static String INTENT_ACTION_EXTERNAL_LAUNCH;
	public static String INTENT_ACTION_START_PROGRESS_BAR;
	public static String INTENT_ACTION_END_PROGRESS_BAR;
	public static String INTENT_ACTION_JUMP_TO_LOGIN_PAGE;
	public static String INTENT_ACTION_SHOW_JCZQ_SCORE_SETTING;
	public static String INTENT_ACTION_MATCHES_CHANGED;
	public static String INTENT_ACTION_LIVE_SCORE_CHANGED;
	public static String INTENT_ACTION_LUCKYSQUARE_CHANGED;

	public static String INTENT_ACTION_REFRESH_LIST;
	public static String INTENT_ACTION_REFRESH_ACCOUNT;
	public static String INTENT_ACTION_VIEW_NOTICE;
	public static String INTENT_COUPON_EXCHANGE_SUCCESS;
	public static String INTENT_COUPON_ACTIVITY_BUY_SUCCESS;

	public static String INTENT_ACTION_CLOSE_SPOT;
	public static String INTENT_ACTION_PAY_SUCCESS;
	public static String INTENT_ACTION_PAY_SUCCESS_WEIXIN;
	
	public static String INTENT_ACTION_CLOSE_PAYUNITED;
	public static String INTENT_ACTION_MISS_BET;
	public static String INTENT_ACTION_ORDER_STATUS_CHANGED;
	public static String INTENT_ACTION_CREATE_NICKNAME_OK;
	public static String INTENT_ACTION_REFRESH_GROUP_LIST;
	public static String INTENT_ACTION_NEW_USER;
	public static String INTENT_ACTION_NOT_NEW_USER;
	public static String INTENT_ACTION_NOT_BOND_PHONE;
	public static String INTENT_ACTION_VALIDATE_NEW_PHONE;
	public static String INTENT_ACTION_ORDER_DELETE_SUCCESS;
	public static String INTENT_ACTION_RECHARGE_SUCCESS;
	public static String INTENT_ACTION_THIRD_LOGIN_SUCCESS;
	public static String INTENT_ACTION_TAKE_LUCKCOUPON_SUCCESS;
	public static String INTENT_ACTION_CHANGE_PASSWORD;
	public static String INTENT_ACTION_GET_NEW_FEEDBACK;
	public static String INTENT_ACTION_REFRESH_TAB_HALL;
	public static String INTENT_ACTION_REFRESH_TAB_GROUP_BUY;
	public static String INTENT_ACTION_REFRESH_TAB_AWARD_LIST;
	public static String INTENT_ACTION_REFRESH_TAB_ORDER_LIST;
	public static String INTENT_ACTION_REFRESH_TAB_DISCOVER;
	public static String INTENT_ACTION_DYNAMIC_GAMES;
	public static String INTENT_ACTIVITY_STATE_CHANGED;
	public static String INTENT_ACTIVITY_ENTRY_CLICKED;
	public static String INTENT_JIAJIANG_PROMPT_SHOW;
	public static String INTENT_COUPON_OUT_OF_DATE;
	public static String INTENT_GROUPBUY_SWITCH_GAMEEN;
	public static String INTENT_ACTION_INSTALL_APP;
	public static String INTENT_SET_AWARD_PUSH;
	public static String INTENT_ACTION_WEIBO_SHARE_RESULT;
	public static String INTENT_ACTION_WEIXIN_SHARE_RESULT;
	public static String INTENT_ACTION_YIXIN_SHARE_RESULT;
	public static String INTENT_ACTION_WORLDCUP_LUCK_SWITCH;
	public static String INTENT_ACTION_CLOSE_BETTING;
	public static String INTENT_ACTION_CLOSE_BALANCE;
	public static String INTENT_PAY_SUCCESS_GUIDE;
	public static String INTENT_HAS_NEW_ACTIVITY;
	public static String INTENT_QQ_WAP_LOGIN;
	public static String INTENT_WX_CLIENT_LOGIN;
	public static String INTENT_PHONE_STATE;
	public static String INTENT_QQ_LOGIN;
	public static String INTENT_WX_LOGIN;
	/** The signature permission that a sender needs to reach the app's registered receivers. */
	public static String INTENT_PERMISSION_BROADCAST;
	/**
	 * Ids passed as notificatonID to generateNotification; reusing an id updates or replaces that
	 * notification rather than adding another.
	 */
	public final static int NOTIFICATION_ID_SYSTEM_NOTICE=1;
	public final static int NOTIFICATION_ID_AWARD_NOTICE=2;
	public final static int NOTIFICATION_ID_BUYING_ALARM=3;
	public final static int NOTIFICATION_ID_PUSH_MESSAGE=4;
	public final static int NOTIFICATION_ID_AWAKE_NOTICE=5;
	public final static int NOTIFICATION_ID_UPDATE=10;
	public final static int NOTIFICATION_ID_PUSH_MSG_MIN=1000;
	
	/**
	 * Builds every action by plain concatenation; for example packageId "com.a.b" gives
	 * "com.a.b.intent.action.EXIT". A null packageId yields names starting with "null" through
	 * Java string concatenation. Calling it again overwrites all fields, so broadcasts sent before
	 * and after a second call with a different id won't match each other. Several suffixes differ
	 * from their field names, so code should compare against these fields rather than retyping the
	 * strings.
	 */
	public static void initAction(String packageId) {
		INTENT_ACTION_EXIT = packageId + ".intent.action.EXIT";
		INTENT_ACTION_LOGGED_IN = packageId + ".intent.action.LOGGED_IN";
		INTENT_ACTION_LOGGED_OUT = packageId + ".intent.action.LOGGED_OUT";
		INTENT_ACTION_GETUSERINFO = packageId + ".intent.action.GET_USERINFO";
		INTENT_ACTION_EXTERNAL_LAUNCH = packageId
				+ ".intent.action.EXTERNAL_LAUNCH";
		INTENT_ACTION_START_PROGRESS_BAR = packageId
				+ ".intent.action.START_PROGRESS_BAR";
		INTENT_ACTION_END_PROGRESS_BAR = packageId
				+ ".intent.action.END_PROGRESS_BAR";
		INTENT_ACTION_JUMP_TO_LOGIN_PAGE = packageId
				+ ".intent.action.JUMP_TO_PAGE";
		INTENT_ACTION_SHOW_JCZQ_SCORE_SETTING = packageId
				+ ".intent.action.SHOW_JCZQ_SCORE_SETTING";
		INTENT_ACTION_REFRESH_LIST = packageId + ".intent.action.REFRESH_LIST";
		INTENT_ACTION_REFRESH_ACCOUNT = packageId + ".intent.action.REFRESH_ACCOUNT";
		INTENT_ACTION_VIEW_NOTICE = packageId + ".intent.action.VIEW_NOTICE";
		
		// These two use ".intent." without the ".action." segment that the other actions have.
		INTENT_COUPON_EXCHANGE_SUCCESS = packageId + ".intent.COUPON_EXCHANGE_SUCCESS";
		INTENT_COUPON_ACTIVITY_BUY_SUCCESS = packageId + ".intent.COUPON_ACTIVITY_BUY_SUCCESS";

		INTENT_ACTION_CLOSE_SPOT = packageId + ".intent.action.CLOSE_SPOT";
		INTENT_ACTION_PAY_SUCCESS = packageId + ".intent.action.PAY_SUCCESS";
		INTENT_ACTION_PAY_SUCCESS_WEIXIN = packageId + ".intent.action.PAY_SUCCESS_WEIXIN";
		INTENT_ACTION_CLOSE_PAYUNITED = packageId + ".intent.action.CLOSE_PAYUNITED";
		INTENT_ACTION_MISS_BET = packageId + ".intent.action.MISS_BET";
		INTENT_ACTION_ORDER_STATUS_CHANGED = packageId + ".intent.action.ORDER_STATUS_CHANGED";
		INTENT_ACTION_CREATE_NICKNAME_OK = packageId + ".intent.action.CTREATE_NICKNAME_OK";
		INTENT_ACTION_REFRESH_GROUP_LIST = packageId + ".intent.action.REFRESH_GROUP_LIST";
		INTENT_ACTION_NEW_USER = packageId + ".intent.action.NEW_USER";
		// The suffix is BOND_PHONE even though the field is named NOT_BOND_PHONE.
		INTENT_ACTION_NOT_BOND_PHONE = packageId + ".intent.action.BOND_PHONE";
		INTENT_ACTION_ORDER_DELETE_SUCCESS = packageId + ".intent.action.ORDER_DELETE_SUCCESS";
		// The suffix includes ALIPAY even though the field name does not.
		INTENT_ACTION_RECHARGE_SUCCESS = packageId + ".intent.action.RECHARGE_ALIPAY_SUCCESS";
		INTENT_ACTION_THIRD_LOGIN_SUCCESS = packageId + ".intent.action.THIRD_LOGIN_SUCCESS";
		INTENT_ACTION_TAKE_LUCKCOUPON_SUCCESS = packageId + ".intent.action.TAKE_LUCKCOUPON_SUCCESS";
		
		INTENT_ACTION_CHANGE_PASSWORD = packageId + ".intent.action.CHANGE_PASSWORD";
		INTENT_ACTION_GET_NEW_FEEDBACK = packageId + ".intent.action.GET_NEW_FEEDBACK";
		INTENT_ACTION_REFRESH_TAB_HALL = packageId + ".intent.action.REFRESH_HALL";
		INTENT_ACTION_REFRESH_TAB_GROUP_BUY = packageId + ".intent.action.REFRESH_GROUP_BUY";
		INTENT_ACTION_REFRESH_TAB_AWARD_LIST = packageId + ".intent.action.REFRESH_AWARD_LIST";
		INTENT_ACTION_REFRESH_TAB_ORDER_LIST = packageId + ".intent.action.REFRESH_ORDER_LIST";
		// The suffix is just DISCOVER, without the REFRESH_ prefix of the neighbouring tab
		// actions.
		INTENT_ACTION_REFRESH_TAB_DISCOVER = packageId + ".intent.action.DISCOVER";
		INTENT_ACTION_DYNAMIC_GAMES = packageId + ".intent.action.DYNAMIC_GAMES";
		INTENT_ACTION_NOT_NEW_USER = packageId + ".intent.action.NOT_NEW_USER";
		INTENT_ACTION_VALIDATE_NEW_PHONE = packageId + ".intent.action.VALIDATE_NEW_PHONE";

		INTENT_ACTION_MATCHES_CHANGED = packageId
				+ ".intent.action.MATCHES_CHANGED";
		INTENT_ACTION_LIVE_SCORE_CHANGED = packageId
				+ ".intent.action.LIVE_SCORE_CHANGED";
		INTENT_ACTION_WEIBO_SHARE_RESULT = packageId
				+ ".intent.action.WEIBO_SHARE_RESULT";
		INTENT_ACTION_WEIXIN_SHARE_RESULT = packageId
				+ ".intent.action.WEIXIN_SHARE_RESULT";
		INTENT_ACTION_YIXIN_SHARE_RESULT = packageId
				+ ".intent.action.YIXIN_SHARE_RESULT";
		INTENT_ACTION_LUCKYSQUARE_CHANGED = packageId
				+ ".intent.action.LUCKYSQUARE_CHANGED";
		INTENT_ACTIVITY_STATE_CHANGED = packageId
				+ ".intent.action.ACTIVITY_STATE_CHANGED";
		INTENT_ACTIVITY_ENTRY_CLICKED = packageId
				+ ".intent.action.ACTIVITY_ENTRY_CLICKED";
		INTENT_JIAJIANG_PROMPT_SHOW = packageId
				+ ".intent.action.JIAJIANG_PROMPT_SHOW";
		INTENT_COUPON_OUT_OF_DATE = packageId
				+ ".intent.action.COUPON_OUT_OF_DATE";
		INTENT_GROUPBUY_SWITCH_GAMEEN = packageId
				+ ".intent.action.GROUPBUY_SWITCH_GAMEEN";
		INTENT_ACTION_INSTALL_APP = packageId
				+ ".intent.action.INSTALL_APP";
		INTENT_SET_AWARD_PUSH = packageId
				+ ".intent.action.SET_AWARD_PUSH";
		INTENT_ACTION_WORLDCUP_LUCK_SWITCH =packageId
				+ ".intent.action.WORLDCUP_LUCK_SWITCH";
		
		INTENT_ACTION_CLOSE_BETTING =packageId
				+ ".intent.action.CLOSE_BETTING";
		INTENT_ACTION_CLOSE_BALANCE =packageId
				+ ".intent.action.CLOSE_BALANCE";
		INTENT_PAY_SUCCESS_GUIDE =packageId
				+ ".intent.action.PAY_SUCCESS_GUIDE";
		INTENT_HAS_NEW_ACTIVITY =packageId
				+ ".intent.action.HAS_NEW_ACTIVITY";
		INTENT_QQ_WAP_LOGIN  =packageId
				+ ".intent.action.QQ_WAP_LOGIN";
		INTENT_WX_CLIENT_LOGIN =packageId
				+ ".intent.action.WX_CLIENT_LOGIN";
		INTENT_PHONE_STATE  =packageId
				+ ".intent.action.PHONE_STATE";
		// Both QQ and WeChat login names carry a WX_ prefix in their suffix; the two differ only
		// in the last word.
		INTENT_QQ_LOGIN =packageId
				+ ".intent.action.WX_QQ_LOGIN";
		INTENT_WX_LOGIN =packageId
				+ ".intent.action.WX_WX_LOGIN";
		// A permission name rather than an action, built with ".permission." instead of
		// ".intent.action.".
		INTENT_PERMISSION_BROADCAST = packageId + ".permission.BROADCAST";
	}

	/**
	 * Builds an ACTION_GET_CONTENT request for any image type. The extras ask the app that handles
	 * it for a square 1:1 crop, scaled to 60 by 60, returned inline in the result Intent rather
	 * than written to a file. The data Uri is explicitly null so that setType alone sets the
	 * match.
	 */
	public static Intent getPickPhotoIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 60);
		intent.putExtra("outputY", 60);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * No EXTRA_OUTPUT is set, so by the MediaStore contract the camera app returns only a small
	 * thumbnail bitmap in the result's "data" extra, not a full-size file.
	 */
	public static Intent getCameraCaptureIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		return intent;
	}

    /**
     * Plays the device's default notification sound once on the notification stream, so it follows
     * the notification volume. A missing default Uri or a null Ringtone means nothing plays. Any
     * exception is swallowed, so the caller never learns whether sound played.
     */
    public static void playNotificationSound(Context context) {
        try {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (defaultSoundUri != null) {
                Ringtone rt = RingtoneManager.getRingtone(context, defaultSoundUri);
                if (rt != null) {
                    rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
                    rt.play();
                }
            }
        } catch (Exception e) { }
    }

	/**
	 * Null title and msg become empty strings, and a null intent becomes an empty Intent, so the
	 * PendingIntent and builder always get non-null values. The builder sets icon, title, time,
	 * tap action and auto-cancel, and setLatestEventInfo then puts title, msg and the same
	 * PendingIntent into the built notification's content. Nothing here is caught, so a failure
	 * from the builder or notify reaches the caller.
	 */
	public static void generateNotification(Context context, int notificatonID, int rid, String msg, String title, Intent intent) {
        if (title == null) title = "";
        if (msg == null) msg = "";
        if (intent == null) intent = new Intent();
        // With request code 0 and flags 0, an intent that equals an earlier one in everything but
        // its extras gets back the existing PendingIntent with the old extras, per the
        // PendingIntent contract.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);

        int icon = rid;
        Notification n;
        NotificationCompat.Builder mBuilder; 
        mBuilder = new NotificationCompat.Builder(context)
        .setSmallIcon(icon)
        .setContentTitle(title)
        .setWhen(System.currentTimeMillis())
        .setContentIntent(pendingIntent)
        .setAutoCancel(true);
        n=mBuilder.getNotification();
        n.setLatestEventInfo(context, title, msg, pendingIntent);
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificatonID, n);
    }
	
	
    /**
     * Unlike the other overload, msg is not defaulted and becomes both the ticker and the content
     * text, and no timestamp is set. Every step from the builder to notify sits inside a try block
     * that drops any exception, so a failed post leaves no notification and no error. The title
     * and message are logged first at error level under the tag "game_win3".
     */
    public static void generateNotification(Context context, int notificatonID, int rid, String msg, String title, Intent intent, boolean isAwardInfo) {
    	Log.e("game_win3", title + "   " + msg);
        if (title == null) title = "";
        if (intent == null) intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intent, 0);

            int icon = rid;
            NotificationCompat.Builder mBuilder; 
            try{
            mBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(icon)
            .setTicker(msg)
            .setContentTitle(title)
            .setContentText(msg)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);
            

            NotificationManager nm = (NotificationManager) context	.getSystemService(Context.NOTIFICATION_SERVICE);
            
        Notification n;
            n=mBuilder.getNotification();
            nm.notify(notificatonID, n);
            }catch(Exception e){}
   
    }

    /**
     * Finds the first occurrence of targetCroup, skips a fixed 3 characters from its start
     * whatever the length of targetCroup, then steps forward to the first digit character. For
     * example, content "abc: 12" with targetCroup "abc" starts at 0, moves to 3 (':'), passes ' '
     * at 4, and returns 5 for '1'. If targetCroup is absent it throws IllegalArgumentException. If
     * no digit follows, substring runs past the end and throws StringIndexOutOfBoundsException.
     */
    private static int indexOfFirstAwardNumberDigit(String content, String targetCroup) {
        int targetCroupIndex = content.indexOf(targetCroup);
        if (targetCroupIndex == -1) {
            targetCroupIndex = content.indexOf(targetCroup);
            if (targetCroupIndex == -1) {
                throw new IllegalArgumentException();
            }
        }
        targetCroupIndex += 3;
        while (!isDigit(content.substring(targetCroupIndex, targetCroupIndex + 1))) {
            ++targetCroupIndex;
        }
        return targetCroupIndex;
    }


    /**
     * Tests a one-character string by letting Integer.parseInt try it: "0" to "9" pass, while "-",
     * "+", letters and the empty string fail. Because parseInt goes through Character.digit, other
     * Unicode decimal digits also pass.
     */
    private static boolean isDigit(String str) {
        boolean isDigit = false;
        try {
            Integer.parseInt(str);
            isDigit = true;
        } catch (NumberFormatException e) { }
        return isDigit;
    }
}
