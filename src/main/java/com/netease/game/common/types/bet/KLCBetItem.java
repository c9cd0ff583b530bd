/*
 * Models a bet on the twelve-number game "klc": it maps each rule code to a bet way and subgame,
 * sizes the ball groups and their pick limits, counts bets, and converts selections to and from
 * stake strings. Codes 0 to 11 are plain rules with betWay 0, and codes 12 to 20 are DANTUO rules
 * with betWay 50. Balls are held zero-based and written one-based. parseRuleCode runs inside init
 * before the groups are sized, so reading a group relies on init having run for the current rule.
 * For the QIAN2 and QIAN3 codes, getBetCount fills the shared temp list through genCount, and
 * genBalls then splits and clears it.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class KLCBetItem extends BetItem {

	/**
	 * Rule codes also index the ruleChoices label array; QIAN2_ZUXUAN is 9 and QIAN3 is 10, so the
	 * numeric order differs from the declaration order.
	 */
	public static final int KLC_RULE_REN2 =0;
	public static final int KLC_RULE_REN3 =1;
	public static final int KLC_RULE_REN4 =2;
	public static final int KLC_RULE_REN5 =3;
	public static final int KLC_RULE_REN6 =4;
	public static final int KLC_RULE_REN7 =5;
	public static final int KLC_RULE_REN8 =6;
	public static final int KLC_RULE_QIAN1 =7;
	public static final int KLC_RULE_QIAN2 =8;
	public static final int KLC_RULE_QIAN3 =10;
	public static final int KLC_RULE_QIAN2_ZUXUAN = 9;
	public static final int KLC_RULE_QIAN3_ZUXUAN = 11;
	/**
	 * Codes 12 to 18 are the REN codes plus 12, which parseRuleCode and switchRuleToNormal undo by
	 * subtracting KLC_RULE_REN2_DANTUO; the ZUXUAN DANTUO codes 19 and 20 map to 9 and 11 instead.
	 */
	public static final int KLC_RULE_REN2_DANTUO =12;
	public static final int KLC_RULE_REN3_DANTUO =13;
	public static final int KLC_RULE_REN4_DANTUO =14;
	public static final int KLC_RULE_REN5_DANTUO =15;
	public static final int KLC_RULE_REN6_DANTUO =16;
	public static final int KLC_RULE_REN7_DANTUO =17;
	public static final int KLC_RULE_REN8_DANTUO =18;
	public static final int KLC_RULE_QIAN2_ZUXUAN_DANTUO = 19;
	public static final int KLC_RULE_QIAN3_ZUXUAN_DANTUO = 20;
	
	/**
	 * Returned by getMaxPeriodSecs: 600 seconds.
	 */
	protected static int MAX_PERIOD_SECS = 10 * 60;
	
	/**
	 * Ordered combinations built by genCount for the QIAN2 and QIAN3 codes, one list per
	 * combination holding one ball per group; genBalls turns them into separate items and clears
	 * the list.
	 */
	ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
	/**
	 * Loads the rule labels, then sizes the groups for the ruleCode value the superclass already
	 * holds.
	 */
	public KLCBetItem() {
		super("klc");
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules_en);
		init(ruleCode);
	}

	/**
	 * Order matters here: init first sizes the groups for the inherited ruleCode so that balls is
	 * populated, then the rule code stored for this game replaces it through switchRule.
	 */
	public KLCBetItem(String gameEn) {
		super(gameEn);
		ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules);
		ruleChoicesEn = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules_en);
		init(ruleCode);
		ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
		switchRule(ruleCode);
	}
	/**
	 * Only stores the code; betWay, subgame and the limit lists are not recomputed here.
	 */
	public void changeRuleCode(int ruleCode) {
		this.ruleCode = ruleCode;
	}
	
	
	@Override
	public boolean supportMissNumber() {
		return true;
	}
	
	@Override
	public void randomBet(Long seed, int[] randomCount) {
		// For the ordered QIAN rules, groupCount values are drawn from a pool of 12 and each group
		// is reset to hold just its one drawn value; randomCount is ignored. All other rules defer
		// to the superclass with a null count array.
		if (betWay == 0 && (subgame == KLC_RULE_QIAN1 ||subgame == KLC_RULE_QIAN2 || subgame == KLC_RULE_QIAN3)) {
			ArrayList<Integer> picked = Tools.randomPickNoSort(seed, 12, groupCount);
			for (int i = 0; i < groupCount; i ++) {
				ArrayList<Integer> ball = balls.get(i);
				ball.clear();
				ball.add(picked.get(i));
			}
		} else {
			super.randomBet(seed, null);
		}
	}	
	@Override
	public void parseRuleCode(int ruleCode) {
		// betWay: 0 普通投注, 50 胆拖投注
		if(ruleCode<= KLC_RULE_QIAN3_ZUXUAN){
			betWay = 0;
		}else{
			betWay = 50;
		}
		// Worked example: 15 gives betWay 50 and subgame 3 (REN5), 19 gives subgame 9, and 7 keeps
		// subgame 7 with betWay 0.
		if(ruleCode == KLC_RULE_QIAN2_ZUXUAN_DANTUO){
			subgame = KLC_RULE_QIAN2_ZUXUAN;
		}else if(ruleCode == KLC_RULE_QIAN3_ZUXUAN_DANTUO){
			subgame = KLC_RULE_QIAN3_ZUXUAN;
		} else if(ruleCode >= KLC_RULE_REN2_DANTUO){
			subgame = ruleCode - KLC_RULE_REN2_DANTUO;
		}else{
			subgame = ruleCode;
		}
	}
	
	@Override
	public void init(int ruleCode) {
		parseRuleCode(ruleCode);
		// Clearing the limit lists lets init run again on every rule change; entry k of each list
		// belongs to ball group k.
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		if (betWay == 0) {
			switch (subgame) {
			case KLC_RULE_REN2: case KLC_RULE_REN3:case KLC_RULE_REN4:case KLC_RULE_REN5:case KLC_RULE_REN6:case KLC_RULE_REN7:case KLC_RULE_REN8:{
				groupCount = 1;
				// REN rules need subgame + 2 picks; for example REN5 (3) needs 5 of the 12
				// numbers. No maximum entry is added for plain rules.
				minimumCounts.add(subgame + 2);
				counts.add(12);
				break;
			}
			case KLC_RULE_QIAN1:{
				groupCount = 1;
				counts.add(12);
				minimumCounts.add(1);
				break;
			}
			case KLC_RULE_QIAN2: {
				groupCount = 2;
				for (int i=0; i<groupCount; i++) {
					counts.add(12);
					minimumCounts.add(1);
				}
				break;
			}
			case KLC_RULE_QIAN2_ZUXUAN:
				groupCount = 1;
				counts.add(12);
				minimumCounts.add(2);
				break;
			case KLC_RULE_QIAN3: {
				groupCount = 3;
				for (int i=0; i<groupCount; i++) {
					counts.add(12);
					minimumCounts.add(1);
				}
				break;
			}
			case KLC_RULE_QIAN3_ZUXUAN:
				groupCount = 1;
				counts.add(12);
				minimumCounts.add(3);
				break;
			default:
				break;
			}
		} else {
			// Each DANTUO rule uses two groups of up to 12 numbers with at least one pick each.
			// Group 0's maximum is one less than the numbers a single bet needs: 1 for QIAN2
			// ZUXUAN, 2 for QIAN3 ZUXUAN, and subgame + 1 for REN, so REN5 allows 4. Group 1
			// allows up to 11.
			groupCount =2;
			counts.add(12);
			minimumCounts.add(1);
			if (subgame == KLC_RULE_QIAN2_ZUXUAN) {
				maximumCounts.add(1);
			} else if (subgame == KLC_RULE_QIAN3_ZUXUAN) {
				maximumCounts.add(2);
			} else {
				maximumCounts.add(subgame + 1);
			}
			counts.add(12);
			minimumCounts.add(1);
			maximumCounts.add(11);
		} 
		// Groups are rebuilt only when too few exist, so moving to a rule with fewer groups keeps
		// the existing lists and their picks.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i=0; i<groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		// Plain rules join the groups with "|", and getChosenString separates the picks within a
		// group by spaces. A DANTUO selection that counts as exactly one bet is written as group
		// 0, a space, then group 1; otherwise group 0 is wrapped in parentheses, the form
		// fromStakeNumber splits on ")".
		StringBuffer strBuilder = new StringBuffer();
		if(betWay != 50){
			for (int index = 0; index < groupCount; index++) {
				strBuilder.append(getChosenString(index, " "));
				if (index != groupCount - 1 ) {
					strBuilder.append("|");
				}
			}
			
		}else{
			if(getBetCount()==1){
				strBuilder.append(getChosenString(0, " "));
				strBuilder.append(" ");
				strBuilder.append(getChosenString(1, " "));
			}else{
				strBuilder.append("(");
				strBuilder.append(getChosenString(0, " "));
				strBuilder.append(")");				
				strBuilder.append(getChosenString(1, " "));
			}
		}
		// Server strings get a bracketed rule tag: fixed tags for the QIAN2 and QIAN3 families,
		// and the ruleChoices label for ruleCode otherwise.
		if (toServer) {
			if(subgame == KLC_RULE_QIAN2_ZUXUAN || subgame == KLC_RULE_QIAN2 || subgame ==KLC_RULE_QIAN2_ZUXUAN_DANTUO){
				strBuilder.append("[前二]");
			}else if(subgame == KLC_RULE_QIAN3_ZUXUAN || subgame == KLC_RULE_QIAN3 || subgame ==KLC_RULE_QIAN3_ZUXUAN_DANTUO){
				strBuilder.append("[前三]");
			}else {
				strBuilder.append("[" + ruleChoices[ruleCode] + "]");
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Parses space-separated one-based numbers into zero-based balls for one group, e.g. "01 05"
	 * gives 0 and 4. Empty text leaves the group untouched, and a token that is not a number makes
	 * parseInt throw NumberFormatException, which fromStakeNumber catches.
	 */
	private void fillBalls(int index, String balls) {
		if (!Tools.isEmpty(balls)) {
			String[] array = balls.split(" ");
			ArrayList<Integer> chosen = new ArrayList<Integer>();
			for (int i=0; i<array.length; i++) {
				int number = Integer.parseInt(array[i]) - 1;
				chosen.add(number);
			}
			setChosenBalls(chosen, index);	
		}
	}
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		// Returns false for null input, an unknown betway or extra, or a parse failure. betWay and
		// ruleCode are assigned before the numbers are parsed, so a parse failure leaves the new
		// rule in place with whatever groups were already filled.
		boolean success = false;
		if (stakeNumber != null) {	
			String extra = stakeNumber.getExtra();
			String strBetWay = stakeNumber.getBetway();
			if ("SINGLE".equals(strBetWay)||"MULTIPLE".equals(strBetWay)) {
				betWay = 0;
				if ("REN2".equals(extra)) {
					ruleCode = KLC_RULE_REN2;
					subgame = KLC_RULE_REN2;
				} else if ("REN3".equals(extra)) {
					ruleCode = KLC_RULE_REN3;
					subgame = KLC_RULE_REN3;
				}else if ("REN4".equals(extra)) {
					ruleCode = KLC_RULE_REN4;
					subgame = KLC_RULE_REN4;
				}else if ("REN5".equals(extra)) {
					ruleCode = KLC_RULE_REN5;
					subgame = KLC_RULE_REN5;
				}else if ("REN6".equals(extra)) {
					ruleCode = KLC_RULE_REN6;
					subgame = KLC_RULE_REN6;
				}else if ("REN7".equals(extra)) {
					ruleCode = KLC_RULE_REN7;
					subgame = KLC_RULE_REN7;
				}else if ("REN8".equals(extra)) {
					ruleCode = KLC_RULE_REN8;
					subgame = KLC_RULE_REN8;
				}else if ("QIAN1_ZHIXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN1;
					subgame = KLC_RULE_QIAN1;
				}else if ("QIAN2_ZHIXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN2;
					subgame = KLC_RULE_QIAN2;
				}else if ("QIAN3_ZHIXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN3;
					subgame = KLC_RULE_QIAN3;
				}else if ("QIAN2_ZUXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN2_ZUXUAN;
					subgame = KLC_RULE_QIAN2_ZUXUAN;
				}else if ("QIAN3_ZUXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN3_ZUXUAN;
					subgame = KLC_RULE_QIAN3_ZUXUAN;
				} else {
					return success;
				}
				switchRule(ruleCode);
				try {
					// Groups are split on "|"; for example "01 02|03" puts 0 and 1 in group 0 and
					// 2 in group 1.
					String[]array = stakeNumber.getNumber().trim().split("\\|");
					for (int i=0; i<array.length; i++) {
						fillBalls(i, array[i]);
					}
					success = true;
				}catch (Exception e) {
				}
			}else if("DANTUO".equals(strBetWay)){
				betWay = 50;
				if ("REN2".equals(extra)) {
					ruleCode = KLC_RULE_REN2_DANTUO;
				} else if ("REN3".equals(extra)) {
					ruleCode = KLC_RULE_REN3_DANTUO;
				}else if ("REN4".equals(extra)) {
					ruleCode = KLC_RULE_REN4_DANTUO;
				}else if ("REN5".equals(extra)) {
					ruleCode = KLC_RULE_REN5_DANTUO;
				}else if ("REN6".equals(extra)) {
					ruleCode = KLC_RULE_REN6_DANTUO;
				}else if ("REN7".equals(extra)) {
					ruleCode = KLC_RULE_REN7_DANTUO;
				}else if ("REN8".equals(extra)) {
					ruleCode = KLC_RULE_REN8_DANTUO;
				}else if ("QIAN2_ZUXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN2_ZUXUAN_DANTUO;
				}else if ("QIAN3_ZUXUAN".equals(extra)) {
					ruleCode = KLC_RULE_QIAN3_ZUXUAN_DANTUO;
				} else {
					return success;
				}
				switchRule(ruleCode);
				try {
					// Expects group 0 in parentheses followed by group 1: the first character is
					// dropped and the rest split on ")", so "(01)02 03" gives group 0 {0} and
					// group 1 {1, 2}.
					String str = stakeNumber.getNumber().trim();
					str = str.substring(1);
					String[]array = str.split("\\)");
					for (int i=0; i<array.length; i++) {
						fillBalls(i, array[i]);
					}
					success = true;
				}catch (Exception e) {
				}
				
			}
		}

		return success;

	}
	
	/**
	 * Returns two label arrays, plain rules first and DANTUO rules second, in the same order as
	 * generateKLCRuleChoicesCategory.
	 */
	public List<CharSequence[]> generateKLCRuleChoices() {
		
		List<CharSequence[]> ruleChoices = new ArrayList<CharSequence[]>();
		CharSequence[] normalChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules_normal);
		ruleChoices.add(normalChoices);
		CharSequence[] dantuoChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.klc_rules_dantuo);
		ruleChoices.add(dantuoChoices);
		
		return ruleChoices;
	}
	
	/*
	 * return ”普通投注“ and ”胆拖投注“
	 */
	public String[] generateKLCRuleChoicesCategory() {
		String[] categories = { "普通投注", "胆拖投注" };
		return categories;
	}	
	
	public CharSequence[] generateKLCHintText() {
		// Builds one HTML hint per group from the limit lists. It reads maximumCounts, which init
		// fills only in the DANTUO branch. Group 1's figure is group 0's maximum plus one, e.g. 5
		// for REN5, and any group past index 1 stays null.
		CharSequence[] chooseHint = new CharSequence[groupCount];
		for (int i=0; i<groupCount; i++) {
			if (i == 0) {
				chooseHint[i] = "我认为必出的号码  <font color='#808080'><small>至少选"+
						String.valueOf(minimumCounts.get(i)) +
						"个，最多"+String.valueOf(maximumCounts.get(i))+
						"个</small></font>";
			} else if (i == 1) {
				chooseHint[i] = "我认为可能出的号码  <font color='#808080'><small>胆码加拖码不少于"+ (maximumCounts.get(0)+1) + "个</small></font>";
			}
		}
		// With groupCount 0, the empty array is returned as null.
		if (groupCount <=0) {
			chooseHint = null;
		}
		return chooseHint;
	}
	@Override
	public CharSequence getRuleDesc() {
		// Labels are indexed by ruleCode, so ruleChoices needs an entry for each code in use;
		// DANTUO codes get a suffix appended.
		StringBuilder ruleStr = new StringBuilder(ruleChoices[ruleCode]);
		if(ruleCode >= KLC_RULE_REN2_DANTUO){
			ruleStr.append("胆拖");
		}
		return ruleStr.toString();
	}

	
	@Override
	public CharSequence getRuleDescInOrder(){
		CharSequence sequence;
		// Three codes get fixed labels, and every other code reuses getRuleDesc.
		switch (ruleCode) {
		case KLC_RULE_QIAN1:
			sequence="前一直选";
			break;
		case KLC_RULE_QIAN2_ZUXUAN_DANTUO:
			sequence="前二胆拖";
			break;
		case KLC_RULE_QIAN3_ZUXUAN_DANTUO:
			sequence="前三胆拖";
			break;

		default:
			sequence=getRuleDesc();
			break;
		}
		return sequence;
	}
	
	
	@Override
	public long getBetCount() {
			long result = 0;
			// genCount also refreshes temp, which genBalls then reads.
			if (ruleCode ==KLC_RULE_QIAN2 || ruleCode == KLC_RULE_QIAN3){//直选注数为各位号码互不相同的组合数
				result = genCount();
			}else if (ruleCode < KLC_RULE_REN2_DANTUO) {
				result = super.getBetCount();
			}else if(ruleCode == KLC_RULE_QIAN2_ZUXUAN_DANTUO){
				// QIAN2 ZUXUAN DANTUO needs exactly one number in group 0, and each group 1 number
				// pairs with it, so picks of 1 and 4 give 4 bets.
				if(getChosenBallCount(0) != 1 ) return 0;
				if(getChosenBallCount(1) <1) return 0;
				return getChosenBallCount(1);
			}else if(ruleCode == KLC_RULE_QIAN3_ZUXUAN_DANTUO){
				if(getChosenBallCount(0) == 0 || getChosenBallCount(1) == 0) return 0;
				if (getChosenBallCount(0) + getChosenBallCount(1) < 3) {
					return 0;
				}
				// QIAN3 ZUXUAN DANTUO fills the remaining 3 - n0 places from group 1; with picks
				// of 1 and 4, t is 2 and is passed to getCombination with 4.
				int t = 3 - getChosenBallCount(0);
				return Tools.getCombination(t, getChosenBallCount(1));
			}else {
				// REN DANTUO: m is the count of numbers per bet, e.g. code 15 gives 5. Both groups
				// must keep within their limits. Fewer than m picks in total gives 0 and exactly m
				// gives 1; otherwise the m - n0 free places are drawn from group 1, so picks of 2
				// and 5 call getCombination(3, 5).
				int m = ruleCode - KLC_RULE_REN2_DANTUO + 2;
				if ((balls.get(0).size() >= minimumCounts.get(0) && balls.get(0).size() <= maximumCounts.get(0))
					&& (balls.get(1).size() >= minimumCounts.get(1) && balls.get(1).size() <= maximumCounts.get(1))) {
					if (balls.get(0).size() + balls.get(1).size() < m) return 0L;
					if (balls.get(0).size() + balls.get(1).size() == m) return 1L;
					result = 1;
					result *= Tools.getCombination(m-balls.get(0).size(), balls.get(1).size());
				} else {
					result = 0;
				}
			}
			return result;	
	}
	
	@Override
	public ArrayList<BetItem> genBalls() {
		// count is the raw product of the group sizes. When it equals the number of combinations
		// in temp, no combination was dropped and the superclass expansion is used. Otherwise each
		// combination becomes its own single-ball item: the first reuses this object, the rest are
		// clones.
		if(ruleCode == KLC_RULE_QIAN2 || ruleCode == KLC_RULE_QIAN3){
			int count = 1;
			for (int i=0; i<groupCount; i++) {
				count *= balls.get(i).size();
			}
			if(count == temp.size()){
				return super.genBalls();
			}else{
				ArrayList<BetItem> beans = new ArrayList<BetItem>();
				if(temp.size() >=1){
					ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
					for (int i=0; i<groupCount; i++) {
						ArrayList<Integer> ball = new ArrayList<Integer>();
						ball.add(temp.get(0).get(i));
						balls.add(ball);
					}
					setBalls(balls);
					beans.add(this);
				}
				
				for(int i=1;i< temp.size();i++){
					ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
					for (int k=0; k<groupCount; k++) {
						ArrayList<Integer> ball = new ArrayList<Integer>();
						ball.add(temp.get(i).get(k));
						balls.add(ball);
					}
					BetItem betItem = clone();
					betItem.setBalls(balls);
					beans.add(betItem);
				}
				temp.clear();
				return beans;
			}
		}else{
			return super.genBalls();
		}
	}
	
	/**
	 * Extends partial combinations group by group; tag holds how many existed before the current
	 * group began. For each ball in group i, a combination of size i that lacks the ball gets it
	 * appended, and one already extended is copied with position i replaced. Example: groups {1,2}
	 * and {1,3} yield [2,1], [1,3] and [2,3], so the count is 3.
	 */
	public int genCount(){
		int tag = 0;
		temp.clear();
		for(int i=0;i<groupCount;i++){
			for(int j=0;j<balls.get(i).size();j++){
				if(tag == 0){
					ArrayList<Integer> tempList = new ArrayList<Integer>();
					tempList.add(balls.get(i).get(j));
					temp.add(tempList);
				}
				for(int n=0;n< tag;n++){
					ArrayList<Integer> temp2 = temp.get(n);
					if(temp2.size() >=i && !temp2.contains(balls.get(i).get(j))){
						if( temp2.size() == i){
							temp2.add(balls.get(i).get(j));
						}else{
							ArrayList<Integer> temp3 = new ArrayList<Integer>(temp2);
							temp3.set(i, balls.get(i).get(j));
							temp.add(temp3);
						}
					}
				}
				if(j == balls.get(i).size()-1){
					tag = temp.size();
				}
			}
		}
		// A combination is shorter than groupCount when every ball of a later group repeated one
		// of its own; i steps back after a removal so the element shifted into that slot is also
		// checked.
		for(int i=0;i<temp.size();i++){
			ArrayList<Integer> tempList  = temp.get(i);
			if(tempList.size()<groupCount){
				temp.remove(tempList);
				i--;
			}
		}
		return temp.size();
	}
	
	
	/**
	 * Builds an HTML-spaced summary of two ratios: numbers above 6 against 6 or below, then odd
	 * against even. For {1, 8, 12} this gives "2:1" and "1:2", and an empty array writes neither
	 * ratio.
	 */
	public static String xingtai(int[]array){
		StringBuilder strBuilder = new StringBuilder();
		int odd = 0;
		int even = 0;
		int big = 0;
		int small = 0;
		for (int i=0; i<array.length; i++) {
			if (array[i]%2 == 0) {
				even ++;
			} else {
				odd ++;
			}
			if (array[i] > 6) {
				big ++;
			} else {
				small ++;
			}
		}
		strBuilder.append("&nbsp;&nbsp;");
		if (big > 0 || small > 0) {
			strBuilder.append(big+":"+small);
		}
		strBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;");
		if (odd > 0 || even > 0) {
			strBuilder.append(odd+":"+even);	
		}
				
		return strBuilder.toString();
	}
	
	/**
	 * Maps any code to its plain counterpart, e.g. 14 to 2 and 20 to 11; codes outside 0 to 20
	 * give -1.
	 */
	public static int switchRuleToNormal(int ruleCode) {
		int result = -1;
		if (ruleCode >= KLC_RULE_REN2 && ruleCode <= KLC_RULE_QIAN3_ZUXUAN) {
			result = ruleCode;
		} else if (ruleCode >= KLC_RULE_REN2_DANTUO && ruleCode <= KLC_RULE_REN8_DANTUO) {
			result = ruleCode - KLC_RULE_REN2_DANTUO;
		} else if (ruleCode == KLC_RULE_QIAN2_ZUXUAN_DANTUO) {
			result = KLC_RULE_QIAN2_ZUXUAN;
		} else if (ruleCode == KLC_RULE_QIAN3_ZUXUAN_DANTUO) {
			result = KLC_RULE_QIAN3_ZUXUAN;
		}
		return result;		
	}
	
	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
	
	/**
	 * Hints follow the literal code values: codes up to 6, negatives included, ask for code + 2
	 * numbers, and 7 to 11 get fixed counts. Any code above 11, including every DANTUO code, gets
	 * the generic prompt.
	 */
	public static String betHint(int ruleCode) {
		if (ruleCode <= 6) {
			return "请至少选" + (ruleCode + 2) + "个号码";
		}
		else if (ruleCode == 7) {
			return "请至少选1个号码";
		}
		else if (ruleCode == 8 || ruleCode == 10) {
			return "每位至少选1个不同号码";
		}
		else if (ruleCode == 9) {
			return "请至少选2个号码";
		}
		else if (ruleCode == 11) {
			return "请至少选3个号码";
		}

		else {
			return "请选择至少一注";
		}
	}
	
	/**
	 * Judged against the first bet, and an empty list makes get(0) throw. Since && binds tighter
	 * than ||, this branch covers codes below 7 and codes 12 to 18. Here another code is accepted
	 * when it differs by exactly 12, so REN3 (1) mixes with REN3 DANTUO (13) but not with REN4.
	 */
	public static boolean isSingleRule(ArrayList<BetItem> bets) {
		boolean matched = false;
		BetItem bet = bets.get(0);
		if (bet.getRuleCode() < KLC_RULE_QIAN1 ||  bet.getRuleCode() > KLC_RULE_QIAN3_ZUXUAN && bet.getRuleCode() < KLC_RULE_QIAN2_ZUXUAN_DANTUO)
		{
			for (BetItem item : bets) {
				if (bet.getRuleCode() != item.getRuleCode() && (Math.abs(bet.getRuleCode() - item.getRuleCode()) != KLC_RULE_REN2_DANTUO || item.getRuleCode() == KLC_RULE_QIAN2_ZUXUAN_DANTUO)) {
					return matched;
				}
			}
			return true;
		}
		
		else if (bet.getRuleCode() == KLC_RULE_QIAN2_ZUXUAN || bet.getRuleCode() == KLC_RULE_QIAN2_ZUXUAN_DANTUO) {
			for (BetItem item : bets) {
				if (bet.getRuleCode() != item.getRuleCode() && (item.getRuleCode() != KLC_RULE_QIAN2_ZUXUAN && item.getRuleCode() != KLC_RULE_QIAN2_ZUXUAN_DANTUO)) {
					return matched;
				}
			}
			return true;
		} 
		
		else if (bet.getRuleCode() == KLC_RULE_QIAN3_ZUXUAN || bet.getRuleCode() == KLC_RULE_QIAN3_ZUXUAN_DANTUO) {
			for (BetItem item : bets) {
				if (bet.getRuleCode() != item.getRuleCode() && (item.getRuleCode() != KLC_RULE_QIAN3_ZUXUAN && item.getRuleCode() != KLC_RULE_QIAN3_ZUXUAN_DANTUO)) {
					return matched;
				}
			}
			return true;
		}
		
		else {
			// Codes 7, 8, 10 and any code above 20 require every bet to share the same code.
			for (BetItem item : bets) {
				if (bet.getRuleCode() != item.getRuleCode()) {
					return matched;
				}
			}
			return true;
		}
	}
	
}
