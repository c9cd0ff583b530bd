package com.game.glsurfaceView.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Rules of the three-card poker game (KLPK): random picks per rule, the bundle (包选) numbering used
 * by the server, and the shape of a draw.
 *
 * A drawn card travels as one number 1..52 = suit * 13 + rank + 1, with suit 0..3 (黑桃, 红桃, 梅花,
 * 方块) and rank 0..12 (A..K).
 */
public class KLPKGenBetitem {

	/** Server number (1-based) of each bundle kind 对子, 豹子, 同花, 顺子, 同花顺. */
	private static final int[] BUNDLE_TO_SERVER = {5, 4, 1, 3, 2};

	/**
	 * A random pick for the rule: its count goes to betnum[1][6], its values to betnum[1][7...].
	 * Rule 0: one bundle kind of 5; 1, 2: one rank of 13; 3, 5: one suit of 4; 4: one straight of 12;
	 * 6..11: 1..6 distinct ranks.
	 */
	public static void genBetItems(int ruleCode, int[][] betnum) {
		int total;
		int count = 1;
		switch (ruleCode) {
		case 0:
			total = 5;
			break;
		case 3:
		case 5:
			total = 4;
			break;
		case 4:
			total = 12;
			break;
		default:
			total = 13;
			if (ruleCode >= 6 && ruleCode <= 11) {
				count = ruleCode - 5;
			}
		}
		ArrayList<Integer> pool = new ArrayList<Integer>();
		for (int i = 0; i < total; i++) {
			pool.add(i);
		}
		Collections.shuffle(pool, new Random());
		ArrayList<Integer> picked = new ArrayList<Integer>(pool.subList(0, count));
		Collections.sort(picked);
		betnum[1][6] = count;
		for (int i = 0; i < count; i++) {
			betnum[1][7 + i] = picked.get(i);
		}
	}

	/** Bundle index 0..4 to its 1-based server number. */
	public static int map1(int bundleIdx) {
		return BUNDLE_TO_SERVER[bundleIdx];
	}

	/** 0-based server number to the bundle index 0..4; map2(map1(i) - 1) == i. */
	public static int map2(int serverIdx0) {
		for (int i = 0; i < BUNDLE_TO_SERVER.length; i++) {
			if (BUNDLE_TO_SERVER[i] == serverIdx0 + 1) {
				return i;
			}
		}
		return -1;
	}

	/** The three drawn cards as {suit, rank}, sorted by rank, lowest first. */
	public static int[][] genNumber(int[] cards3) {
		int[][] cards = new int[3][2];
		for (int i = 0; i < 3; i++) {
			cards[i][0] = (cards3[i] - 1) / 13;
			cards[i][1] = (cards3[i] - 1) % 13;
		}
		Arrays.sort(cards, new Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				return a[1] - b[1];
			}
		});
		return cards;
	}

	/** 0 对子, 1 豹子, 2 同花, 3 顺子 (A23 and QKA count), 4 同花顺, -1 none. Cards sorted by rank. */
	public static int genXintai(int[][] cards) {
		int r0 = cards[0][1], r1 = cards[1][1], r2 = cards[2][1];
		boolean flush = cards[0][0] == cards[1][0] && cards[1][0] == cards[2][0];
		boolean straight = (r1 == r0 + 1 && r2 == r1 + 1) || (r0 == 0 && r1 == 11 && r2 == 12);
		if (r0 == r1 && r1 == r2) {
			return 1;
		}
		if (flush && straight) {
			return 4;
		}
		if (flush) {
			return 2;
		}
		if (straight) {
			return 3;
		}
		if (r0 == r1 || r1 == r2) {
			return 0;
		}
		return -1;
	}
}
