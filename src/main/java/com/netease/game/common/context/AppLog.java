/*
 * Wraps android.util.Log with a threshold that each call reads from the shared AppContext
 * configuration, so a change to the configured level applies to the next message. A message is
 * written when the configured level is at or above the method's level. With a level of 2, for
 * example, error, warn and info print, while debug and verbose do not. The forms without a
 * Throwable return early when Tools.isEmpty reports the message empty, and the forms taking a
 * Throwable skip that check.
 */
package com.netease.game.common.context;

import android.util.Log;

import com.netease.game.common.util.Tools;

public class AppLog {
	/**
	 * Levels rise with verbosity, from 0 for errors to 4 for everything. Only a negative
	 * configured level suppresses error output.
	 */
	public static final int LEVEL_ERROR = 0;
	public static final int LEVEL_WARN = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_VERBOSE = 4;

	public static void error(String tag, String msg) {
		if (Tools.isEmpty(msg)) {
			return;
		}
		// Reading the level calls getInstance, so logging before anything else creates the shared
		// context and loads its configuration.
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable t) {
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_ERROR) {
			Log.e(tag, msg, t);
		}
	}

	public static void verbose(String tag, String msg) {
		if (Tools.isEmpty(msg)) {
			return;
		}
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void verbose(String tag, String msg, Throwable t) {
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_VERBOSE) {
			Log.v(tag, msg, t);
		}
	}

	public static void warn(String tag, String msg) {
		if (Tools.isEmpty(msg)) {
			return;
		}
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_WARN) {
			Log.w(tag, msg);
		}
	}

	public static void warn(String tag, String msg, Throwable t) {
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_WARN) {
			Log.w(tag, msg, t);
		}
	}

	public static void info(String tag, String msg) {
		if (Tools.isEmpty(msg)) {
			return;
		}
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_INFO) {
			Log.i(tag, msg);
		}
	}

	public static void info(String tag, String msg, Throwable t) {
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_INFO) {
			Log.i(tag, msg, t);
		}
	}

	public static void debug(String tag, String msg) {
		if (Tools.isEmpty(msg)) {
			return;
		}
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable t) {
		int log_level = AppContext.getInstance().getAppConfig().getLogLevel();
		if (log_level >= LEVEL_DEBUG) {
			Log.d(tag, msg, t);
		}
	}
}
