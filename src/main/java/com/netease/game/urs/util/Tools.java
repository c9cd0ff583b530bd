/*
 * Tells null or zero-length text apart and renders a throwable's full stack trace as a String.
 */
package com.netease.game.urs.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Tools {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
