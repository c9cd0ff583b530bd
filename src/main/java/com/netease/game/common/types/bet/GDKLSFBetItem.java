/*
 * Models a bet on a 20-ball game with four pick sizes, each either plain (rules 0–3, betWay 0, one
 * group) or split into two groups (rules 4–7, betWay 50). parseRuleCode maps a rule code to betWay
 * and subgame. init then rebuilds the per-group size lists and ball lists from those two values,
 * so both must run whenever the rule changes. fromStakeNumber parses the server string into
 * 0-based balls, and getStakeNumber writes them back in the same "|" or parenthesised format.
 * getBetCount and genCount count the bets implied by the current selection.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广东快乐十分投注实体类
 */
public class GDKLSFBetItem extends BetItem {

	/**
	 * Rule codes 0–3 are the plain picks; codes 4–7 are the same pick sizes with two groups, so
	 * code - 4 gives the matching plain code and code - 2 gives the number of balls a grouped bet
	 * needs.
	 */
	public final static int KLSF_RULE_REN2 = 0;
	public final static int KLSF_RULE_REN3 = 1;
	public final static int KLSF_RULE_REN4 = 2;
	public final static int KLSF_RULE_REN5 = 3;
	public final static int KLSF_RULE_REN2_DANTUO = 4;
	public final static int KLSF_RULE_REN3_DANTUO = 5;
	public final static int KLSF_RULE_REN4_DANTUO = 6;
	public final static int KLSF_RULE_REN5_DANTUO = 7;

	protected static int MAX_PERIOD_SECS = 600;

	/**
	 * Scratch list that genCount clears and refills on each call, holding one partial or complete
	 * tuple per entry.
	 */
	ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();

	/**
	 * Uses game id "kl10", loads the localized and English rule names, then sets up groups for
	 * whatever ruleCode the superclass already holds.
	 */
	public GDKLSFBetItem() {
		super("kl10");
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.gdklsf_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.gdklsf_rules_en);
		init(ruleCode);
	}
	
	protected GDKLSFBetItem(String gameEn) {
		super(gameEn);
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.gdklsf_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.gdklsf_rules_en);
		init(ruleCode);
	}
	
	@Override
	public boolean supportMissNumber() {
		return true;
	}

	/**
	 * 直接改变规则号
	 * 
	 * @param newRuleCode
	 */
	public void changeRuleCode(int newRuleCode) {
		// Sets only the field; counts, limits and ball lists stay as the previous rule left them
		// until init runs with the new code.
		this.ruleCode = newRuleCode;
	}

	@Override
	public void randomBet(Long seed, int[] counts) {
		// The counts argument is ignored; only the seed reaches the superclass, with null in place
		// of counts.
		super.randomBet(seed, null);
	}

	@Override
	public void parseRuleCode(int code) {
		// Codes up to 3 are plain, and any higher code, including those above 7, is grouped. For
		// 4–7 subgame is code - 4 (6 gives 2); every other code, negatives included, is copied
		// into subgame unchanged.
		if (code <= 3) {
			betWay = 0;
		} else {
			betWay = 50;
		}
		if (code == KLSF_RULE_REN2_DANTUO) {
			subgame = 0;
		} else if (code == KLSF_RULE_REN3_DANTUO) {
			subgame = 1;
		} else if (code == KLSF_RULE_REN4_DANTUO) {
			subgame = 2;
		} else if (code == KLSF_RULE_REN5_DANTUO) {
			subgame = 3;
		} else {
			subgame = code;
		}
	}

	@Override
	public void init(int ruleId) {
		parseRuleCode(ruleId);

			// All three lists are cleared first, so each call replaces the previous rule's limits
			// rather than appending to them.
			counts.clear();
			minimumCounts.clear();
			maximumCounts.clear();
		// A plain rule has one group of 20 balls whose minimum is subgame + 2 (subgame 1 requires
		// 3); no maximum entry is recorded.
		if (betWay == 0) {
				switch (subgame) {
					case 0 :
						groupCount = 1;
						minimumCounts.add(2);
						counts.add(20);
						break;
					case 1 :
						groupCount = 1;
						minimumCounts.add(3);
						counts.add(20);
						break;
					case 2 :
						groupCount = 1;
						minimumCounts.add(4);
						counts.add(20);
						break;
					case 3 :
						groupCount = 1;
						minimumCounts.add(5);
						counts.add(20);
						break;
				}
		} else {
				// Group 0 allows 1 to ruleId - 3 picks, one fewer than the balls needed, and group
				// 1 allows 1 to 19 picks; rule 5, for example, allows 1–2 picks in group 0.
				groupCount = 2;
				counts.add(20);
				minimumCounts.add(1);
				switch (ruleId) {
					case 4 :
						maximumCounts.add(1);
						break;
					case 5 :
						maximumCounts.add(2);
						break;
					case 6 :
						maximumCounts.add(3);
						break;
					case 7 :
						maximumCounts.add(4);
						break;
					default :
						maximumCounts.add(subgame + 1);
						break;
					}

				counts.add(20);
				minimumCounts.add(1);
				maximumCounts.add(19);
			}

			// 预先分配好空间
			if (balls.size() < groupCount) {
				balls.clear();
				for (int i = 0; i < groupCount; i++) {
					balls.add(new ArrayList<Integer>());
				}
			}

	}

	private void fillBalls(int group, String input) {
		if (Tools.isEmpty(input))
			return;
		String[] values = input.split(" ");
		ArrayList<Integer> chosens = new ArrayList<Integer>();
		for (int i = 0; i < values.length; i++) {
			// Server numbers are 1-based and stored balls are 0-based, so "05" becomes 4; a
			// non-numeric token throws, and fromStakeNumber catches it.
			int ball = Integer.parseInt(values[i]) - 1;
			chosens.add(ball);
		}
		setChosenBalls(chosens, group);
	}

	/**
	 * 从服务器字串构造投注
	 * 
	 * @param stakeNumber
	 */
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		boolean res = false;
		if (stakeNumber != null) {
			String extra = stakeNumber.getExtra();
			String wayStr = stakeNumber.getBetway();
			// An unknown extra returns false before anything changes, while a bad number string
			// returns false after the rule has been switched.
			if ("SINGLE".equals(wayStr) || "MULTIPLE".equals(wayStr)) {
				betWay = 0;
				if ("REN2".equals(extra)) {
					ruleCode = KLSF_RULE_REN2;
					subgame = 0;
				} else if ("REN3".equals(extra)) {
					ruleCode = KLSF_RULE_REN3;
					subgame = 1;
				} else if ("REN4".equals(extra)) {
					ruleCode = KLSF_RULE_REN4;
					subgame = 2;
				} else if ("REN5".equals(extra)) {
					ruleCode = KLSF_RULE_REN5;
					subgame = 3;
				} else {
					return res;
				}
				switchRule(ruleCode);
				try {
					// Groups are separated by "|", and each piece is a space-separated list filled
					// into the group with the same index.
					String[] result = stakeNumber.getNumber().trim().split("\\|");
					for (int i = 0; i < result.length; i++) {
						fillBalls(i, result[i]);
					}
					res = true;
				} catch (Exception ex) {

				}
			} else if ("DANTUO".equals(wayStr)) {
				betWay = 50;
				if ("REN2".equals(extra)) {
					ruleCode = KLSF_RULE_REN2_DANTUO;

				} else if ("REN3".equals(extra)) {
					ruleCode = KLSF_RULE_REN3_DANTUO;
				} else if ("REN4".equals(extra)) {
					ruleCode = KLSF_RULE_REN4_DANTUO;
				} else if ("REN5".equals(extra)) {
					ruleCode = KLSF_RULE_REN5_DANTUO;
				} else {
					return res;
				}
				switchRule(ruleCode);
				try {
					// The leading character, expected to be "(", is dropped and the rest is split
					// at ")", so "(01 02)03 04 05" gives group 0 "01 02" and group 1 "03 04 05".
					String number = stakeNumber.getNumber().trim().substring(1);
					String[] result = number.split("\\)");
					for (int i = 0; i < result.length; i++) {
						fillBalls(i, result[i]);
					}
					res = true;
				} catch (Exception ex) {

				}
			}
		}
		return res;
	}

	@Override
	public String getStakeNumber(boolean addComment, String delim) {

		StringBuffer buf = new StringBuffer();
		// Output mirrors what fromStakeNumber reads: plain groups are joined by "|", and grouped
		// bets are written as "(g0)g1".
		if (betWay != 50) {
			for (int i = 0; i < groupCount; i++) {
				buf.append(getChosenString(i, " "));
				if (i != groupCount - 1)
					buf.append("|");
			}
		} else {
			// When the selection yields exactly one bet, both groups are written as a single
			// space-separated list without parentheses.
			if (getBetCount() == 1) {
				buf.append(getChosenString(0, " "));
				buf.append(" ");
				buf.append(getChosenString(1, " "));
			} else {
				buf.append("(").append(getChosenString(0, " ")).append(")");
				buf.append(getChosenString(1, " "));
			}
		}
		if (addComment)
			buf.append("[" + ruleChoices[ruleCode] + "]");
		return buf.toString();
	}

	/**
	 * 返回各种投注方式的单选列表
	 * 
	 * @return
	 */
	public List<CharSequence[]> generateKLSFRuleChoices() {
		List<CharSequence[]> choices = new ArrayList<CharSequence[]>();
		CharSequence[] normal = AppContext.getInstance().getContext().getResources()
				.getTextArray(R.array.gdklsf_rules_normal);
		choices.add(normal);
		CharSequence[] tuo = AppContext.getInstance().getContext().getResources()
				.getTextArray(R.array.gdklsf_rules_dantuo);
		choices.add(tuo);
		return choices;
	}

	public String[] generateKLSFRuleChoicesCategory() {
		String[] ret = { "普通投注", "胆拖投注" };
		return ret;
	}

	/**
	 * 返回各组选号提示
	 * 
	 * @return
	 */
	public CharSequence[] generateKLSFHintText() {

		// Group 1 gets an empty hint, and group 0 gets an HTML hint showing its limits only for
		// grouped rules; for plain rules that entry stays null.
		CharSequence[] tips = new CharSequence[groupCount];

		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				if (ruleCode >= 4)
					tips[i] = "我认为必出的号码   <font color='#808080'><small>至少选择"
							+ String.valueOf(minimumCounts.get(i)) + "个,最多"
							+ String.valueOf(maximumCounts.get(i)) + "个</small></font>";
			} else if (i == 1) {
				tips[i] = "";
			}
		}

		if (groupCount <= 0)
			tips = null;
		return tips;
	}

	@Override
	public CharSequence getRuleDesc() {
		StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
		if (ruleCode >= 4) {
			sb.append("胆拖");
		}
		return sb.toString();
	}

	@Override
	public CharSequence getRuleDescInOrder() {
		return getRuleDesc();
	}

	@Override
	public long getBetCount() {
		if (ruleCode < 4)
			return super.getBetCount();
		else {
			long count = 1;
			// min is the ball count a grouped bet needs: code 4 needs 2, code 7 needs 5.
			int min = ruleCode - 4 + 2;

			// Any group outside its limits gives 0. Otherwise every bet includes all group-0
			// picks, and the remaining min - size0 picks come from group 1; with min 3 and 1 and 4
			// picks this calls getCombination(2, 4).
			if (balls.get(0).size() >= minimumCounts.get(0) && balls.get(0).size() <= maximumCounts.get(0)
					&& balls.get(1).size() >= minimumCounts.get(1) && balls.get(1).size() <= maximumCounts.get(1)) {
				if (balls.get(0).size() + balls.get(1).size() < min) {
					count = 0;
				} else if (balls.get(0).size() + balls.get(1).size() == min) {
					count = 1;
				} else {
					count = count * Tools.getCombination(min - balls.get(0).size(), balls.get(1).size());
				}
			} else {
				count = 0;
			}
			return count;
		}
	}


	/**
	 * Counts tuples that take one ball from each group in order, with no ball repeated. For each
	 * tuple built so far, the first fitting ball of the next group is appended in place, and each
	 * later one is added as a copy with that slot replaced. Groups {1,2} and {2,3} yield [1,2],
	 * [2,3] and [1,3], so the result is 3.
	 */
	public int genCount() {
		// 重复球要算同一种
		int tag = 0;
		temp.clear();
		for (int i = 0; i < groupCount; i++) {
			for (int j = 0; j < balls.get(i).size(); j++) {
				if (tag == 0) {
					ArrayList<Integer> tmp = new ArrayList<Integer>();
					tmp.add(balls.get(i).get(j));
					temp.add(tmp);
				}

				for (int n = 0; n < tag; n++) {
					ArrayList<Integer> temp2 = temp.get(n);
					if (temp2.size() >= i) {
						if (!temp2.contains(balls.get(i).get(j))) {
							if (temp2.size() == i) {
								temp2.add(balls.get(i).get(j));
							} else {
								ArrayList<Integer> temp3 = new ArrayList<Integer>(temp2);
								temp3.set(i, balls.get(i).get(j));
								temp.add(temp3);
							}
						}
					}
				}
				if (j == balls.get(i).size() - 1) {
					// tag is updated only after a group's last ball, so copies made during that
					// group are not extended again by the same group.
					tag = temp.size();
				}

			}
		}

		for (int i = 0; i < temp.size(); i++) {
			ArrayList<Integer> tmp = temp.get(i);
			// Tuples that missed a group are dropped; i steps back because each removal shifts the
			// next entry into this index.
			if (tmp.size() < groupCount) {
				temp.remove(tmp);
				i--;
			}
		}
		return temp.size();
	}

	public static int switchRuleToNormal(int code) {
		// Maps grouped codes 4–7 to plain codes 0–3 and leaves every other code unchanged.
		if (code >= KLSF_RULE_REN2_DANTUO && code <= KLSF_RULE_REN5_DANTUO)
			return code - 4;
		else
			return code;
	}

	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
}
