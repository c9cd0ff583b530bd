package com.netease.game.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Text, number, money, random-pick and device helpers shared by the whole app. Parsers never throw:
 * bad text gives 0 (or the given default).
 */
public class Tools {

	/** Null or length 0. The text "null" is not empty. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** C(n,k): the number of ways to choose k of n; 0 when k is out of 0..n. */
	public static long getCombination(int k, int n) {
		if (k < 0 || k > n) {
			return 0;
		}
		k = Math.min(k, n - k);
		long c = 1;
		for (int i = 1; i <= k; i++) {
			c = c * (n - k + i) / i;
		}
		return c;
	}

	private static String format(String pattern, float f) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(f);
	}

	/** 75 gives "75", 3.5 gives "3.5", 0 gives "0". */
	public static String formatMoneyIgnoreZero(float money) {
		return format("0.##", money);
	}

	public static String formatMoney(float money) {
		return format("0.00", money);
	}

	public static String formatFloat(float f) {
		return format("0.00", f);
	}

	public static String formatFloat3(float f) {
		return format("0.###", f);
	}

	/** count distinct ints of [0,total), sorted. The same seed gives the same pick. */
	public static ArrayList<Integer> randomPick(Long seed, int total, int count) {
		ArrayList<Integer> picked = randomPickNoSort(seed, total, count);
		Collections.sort(picked);
		return picked;
	}

	/** count distinct elements of range; sorted unless noSort. */
	public static ArrayList<Integer> randomPick(Long seed, ArrayList<Integer> range, int count, boolean noSort) {
		ArrayList<Integer> picked = new ArrayList<Integer>();
		for (int i : randomPickNoSort(seed, range.size(), count)) {
			picked.add(range.get(i));
		}
		if (!noSort) {
			Collections.sort(picked);
		}
		return picked;
	}

	/** count distinct ints of [0,total) in draw order. */
	public static ArrayList<Integer> randomPickNoSort(Long seed, int total, int count) {
		Random random = seed == null ? new Random() : new Random(seed);
		ArrayList<Integer> pool = new ArrayList<Integer>();
		for (int i = 0; i < total; i++) {
			pool.add(i);
		}
		ArrayList<Integer> picked = new ArrayList<Integer>();
		for (int i = 0; i < count && !pool.isEmpty(); i++) {
			picked.add(pool.remove(random.nextInt(pool.size())));
		}
		return picked;
	}

	/** 32-char lower-case hex MD5 of the UTF-8 text. */
	public static String getMD5(String s) {
		byte[] md5 = getMD5Bytes(s);
		StringBuilder sb = new StringBuilder();
		for (byte b : md5) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static byte[] getMD5Bytes(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads the stream fully; null on a null stream or a read error. */
	public static byte[] inputStreamToBytes(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public static String readJsonFile(InputStream in) {
		byte[] data = inputStreamToBytes(in);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static int getPixelByDip(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	public static HashMap<String, String> parseParams(Uri uri) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (uri != null && uri.isHierarchical()) {
			for (String name : uri.getQueryParameterNames()) {
				map.put(name, uri.getQueryParameter(name));
			}
		}
		return map;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Parses a server time "yyyy-MM-dd HH:mm:ss"; bad text gives the epoch, never null. */
	public static Date getDate(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
		} catch (ParseException | RuntimeException e) {
			return new Date(0);
		}
	}

	/**
	 * The within-day sequence of a period number, after its date prefix (yyyyMMdd or yyMMdd), as at
	 * least two digits: "15071201" and "150712001" both give "01", "150712120" gives "120".
	 */
	public static String cutPeriod(String gameEn, String period) {
		if (period == null) {
			return "";
		}
		int prefix = period.length() >= 10 && period.startsWith("20") ? 8 : 6;
		if (period.length() <= prefix) {
			return period;
		}
		return String.format(Locale.US, "%02d", parseInt(period.substring(prefix)));
	}

	/**
	 * The distribution channel written into the package as an empty entry META-INF/channel_NAME, or
	 * "" when there is none.
	 */
	public static String getChannel(Context context) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith("META-INF/channel_")) {
					return name.substring("META-INF/channel_".length());
				}
			}
		} catch (Exception e) {
			// no package file: no channel
		} finally {
			try {
				if (zip != null) {
					zip.close();
				}
			} catch (IOException e) {
			}
		}
		return "";
	}

	/**
	 * value lists package names separated by commas (online config installed_app_android). Bit i of
	 * the result is set when the i-th package is installed.
	 */
	public static int getAppInfo(Context context, String value) {
		int result = 0;
		if (context == null || isEmpty(value)) {
			return result;
		}
		String[] packages = value.split(",");
		PackageManager pm = context.getPackageManager();
		for (int i = 0; i < packages.length && i < 31; i++) {
			try {
				pm.getPackageInfo(packages[i].trim(), 0);
				result |= 1 << i;
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		return result;
	}
}
