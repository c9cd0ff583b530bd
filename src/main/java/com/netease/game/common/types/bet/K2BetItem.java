/*
 * Sets up a bet item for a 20-number game with two rules: normal, with one group of 2 to 20
 * numbers, and dantuo, with a single "must appear" number plus a group of 1 to 19. The
 * constructors load the rule names from Android resources through the shared app context.
 * init(rule) rebuilds the per-group limits that the hint text and the inherited selection logic
 * read. getStakeNumber and fromStakeNumber convert between the chosen balls and stake strings.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class K2BetItem extends BetItem {
	public static final int K2_RULE_NORMAL = 0;// 正常玩法
	public static final int K2_RULE_DANTUO = 1;// 胆拖
	
	protected static int MAX_PERIOD_SECS = 300;
	
	
    CharSequence[] tempDiscrp = new CharSequence[]{"快2","快2胆拖"};
    CharSequence[] orderTypes = new CharSequence[]{"单式", "胆拖"};
    /**
     * Instance initializers run after super(...) returns, so context and tempDiscrp are set before
     * the constructor bodies read them.
     */
    Context context=AppContext.getInstance().getContext();

	public List<CharSequence[]> generateK2RuleChoices()
	{
		List<CharSequence[]> ruleChoices = new ArrayList<CharSequence[]>();
		ruleChoices.add(this.ruleChoices);
		return ruleChoices;
	}
	
	public String[] generateK2RuleChoicesCategory()
	{
		String[] categories = new String[]{""};
		return categories;
	}	
	
    public K2BetItem() {
    	super("kuai2");   	
		this.ruleChoices = context.getResources().getTextArray(R.array.k2_rules);
		this.ruleChoicesEn = context.getResources().getTextArray(R.array.k2_rules_en);
		this.ruleDiscrp = tempDiscrp;
    }
    public K2BetItem(final String gameEn) {
    	super(gameEn);   	
		this.ruleChoices = context.getResources().getTextArray(R.array.k2_rules);
		this.ruleChoicesEn = context.getResources().getTextArray(R.array.k2_rules_en);
		this.ruleDiscrp = tempDiscrp;
    }
	/**
	 * 获取订单中玩法 
	 */
	@Override
	public CharSequence getRuleDescInOrder() {
		// A normal-rule ticket with more than one bet is shown as orderDouble; otherwise ruleCode
		// indexes orderTypes, so it must be 0 or 1.
		if(ruleCode == 0 && getBetCount() > 1) {
			return orderDouble;
		}
		return orderTypes[ruleCode];
	}	

	@Override
	public void init(int rule) {
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		// An unknown rule leaves all three limit lists empty.
		if (rule == K2_RULE_NORMAL) {
			groupCount = 1;
			counts.add(20);
			minimumCounts.add(2);
			maximumCounts.add(20);
		} else if (rule == K2_RULE_DANTUO) {
			groupCount = 2;

			counts.add(20);
			minimumCounts.add(1);
			maximumCounts.add(1);

			counts.add(20);
			minimumCounts.add(1);
			maximumCounts.add(19);
		}
		// Ball lists are rebuilt only when there are too few, so switching from dantuo (2 groups)
		// back to normal (1) keeps the second list.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public boolean supportMissNumber() {
		return true;
	}

	/**
	 * The second hint reads its limits from minimumCounts and maximumCounts, so after
	 * init(K2_RULE_DANTUO) it says at least 1 and at most 19.
	 */
	public CharSequence[] generateK2HintText() {
		CharSequence[] chooseHint = new CharSequence[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				chooseHint[i] = "<font " + "color='#ffffff'>" + "<small>我认为必出的号码 </small></font>" + "<font " + "color='#9bc0a5'>" + "<small>请选择1个</small></font>";
			} else if (i == 1) {
				chooseHint[i] = " <font " + "color='#ffffff'>" + "<small>我认为可能出的号码</small></font>" + "<font " + "color='#9bc0a5'>" + "<small>至少选" + minimumCounts.get(i) + "个,最多" + maximumCounts.get(i) + "个</small></font>";
			}
		}
		// With zero groups the empty array is replaced by null.
		if (groupCount <= 0)
			chooseHint = null;
		
		return chooseHint;
	}

	@Override
	public String getStakeNumber(boolean forServer, String style) {
		String rst = "";
		if (ruleCode == K2_RULE_NORMAL) {
			rst = super.getStakeNumber(forServer, style);
		} else {
			StringBuffer strBuilder = new StringBuffer();
			// Dantuo output puts group 0 in parentheses and then group 1, each joined with spaces
			// by getChosenString.
			strBuilder.append("(").append(getChosenString(0, " ")).append(")");
			strBuilder.append(getChosenString(1, " "));
			rst = strBuilder.toString();
		}
		return rst;
	}
	
	@Override
	public boolean fromStakeNumber(StakeNumber item) {
		try {
			boolean rst = false;
			if (item != null) {
				String betway = item.getBetway();
				// Only SINGLE or MULTIPLE stakes with a non-empty number are parsed, and they
				// always switch to the normal rule; groups are split on ":" and numbers on spaces,
				// and each group index goes to setBallFromString. Any exception gives false.
				if(!Tools.isEmpty(item.getNumber())
						&& ("SINGLE".equals(betway) || "MULTIPLE".equals(betway))) {	
					setRuleCode(0);
					String[] groups = item.getNumber().split(":");
					for (int i = 0; i < groups.length; i++) {
						String[] palceNumbers = groups[i].split(" ");
						setBallFromString(i, palceNumbers);
					}
					rst = true;
				}
			}
			return rst;
		} catch (Exception e) {

		}
		return false;
	}
	public static String[] getTextOnBall() {
		final String[] ss = new String[20];
		for (int i = 0; i < ss.length; ++i) {
			// Pads labels to two digits: index 0 gives "01" and index 19 gives "20".
			if (i < 9) {
				ss[i] = "0" + (i + 1);
			} else {
				ss[i] = "" + (i + 1);
			}
		}
		return ss;
	}
	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
}
