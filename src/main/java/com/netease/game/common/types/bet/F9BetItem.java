/*
 * Extends SFCBetItem for the choose-nine-matches game by keeping one dan flag per match in a list
 * parallel to the match groups. getStakeNumber wraps a dan match's outcomes in parentheses.
 * getBetCount multiplies the dan combinations by the combinations of the 9 minus dan normal
 * matches. cleanDan sizes the list from groupCount, so it runs after the super constructor.
 * randomBet resets both selections and flags before picking nine matches.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.util.Combinatorics;
import com.netease.game.common.util.Tools;

import java.util.ArrayList;
import java.util.Random;

public class F9BetItem extends SFCBetItem {
	// 规则说明
	CharSequence[] tempDiscrp = new String[] {
			"任选九场"
	};
	/**
	 * A flag counts as dan only while its match has a selection.
	 */
	private final ArrayList<Boolean> dan = new ArrayList<Boolean>();

	public F9BetItem() {
		super("football_9");
		ruleDiscrp = tempDiscrp;
		cleanDan();
	}

	public F9BetItem(String gameEn) {
		super(gameEn);
		ruleDiscrp = tempDiscrp;
		cleanDan();
	}

	public ArrayList<Boolean> getDan() {
		// Refills with false when the list has been emptied.
		if (dan == null || dan.size() == 0) {
			for (int i = 0; i < groupCount; i++) {
				dan.add(Boolean.valueOf(false));
			}
		}
		return dan;
	}

	public void setDan(ArrayList<Boolean> dan) {
		// A list of any other length is ignored; values are copied in place, so this list stays
		// sized to groupCount.
		if (dan.size() == groupCount) {
			for (int i = 0; i < groupCount; i++) {
				this.dan.set(i, dan.get(i));
			}
		}
	}

	public void setSomeDan(int position, boolean checked) {
		if (dan.size() != 0) {
			dan.set(position, checked);
		}
	}

	public boolean getSomeDan(int position) {
		if (dan.size() != 0) {
			return dan.get(position);
		} else {
			return false;
		}
	}

	public boolean canSetDan(int position) {
		// 选择的场次超过9场才能设胆，胆码最多8个
		if (chosenCount() <= 9) {
			return false;
		}
		if (danCount() == 8) {
			return false;
		}
		if (balls.get(position).size() == 0) {
			return false;
		}
		return true;
	}

	public int danCount() {
		int count = 0;
		for (int i = 0; i < groupCount; i++) {
			if (balls.get(i).size() > 0) {
				if (dan.get(i).booleanValue()) {
					count++;
				}
			}
		}
		return count;
	}

	public void cleanDan() {
		dan.clear();
		for (int i = 0; i < groupCount; i++) {
			dan.add(Boolean.valueOf(false));
		}
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		StringBuffer strBuilder = new StringBuffer();

		for (int index = 0; index < groupCount; index++) {
			boolean danFlag = false;
			if (getSomeDan(index)) {
				danFlag = true;
			}

			ArrayList<Integer> chosen = getChosenBalls(index);
			// Outcome indexes 0, 1 and 2 are written as "3", "1" and "0", so a dan match with
			// indexes 0 and 2 becomes "(30)" and an unselected match becomes "-".
			String[] text = new String[] {
					"3", "1", "0"
			};
			if (chosen.size() == 0) {
				strBuilder.append("-");
			} else {
				if (danFlag) {
					strBuilder.append("(");
				}
				for (int i = 0; i < chosen.size(); i++) {
					strBuilder.append(text[chosen.get(i).intValue()]);
				}
				if (danFlag) {
					strBuilder.append(")");
				}
			}

			if (index != groupCount - 1) {
				strBuilder.append(" ");
			}
		}
		return strBuilder.toString();
	}

	// 胆码总数+普通码的总数要至少是9.胆码数量最多是8，否则无法组合
	@Override
	public long getBetCount() {
		// getDan refills an emptied list, so danFlag is false only when groupCount is 0.
		ArrayList<Boolean> dan = getDan();
		boolean danFlag = false;
		if (dan != null && dan.size() > 0) {
			danFlag = true;
		}

		ArrayList<Integer> tempDan = new ArrayList<Integer>();
		ArrayList<Integer> tempNormal = new ArrayList<Integer>();
		for (int i = 0; i < groupCount; i++) {
			int minimum = minimumCounts.get(i).intValue();
			// Only groups holding at least their minimum count of balls enter either candidate
			// list.
			if (balls.get(i).size() >= minimum) {
				if (danFlag && dan.get(i).booleanValue()) {
					tempDan.add(Integer.valueOf(i));
				} else {
					tempNormal.add(Integer.valueOf(i));
				}
			}
		}

		// 如果胆码和普通码的数量之和没达到9，则组合为0
		if (tempDan.size() + tempNormal.size() < 9)
			return 0;

		// 如果只有普通码，不用管胆码，直接km组合；否则胆码组合 * （9-胆码数量）组合普通码
		if (tempDan.size() == 0)
			return computeBetCount(9, tempNormal);
		else
			return computeBetCount(tempDan.size(), tempDan) * computeBetCount(9 - tempDan.size(), tempNormal);
	}

	/**
	 * 计算组合次数
	 * 
	 * @param chose 每注选取的组数
	 * @param temp 候选组的序号
	 * @return 组合注数
	 */
	private long computeBetCount(int chose, ArrayList<Integer> temp) {
		// Each array from the Combinatorics iterator holds indexes into temp; the per-group
		// getCombination(minimum, size) values are multiplied within a combination and summed into
		// g.
		int g = 0;

		Combinatorics iterator = new Combinatorics(chose, temp.size());
		// 每注
		for (int[] current : iterator) {
			long count = 1;
			// 注里面其中几组的选择
			for (int j = 0; j < current.length; j++) {
				int curGroup = temp.get(current[j]).intValue();
				int minimum = minimumCounts.get(curGroup).intValue();
				if (balls.get(curGroup).size() >= minimum) {
					count *= Tools.getCombination(minimum, balls.get(curGroup).size());
				}
			}
			g += count;
		}
		return g;
	}

	@Override
	public void randomBet(Long seed, int[] randomCount) {
		// A second Random is built from the same seed, so a given seed repeats both the matches
		// picked and their outcomes.
		ArrayList<Integer> matches = Tools.randomPick(seed, groupCount, 9);
		Random random;
		if (seed == null) {
			random = new Random();
		} else {
			random = new Random(seed.longValue());
		}

		// 9场比赛中的每场都随机选一个结果
		clear();
		// dan is reset so that every match reads as non-dan.
		cleanDan();

		for (int i = 0; i < matches.size(); i++) {
			ArrayList<Integer> chosen = getChosenBalls(matches.get(i));
			int choice = random.nextInt(3); // 0 1 2表示三种结果
			chosen.add(Integer.valueOf(choice));
		}
	}
}
