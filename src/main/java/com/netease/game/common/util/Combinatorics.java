/*
 * Enumerates every way of choosing the smaller of the two constructor arguments as sorted distinct
 * indices from 0 up to the larger minus one, in lexicographic order. The iterator advances the
 * rightmost index that can still grow and resets the indices after it. It returns the same array
 * on each call, so callers must copy any result they keep.
 */
package com.netease.game.common.util;

import java.util.Iterator;

/**
 * 组合的索引<br/>
 * <br/>
 * 
 * 给定m个整数，任选n个候选的情形记为m!/n!*(m-n)!<br/>
 * 依次迭代返回所有的组合索引<br/>
 * 
 */
public class Combinatorics implements Iterable<int[]> {

	private int m;

	private int n;

	/**
	 * 构造器，m个候选中挑选n个，两者中较小的一个作为挑选个数
	 */
	public Combinatorics(int m, int n) {
		if (m < n) {
			this.m = m;
			this.n = n;
		} else {
			this.m = n;
			this.n = m;
		}
	}

	@Override
	public Iterator<int[]> iterator() {
		return new CombinatoricsIterator();
	}

	private class CombinatoricsIterator implements Iterator<int[]> {

		private boolean hasNext = m > 0;

		private int[] element;

		private int i = m - 1;

		private CombinatoricsIterator() {
			if (m > 0) {
				element = new int[m];
				for (int i = 0; i < m; i++) {
					element[i] = i;
				}
				element[m - 1]--;
			}
		}

		@Override
		public boolean hasNext() {
			return hasNext;
		}

		@Override
		public int[] next() {
			while (true) {
				if (element[i] < n - 1) {
					element[i] = element[i] + 1;
					if (i == m - 1) {
						hasNext = element[0] != n - m;
						return element;
					} else {
						i++;
						element[i] = element[i - 1];
					}
				} else {
					i--;
				}
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
