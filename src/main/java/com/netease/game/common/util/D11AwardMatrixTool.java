/*
 * Turns a list of drawn numbers into a 10-by-5 trend grid for either big/small (above 5) or
 * odd/even. getMatrixArray classifies each number as 1 or 0 and groups consecutive equal classes
 * into runs, at most 10. createMatri then reverses the run order and trims runs so they fit the
 * grid. createMatrixArray writes each run along its own row, turning downward in a column when the
 * row is full or blocked, and empty cells hold -1.
 */
package com.netease.game.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class D11AwardMatrixTool {

	/**
	 * 
	 * 前一区号码大小走势(返回走势矩阵数为二维)，号码大于5为大，否则为小
	 * 
	 * @param items 开奖号码
	 * @return 10行5列的走势矩阵，空位为-1
	 */
	public int[][] dxAwardMatrix(ArrayList<String> items) {
		ArrayList<ArrayList<Integer>> awardArrayList = getMatrixArray(true,
				items);
		return createMatrixArray(awardArrayList);
	}

	/**
	 * 
	 * 前一区号码单双走势(返回走势矩阵数为二维)，奇数为单，否则为双
	 * 
	 * @param items 开奖号码
	 * @return 10行5列的走势矩阵，空位为-1
	 */
	public int[][] dsAwardMatrix(ArrayList<String> items) {
		ArrayList<ArrayList<Integer>> awardArrayList = getMatrixArray(false,
				items);
		return createMatrixArray(awardArrayList);

	}

	/**
	 * 将获取到的大小单双的走势集合数组转换成有具体位置的数组
	 */
	private int[][] createMatrixArray(
			ArrayList<ArrayList<Integer>> matrixArrayList) {

		int[][] digMatrixs = new int[10][5];

		for (int i = 0; i < digMatrixs.length; i++) {
			Arrays.fill(digMatrixs[i], -1);
		}

		if (matrixArrayList.size() <= 10) {
			for (int i = 0; i < matrixArrayList.size(); i++) {

				ArrayList<Integer> itemlist = matrixArrayList.get(i);
				int breakNum = -1;
				for (int j = 0; j < itemlist.size(); j++) {
					// A run fills its row from column 0 until column 5 or a cell taken by an
					// earlier run's downward tail. From then on breakNum is the last column
					// reached, and later items go straight down that column. Example: a run of 7
					// in row 0 fills columns 0 to 4, then rows 1 and 2 of column 4; cells past row
					// 9 are dropped.
					if (j < 5 && digMatrixs[i][j] == -1 && breakNum == -1) {
						digMatrixs[i][j] = itemlist.get(j);
					} else if (breakNum != -1) {
						if (i + j - breakNum < 0
								|| i + j - breakNum >= digMatrixs.length
								|| breakNum >= 5 || breakNum < 0) {
							continue;
						}
						digMatrixs[i + j - breakNum][breakNum] = itemlist
								.get(j);
					} else if (breakNum == -1) {
						breakNum = j - 1;
						if (i + j - breakNum < 0
								|| i + j - breakNum >= digMatrixs.length
								|| breakNum >= 5 || breakNum < 0) {
							continue;
						}
						digMatrixs[i + j - breakNum][breakNum] = itemlist
								.get(j);
					}
				}
			}
		}
		return digMatrixs;
	}

	/**
	 * 转换获取的大小单双走势集合
	 */
	private ArrayList<ArrayList<Integer>> getMatrixArray(boolean isDx,
			ArrayList<String> items) {

		ArrayList<ArrayList<Integer>> matrixArrayList = new ArrayList<ArrayList<Integer>>();

		if (items == null || items.size() <= 0) {
			return matrixArrayList;
		}

		int tempType = -1;

		ArrayList<Integer> tempArray = new ArrayList<Integer>();

		for (String item : items) {
			if (TextUtils.isEmpty(item)) {
				continue;
			}

			int newType = 0;

			if (isDx) {
				newType = (Tools.parseInt(item) > 5) ? 1 : 0;
			} else {
				newType = (Tools.parseInt(item) % 2 == 1) ? 1 : 0;
			}

			// A class change opens a new run; once 10 runs exist, the first item that would open
			// an eleventh stops the scan.
			if (newType != tempType) {
				if (matrixArrayList.size() == 10) {
					break;
				}
				tempType = newType;
				tempArray = new ArrayList<Integer>();
				matrixArrayList.add(tempArray);
			}

			tempArray.add(newType);

		}


		matrixArrayList = createMatri(matrixArrayList);

		return matrixArrayList;
	}

	/**
	 * 修改matri内容，使其中的某些元素位置变换，得到真正的大小单双走势图矩阵
	 */
	private ArrayList<ArrayList<Integer>> createMatri(
			ArrayList<ArrayList<Integer>> originalMatri) {

		ArrayList<ArrayList<Integer>> matri = new ArrayList<ArrayList<Integer>>();

		boolean isSuccesse = false;

		while (!isSuccesse) {
			isSuccesse = computeMatri(originalMatri, matri);
		}
		return matri;
	}

	/**
	 * 计算matri的表格 target:用于存放修改后的matri originalMatri:当前的matri状态
	 */
	private boolean computeMatri(
			ArrayList<ArrayList<Integer>> originalMatri,
			ArrayList<ArrayList<Integer>> target) {

		if (target != null && originalMatri != null
				&& originalMatri.size() <= 10 && originalMatri.size() >= 0) {

			// For each processed run, this holds the most cells it may occupy: the row's 5 columns
			// plus the rows below it, so 14 for the first run and 5 for the tenth.
			// currentLeftDownCount, computed as cap + i - 9, is how many of those cells lie across
			// the row. A run longer than that turns down and lowers the caps of the rows it
			// passes; for example, a first run of 7 sets the next two caps to 12 and 11.
			int[] ableMoveFloorCount = new int[] { 14, 13, 12, 11, 10, 9, 8, 7,
					6, 5 };

			target.clear();

			for (int i = 0; i < originalMatri.size(); i++) {

				ArrayList<Integer> tempArray = originalMatri.get(originalMatri
						.size() - i - 1);
				int tempArrayCount = tempArray.size();

				int currentLeftTocpCount = ableMoveFloorCount[i];
				int currentLeftDownCount = currentLeftTocpCount + i - 9;

				if (tempArrayCount <= currentLeftTocpCount) {
					if (tempArrayCount > currentLeftDownCount) {
						int comLength = tempArrayCount - currentLeftDownCount;

						// 向下方所有数组填充减一结果的右格占位数
						for (int x = 1; x <= comLength; x++) {
							int theNewComLength = currentLeftDownCount - 1;
							if (theNewComLength == 1) {
								ableMoveFloorCount[i + x] = 9 - i;
							} else if (theNewComLength == 0) {
								ableMoveFloorCount[i + x] = 0;
							} else {
								ableMoveFloorCount[i + x] = ableMoveFloorCount[i]
										- 1 - x;
							}

						}

					}

					target.add(tempArray);
				} else {

					// Only the first processed run is cut to its cap. Any later overflow removes
					// the list's final run, which is the one placed first, and returns false so
					// createMatri retries with one run fewer; this shrinks the caller's list.
					if (i == 0) {
						ArrayList<Integer> secString = new ArrayList<Integer>(
								tempArray.subList(0,
										ableMoveFloorCount[i]));
						target.add(secString);

						// 计算下方一个数组偏离原位置剩下的占位数
						currentLeftDownCount = ableMoveFloorCount[i] + i - 9;
						if (secString.size() > currentLeftDownCount) {

							int comLength = secString.size()
									- currentLeftDownCount;

							// 向下方所有数组填充剩下的占位数
							for (int x = 1; x <= comLength; x++) {
								int theNewComLength = currentLeftDownCount - 1;

								if (theNewComLength == 1) {
									ableMoveFloorCount[i + x] = 9 - i;
								} else if (theNewComLength == 0) {
									ableMoveFloorCount[i + x] = 0;
								} else {
									ableMoveFloorCount[i + x] = ableMoveFloorCount[i]
											- 1 - x;
								}

							}
						}
					} else {
						originalMatri.remove(originalMatri.size() - 1);
						return false;
					}
				}

			}

		}
		return true;

	}
}
