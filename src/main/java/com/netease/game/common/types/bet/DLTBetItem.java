/*
 * Models a 大乐透 bet in two modes: normal, with a front and a back zone, and dantuo, with front dan,
 * back dan, front tuo and back tuo groups. init rebuilds the per-group ball counts and limits for
 * the chosen mode. getBetCount, getStakeNumber and fromStakeNumber then switch on the inherited
 * ruleCode to count bets, write the stake string or parse one back. The appending flag raises the
 * unit price and is carried over by clone.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;

/**
 * 大乐透玩法，包括单式、胆拖两种选号方式，胆拖又有胆码区+非胆码区两种区域
 */
public class DLTBetItem extends BetItem {
	/*规则的序号表示*/
	public static final int DLT_RULE_NORMAL = 0;

	public static final int DLT_RULE_DANTUO = 1;

	/**
	 * When true, unitPrice is 3 instead of 2 and "-追加" is added to the order description.
	 */
	private boolean appendingBet = false;

	private Context context = AppContext.getInstance().getContext();


	CharSequence[] tempDiscrp = new String[] {
		"大乐透", "大乐透胆拖"
	};
	
	CharSequence[] orderTypes = new String[] {
			"单式", "胆拖"
	};

	public DLTBetItem() {
		super("dlt");
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}

	public DLTBetItem(String gameEn) {
		super(gameEn);
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}
	
	@Override
	public CharSequence getRuleDescInOrder() {
		// A normal-rule item that counts more than one bet is labelled with the inherited
		// orderDouble instead of orderTypes[0].
		if (ruleCode == DLT_RULE_NORMAL && getBetCount() > 1) {
			return  (isAppendingBet() ? orderDouble + "-追加" : orderDouble);
		} else {
			return isAppendingBet() ? orderTypes[ruleCode] + "-追加" : orderTypes[ruleCode];
		}
	}

	public boolean isAppendingBet() {
		return appendingBet;
	}

	public void setAppendingBet(boolean appendingBet) {
		this.appendingBet = appendingBet;
	}

	@Override
	public BetItem clone() {
		DLTBetItem item = (DLTBetItem) super.clone();

		item.setAppendingBet(appendingBet);
		return item;
	}

	@Override
	public int unitPrice() {
		return appendingBet ? 3 : 2;
	}

	/*规则code传进来，初始化很多东西*/
	@Override
	public void init(int ruleCode) {
		// Dantuo group indexes are 0 front dan, 1 back dan, 2 front tuo and 3 back tuo;
		// maximumCounts only gets entries for groups 0 and 1.
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		if (ruleCode == DLT_RULE_NORMAL) {
			groupCount = 2;
			counts.add(35);
			counts.add(12);
			//普通rule没有胆
			minimumCounts.add(5);
			minimumCounts.add(2);
		} else {
			groupCount = 4;
			counts.add(35);
			minimumCounts.add(1);
			maximumCounts.add(4);
			counts.add(12);
			minimumCounts.add(0);
			maximumCounts.add(1);
			counts.add(35);
			minimumCounts.add(0);
			counts.add(12);
			minimumCounts.add(2);
		}
		// Lists are rebuilt only when there are too few, so switching from dantuo to normal keeps
		// all four lists and their selections.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public long getBetCount() {
		long betCount = 0;
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getBetCount();
		} else {
			betCount = 1;
			/* 胆拖计算：前区胆码1到4个，后区胆码最多1个，后区拖码至少2个 */
			if (balls.get(0).size() < 1 || balls.get(0).size() > 4) {
				return 0;
			}
			if (balls.get(1).size() > 1) {
				return 0;
			}
			if (balls.get(3).size() < 2) {
				return 0;
			}
			/* 已经选了的胆码加上选了的拖码要至少是6个 */
			int totalRedCount = balls.get(0).size() + balls.get(2).size();
			// With 2 front dan and 5 front tuo, for example, the total is 7, which passes this
			// check, and the next step calls getCombination(3, 5).
			if (totalRedCount < 6) {
				return 0;
			}
			//区间组合
			betCount *= Tools.getCombination(5 - balls.get(0).size(),
					balls.get(2).size());
			//蓝球组合
			if (balls.get(1).size() == 0) {
				//后区没有胆码
				betCount *= Tools.getCombination(2,
						balls.get(3).size());
			} else {
				betCount *= Tools.getCombination(1, balls.get(3).size());
			}
		}
		return betCount;
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getStakeNumber(toServer, separator);
		} else {
			StringBuffer strBuilder = new StringBuffer();
			// (前区胆码)前区拖码:(后区胆码)后区拖码
			strBuilder.append("(" + getChosenString(0, " ") + ")");
			strBuilder.append(getChosenString(2, " "));
			strBuilder.append(":");
			// Back dan parentheses are written only when a back dan is chosen, so with none the
			// part after ':' holds just the tuo numbers.
			if (balls.get(1).size() > 0) {
				strBuilder.append("(" + getChosenString(1, " ") + ")");
			}
			strBuilder.append(getChosenString(3, " "));
			return strBuilder.toString();
		}
	}

	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		try {
			if (stakeNumber != null) {
				String betWay = stakeNumber.getBetway();
				if (Tools.isEmpty(stakeNumber.getNumber())) {
					return false;
				} else {
					// SINGLE and MULTIPLE both map to the normal rule; the text before ':' fills
					// group 0 and the text after it fills group 1, each split on single spaces.
					if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
						this.setRuleCode(DLT_RULE_NORMAL);
						String[] numbers = stakeNumber.getNumber().split(":");
						for (int index = 0; index < numbers.length; index++) {
							setBallFromString(index,
									numbers[index].split(" "));
						}
						return true;
					} else if ("DANTUO".equals(betWay)) {
						this.setRuleCode(DLT_RULE_DANTUO);
						String[] numbers = stakeNumber.getNumber().split(":");
						// parseDANTUO splits a zone into dan and tuo text; a missing front dan
						// rejects the stake, while a missing back dan just leaves group 1 empty.
						String[] r = parseDANTUO(numbers[0]);
						if (r[0] != null) {
							setBallFromString(0, r[0].split(" "));
							setBallFromString(2, r[1].split(" "));
						} else {
							return false;
						}

						String[] b = parseDANTUO(numbers[1]);
						if (b[0] != null) {
							setBallFromString(1, b[0].trim().split(" "));
						}

						setBallFromString(3, b[1].trim().split(" "));
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

}
