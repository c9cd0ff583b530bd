/*
 * Models one bet of the qlc game in two rule modes: a plain pick of 7 to 24 numbers, and a dan-tuo
 * mode with a dan group and a tuo group. Both constructors run init(ruleCode) once the resource
 * arrays are loaded. getBetCount, getStakeNumber and fromStakeNumber each branch on the same
 * ruleCode, handing the plain mode to BetItem.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;

public class QLCBetItem extends BetItem {

	public static final int QLC_RULE_NORMAL = 0;
	public static final int QLC_RULE_DANTUO = 1;

	CharSequence[] tempDiscrp = new CharSequence[] { "七乐彩", "七乐彩胆拖" };
	CharSequence[] orderTypes = new CharSequence[] { "单式", "胆拖" };
	private Context context = AppContext.getInstance().getContext();

	public QLCBetItem() {
		super("qlc");
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleChoicesEn = context.getResources()
				.getTextArray(R.array.dlt_rules_en);
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}

	public QLCBetItem(String gameEn) {
		super(gameEn);
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleChoicesEn = context.getResources()
				.getTextArray(R.array.dlt_rules_en);
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}

	public CharSequence getRuleDescInOrder() {
		// A plain selection covering more than one bet is labelled with the inherited orderDouble;
		// otherwise the label is looked up by rule code, so ruleCode must be 0 or 1.
		if (ruleCode == QLC_RULE_NORMAL && getBetCount() > 1)
			return orderDouble;
		else
			return orderTypes[ruleCode];
	}

	@Override
	public void init(int ruleCode) {
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		// 设置投注号码选择个数的取值范围
		// 单式投注的号码个数在7至24之间
		if (ruleCode == QLC_RULE_NORMAL) {
			groupCount = 1;
			counts.add(30);
			minimumCounts.add(7);
			maximumCounts.add(24);
		}
		// 胆拖模式中的胆码个数在1到6之间，拖码至少是2个
		else {
			// Each group draws from 30 numbers; the dan group takes 1 to 6 and the tuo group at
			// least 2.
			groupCount = 2;
			counts.add(30);
			minimumCounts.add(1);
			maximumCounts.add(6);

			counts.add(30);
			minimumCounts.add(2);
		}

		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public long getBetCount() {
		if (ruleCode == QLC_RULE_NORMAL)
			return super.getBetCount();

		long ret = 1;
		// Dan picks must number 1 to 6, tuo picks at least 2, and the two together at least 8. The
		// count comes from Tools.getCombination with 7 minus the dan size and the tuo size, so 2
		// dan and 6 tuo become getCombination(5, 6).
		if (balls.get(0).size() < 1 || balls.get(0).size() > 6) {
			return 0;
		}
		if (balls.get(1).size() < 2 || balls.get(0).size() + balls.get(1).size() < 8) {
			return 0;
		}
		return ret
				* Tools.getCombination(7 - balls.get(0).size(), balls.get(1)
						.size());
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		// 胆拖投注号码格式：(胆码)拖码
		if (ruleCode == QLC_RULE_NORMAL)
			return super.getStakeNumber(toServer, separator);

		// Dan-tuo text puts group 0 inside parentheses followed directly by group 1, each joined
		// by single spaces.
		StringBuffer strBuilder = new StringBuffer();
		// 拼胆码
		strBuilder.append("(" + getChosenString(0, " ") + ")");
		// 拼拖码
		strBuilder.append(getChosenString(1, " "));
		return strBuilder.toString();
	}

	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		if (stakeNumber == null)
			return false;
		boolean ret = false;

		try {
			String betway = stakeNumber.getBetway();
			if (Tools.isEmpty(stakeNumber.getNumber())) {
				ret = false;
			} else {
				// Plain bets split on colons, each part filling the group with the same index.
				// DANTUO text goes through parseDANTUO, and a null first part leaves ret false. An
				// empty number or any thrown exception also returns false.
				if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
					setRuleCode(QLC_RULE_NORMAL);
					String[] nums = stakeNumber.getNumber().split(":");
					for (int i = 0; i < nums.length; i++) {
						setBallFromString(i, nums[i].split(" "));
					}
					ret = true;
				} else if ("DANTUO".equals(betway)) {
					setRuleCode(QLC_RULE_DANTUO);
					String strnumber = stakeNumber.getNumber();
					String[] nums = parseDANTUO(strnumber);
					if (nums[0] != null) {
						setBallFromString(0, nums[0].trim().split(" "));
						setBallFromString(1, nums[1].trim().split(" "));
						ret = true;
					}
				}
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

}
