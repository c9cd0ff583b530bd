/*
 * Models a bet on an 11-number draw under twenty rule codes: 0–11 are normal rules and 12–19 are
 * banker/drag (胆拖) variants of them. parseRuleCode splits a rule code into betWay and subgame, and
 * init turns those into the group count, per-group minimum and maximum picks, and the ball lists
 * that the bet count, stake string and hint text all read. For ordered front-two and front-three
 * picks, genCount enumerates every tuple of distinct numbers into the shared temp list, and
 * genBalls then splits the selection into one bet per tuple, so getBetCount must run before
 * genBalls. fromStakeNumber goes the other way, rebuilding the rule and chosen balls from a
 * StakeNumber's bet way, rule tag and number string.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class Y11BetItem extends BetItem {
    /**
     * Normal rule codes 0–11; REN2..REN8 are consecutive, so a REN code plus 2 is the count of
     * numbers that must be picked.
     */
    public static final int Y11_RULE_REN2 = 0;
    public static final int Y11_RULE_REN3 = 1;
    public static final int Y11_RULE_REN4 = 2;
    public static final int Y11_RULE_REN5 = 3;
    public static final int Y11_RULE_REN6 = 4;
    public static final int Y11_RULE_REN7 = 5;
    public static final int Y11_RULE_REN8 = 6;
    public static final int Y11_RULE_QIAN1 = 7;
    public static final int Y11_RULE_QIAN2 = 8;
    public static final int Y11_RULE_QIAN2_ZUXUAN = 9;
    public static final int Y11_RULE_QIAN3 = 10;
    public static final int Y11_RULE_QIAN3_ZUXUAN = 11;

    /**
     * Banker/drag codes sit 12 above their normal REN counterparts (REN2_DANTUO 12 maps to REN2
     * 0), which parseRuleCode and switchRuleToNormal rely on.
     */
    public static final int Y11_RULE_REN2_DANTUO = 12;  //任选二复式 包括胆拖
    public static final int Y11_RULE_REN3_DANTUO = 13;  //任选三复式 包括胆拖
    public static final int Y11_RULE_REN4_DANTUO = 14;  //任选四复式 包括胆拖
    public static final int Y11_RULE_REN5_DANTUO = 15;  //任选五复式 包括胆拖
    public static final int Y11_RULE_REN6_DANTUO = 16;  //任选六复式 包括胆拖(胆拖)
    public static final int Y11_RULE_REN7_DANTUO = 17;  //任选七复式 包括胆拖(胆拖)
    /**
     * These two don't follow the offset of 12 and are mapped explicitly wherever rule codes are
     * converted.
     */
    public static final int Y11_RULE_QIAN2_ZUXUAN_DANTUO = 18;
    public static final int Y11_RULE_QIAN3_ZUXUAN_DANTUO = 19;


    /**
     * Returned by getMaxPeriodSecs; 600 seconds is ten minutes, and being static and non-final it
     * is shared by every instance.
     */
    protected static int MAX_PERIOD_SECS = 600;
    /**
     * Tuples of distinct numbers, one per position, filled by genCount and read and cleared by
     * genBalls; holds valid data only between those two calls.
     */
    ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
    /**
     * Defaults to the game "d11" and sets up groups for whatever ruleCode the base class already
     * holds.
     */
    public Y11BetItem(){
        super("d11");

        ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_en);

        init(ruleCode);
    }

    public Y11BetItem(String gameEn){
        super(gameEn);

        ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_en);

        // init runs first with the inherited code so groups and ball lists exist before the stored
        // rule for this game is read and applied.
        init(ruleCode);
        ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
        switchRule(ruleCode);
    }

    /**
     * Only stores the code; betWay, subgame and group limits stay as they were until init or
     * switchRule is called.
     */
    public void changeRuleCode(int code){
        ruleCode = code;
    }

    public boolean supportMissNumber() {
        return true;
    }

    /**
     * For ordered front picks, one randomly picked number goes into each position group, replacing
     * its contents; the randomCount argument is not used in either branch.
     */
    @Override
    public void randomBet(Long seed, int[] randomCount) {
        // betWay 0: 普通投注
        if (betWay == 0 && (subgame == Y11_RULE_QIAN1 || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN3)) {
            // list存放的index 就是 起到作用的位置
            ArrayList<Integer> picked =  Tools.randomPickNoSort(seed, 11, groupCount);
            for (int i = 0; i < groupCount; ++i) {
                List<Integer> ball = balls.get(i);
                ball.clear();
                ball.add(picked.get(i));
            }
        } else {
            // All other rules, including every banker/drag rule, use the base class's random fill.
            super.randomBet(seed, null);
        }
    }

    /**
     * Sets betWay and subgame from a rule code, e.g. 15 (REN5_DANTUO) gives betWay 50 and subgame
     * 3 (REN5).
     */
    public void parseRuleCode(int rule) {
        // betWay 0: 普通投注, 50: 胆拖投注
        if( rule <= Y11_RULE_QIAN3_ZUXUAN ){
            betWay = 0;
        }
        else {
            betWay = 50;
        }
        // The two group-select banker codes must be tested before the general ">= 12" branch,
        // which would otherwise map 18 to 6 (REN8) and 19 to 7 (QIAN1).
        if (rule == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN2_ZUXUAN;
        } else if (rule == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN3_ZUXUAN;
        } else if( rule >= Y11_RULE_REN2_DANTUO ) {
            subgame = rule - Y11_RULE_REN2_DANTUO;
        } else {
            subgame = rule;
        }
    }

    /**
     * Rebuilds counts (numbers per group), minimumCounts and maximumCounts from the rule; normal
     * rules add no maximums, so maximumCounts stays empty for them.
     */
    public void init(int ruleCode) {
        parseRuleCode(ruleCode);
        counts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        if( betWay == 0 ) {
            switch (subgame) {
                case Y11_RULE_REN2:
                case Y11_RULE_REN3:
                case Y11_RULE_REN4:
                case Y11_RULE_REN5:
                case Y11_RULE_REN6:
                case Y11_RULE_REN7:
                case Y11_RULE_REN8:
                    groupCount = 1;
                    // REN2 is subgame 0, so it needs 2 numbers; REN8 (subgame 6) needs 8.
                    minimumCounts.add(subgame + 2);
                    counts.add(11);
                    break;

                case Y11_RULE_QIAN1:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(1);
                    break;
                case Y11_RULE_QIAN2:
                    groupCount = 2;
                    for (int i=0; i<groupCount; ++i) {
                        counts.add(11);
                        minimumCounts.add(1);
                    }
                    break;
                case Y11_RULE_QIAN2_ZUXUAN:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(2);
                    break;
                case Y11_RULE_QIAN3:
                    groupCount = 3;
                    for (int i=0; i<groupCount; ++i) {
                        counts.add(11);
                        minimumCounts.add(1);
                    }

                    break;
                case Y11_RULE_QIAN3_ZUXUAN:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(3);
                    break;
            }

        }
        else {
            // Group 0 holds bankers and group 1 drags.
            groupCount = 2;
            // 胆
            {
                counts.add(11);
                minimumCounts.add(1);
                // The banker limit is one less than the numbers a bet needs: 1 for front-two
                // group, 2 for front-three group, and subgame + 1 for REN rules, e.g. REN5
                // (subgame 3) allows up to 4 bankers.
                if (subgame == Y11_RULE_QIAN2_ZUXUAN) {
                    maximumCounts.add(1);
                } else if (subgame == Y11_RULE_QIAN3_ZUXUAN) {
                    maximumCounts.add(2);
                } else {
                    maximumCounts.add(subgame + 1);
                }
            }
            {
                counts.add(11);
                minimumCounts.add(1);
                // Drags may be 1 to 10, leaving room for at least one banker among the 11 numbers.
                maximumCounts.add(10);
            }
        }

        // Ball lists are recreated only when there are too few, so surplus lists from a rule with
        // more groups are kept.
        if( balls.size() < groupCount ) {
            balls.clear();
            for( int i=0; i<groupCount; ++i ) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    /**
     * Normal bets join groups with "|", each group space-separated; banker/drag bets wrap the
     * bankers in parentheses unless the selection yields exactly one bet.
     */
    @Override
    public String getStakeNumber(boolean version, String delimiter) {
        StringBuffer strBuilder = new StringBuffer();
        if (betWay != 50) {
            for (int index = 0; index < groupCount; ++index) {
                strBuilder.append(getChosenString(index, " "));
                if (index != groupCount - 1) {
                    strBuilder.append("|");
                }

            }
        } else {
            // With one bet the banker/drag split carries no meaning, so both groups are written as
            // a single plain list.
            if (getBetCount() == 1) {
                strBuilder.append(getChosenString(0," "));
                strBuilder.append(" ");
                strBuilder.append(getChosenString(1," "));
            } else {
                strBuilder.append("(");
                strBuilder.append(getChosenString(0, " "));
                strBuilder.append(")");
                strBuilder.append(getChosenString(1," "));
            }
        }

        // When version is set a rule tag is appended: front-two and front-three rules share a
        // fixed tag, while other rules use their entry in ruleChoices.
        if (version) {
            if ((subgame == Y11_RULE_QIAN2_ZUXUAN) || (subgame == Y11_RULE_QIAN2) || (subgame == Y11_RULE_QIAN2_ZUXUAN_DANTUO)) {
                strBuilder.append("[前二]");
            } else if ((subgame == Y11_RULE_QIAN3_ZUXUAN) || (subgame == Y11_RULE_QIAN3) || (subgame == Y11_RULE_QIAN3_ZUXUAN_DANTUO)) {
                strBuilder.append("[前三]");
            } else {
                strBuilder.append("[" + ruleChoices[ruleCode] +"]");
            }

        }

        return strBuilder.toString();
    }

    /**
     * Parses a space-separated group of one-based numbers into zero-based ball indexes, e.g. "03
     * 07" becomes 2 and 6; an empty string leaves the group unchanged.
     */
    private void fillBalls(int group, String numbers) {
        if( !Tools.isEmpty(numbers) ) {
            String[] chosen = numbers.split(" ");
            ArrayList<Integer> singleGroupBalls = new ArrayList<Integer>();
            for (int index = 0; index < chosen.length; ++index) {
                // A token that isn't an integer throws NumberFormatException, which
                // fromStakeNumber catches and reports as failure.
                int number = Integer.parseInt(chosen[index]) - 1;
                singleGroupBalls.add(number);
            }
            setChosenBalls(singleGroupBalls, group);
        }
    }

    /**
     * Returns true only when the bet way and rule tag are recognised and every group parses; on
     * failure fields set before the error, such as betWay or ruleCode, keep their new values.
     */
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        if( stakeNumber == null )
            return false;

        String extra = stakeNumber.getExtra();
        String betWayStr = stakeNumber.getBetway();
        boolean success = false;
        if ("SINGLE".equals(betWayStr) || "MULTIPLE".equals(betWayStr)) {
            // SINGLE and MULTIPLE both map to normal betting; the rule tag picks the code, and
            // subgame is set to the same value because normal codes equal their subgame.
            betWay = 0;
            if ("REN2".equals(extra)) {
                ruleCode = Y11_RULE_REN2;
                subgame = Y11_RULE_REN2;
            } else if ("REN3".equals(extra)) {
                ruleCode = Y11_RULE_REN3;
                subgame = Y11_RULE_REN3;
            } else if ("REN4".equals(extra)) {
                ruleCode = Y11_RULE_REN4;
                subgame = Y11_RULE_REN4;
            } else if ("REN5".equals(extra)) {
                ruleCode = Y11_RULE_REN5;
                subgame = Y11_RULE_REN5;
            } else if ("REN6".equals(extra)) {
                ruleCode = Y11_RULE_REN6;
                subgame = Y11_RULE_REN6;
            } else if ("REN7".equals(extra)) {
                ruleCode = Y11_RULE_REN7;
                subgame = Y11_RULE_REN7;
            } else if ("REN8".equals(extra)) {
                ruleCode = Y11_RULE_REN8;
                subgame = Y11_RULE_REN8;
            } else if ("QIAN1_ZHIXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN1;
                subgame = Y11_RULE_QIAN1;
            } else if ("QIAN2_ZHIXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN2;
                subgame = Y11_RULE_QIAN2;
            } else if ("QIAN3_ZHIXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN3;
                subgame = Y11_RULE_QIAN3;
            } else if ("QIAN2_ZUXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN2_ZUXUAN;
                subgame = Y11_RULE_QIAN2_ZUXUAN;
            } else if ("QIAN3_ZUXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN3_ZUXUAN;
                subgame = Y11_RULE_QIAN3_ZUXUAN;
            } else {
                // An unknown rule tag returns before switchRule, but betWay has already been set
                // to 0.
                return false;
            }
            switchRule(ruleCode);
            try {
                // Groups are separated by "|", e.g. "01 02|03" fills group 0 with 0 and 1 and
                // group 1 with 2.
                String[] groups = stakeNumber.getNumber().trim().split("\\|");
                for (int i = 0; i < groups.length; ++i) {
                    fillBalls(i, groups[i]);
                }
                success = true;
            } catch (Exception e) {

            }
        } else if ("DANTUO".equals(betWayStr)) {
            // Banker/drag supports REN2 to REN7 and the two group-select rules; REN8 and the
            // ordered front picks are rejected.
            betWay = 50;
            if ("REN2".equals(extra)) {
                ruleCode = Y11_RULE_REN2_DANTUO;
            } else if ("REN3".equals(extra)) {
                ruleCode = Y11_RULE_REN3_DANTUO;
            } else if ("REN4".equals(extra)) {
                ruleCode = Y11_RULE_REN4_DANTUO;
            } else if ("REN5".equals(extra)) {
                ruleCode = Y11_RULE_REN5_DANTUO;
            } else if ("REN6".equals(extra)) {
                ruleCode = Y11_RULE_REN6_DANTUO;
            } else if ("REN7".equals(extra)) {
                ruleCode = Y11_RULE_REN7_DANTUO;
            } else if ("QIAN2_ZUXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN2_ZUXUAN_DANTUO;
            } else if ("QIAN3_ZUXUAN".equals(extra)) {
                ruleCode = Y11_RULE_QIAN3_ZUXUAN_DANTUO;
            } else {
                return false;
            }
            switchRule(ruleCode);
            try {
                // Expects "(bankers)drags": dropping the first character and splitting on ")"
                // gives "(01)02 03" → ["01", "02 03"], bankers as group 0 and drags as group 1.
                String[] groups = stakeNumber.getNumber().trim().substring(1).split("\\)");
                for (int i = 0; i < groups.length; ++i) {
                    fillBalls(i, groups[i]);
                }
                success = true;
            } catch (Exception e) {

            }

        }

        return success;
    }


    /**
     * List index 0 holds the normal rule names and index 1 the banker/drag names, matching the
     * order of generateY11RuleChoicesCategory.
     */
    public List<CharSequence[]> generateY11RuleChoices() {
        List<CharSequence[]> ruleChoices = new ArrayList<CharSequence[]>();
        CharSequence[] tempRuleItem = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_normal);
        ruleChoices.add(tempRuleItem);

        tempRuleItem = AppContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_dantuo);
        ruleChoices.add(tempRuleItem);

        return ruleChoices;
    }

    public String[] generateY11RuleChoicesCategory() {
        String[] ruleChoicesCategory  = { "普通投注", "胆拖投注"};
        return ruleChoicesCategory;
    }

    /**
     * Builds one HTML hint per group with grey small text; entries not set below stay null, which
     * includes group 0 for every normal rule.
     */
    public CharSequence[] generateY11HintText(){
        CharSequence[] chooseHint =  new CharSequence[groupCount];
        for (int i=0; i<groupCount; ++i) {

            if( i == 0 ){
                // These two rules allow exactly one banker, so a fixed "choose 1" hint is shown
                // instead of a range.
                if( ruleCode == Y11_RULE_REN2_DANTUO || ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                    chooseHint[i] = "我认为必出的号码 "+ "<font color='#808080'><small>请选择1个</small></font>";
                }
                else {
                    // Other banker/drag codes show the range from init, e.g. REN5_DANTUO reads "at
                    // least 1, at most 4".
                    if( ruleCode > Y11_RULE_REN2_DANTUO ) {
                        chooseHint[i] = "我认为必出的号码   " + "<font color='#808080'><small>至少选择" + String.valueOf(minimumCounts.get(i)) + "个,最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
                    }
                }
            }
            else if( i == 1 ){
                // The drag hint reads group 1's limits, which init sets to 1 and 10 for
                // banker/drag rules.
                chooseHint[i] = "我认为可能出的号码 " + "<font color='#808080'><small>至少选" + String.valueOf(minimumCounts.get(i)) + "个,最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
            }
        }
        // An array is created even for a zero count, so null is returned explicitly when there are
        // no groups.
        if( groupCount <= 0 )
            chooseHint = null;

        return chooseHint;
    }

    /**
     * Indexes ruleChoices by ruleCode, so the y11_rules array must have an entry for every code in
     * use; banker/drag codes get the 胆拖 suffix.
     */
    @Override
    public CharSequence getRuleDesc() {
        StringBuilder ruleStr = new StringBuilder(ruleChoices[ruleCode]);
        if( ruleCode >= Y11_RULE_REN2_DANTUO ){
            ruleStr.append("胆拖");
        }
        return ruleStr.toString();
    }

    /**
     * Fixed labels replace the default name for the two group-select banker rules and for QIAN1;
     * all other codes fall back to getRuleDesc.
     */
    public CharSequence getRuleDescInOrder(){
        CharSequence ruleStr;
        switch( ruleCode ){
            case Y11_RULE_QIAN2_ZUXUAN_DANTUO:
                ruleStr = "前二胆拖";
                break;
            case Y11_RULE_QIAN3_ZUXUAN_DANTUO:
                ruleStr = "前三胆拖";
                break;
            case Y11_RULE_QIAN1:
                ruleStr = "前一直选";
                break;
            default:
                ruleStr = getRuleDesc();
                break;
        }
        return ruleStr;
    }

    /**
     * Ordered front-two/three picks count distinct-number tuples through genCount, which also
     * fills temp for genBalls; other normal rules use the base count.
     */
    @Override
    public long getBetCount() {
        long betCount = 0;

        if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            betCount = genCount();

        }
        else if(ruleCode < Y11_RULE_REN2_DANTUO ){
            betCount = super.getBetCount();
        }
        else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            // Front-two group banker needs exactly one banker, then each drag forms one bet, e.g.
            // banker {3} and drags {1, 5, 7} give 3.
            if (getChosenBallCount(0) != 1 ) {
                betCount = 0;
            } else {
                betCount = (getChosenBallCount(1) < 1 ? 0 : getChosenBallCount(1));
            }
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            // Front-three group banker needs at least one of each and at least three numbers in
            // total.
            if ((getChosenBallCount(0) == 0) || (getChosenBallCount(1) == 0) ||
                ((getChosenBallCount(0) + getChosenBallCount(1)) < 3)) {
                betCount = 0;
            } else {
                // The remaining picks come from the drags: 1 banker and 4 drags pass 2 and 4 to
                // getCombination.
                int choose1 = 3 - getChosenBallCount(0);
                betCount = Tools.getCombination(choose1, getChosenBallCount(1));
            }
        }
        else {
            // REN banker codes 12–17 need ruleCode − 10 numbers, e.g. REN5_DANTUO (15) needs 5.
            int nSelect = ruleCode - Y11_RULE_REN2_DANTUO + 2;
            betCount = 1;
            // Any group outside its min/max range yields 0; the banker maximum keeps at least one
            // pick for the drags.
            if( !(balls.get(0).size() < minimumCounts.get(0)
                    || balls.get(0).size() > maximumCounts.get(0)
                    || balls.get(1).size() < minimumCounts.get(1)
                    || balls.get(1).size() > maximumCounts.get(1)) ){
                // Fewer numbers than needed gives 0, exactly enough gives 1, and more gives
                // combinations of the missing count from the drags, e.g. 2 bankers and 4 drags for
                // REN5 pass 3 and 4.
                if( balls.get(0).size()+balls.get(1).size() >= nSelect ){
                    if( balls.get(0).size()+balls.get(1).size() == nSelect )
                        betCount = 1;
                    else {
                        betCount *= Tools.getCombination(nSelect - balls.get(0).size(), balls.get(1).size());
                    }
                }
                else
                    betCount = 0;
            }
            else
                betCount = 0;
        }
        return betCount;
    }

    /**
     * Depends on temp from a prior genCount; when every cross-group tuple is valid the base split
     * is used, otherwise one bet per stored tuple.
     */
    @Override
    public ArrayList<BetItem> genBalls() {
        ArrayList<BetItem> beans = null;
        if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            int count = 1;
            for (int i = 0; i < groupCount; i++) {
                count = count * balls.get(i).size();
            }
            // The product counts all tuples including repeats, e.g. {1,2} and {2,3} give 4 while
            // temp holds 3 because (2,2) was dropped, so the manual split is taken.
            if (count == temp.size()) {
                beans = super.genBalls();
            } else {
                beans = new ArrayList<BetItem>();
                // The first tuple is written into this item itself, so the caller's item becomes
                // the first bet of the list.
                if (temp.size() >= 1) {// list不为空 第一注直接赋给自身 不用克隆
                    ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
                    for (int i = 0; i < groupCount; i++) {
                        ArrayList<Integer> ball = new ArrayList<Integer>();
                        ArrayList<Integer> temps = temp
                                .get(0);
                        ball.add(temps.get(i));
                        balls.add(ball);
                    }
                    setBalls(balls);
                    beans.add(this);
                }
                // Each later tuple becomes a clone holding one number per position group.
                for (int i = 1; i < temp.size(); ++i) {
                    ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
                    for (int j = 0; j < groupCount; j++) {
                        ArrayList<Integer> ball = new ArrayList<Integer>();
                        ArrayList<Integer> temps = temp.get(i);
                        ball.add(temps.get(j));
                        balls.add(ball);
                    }
                    BetItem betItem = clone();
                    betItem.setBalls(balls);
                    beans.add(betItem);
                }
                // Cleared so a later genBalls can't reuse stale tuples; if temp was empty the
                // result is an empty list.
                temp.clear();
            }
        } else {
            beans = super.genBalls();
        }
        return beans;
    }

    /**
     * Builds temp position by position, keeping only tuples whose numbers are all different, and
     * returns how many full-length tuples remain.
     */
    public int genCount() {
        int tag = 0;
        temp.clear();
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < balls.get(i).size(); j++) {
                // tag is 0 only while handling group 0, so each of its numbers starts its own
                // one-element tuple.
                if (tag == 0) {
                    ArrayList<Integer> tempList = new ArrayList<Integer>();
                    tempList.add(balls.get(i).get(j));
                    temp.add(tempList);
                }
                // Only the tuples existing before this group (the first tag entries) are extended;
                // copies appended during this group lie beyond tag and wait for the next.
                for (int n = 0; n < tag; n++) {
                    ArrayList<Integer> temp2 = temp.get(n);
                    if (temp2.size() >= i) {
                        if (!temp2.contains(balls.get(i).get(j))) {
                            // The first new number a tuple can take is appended in place; later
                            // ones get a copy with position i replaced, e.g. [1] with {2,3}
                            // becomes [1,2] plus a copy [1,3].
                            if (temp2.size() == i) {// temp2大小 和 条件一样大
                                temp2.add(balls.get(i).get(j));
                            } else {
                                ArrayList<Integer> temp3 = new ArrayList<Integer>(
                                        temp2);
                                temp3.set(i, balls.get(i).get(j));
                                temp.add(temp3);
                            }
                        }
                    }

                }
                // tag advances only after the whole group is processed, so tuples created within a
                // group aren't extended twice by that group.
                if (j == balls.get(i).size() - 1) {// 完全循环外列队才能增长
                    tag = temp.size();
                }
            }
        }
        // Tuples that found no distinct number for some position stay short and are removed here;
        // the index steps back after each removal to avoid skipping one.
        for (int i = 0; i < temp.size(); ++i) {
            ArrayList<Integer> tempList = temp.get(i);
            if (tempList.size() < groupCount) {
                temp.remove(tempList);
                --i;
            }
        }
        return temp.size();
    }



    /**
     * Counts values above 5 as big and even values as even, returning "big:small" then "odd:even"
     * separated by HTML spaces; e.g. [1, 6, 8] gives 2:1 and 1:2, and an empty array gives only
     * the spacers.
     */
    public static String xingtai(int[] listNums) {
        StringBuilder strBuilder = new StringBuilder();

        int odd = 0, even = 0, big = 0, small = 0;
        for (int i= 0; i<listNums.length; i++) {
            if (listNums[i]%2==0) even++;
            else odd++;
            if (listNums[i]>5) big++;
            else small++;
        }
        strBuilder.append("&nbsp;&nbsp;");
        if (big>0 || small>0)
            strBuilder.append(big+":"+small);
        strBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        if (odd>0 || even>0)
            strBuilder.append(odd+":"+even);
        return strBuilder.toString();
    }

    /**
     * Maps a banker/drag code to its normal rule, keeps normal codes as they are and returns −1
     * for anything else, e.g. 15 gives 3 and 19 gives 11.
     */
    public static int switchRuleToNormal(int curRule)
    {
        int normalRule = -1;

        if (curRule >= Y11_RULE_REN2 && curRule <= Y11_RULE_QIAN3_ZUXUAN) {
            normalRule = curRule;
        }
        else if (curRule >= Y11_RULE_REN2_DANTUO && curRule <= Y11_RULE_REN7_DANTUO) {
            normalRule = curRule - Y11_RULE_REN2_DANTUO;
        }
        else if (curRule == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            normalRule = Y11_RULE_QIAN2_ZUXUAN;
        }
        else if (curRule == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            normalRule = Y11_RULE_QIAN3_ZUXUAN;
        }

        return normalRule;
    }

    @Override
    protected int getMaxPeriodSecs() {
        return MAX_PERIOD_SECS;
    }

}
