/*
 * Builds bets for an 80-number game with ten "choose N" rules, where rule code r means picking r+1
 * numbers. init sets one group whose minimum is r+1, with a maximum that depends on the rule.
 * Frisbee mode only takes effect for rules REN1 to REN7: there it raises the unit price from 2 to
 * 4 and adds a suffix to the order label. For the server, getStakeNumber expands the chosen balls
 * into every combination of r+1 numbers, and fromStakeNumber reads the rule back from the extra
 * field.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Combinatorics;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.Iterator;

public class KL8BetItem extends BetItem {
    private static final String BET_WAY_SPECIAL = "SPECIAL";// 特殊方案

	public static final int KL8_RULE_REN1 = 0;// 任一
	public static final int KL8_RULE_REN2 = 1;// 任二
	public static final int KL8_RULE_REN3 = 2;// 任三
	public static final int KL8_RULE_REN4 = 3;// 任四
	public static final int KL8_RULE_REN5 = 4;// 任五
	public static final int KL8_RULE_REN6 = 5;// 任六
	public static final int KL8_RULE_REN7 = 6;// 任七
	public static final int KL8_RULE_REN8 = 7;// 任八
	public static final int KL8_RULE_REN9 = 8;// 任九
	public static final int KL8_RULE_REN10 = 9;// 任十

    protected static int MAX_PERIOD_SECS = 300;

    public KL8BetItem() {
        super("kl8");
        this.ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.kl8_rules);
        this.ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.kl8_rules_en);
        this.ruleDiscrp = this.ruleChoices;
        // ruleCode comes from the base class and sets the limits the rules start with.
        init(this.ruleCode);
    }

    public KL8BetItem(final String gameEn) {
        super(gameEn);
        this.ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.kl8_rules);
        this.ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.kl8_rules_en);
        this.ruleDiscrp = this.ruleChoices;
        init(this.ruleCode);
    }

    private boolean frisbeeMode = false;//飞盘模式

    public boolean isFrisbeeMode() {
        // The stored flag stays as it is outside REN1 to REN7, so switching back to one of those
        // rules restores it; unitPrice, the order label and the stake string all go through this
        // check.
        if(ruleCode >= KL8_RULE_REN1 && ruleCode <= KL8_RULE_REN7) {
            return frisbeeMode;
        }
        return false;
    }

    public void setFrisbeeMode(boolean frisbeeMode) {
        this.frisbeeMode = frisbeeMode;
    }
    
    @Override
    public BetItem clone() {
        KL8BetItem item = (KL8BetItem) super.clone();
        // Sets the flag explicitly on the copy so the clone prices and encodes the same way.
        item.setFrisbeeMode(frisbeeMode);
        return item;
    }

    @Override
    public int unitPrice() {
        return isFrisbeeMode() ? 4 : 2;
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        return isFrisbeeMode() ? super.getRuleDescInOrder() + "-飞盘" : super.getRuleDescInOrder();
    }

    @Override
    public void init(int rule) {
        groupCount = 1;
        counts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        
        counts.add(80);
        // The minimum equals the pick count: REN5 (rule 4) needs 5 balls, and its maximum falls
        // through to 11, as do REN6 and REN7.
        minimumCounts.add(rule + 1);
        if(rule == KL8_RULE_REN10) {
        	maximumCounts.add(13);
        } else if(rule == KL8_RULE_REN9 || rule == KL8_RULE_REN8 || rule == KL8_RULE_REN4) {
        	maximumCounts.add(12);
        } else if(rule == KL8_RULE_REN3) {
        	maximumCounts.add(15);
        } else if(rule == KL8_RULE_REN2) {
        	maximumCounts.add(32);
        } else if(rule == KL8_RULE_REN1) {
        	maximumCounts.add(80);
        } else {
        	maximumCounts.add(11);
        }
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }
    @Override
    public int getMaxRandomChoices(int ballGroup) {
    	// With REN1 a random pick is capped at 40 balls instead of the base limit.
    	if(ruleCode == KL8_RULE_REN1) {
    		return 40;
    	}
    	return super.getMaxRandomChoices(ballGroup);
    }
    
    @Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		if (stakeNumber != null) {
			try {
				String extra = stakeNumber.getExtra();
				if (!Tools.isEmpty(extra)) {
					// extra holds the 1-based rule number, the same one getStakeNumber writes: "3"
					// gives rn 2, which is REN3. A non-numeric value throws and returns false.
					int rn = Integer.valueOf(extra) - 1;
					//切换玩法
					switchRule(rn);
					// The rule is switched before this check, so a value above 10 still changes
					// the rule but returns false.
					if(rn <= KL8_RULE_REN10) {
						String betway = stakeNumber.getBetway();
						frisbeeMode = false;
						// SPECIAL marks frisbee mode; the betway is changed to SINGLE for the base
						// parse and restored afterwards, so the caller's StakeNumber keeps its
						// SPECIAL betway.
						if(BET_WAY_SPECIAL.equals(betway)) { //飞盘
							frisbeeMode = true;
							stakeNumber.setBetway("SINGLE");
						}
						boolean rst = super.fromStakeNumber(stakeNumber);
						stakeNumber.setBetway(betway);
						return rst;
					}
				}
			} catch (Exception e) {
				return false;
			}
	 
		}
		return false;
	}
    
    @Override
    public String getStakeNumber(boolean forServer, String style) {
    	StringBuffer strBuilder = new StringBuffer();
    	if(forServer) {
    		int totalCount; // 总球数
    		int minimumCount; // 最少选择数目
    		int chosenCount; // 选中球数
    		totalCount = counts.get(0);
    		minimumCount = minimumCounts.get(0);
    		chosenCount = getChosenBallCount(0);
    		// With fewer chosen balls than the pick count the result is an empty string.
    		if(minimumCount <= chosenCount) { //选中号码不少于玩法值  
    			// The combinations are index arrays into balls.get(0): REN2 with 3 chosen balls
    			// yields C(3,2)=3 entries such as "a b#SINGLE#2", joined by style.
    			Iterator<int[]> itr = new Combinatorics(minimumCount, chosenCount).iterator();
    			while(itr.hasNext()) {
    				int[] ins = itr.next();
    				for(int i = 0; i < minimumCount; i++) {
    					int ballNumber = balls.get(0).get(ins[i]).intValue();
    					strBuilder.append(getNumberByIndex(ballNumber , totalCount));
    	    			if(i != (minimumCount - 1)) {
    	    				strBuilder.append(" ");
    	    			}
    				}
        			if(isFrisbeeMode()) { //飞盘模式 
        				strBuilder.append("#" + BET_WAY_SPECIAL + "#");
        			} else {
        				strBuilder.append("#SINGLE#");
        			}
        			// The 1-based rule number, matching the extra value that fromStakeNumber
        			// decrements.
        			strBuilder.append(ruleCode + 1);
    				if(itr.hasNext()) {
    					strBuilder.append(style);
    				}
    			}
    		}
    		return strBuilder.toString();
    	} else {
    		return super.getStakeNumber(forServer, style);
    	}
    }
    
    @Override
    protected int getMaxPeriodSecs() {
        return MAX_PERIOD_SECS;
    }
}
