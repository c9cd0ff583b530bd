/*
 * Derives a repeatable set of need distinct indices below sum from a seed string: rand rehashes
 * with Tools.getMD5, reads each char pair of the first 32 as a byte, and marks index
 * (byte*137+11)%sum until need are marked, returning them ascending; need must not exceed sum.
 */
package com.netease.game.common.util;

public class LuckTool {
	/**
	 * Reads lowercase hex only: "3f" gives 3*16+15 = 63.
	 */
	private static int toValue(String v) {
		int y = 0;
		if (v == null || v.length() == 0)
			return 0;
		else {
			y = (int) (v.charAt(0));
			if ((y >= 48) && (y <= 57)) {
				y -= 48;
			} else {
				y = y - 97 + 10;
			}
			if(v.length() > 1){
				int t2 = (int) (v.charAt(1));
				if ((t2 >= 48) && (t2 <= 57)) {
					t2 -= 48;
				} else {
					t2 = t2 - 97 + 10;
				}
				y = y * 16 + t2;
			}
		}
		return y;
	}
	public static int[] rand(String s, int sum, int need) {
		int[] t = new int[sum];
		for (int i = 0; i < t.length; i++)
			t[i] = 1;
		int cnt = 0;
		while (cnt < need) {
			String r = s = Tools.getMD5(s); // a further pass hashes this digest
			for (int i = 0; i < 32; i+=2) {
				String v = r.substring(i, i + 2);
				int v2 = toValue(v);
				int k = (v2 * 137 + 11) % sum;
				if (t[k] != 0) {
					t[k] = 0;
					cnt++;
					if (cnt >= need)
						break;
				}
			}
		}
		int[] r = new int[need];
		int p = 0;
		for (int i = 0; i < sum; i++) {
			if (t[i] == 0) {
				r[p]=i;
				p++;
			}
		}
		return r;
	}
}
