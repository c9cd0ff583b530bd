/*
 * Handles a broadcast whose "pushmessages" extra holds JSON strings, turns them into notices and
 * hands them on while the app is in the background. When the app is in the foreground or the push
 * setting is off, nothing is delivered and no sound plays. Each non-empty string is deserialized
 * to a Notice, and only notices with both an id and a message are passed as one batch to
 * PushService. A sound follows only if at least one notice was delivered and the sound setting
 * allows it. Any exception thrown on the way is logged and not rethrown.
 */
package com.netease.game.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.PushService;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.types.Notice;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;

import java.util.ArrayList;

//订阅消息广播接收器
public class MessageReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    // Null when the intent has no such extra; the later null checks cover this case.
    String[] messages = intent.getStringArrayExtra("pushmessages");

    if (messages != null && messages.length > 0) {
      Log.e("game_win3", messages[0]);
    }

    try {
      boolean needNotify = false;
      if (messages != null) {
        // 判断是否存在于前台状态
        boolean isForegroundApp = Lottery.isAppOnForeground(context);
        // Returning here skips both the notice batch and the sound.
        if (isForegroundApp) return;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true when the user has never saved this setting.
        boolean isPush = pref.getBoolean("setting_push_system_notice", true);// 默认为接收推送消息
        if (isPush) {

          ArrayList<Notice> list = new ArrayList<Notice>();// 此次获取到的消息
          for (String mes : messages) {// /遍历获取的信息
            if (Tools.isEmpty(mes)) {
              continue;
            }
            Notice notice =
                JsonSerializer.getInstance().deserialize(mes, Notice.class);
            // A notice with an empty id or an empty message is dropped; for ["", valid, idless],
            // only the valid one is kept.
            if (notice != null && !TextUtils.isEmpty(notice.getId())
                && !TextUtils.isEmpty(notice.getMessage())) {
              list.add(notice);
              needNotify = true;
            }
          }

          if (needNotify) {
            PushService.handleNewMessages(context, list);
          }
        }
      }
      // needNotify stays false unless a batch was actually handed to PushService, so the sound
      // only follows delivered notices.
      if (needNotify) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isPlaySound = mPrefs.getBoolean("setting_push_sound", true);

        if (isPlaySound) {
          IntentUtils.playNotificationSound(context);
        }

      }
    } catch (Exception e) {
      Log.e("game_win3", "failed to handle push messages", e);
    }
  }
}
