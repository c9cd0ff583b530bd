/*
 * Logs msg at info level under tag, skipping null messages.
 */
package com.netease.game.urs.util;

import android.util.Log;

public class AppLog {

	public static void info(String tag, String msg) {
		if (msg != null) {
			Log.i(tag, msg);
		}
	}
}
