/*
 * Models a bet on an eight-ball game with eight rule codes: 0–5 are normal REN/QIAN bets and 6–7
 * are dantuo bets, where group 0 holds the numbers expected to come out for sure and group 1 the
 * possible ones. init turns a rule code into betWay, subgame, group count and per-group size
 * limits. fromStakeNumber and getStakeNumber read and write the stake text. For QIAN rules,
 * getBetCount calls genCount, which fills the shared temp list; genBalls then splits the bet using
 * that list, so genBalls must come after a count in the same state.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class FeiyuBetItem extends BetItem {
	public static final int FEIYU_RULE_REN1 = 0;
	public static final int FEIYU_RULE_REN2 = 1;
	public static final int FEIYU_RULE_REN3 = 2;

	public static final int FEIYU_RULE_QIAN1 = 3;
	public static final int FEIYU_RULE_QIAN2 = 4;
	public static final int FEIYU_RULE_QIAN3 = 5;

	public static final int FEIYU_RULE_REN2_DANTUO = 6;
	public static final int FEIYU_RULE_REN3_DANTUO = 7;
	/**
	 * Tuples built by genCount, one number per group with no repeats. genBalls reads this list and
	 * clears it when it splits the bet.
	 */
	ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
	public FeiyuBetItem() {
		super("feiyu");

		// ruleChoices is indexed directly by ruleCode in getStakeNumber and getRuleDesc, so it
		// needs one entry for each code from 0 to 7.
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules_en);
		init(ruleCode);
	}

	protected FeiyuBetItem(final String gameEn) {
		super(gameEn);
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules_en);
		init(ruleCode);
	}

	public boolean supportMissNumber() {
		return true;
	}

	protected static int MAX_PERIOD_SECS = 360;

	/**
	 * Only the field changes here; counts, limits and ball groups keep their old values until init
	 * or switchRule runs.
	 */
	public void changeRuleCode(int ruleCode) {
		this.ruleCode = ruleCode;
	}

	@Override
	public void randomBet(Long seed, int[] randomCount) {


		// Normal QIAN bets draw groupCount values out of 8 in one call, then place one value in
		// each group. Every other rule goes to the parent's random pick with no count array.
		if (this.betWay == 0 && (this.subgame == FEIYU_RULE_QIAN1
				|| this.subgame == FEIYU_RULE_QIAN2 || this.subgame == FEIYU_RULE_QIAN3)) {
			ArrayList<Integer> fromList = Tools.randomPickNoSort(seed, 8, this.groupCount);

			for (int i = 0; i < this.groupCount; i++) {
				ArrayList<Integer> chooseList = this.balls.get(i);
				chooseList.clear();
				chooseList.add(fromList.get(i));
			}
		} else {
			super.randomBet(seed, null);
		}

	}

	@Override
	public void parseRuleCode(int ruleCode) {
		// betWay 0: normal bet, 50: dantuo bet
		if (ruleCode <= FEIYU_RULE_QIAN3) {
			this.betWay = 0;
		} else {
			this.betWay = 50;
		}
		if (ruleCode == FEIYU_RULE_REN2_DANTUO) {
			this.subgame = FEIYU_RULE_REN2;
		} else if (ruleCode == FEIYU_RULE_REN3_DANTUO) {
			this.subgame = FEIYU_RULE_REN3;
		} else {
			this.subgame = ruleCode;
		}
	}

	public void init(int ruleCode) {
		parseRuleCode(ruleCode);
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		if (this.betWay == 0) {
			switch (this.subgame) {
				case FEIYU_RULE_REN1:
				case FEIYU_RULE_REN2:
				case FEIYU_RULE_REN3:
					groupCount = 1;
					// REN rules need at least subgame+1 numbers: 1 for REN1, 2 for REN2 and 3 for
					// REN3, chosen from 8.
					minimumCounts.add(this.subgame + 1);
					counts.add(8);
					break;

				case FEIYU_RULE_QIAN1:
					groupCount = 1;
					counts.add(8);
					minimumCounts.add(1);
					break;
				case FEIYU_RULE_QIAN2:
					groupCount = 2;
					for (int i = 0; i < this.groupCount; i++) {
						counts.add(8);
						minimumCounts.add(1);
					}
					break;
				case FEIYU_RULE_QIAN3:
					groupCount = 3;
					for (int i = 0; i < this.groupCount; i++) {
						counts.add(8);
						minimumCounts.add(1);
					}
					break;
			}
		} else {
			// Dantuo group 0 allows at most one number fewer than the REN size (1 for REN2, 2 for
			// REN3). Group 1 allows up to 7.
			groupCount = 2;
			counts.add(8);
			minimumCounts.add(1);
			if (ruleCode == FEIYU_RULE_REN2_DANTUO) {
				maximumCounts.add(1);
			} else if (ruleCode == FEIYU_RULE_REN3_DANTUO) {
				maximumCounts.add(2);
			} else {
				maximumCounts.add(this.subgame + 1);
			}

			counts.add(8);
			minimumCounts.add(1);
			maximumCounts.add(7);

		}
		// The lists are rebuilt only when there are too few of them. After switching to a rule
		// with fewer groups, the extra lists keep their contents.
		if (balls.size() < this.groupCount) {
			balls.clear();
			for (int i = 0; i < this.groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}

	}

	/**
	 * Stake text is space-separated and 1-based, and it is stored 0-based, so "3 5" becomes [2,
	 * 4]. A number that doesn't parse throws, and fromStakeNumber catches it and returns false.
	 */
	private void fillBalls(int index, String balls) {
		if (Tools.isEmpty(balls))
			return;
		String[] temp = balls.split(" ");
		ArrayList<Integer> bets = new ArrayList<Integer>();
		for (int i = 0; i < temp.length; i++) {
			int number = Integer.parseInt(temp[i]) - 1;
			bets.add(number);
		}
		setChosenBalls(bets, index);
	}

	@Override
	public boolean fromStakeNumber(StakeNumber sn) {
		boolean result = false;
		if (sn != null) {
			String extra = sn.getExtra();
			String strBetWay = sn.getBetway();
			// Normal stakes separate groups with '|'. For example, QIAN2 "1 2|3" fills group 0
			// with [0,1] and group 1 with [2]. An unknown extra returns false before any state is
			// switched.
			if ("SINGLE".equals(strBetWay) || "MULTIPLE".equals(strBetWay)) {
				this.betWay = 0;
				if ("REN2".equals(extra)) {
					ruleCode = FEIYU_RULE_REN2;
					subgame = FEIYU_RULE_REN2;
				} else if ("REN3".equals(extra)) {
					ruleCode = FEIYU_RULE_REN3;
					subgame = FEIYU_RULE_REN3;
				} else if ("REN1".equals(extra)) {
					ruleCode = FEIYU_RULE_REN1;
					subgame = FEIYU_RULE_REN1;

				} else if ("QIAN1".equals(extra)) {
					ruleCode = FEIYU_RULE_QIAN1;
					subgame = FEIYU_RULE_QIAN1;

				} else if ("QIAN2".equals(extra)) {
					ruleCode = FEIYU_RULE_QIAN2;
					subgame = FEIYU_RULE_QIAN2;

				} else if ("QIAN3".equals(extra)) {
					ruleCode = FEIYU_RULE_QIAN3;
					subgame = FEIYU_RULE_QIAN3;

				} else
					return result;
				switchRule(ruleCode);
				try {
					String[] num = sn.getNumber().trim().split("\\|");
					for (int i = 0; i < num.length; i++) {
						fillBalls(i, num[i]);
					}
					result = true;
				} catch (Exception e) {
				}
			} else if ("DANTUO".equals(strBetWay)) {
				// The leading character is dropped and the rest is split on ')'. "(1)2 3 4" gives
				// "1" for group 0 and "2 3 4" for group 1, which is the layout getStakeNumber
				// writes for a dantuo bet that counts as more than one bet.
				this.betWay = 50;
				if ("REN2".equals(extra)) {
					ruleCode = FEIYU_RULE_REN2_DANTUO;
				} else if ("REN3".equals(extra)) {
					ruleCode = FEIYU_RULE_REN3_DANTUO;
				} else
					return result;
				switchRule(ruleCode);
				try {
					String[] num = sn.getNumber().trim().substring(1).split("\\)");
					for (int i = 0; i < num.length; i++) {
						fillBalls(i, num[i]);
					}
					result = true;
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	@Override
	public String getStakeNumber(boolean complex, String separator) {
		StringBuffer strBuilder = new StringBuffer();
		// A dantuo bet that counts as exactly one bet is written as plain space-joined numbers
		// with no brackets. In that form fromStakeNumber's substring(1) would drop its first
		// digit.
		if (this.betWay != 50) {
			for (int index = 0; index < groupCount; index++) {
				strBuilder.append(getChosenString(index, " "));
				if (index != groupCount - 1) {
					strBuilder.append("|");
				}
			}
		} else {
			if (getBetCount() == 1) {
				strBuilder.append(this.getChosenString(0, " "));
				strBuilder.append(" ");
				strBuilder.append(this.getChosenString(1, " "));
			} else {
				strBuilder.append("(");
				strBuilder.append(getChosenString(0, " "));
				strBuilder.append(")");
				strBuilder.append(this.getChosenString(1, " "));
			}
		}
		// Adds the rule name in square brackets, looked up by ruleCode.
		if (complex) {
			strBuilder.append("[" + ruleChoices[ruleCode] + "]");
		}
		return strBuilder.toString();
	}

	public List<CharSequence[]> generateFeiyuRuleChoices() {
		List<CharSequence[]> ruleChoices = new ArrayList<CharSequence[]>();

		// 普通投注
		CharSequence[] normalChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules_normal);
		ruleChoices.add(normalChoices);

		// 胆拖投注
		CharSequence[] dantuoChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.feiyu_rules_dantuo);
		ruleChoices.add(dantuoChoices);
		return ruleChoices;
	}

	/**
	 * The labels are in the same order as the two arrays from generateFeiyuRuleChoices: normal
	 * first, dantuo second.
	 */
	public String[] generateFeiyuRuleChoicesCategory() {
		String[] categories = new String[]{"普通投注", "胆拖投注"};
		return categories;
	}

	/**
	 * Hints are set only for dantuo rules. For other rules the array keeps null entries, and the
	 * result is null when there are no groups.
	 */
	public CharSequence[] generateFeiyuHintText() {
		CharSequence[] chooseHint = new CharSequence[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				if (ruleCode >= FeiyuBetItem.FEIYU_RULE_REN2_DANTUO) {
					chooseHint[i] = "我认为必出的号码" +
							"   <font color='#808080'><small>至少选择"
							+ String.valueOf(minimumCounts.get(i))
							+ "个,最多"
							+ String.valueOf(maximumCounts.get(i))
							+ "个</small></font>";
				}
			} else if (i == 1 && ruleCode >= FeiyuBetItem.FEIYU_RULE_REN2_DANTUO) {
				chooseHint[i] = "我认为可能出的号码 <font color='#808080'><small>至少选"
						+ String.valueOf(minimumCounts.get(i))
						+ "个,最多"
						+ String.valueOf(maximumCounts.get(i))
						+ "个</small></font>";
			}
		}
		if (groupCount <= 0) {
			chooseHint = null;
		}
		return chooseHint;
	}

	@Override
	public CharSequence getRuleDesc() {
		// Codes 6 and 7 get the dantuo suffix after their base name.
		StringBuilder ruleStr = new StringBuilder(ruleChoices[ruleCode]);
		if (ruleCode >= FEIYU_RULE_REN2_DANTUO)
			ruleStr.append("胆拖");
		return ruleStr.toString();
	}

	@Override
	public CharSequence getRuleDescInOrder() {
		return getRuleDesc();
	}

	@Override
	public long getBetCount() {
		// QIAN rules count through genCount, which also refills temp as a side effect.
		long count = 1;
		if (ruleCode == FEIYU_RULE_QIAN1
				|| ruleCode == FEIYU_RULE_QIAN2
				|| ruleCode == FEIYU_RULE_QIAN3) {
			return genCount();
		} else {
			if (ruleCode < FEIYU_RULE_REN2_DANTUO) {
				count = super.getBetCount();
			} else {
				// shengyu is how many numbers a ticket needs: 2 for REN2 dantuo and 3 for REN3
				// dantuo. If either group breaks its limits, or the two groups together hold too
				// few numbers, the count is 0. If the total equals shengyu exactly, the count is
				// 1. Otherwise the count comes from the numbers still needed and the tuo count;
				// for example, REN3 with 1 dan and 4 tuo calls getCombination(2, 4).
				int shengyu = ruleCode - FEIYU_RULE_REN2_DANTUO + 2;
				if ((balls.get(0).size() < this.minimumCounts.get(0)
						|| balls.get(0).size() > this.maximumCounts.get(0)
						|| balls.get(1).size() < this.minimumCounts.get(1)
						|| balls.get(1).size() > this.maximumCounts.get(1))
						|| (balls.get(0).size() + balls.get(1).size() < shengyu))
					count = 0;
				else if (balls.get(0).size() + balls.get(1).size() == shengyu)
					count = 1;
				else
					count *= Tools.getCombination(shengyu - balls.get(0).size(), balls.get(1).size());
			}
		}
		return count;
	}

	public ArrayList<BetItem> genBalls() {
		ArrayList<BetItem> betBeans = null;
		if (ruleCode == FEIYU_RULE_QIAN1
				|| ruleCode == FEIYU_RULE_QIAN2
				|| ruleCode == FEIYU_RULE_QIAN3) {
			// matchsize is the product of the group sizes. If it equals temp.size(), no tuple was
			// dropped for a repeated number, so the parent's split is used. Otherwise this item
			// takes the first tuple, clones take the rest, and if temp is empty the result is an
			// empty list.
			int matchsize = 1;
			for (int i = 0; i < groupCount; i++) {
				matchsize *= balls.get(i).size();
			}
			if (matchsize == temp.size()) {
				betBeans = super.genBalls();
			} else {
				betBeans = new ArrayList<BetItem>();
				if (temp.size() >= 1) {
					ArrayList<ArrayList<Integer>> _balls = new ArrayList<ArrayList<Integer>>();
					for (int i = 0; i < groupCount; i++) {
						ArrayList<Integer> tempChosen = new ArrayList<Integer>();
						tempChosen.add(temp.get(0).get(i));
						_balls.add(tempChosen);
					}
					this.setBalls(_balls);
					betBeans.add(this);
				}
				for (int i = 1; i < temp.size(); i++) {
					ArrayList<ArrayList<Integer>> _balls = new ArrayList<ArrayList<Integer>>();
					for (int j = 0; j < groupCount; j++) {
						ArrayList<Integer> tempChosen = new ArrayList<Integer>();
						tempChosen.add(temp.get(i).get(j));
						_balls.add(tempChosen);
					}
					BetItem b = clone();
					b.setBalls(_balls);
					betBeans.add(b);
				}
				temp.clear();
			}

		} else {
			betBeans = super.genBalls();
		}
		return betBeans;
	}

	public int genCount() {
		int j = 0;
		int x = 0;
		// Tuples grow one group at a time. Only the x tuples that existed before the current group
		// are extended, and a tuple that is already full is copied with its number at position i
		// replaced. Worked example: groups [0,1] and [1,2] give [0,1], [1,2] and [0,2], so 3
		// tuples against a product of 4.
		temp.clear();
		for (int i = 0; i < groupCount; i++) {
			for (j = 0; j < balls.get(i).size(); j++) {
				if (x == 0) {
					ArrayList<Integer> value = new ArrayList<Integer>();
					value.add(balls.get(i).get(j));
					temp.add(value);
				}
				for (int k = 0; k < x; k++) {
					ArrayList<Integer> exsitValue = temp.get(k);
					if (exsitValue.size() >= i && !exsitValue.contains(balls.get(i).get(j))) {
						if (exsitValue.size() == i)
							exsitValue.add(balls.get(i).get(j));
						else {
							ArrayList<Integer> newValue = new ArrayList<Integer>(exsitValue);
							newValue.set(i, balls.get(i).get(j));
							temp.add(newValue);
						}
					}
				}
				if (j == balls.get(i).size() - 1) {
					x = temp.size();
				}
			}
		}
		// Tuples that never reached full length are removed, and i-- keeps the index on the next
		// entry after each removal.
		for (int i = 0; i < temp.size(); i++) {
			ArrayList<Integer> value = temp.get(i);
			if (value.size() < groupCount) {
				temp.remove(value);
				i--;
			}
		}
		return temp.size();
	}

	/**
	 * Values above 4 count as big, and those of 4 or less as small. Example: [1,5,6] gives
	 * "&nbsp;&nbsp;2:1&nbsp;&nbsp;&nbsp;&nbsp;2:1" (big:small, then odd:even). An empty array
	 * yields only the spaces.
	 */
	public static String xingtai(int[] balls) {
		StringBuilder strBuilder = new StringBuilder();
		int jishu = 0;
		int oushu = 0;
		int da = 0;
		int xiao = 0;
		for (int i = 0; i < balls.length; i++) {
			if (balls[i] % 2 == 0) {
				oushu++;
			} else {
				jishu++;
			}
			if (balls[i] > 4) {
				da++;
			} else {
				xiao++;
			}
		}
		strBuilder.append("&nbsp;&nbsp;");
		if (da > 0 || xiao > 0)
			strBuilder.append(da + ":" + xiao);
		strBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		if (jishu > 0 || oushu > 0)
			strBuilder.append(jishu + ":" + oushu);
		return strBuilder.toString();
	}

	@Override
	public String getNumberByIndex(int index, int itemCount) {
		// Shows 1-based numbers, the reverse of the minus one in fillBalls.
		return String.valueOf(index + 1);
	}

	/**
	 * Codes 6 and 7 map to 1 and 2, the same REN2 and REN3 subgames that parseRuleCode picks.
	 */
	public static int switchRuleToNormal(int ruleCode) {
		if (ruleCode >= 0 && ruleCode <= 5) {
			return ruleCode;
		} else {
			return ruleCode - 5;
		}
	}

	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
}
