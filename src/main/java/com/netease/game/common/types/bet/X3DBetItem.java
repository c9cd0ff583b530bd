/*
 * Models a three-digit lottery ticket with four play rules: direct pick, pair pick with one fixed
 * pair, pair pick from several digits, and three-different-digit pick. ruleCode selects the rule,
 * and parseRuleCode maps it to the numeric betWay that getStakeNumber branches on. init lays out
 * the digit groups (each a pool of 10) in the inherited lists. getStakeNumber writes the picks
 * either as display text or, for the server, as one tagged entry per expanded ticket.
 * fromStakeNumber goes the other way, switching rule and filling the ball groups from a parsed
 * stake. xingtai classifies a drawn triple independently of any instance state.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Combinatorics;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 3D投注项
 */
public class X3DBetItem extends BetItem {
    public static final int X3D_RULE_ZHIXUAN = 0;
    public static final int X3D_RULE_ZUSAN_SINGLE = 1;
    public static final int X3D_RULE_ZUSAN_FU = 2;
    public static final int X3D_RULE_ZULIU = 3;

    /**
     * Both arrays are indexed by ruleCode 0 to 3, so their order must follow the X3D_RULE_
     * constants.
     */
    CharSequence[] tempDiscrp = new CharSequence[] { "3D直选", "3D组三单式", "3D组三复式", "3D组六" };
    CharSequence[] orderTypes = new CharSequence[] { "直选复式", "组三单式", "组三复式", "组六复式" };

    private Context context;

    public X3DBetItem() {
        this("x3d");
    }

    public X3DBetItem(String gameCodeEn) {
        super(gameCodeEn);
        context = AppContext.getInstance().getContext();

        ruleChoices = context.getResources().getTextArray(R.array.x3d_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.x3d_rules_en);
        ruleDiscrp = tempDiscrp;
        init(ruleCode);
    }

    @Override
    public void parseRuleCode(int ruleCode) {
        if (ruleCode == X3D_RULE_ZHIXUAN) {
            betWay = 0;
        } else if (X3D_RULE_ZUSAN_SINGLE == ruleCode) {
            betWay = 2;
        } else if (X3D_RULE_ZUSAN_FU == ruleCode) {
            betWay = 3;
        } else if (X3D_RULE_ZULIU == ruleCode) {
            betWay = 4;
        }
    }

    @Override
    public void init(int ruleCode) {
        parseRuleCode(ruleCode);
        // maximumCounts is not reset here, unlike counts and minimumCounts.
        super.counts.clear();
        super.minimumCounts.clear();
        if (ruleCode == X3D_RULE_ZHIXUAN) {
            groupCount = 3;
            for (int i = 0; i < groupCount; i++) {
                counts.add(10);
                minimumCounts.add(1);
            }
        } else {
            if (ruleCode == X3D_RULE_ZUSAN_FU) {
                groupCount = 1;
                minimumCounts.add(2);
                counts.add(10);
            } else if (ruleCode == X3D_RULE_ZUSAN_SINGLE) {
                groupCount = 2;
                minimumCounts.add(1);
                minimumCounts.add(1);

                counts.add(10);
                counts.add(10);
            } else if (ruleCode == X3D_RULE_ZULIU) {
                groupCount = 1;
                minimumCounts.add(3);
                counts.add(10);
            }
        }

        // Existing ball lists are kept when there are already enough of them, and they are all
        // replaced only when the new rule needs more groups.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public String getStakeNumber(boolean toServer, String separator) {
        // Server tags are looked up by ruleCode, so this resource array must follow the X3D_RULE_
        // order.
        CharSequence[] ruleArray = context.getResources().getTextArray(R.array.x3d_rules_to_server);
        StringBuffer strBuilder = new StringBuffer();
        // betWay 2: 组三单式, the first group holds the paired number
        if (betWay == 2) {
            // Group 0 is written twice so a pair 5 with single 3 becomes "553". This assumes
            // exactly one ball in each group.
            strBuilder.append(getChosenString(0, ""));
            strBuilder.append(getChosenString(0, ""));
            strBuilder.append(getChosenString(1, ""));

            if (toServer)
                strBuilder.append("[" + ruleArray[ruleCode] + "]");
        } else {
            if (toServer) {
                if (ruleCode == X3D_RULE_ZHIXUAN) {
                    // Expands every direct-pick combination. For picks {1,2}, {3} and {4}, this
                    // writes "134[tag]", the separator, then "234[tag]". No separator follows the
                    // last entry.
                    for (int i = 0; i < balls.get(0).size(); i++) {
                        for (int j = 0; j < balls.get(1).size(); j++) {
                            for (int k = 0; k < balls.get(2).size(); k++) {
                                int v1 = balls.get(0).get(i);
                                int v2 = balls.get(1).get(j);
                                int v3 = balls.get(2).get(k);
                                strBuilder.append(v1);
                                strBuilder.append(v2);
                                strBuilder.append(v3);

                                strBuilder.append("[" + ruleArray[ruleCode] + "]");
                                if (i != balls.get(0).size() - 1 || j != balls.get(1).size() - 1
                                        || k != balls.get(2).size() - 1) {
                                    strBuilder.append(separator);
                                }
                            }
                        }
                    }
                } else {
                    if (ruleCode == X3D_RULE_ZUSAN_FU || ruleCode == X3D_RULE_ZULIU) {
                        // Pair-from-many needs 2 digits per combination and the three-different
                        // rule needs 3. Too few chosen digits yield an empty string.
                        int max = ruleCode == X3D_RULE_ZUSAN_FU ? 2 : 3;
                        int nOfBalls = getChosenBallCount(0);
                        if (max > nOfBalls)
                            return "";
                        // Each combination holds indices into group 0, not the digits themselves.
                        Iterator<int[]> iterator = new Combinatorics(max, nOfBalls).iterator();
                        while (iterator.hasNext()) {
                            int[] com = iterator.next();
                            if (ruleCode == X3D_RULE_ZUSAN_FU) {
                                // Every pair of digits a, b gives two tickets, "aab" and "abb".
                                // For chosen {1,2}, this writes "112[tag],122[tag]", with the
                                // second tag appended after the branch.
                                int ball1 = balls.get(0).get(com[0]);
                                int ball2 = balls.get(0).get(com[1]);
                                strBuilder.append(ball1);
                                strBuilder.append(ball1);
                                strBuilder.append(ball2);
                                strBuilder.append("[" + ruleArray[ruleCode] + "],");
                                strBuilder.append(ball1);
                                strBuilder.append(ball2);
                                strBuilder.append(ball2);
                            } else {
                                for (int i = 0; i < com.length; i++) {
                                    strBuilder.append(balls.get(0).get(com[i]));
                                }
                            }
                            strBuilder.append("[" + ruleArray[ruleCode] + "]");

                            if (iterator.hasNext()) {
                                strBuilder.append(separator);
                            }
                        }
                    }
                }
            } else {
                // Display form: each group's digits are concatenated with no separator, and the
                // groups are separated by single spaces.
                for (int i = 0; i < groupCount; i++) {
                    strBuilder.append(getChosenString(i, ""));
                    if (i != groupCount - 1)
                        strBuilder.append(" ");
                }
            }
        }
        return strBuilder.toString();
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber == null) {
                return false;
            }
            String strBetWay = stakeNumber.getBetway();
            if (Tools.isEmpty(strBetWay)) {
                return false;
            }

            // ruleCode is assigned before switchRule so the rule switch sees the new code. Each
            // space-separated token becomes the only ball of its group.
            if ("ZHIXUAN".equals(strBetWay)) {
                betWay = 0;
                ruleCode = X3D_RULE_ZHIXUAN;
                this.switchRule(ruleCode);
                String[] array = stakeNumber.getNumber().split(" ");
                for (int i = 0; i < array.length; i++) {
                    ArrayList<Integer> chosen = getChosenBalls(i);
                    int number = Integer.parseInt(array[i]);
                    chosen.clear();
                    chosen.add(number);
                }
                return true;
            } else if ("ZUSAN".equals(strBetWay)) {
                betWay = 2;
                ruleCode = X3D_RULE_ZUSAN_SINGLE;
                this.switchRule(ruleCode);
                String[] array = stakeNumber.getNumber().split(" ");
                int mul = Integer.parseInt(array[0]);
                int single = Integer.parseInt(array[1]);
                ArrayList<Integer> twins = new ArrayList<Integer>();
                ArrayList<Integer> singles = new ArrayList<Integer>();
                // Finds the repeated digit among three tokens. "3 5 5" gives pair 5 and single 3,
                // "5 3 5" gives pair 5 and single 3, and "5 5 3" gives pair 5 and single 3.
                if (mul != single) {
                    int thirdnum = Integer.parseInt(array[2]);
                    if (thirdnum == single) {
                        twins.add(single);
                        single = mul;
                    } else {
                        twins.add(mul);
                    }
                } else {
                    twins.add(mul);
                    single = Integer.parseInt(array[2]);
                }
                singles.add(single);
                this.setChosenBalls(twins, 0);
                this.setChosenBalls(singles, 1);
                return true;
            } else if ("ZULIU".equals(strBetWay)) {
                betWay = 4;
                ruleCode = X3D_RULE_ZULIU;
                this.switchRule(ruleCode);
                String[] array = stakeNumber.getNumber().split(" ");
                ArrayList<Integer> chosen = new ArrayList<Integer>();
                // All tokens go into the single group. A non-numeric token throws and ends in a
                // false return.
                for (int i = 0; i < array.length; i++) {
                    int number = Integer.parseInt(array[i]);
                    chosen.add(number);
                }
                this.setChosenBalls(chosen, 0);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        return orderTypes[ruleCode];
    }

    /**
     * Classifies a three-digit draw by counting equal digit pairs. Position 0 is compared with 1,
     * or else with 2, and then position 1 is compared with 2. For 5,5,5 the count is 2, giving the
     * third label, and for 1,2,1 it is 1, giving the second label. A null array or one not of
     * length 3 returns an empty string.
     */
    public static String xingtai(int[] nums) {
        String result = "";
        if (nums == null || nums.length != 3) {
            return result;
        }
        int duantu = 0;
        for (int i = 0; i < 3; i++) {
            String n1 = nums[i] + "";
            if (i == 0) {
                String n2 = nums[i + 1] + "";
                String n3 = nums[i + 2] + "";
                if (n1.equals(n2)) {
                    duantu++;
                } else if (n1.equals(n3)) {
                    duantu++;
                }
            } else if (i == 1) {
                String n2 = nums[i + 1] + "";
                if (n1.equals(n2)) {
                    duantu++;
                }
            }
        }
        if (duantu == 0) {
            // Each label starts with an HTML non-breaking space entity, so the result is meant for
            // HTML-rendered text.
            result = "&nbsp;组六";
        } else if (duantu == 1) {
            result = "&nbsp;组三";
        } else if (duantu == 2) {
            result = "&nbsp;豹子";
        }
        return result;
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }
}
