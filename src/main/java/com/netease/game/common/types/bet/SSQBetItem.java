/*
 * Models a two-group lottery ticket whose numbers can be picked either plainly or as fixed
 * "banker" numbers plus "drag" numbers. The constructor loads the rule names and calls init, which
 * rebuilds the inherited per-group pool sizes and minimum/maximum pick counts for the current
 * ruleCode. getBetCount, getStakeNumber and fromStakeNumber handle the normal rule through the
 * BetItem base class and the banker rule themselves. The banker layout is three groups: banker,
 * drag and blue, all read from the shared balls lists.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 双色球投注项
 */
public class SSQBetItem extends BetItem {
    public static final int SSQ_RULE_NORMAL = 0;
    public static final int SSQ_RULE_DANTUO = 1;

    /**
     * Indexed by ruleCode (0 or 1), so the order must match SSQ_RULE_NORMAL and SSQ_RULE_DANTUO.
     */
    CharSequence[] tempDiscrp = new CharSequence[] { "双色球", "双色球胆拖" };
    CharSequence[] orderTypes = new CharSequence[] { "单式", "胆拖" };

    private Context context;

    public SSQBetItem() {
        this("ssq");
    }

    public SSQBetItem(String gameCodeEn) {
        super(gameCodeEn);
        context = AppContext.getInstance().getContext();

        ruleChoices = context.getResources().getTextArray(R.array.ssq_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.ssq_rules_en);
        ruleDiscrp = tempDiscrp;
        // Runs with whatever ruleCode the base class holds at this point, so the group layout
        // exists before any ball is set.
        init(ruleCode);
        maxPrice = 10000000;
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        // A normal pick that yields more than one bet uses the inherited orderDouble label instead
        // of the per-rule entry.
        if (ruleCode == SSQ_RULE_NORMAL && getBetCount() > 1) {
            return orderDouble;
        }
        return orderTypes[ruleCode];
    }

    @Override
    public void init(int ruleCode) {
        if (ruleCode == SSQ_RULE_NORMAL) {
            groupCount = 2;
            counts.clear();
            minimumCounts.clear();
            maximumCounts.clear();
            counts.add(33);
            counts.add(16);

            minimumCounts.add(6);
            minimumCounts.add(1);
            // The ball lists are rebuilt only when there are too few. Switching to a layout with
            // fewer groups keeps the existing picks, while a layout with more groups clears every
            // list.
            if (balls.size() < groupCount) {
                balls.clear();
                for (int i = 0; i < groupCount; i++) {
                    balls.add(new ArrayList<Integer>());
                }
            }
        } else {
            // Group 0 holds 1 to 5 banker numbers from 33, group 1 holds at least 2 drag numbers
            // from 33, and group 2 holds at least 1 blue number from 16.
            groupCount = 3;
            counts.clear();
            minimumCounts.clear();
            maximumCounts.clear();
            counts.add(33);

            minimumCounts.add(1);
            maximumCounts.add(5);

            counts.add(33);
            minimumCounts.add(2);

            counts.add(16);
            minimumCounts.add(1);

            if (balls.size() < groupCount) {
                balls.clear();
                for (int i = 0; i < groupCount; i++) {
                    balls.add(new ArrayList<Integer>());
                }
            }
        }
    }

    @Override
    public long getBetCount() {
        if (ruleCode == SSQ_RULE_NORMAL) {
            return super.getBetCount();
        }
        // Below any group minimum the bet count is 0, with no combination computed.
        if (balls.get(0).size() >= 1 && balls.get(1).size() >= 2 && balls.get(2).size() >= 1) {
            long betCount = 1;
            // Bankers plus drags must supply at least 7 numbers. For example, 2 bankers and 4
            // drags give 6, so the count is 0.
            if (balls.get(0).size() + balls.get(1).size() < 7) {
                betCount = 0;
            } else {
                // The remaining red slots (6 minus bankers) are filled from the drags, times one
                // blue per chosen blue ball. With 2 bankers, 5 drags and 1 blue, this multiplies
                // getCombination(4, 5) by getCombination(1, 1).
                betCount *= Tools.getCombination(6 - balls.get(0).size(), balls.get(1).size());
                betCount *= Tools.getCombination(1, balls.get(2).size());
            }
            return betCount;
        }
        return 0;
    }

    @Override
    public String getStakeNumber(boolean toServer, String separator) {
        if (ruleCode == SSQ_RULE_NORMAL) {
            return super.getStakeNumber(toServer, separator);
        }
        StringBuffer strBuilder = new StringBuffer();
        // Builds "(bankers)drags:blues". Group 0 is wrapped in parentheses and skips the default
        // append, and the colon is inserted just before group 2.
        for (int index = 0; index < groupCount; index++) {
            if (index == 0) {
                strBuilder.append("(" + this.getChosenString(index, " ") + ")");
                continue;
            } else if (index == 2) {
                strBuilder.append(":");
            }
            strBuilder.append(this.getChosenString(index, " "));
        }
        return strBuilder.toString();
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        boolean changed = false;
        try {
            if (stakeNumber == null) {
                return changed;
            }
            String gameWay = stakeNumber.getBetway();
            String gameNumber = stakeNumber.getNumber();
            if (Tools.isEmpty(gameNumber)) {
                return changed;
            }
            // Both single and multiple plain bets are text of the form "reds:blues", with each
            // group's numbers separated by spaces.
            if ("SINGLE".equals(gameWay) || "MULTIPLE".equals(gameWay)) {
                this.setRuleCode(SSQ_RULE_NORMAL);
                String[] numsArr = gameNumber.split(":");
                for (int index = 0; index < numsArr.length; index++) {
                    String[] specialNums = numsArr[index].split(" ");
                    // A duplicated number makes the whole input rejected. Groups already filled
                    // before it keep the values set by earlier iterations.
                    if (checkRepeat(specialNums)) {
                        return false;
                    }
                    setBallFromString(index, specialNums);
                }
                changed = true;
            } else if ("DANTUO".equals(gameWay)) {
                this.setRuleCode(SSQ_RULE_DANTUO);
                String[] numsArr = gameNumber.split(":");
                // parseDANTUO splits the red part into banker and drag strings. A null banker
                // result means nothing is set and the method reports false.
                String[] dtNum = parseDANTUO(numsArr[0]);
                if (dtNum[0] != null) {
                    this.setBallFromString(0, dtNum[0].split(" "));
                    this.setBallFromString(1, dtNum[1].split(" "));
                    // The blue part is taken from the text after the colon. A missing colon
                    // throws, which the catch turns into a false result.
                    this.setBallFromString(2, numsArr[1].trim().split(" "));
                    changed = true;
                }
            }
        } catch (Exception e) {
        }
        // Any exception while parsing leaves changed at whatever it held, so a failure before the
        // assignments returns false.
        return changed;
    }

    /**
     * Returns true when a token appears more than once, by comparing the number of distinct map
     * keys with the array length. An empty array returns false.
     */
    boolean checkRepeat(String[] src) {
        HashMap<String, String> temp = new HashMap<String, String>();
        for (int i = 0; i < src.length; i++) {
            temp.put(src[i], "1");
        }
        return temp.size() != src.length;
    }
}
