/*
 * Appends timestamped lines to lottery_log.txt in the external storage root through one shared
 * instance; each call opens, writes and closes the file, and any error just drops that line.
 */
package com.netease.game.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Test-mode log: appends lines to a file on external storage. Failures are ignored.
 */
public class LogSD {
	private static final LogSD instance = new LogSD();

	public static LogSD getInstance() {
		return instance;
	}

	/**
	 * Synchronized, so calls through the shared instance never write to the file at the same time.
	 */
	public synchronized void Log(String msg) {
		FileOutputStream out = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), "lottery_log.txt");
			out = new FileOutputStream(file, true);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			out.write((time + " " + msg + "\n").getBytes("UTF-8"));
		} catch (Exception e) {
			// logging is best effort
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
