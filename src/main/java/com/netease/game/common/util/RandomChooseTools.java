/*
 * Picks an index from a list of numeric strings. chooseRandomSp parses each entry with
 * Tools.parseFloat and returns the position holding the smallest value, or -1 for a null or empty
 * list.
 */
package com.netease.game.common.util;

import java.util.ArrayList;

public class RandomChooseTools {
	// 用来存储各个sp值所对应的商品编号
	static ArrayList<ArrayList<Integer>> tempArray;
	static {
		tempArray = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < 4; i++) {
			tempArray.add(new ArrayList<Integer>());
		}
	}

	private static int getMinSP(ArrayList<String> sps) {
		if (sps == null || sps.size() != 3) {
			return 1;
		}
		float sp1 = Tools.parseFloat(sps.get(0));
		float sp2 = Tools.parseFloat(sps.get(1));
		float sp3 = Tools.parseFloat(sps.get(2));
		float sp = Math.min(
				Math.min(sp1, sp2),
				Math.min(sp2, sp3));
		if (sp > 1) {
			return sp > 4 ? 4 : (int) sp;
		}
		return 1;
	}

	// 选择商品：返回sp值最小的节点下标，列表为空时返回-1
	public static int chooseRandomSp(ArrayList<String> sps) {
		if (sps != null && sps.size() > 0) {
			int minIndex = 0;
			float minValue = Tools.parseFloat(sps.get(0));
			for (int i = 1; i < sps.size(); i++) {
				float iValue = Tools.parseFloat(sps.get(i));
				// Strict less-than keeps the earliest index on ties, so ["3","1","1"] yields 1.
				if (iValue < minValue) {
					minValue = iValue;
					minIndex = i;
				}
			}
			return minIndex;

		}
		return -1;
	}
}
