/*
 * Implements one lottery game's bet item. A rule code picks a bet way and a subgame, and these fix
 * how many digit groups the player fills and how many picks each group needs. The item then counts
 * bets, draws random picks and converts its picks to and from stake strings. The rule code must go
 * through parseRuleCode and init whenever it changes, because getStakeNumber, getBetCount and
 * randomBet read betWay, subgame, groupCount and balls as init left them. Server stake strings
 * carry a "#SUBGAME#WAY" suffix from buildRules, and fromStakeNumber reads that suffix back to
 * choose the rule before refilling the groups.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Combinatorics;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class JXSSCBetItem extends BetItem {

	/**
	 * Rule codes 0 to 12; parseRuleCode maps each to a betWay (0 straight, 1 two-star group, 2
	 * group-three single, 3 group-three multiple, 4 group-six, 5 tongxuan) and one of the SUBGAME
	 * values below.
	 */
	public static final int JXSSC_RULE_STAR1 = 0; //一星直选
	public static final int JXSSC_RULE_STAR2_FU = 1; //二星直选复式
	public static final int JXSSC_RULE_STAR2_ZUXUAN = 2; //二星组选
	public static final int JXSSC_RULE_STAR3_FU = 3; //三星直选复式
	public static final int JXSSC_RULE_STAR3_ZUSAN_SINGLE = 4; //三星组三单式
	public static final int JXSSC_RULE_STAR3_ZUSAN_FU = 5; //三星组三复式
	public static final int JXSSC_RULE_STAR3_ZULIU = 6; //三星组六
	public static final int JXSSC_RULE_STAR4_FU = 7; //四星直选
	public static final int JXSSC_RULE_STAR5_FU = 8; //五星直选
	public static final int JXSSC_RULE_STAR5_TONGXUAN = 9; //五星同选
	public static final int JXSSC_RULE_DAXIAO_DANSHUANG = 10; //大小单双
	public static final int JXSSC_RULE_REN1 = 11; //任选一
	public static final int JXSSC_RULE_REN2 = 12; //任选二
	
	/**
	 * Indexed by the SUBGAME values, so its order must match them; both pick-any subgames share
	 * "REN_XUAN", and fromStakeNumber tells them apart only by the bet way string.
	 */
	private static String[] subgames = {"STAR_1", "STAR_2", "STAR_3", "STAR_4", "STAR_5", 
		"DAXIAO_DANSHUANG", "REN_XUAN", "REN_XUAN"};

	
	public static final int SUBGAME_STAR1 = 0; //一星直选
	public static final int SUBGAME_STAR2 = 1; //二星直选
	public static final int SUBGAME_STAR3 = 2; //三星直选
	public static final int SUBGAME_STAR4 = 3; //四星直选
	public static final int SUBGAME_STAR5 = 4; //五星直选
	public static final int SUBGAME_DAXIAO_DANSHUANG = 5; //大小单双
	public static final int SUBGAME_REN1 = 6; //任选一
	public static final int SUBGAME_REN2 = 7; //任选二
	
	/**
	 * Returned by getMaxPeriodSecs; it is static and not final, so assigning it changes the value
	 * for every instance.
	 */
	protected static int MAX_PERIOD_SECS = 600;
	
	private Context context;
	
	/**
	 * Needs AppContext to already hold a context, since rule labels come from its resources; init
	 * then lays out groups for whatever ruleCode the base class holds at this point.
	 */
	public JXSSCBetItem(String gameEn) {
		super(gameEn);
		context = AppContext.getInstance().getContext();
		ruleChoices = context.getResources().getTextArray(R.array.jxssc_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.jxssc_rules_en);
		ruleDiscrp = ruleChoices;
		init(ruleCode);
	}
	
	/**
	 * Same setup as the other constructor, with the game name fixed to "jxssc".
	 */
	public JXSSCBetItem() {
		super("jxssc");
		context = AppContext.getInstance().getContext();
		ruleChoices = context.getResources().getTextArray(R.array.jxssc_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.jxssc_rules_en);
		ruleDiscrp = ruleChoices;
		init(ruleCode);
	}
	
	/**
	 * Looks up a 4x4 table by row shi and column ge, so both must be 0 to 3; for example shi 1 and
	 * ge 2 give index 6, which is "08".
	 */
	public String buildDxds(int shi, int ge) {
		String[] codes = new String[] {"03","02","12","13","01","00","08","09","14","10","04","05","15","11","06","07"};
		return codes[shi * 4 + ge];
		
	}
	
	/**
	 * Inverse of buildDxds: the code string is parsed as an index into a table of two-digit
	 * values, and digital 0 takes the tens digit while any other value takes the units digit. "08"
	 * gives index 8 and value 12, so digital 0 yields 1 and digital 1 yields 2. An empty string
	 * yields an empty list, and a non-numeric code or an index past 15 throws.
	 */
	public ArrayList<Integer> parseDxds(String dxds, int digital) {
		ArrayList<Integer> chosen = new ArrayList<Integer>();
		
		if (!Tools.isEmpty(dxds)) {
			int index = Integer.parseInt(dxds);
			int[] codes = new int[] {11, 10, 1, 0, 22, 23, 32, 33, 12, 13, 21, 31, 2, 3, 20, 30};
			
			if (digital == 0) {
				chosen.add(codes[index] / 10);
			} else {
				chosen.add(codes[index] % 10);
			}
		}
		
		return chosen;
	}
	
	@Override
	public boolean supportMissNumber() {
		return true;
	}
	
	@Override
	public void randomBet(Long seed, int[] randomCount) {

		// Only the pick-any rules are handled here: one or two of the five positions get one
		// random digit each, and the other groups stay empty.
		if (ruleCode == JXSSC_RULE_REN1 || ruleCode == JXSSC_RULE_REN2) {
			Random random;
			
			if (seed == null) {
				random = new Random();
			} else {
				random = new Random(seed);
			} 
			
			// Chooses which positions to fill, one for REN1 and two for REN2, from the same seed
			// that drives the digit draws.
			ArrayList<Integer> picked = Tools.randomPick(seed, 5, ruleCode - JXSSC_RULE_REN1 + 1);
			
			// Every group is emptied first so that earlier picks in unchosen positions do not
			// survive.
			for (int i = 0; i < groupCount; i++) {
				ArrayList<Integer> groupList = balls.get(i);
				groupList.clear();
			}
			
			for (int i = 0; i < picked.size(); i++) {
				ArrayList<Integer> ball = balls.get(picked.get(i));
				ball.add(random.nextInt(10));
			}
		} else {
			super.randomBet(seed, randomCount);
		}
	}
	
	@Override
	public long getBetCount() {
		
		long count = 0;

		// REN1 counts one bet per chosen digit in any position, so 2 digits in one group and 3 in
		// another give 5.
		if (ruleCode == JXSSC_RULE_REN1) {
			for (int i = 0; i < groupCount; i++) {
				count += getChosenBallCount(i);
			}
		} else if (ruleCode == JXSSC_RULE_REN2) {
			ArrayList<Integer> numbers = new ArrayList<Integer>();
			
			for (int i = 0; i < groupCount; i++) {
				int c = getChosenBallCount(i);
				
				if (c > 0) {
					numbers.add(c);
				}
			}
			
			if (numbers.size() >= 2) {
				for (int i = 0; i < numbers.size() - 1; i++) {
					for (int j = i + 1; j < numbers.size(); j++) {
						count += (numbers.get(i) * numbers.get(j));
					}
				}
			}
		} else {
			count = super.getBetCount();
		}
		
		return count;
	}
	
	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		StringBuffer strBuilder = new StringBuffer();
		
		// Group 0 holds the repeated digit and group 1 the single one, so picks 3 and 7 become "3
		// 3 7", prefixed with "_ _ " for the server or "- - " for display.
		if (betWay == 2) { //三星组三单式
			
			String text = "";
			
			text += getChosenString(0, "") + " ";
			text += getChosenString(0, "") + " ";
			text += getChosenString(1, "");
				
			if (toServer) {
				strBuilder.append("_ _ ");
				strBuilder.append(text);
				strBuilder.append(buildRules(betWay, subgame));
			} else {
				strBuilder.append("- - ");
				strBuilder.append(text);
			}
		} else {
			
			if (toServer) {
				if (ruleCode == JXSSC_RULE_STAR2_ZUXUAN) {

					// Each pair of group-0 digits becomes its own entry with its own suffix, which
					// is why this branch returns early and skips the shared suffix below; fewer
					// than two digits give an empty string.
					int n = getChosenBallCount(0);
					Combinatorics combine = new Combinatorics(2, n);
					
					if (2 <= n) { 
						for(Iterator<int[]> iterator = combine.iterator(); iterator.hasNext();) {
							int[] cur = iterator.next();
							strBuilder.append(getChosenBalls(0).get(cur[0])).append(" ");
							strBuilder.append(getChosenBalls(0).get(cur[1])).append("#STAR_2#ZUXUAN");
							
							if (iterator.hasNext()) {
								strBuilder.append(separator);
							}
						}
					}
					
					return strBuilder.toString();
				} else if (ruleCode == JXSSC_RULE_REN1 || ruleCode == JXSSC_RULE_REN2) {
					
					// Writes all five positions with "-" for empty ones, for example "- 3 - - 58";
					// the shared suffix is appended below.
					for (int i = 0; i < groupCount; i++) {
						String t = getChosenString(i, "");
						
						if (Tools.isEmpty(t)) {
							strBuilder.append("-");
						} else {
							strBuilder.append(t);
						}
						
						if (i != groupCount - 1) {
							strBuilder.append(" ");
						}
					}
				
				} else if (betWay == 0) { //直选单式
					
					// Each chosen digit becomes its own entry padded to the last position, such as
					// "_ _ _ _ 4#STAR_1#SINGLE", joined by the separator; the early return avoids
					// a second suffix.
					if (subgame == SUBGAME_STAR1) { //一星
							
						ArrayList<Integer> array = balls.get(0);
						
						for (int i = 0; i < array.size(); i++) {
							strBuilder.append("_ _ _ _ ").append(array.get(i));
							strBuilder.append(buildRules(betWay, subgame));
							
							if (i != array.size() - 1) {
								strBuilder.append(separator);
							}
						}
						
						
						return strBuilder.toString();
					} else if (subgame == SUBGAME_DAXIAO_DANSHUANG) { //大小单双
						
						// Only the first pick of each group is encoded, and nothing is written
						// unless both groups have one.
						if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
							int ten = balls.get(0).get(0);
							int single = balls.get(1).get(0);
							
							strBuilder.append(buildDxds(ten, single));
						}
					} else {
						// Groups fill the rightmost positions and the rest are "_": with three
						// groups, positions 5 and 4 are "_" and then groups 0, 1 and 2 follow,
						// giving "_ _ 12 3 45".
						for (int i = 5; i > 0; i--) {
							if (i <= groupCount) {
								strBuilder.append(getChosenString(groupCount - i, ""));
							} else {
								strBuilder.append("_");
							}
							
							if (i != 1) {
								strBuilder.append(" ");
							}
						}
					}
				} else if (betWay == 5) { //五星同选
					// Writes every combination of one digit from each of the five groups; if any
					// group is empty, no combination is written and only the suffix below remains.
					for (int i = 0; i < balls.get(0).size(); i++) {
						for (int j = 0; j < balls.get(1).size(); j++) {
							for (int k = 0; k < balls.get(2).size(); k++) {
								for (int m = 0; m < balls.get(3).size(); m++) {
									for (int n = 0; n < balls.get(4).size(); n++) {
										int v1 = balls.get(0).get(i);
										int v2 = balls.get(1).get(j);
										int v3 = balls.get(2).get(k);
										int v4 = balls.get(3).get(m);
										int v5 = balls.get(4).get(n);
										
										strBuilder.append(v1 + " ");
										strBuilder.append(v2 + " ");
										strBuilder.append(v3 + " ");
										strBuilder.append(v4 + " ");
										strBuilder.append(v5);
										
										// Every combination except the last gets its suffix and a
										// separator here; the last one gets its suffix from the
										// shared append below.
										if (i != balls.get(0).size() - 1 ||
												j != balls.get(1).size() - 1 ||
												k != balls.get(2).size() - 1 ||
												m != balls.get(3).size() - 1 ||
												n != balls.get(4).size() - 1) {
										
											strBuilder.append(buildRules(betWay, subgame)).append(separator);
										}
									}
								}
							}
						}
					}
					
				} else {
					// Covers the single-group group-three and group-six rules: the picks are space
					// separated, for example "1 2 5#STAR_3#ZUSAN_FU".
					strBuilder.append(getChosenString(0, " "));
				}
						
				// Shared suffix for every server branch that did not return early.
				strBuilder.append(buildRules(betWay, subgame));
			} else {
					if (betWay == 0 || betWay == 5) {
						if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
							Context context = AppContext.getInstance().getContext();
							
							CharSequence[] daxiaoTexts = context.getResources().getTextArray(R.array.daxiaodanshuang);
							
							// A group with a pick shows the label at that pick's index in the
							// daxiaodanshuang array, and an empty group shows its chosen string
							// instead.
							for (int i = 0; i < groupCount; i++) {
								CharSequence text = getChosenString(i, "");
								
								String[] array = getChosenNumbers(i);
								
								if (array != null && array.length > 0) {
									text = daxiaoTexts[Integer.valueOf(array[0])];
								} 
								
								strBuilder.append(text);
								
								if (i != groupCount - 1) {
									strBuilder.append(" ");
								}
							}
						} else {
							// Same right-aligned layout as the server form, but padding and empty
							// groups show "-"; the pick-any rules also land here with all five
							// groups.
							for (int i = 5; i > 0; i--) {
								if (i <= groupCount) {
									String t = getChosenString(groupCount - i, "");
									
									if (Tools.isEmpty(t)) {
										t = "-";
									}
									
									strBuilder.append(t);
								} else {
									strBuilder.append("-");
								}
								
								if (i != 1) {
									strBuilder.append(" ");
								}
							}
						}
					} else {
						strBuilder.append(getChosenString(0, " "));
					}
			}
		}
		
		return strBuilder.toString();
	}
	
	public String buildRules(int betWay, int subgame) {
		
		StringBuffer strBuilder = new StringBuffer();
		
		// Throws if subgame is outside 0 to 7, since it indexes subgames directly.
		strBuilder.append("#").append(subgames[subgame]).append("#");

		// betWay is checked before subgame, so any group rule overrides the subgame suffix. betWay
		// 2 produces "ZUSAN" and betWay 3 produces "ZUSAN_FU".
		if (betWay == 5) {
			strBuilder.append("TONGXUAN");
		} else if (betWay == 1) { 
			strBuilder.append("ZUXUAN");
		} else if (betWay == 3 || betWay == 2) { 
			strBuilder.append(betWay == 2 ? "ZUSAN" : "ZUSAN_FU");
		} else if (betWay == 4) {
			strBuilder.append("ZULIU_FU");
		} else if (subgame == SUBGAME_DAXIAO_DANSHUANG || subgame == SUBGAME_STAR1) {
			strBuilder.append("SINGLE");
		} else if (subgame == SUBGAME_REN1) {
			strBuilder.append("SSC_REN_1");
		} else if (subgame == SUBGAME_REN2) {
			strBuilder.append("SSC_REN_2");
		} else {
			strBuilder.append("MULTIPLE");
		} 
		
		return strBuilder.toString();
	}
	
	/**
	 * Rebuilds per-group limits for the current rule: counts holds how many values each group
	 * offers, minimumCounts the fewest picks needed, and maximumCounts is filled only for the
	 * single-group group rules.
	 */
	@Override
	public void init(int ruleCode) {
		
		parseRuleCode(ruleCode);
		
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
			
		if (subgame != SUBGAME_REN1 && subgame != SUBGAME_REN2) {
			// Straight and tongxuan need at least one pick in each of one to five groups; the
			// size-parity subgame uses two groups of 4 values instead of 10 digits.
			if (betWay == 0 || betWay == 5) { //单式和同选
				
				int maxCount = 10;
				
				switch (subgame) {
					case SUBGAME_STAR1:
						groupCount = 1;
					break;
					case SUBGAME_STAR2:
						groupCount = 2;
					break;
					case SUBGAME_STAR3:
						groupCount = 3;
					break;
					case SUBGAME_STAR4:
						groupCount = 4;
					break;
					case SUBGAME_STAR5:
						groupCount = 5;
					break;
					case SUBGAME_DAXIAO_DANSHUANG:
						groupCount = 2;
						maxCount = 4;
						break;
				}
				
				for (int i = 0; i < groupCount; i++) {
					counts.add(maxCount);
					minimumCounts.add(1);
				}
				
			} else if (betWay == 1) { //二星组选
				
				// Two-star group needs at least 2 distinct digits from a single group of 10.
				groupCount = 1;
				
				int maxCount = 10;
				
				counts.add(maxCount);
				minimumCounts.add(2);
				maximumCounts.add(maxCount);
			} else if (betWay == 3) { //三星组三复式
				groupCount = 1;
				
				int maxCount = 10;
				
				counts.add(maxCount);
				minimumCounts.add(2);
				maximumCounts.add(maxCount);
			
			} else if (betWay == 2) { //三星组三单式
				// Group-three single uses two groups, one for the repeated digit and one for the
				// single digit, each needing one pick.
				groupCount = 2;
				counts.add(10);
				counts.add(10);
				
				minimumCounts.add(1);
				minimumCounts.add(1);
			} else if (betWay == 4) { //三星组六
				// Group-six needs at least 3 digits from a single group.
				groupCount = 1;
				
				int maxCount = 10;
				
				counts.add(maxCount);
				minimumCounts.add(3);
				maximumCounts.add(maxCount);
			}
		} else {
			// Pick-any rules use all five positions with no minimum per group, since any position
			// may stay empty.
			groupCount = 5;
			
			for (int i = 0; i < groupCount; i++) {
				counts.add(10);
			}
		}
		
		// The ball lists are rebuilt only when there are too few, so switching to a rule with the
		// same or fewer groups leaves the existing lists and picks in place.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}
	
	@Override
	public void parseRuleCode(int ruleCode) {
		
		// An unknown code matches no case and leaves betWay and subgame unchanged.
		switch (ruleCode) {
		case JXSSC_RULE_STAR1://一星直选
			betWay = 0;
			subgame = SUBGAME_STAR1;
			break;
		case JXSSC_RULE_STAR2_FU://二星复式
			betWay = 0;
			subgame = SUBGAME_STAR2;
			break;
		case JXSSC_RULE_STAR2_ZUXUAN://二星组选
			betWay = 1;
			subgame = SUBGAME_STAR2;
			break;
		case JXSSC_RULE_STAR3_FU: //三星复式
			betWay = 0;
			subgame = SUBGAME_STAR3;
			break;
		case JXSSC_RULE_STAR3_ZUSAN_SINGLE://组三单式
			betWay = 2;
			subgame = SUBGAME_STAR3;
			break;
			
		case JXSSC_RULE_STAR3_ZUSAN_FU://组三复式
			betWay = 3;
			subgame = SUBGAME_STAR3;
			break;
			
		case JXSSC_RULE_STAR3_ZULIU:
			betWay = 4;
			subgame = SUBGAME_STAR3;
			break;
		case JXSSC_RULE_STAR4_FU:
			betWay = 0;
			subgame = SUBGAME_STAR4;
			break;
			
		case JXSSC_RULE_STAR5_FU:
			betWay = 0;
			subgame = SUBGAME_STAR5;
			break;
		case JXSSC_RULE_STAR5_TONGXUAN:
			betWay = 5;
			subgame = SUBGAME_STAR5;
			break;
		case JXSSC_RULE_DAXIAO_DANSHUANG:
			betWay = 0;
			subgame = SUBGAME_DAXIAO_DANSHUANG;
			break;
			
		case JXSSC_RULE_REN1:
			betWay = 0;
			subgame = SUBGAME_REN1;
		break;
		
		case JXSSC_RULE_REN2:
			betWay = 0;
			subgame = SUBGAME_REN2;
		break;
		}
	}
	
	/**
	 * Returns false for a null or empty stake, an unsupported subgame and bet way pair, or any
	 * exception while parsing; otherwise it sets the rule through switchRule and fills the groups
	 * from the number text.
	 */
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		
		try {
			if (stakeNumber == null || Tools.isEmpty(stakeNumber.getNumber())) {
				return false;
			}
			
			String subgame = stakeNumber.getExtra();
			String strBetWay = stakeNumber.getBetway();
			
			boolean isSupported = false;
			
			// The subgame and bet way strings are the ones buildRules writes, and some ways such
			// as "SINGLE" and "MULTIPLE" map to the same rule.
			if ("STAR_1".equals(subgame)) {
				if ("SINGLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR1;
				}
			} else if ("STAR_2".equals(subgame)) {
				
				if ("SINGLE".equals(strBetWay) || "MULTIPLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR2_FU;
				} else if ("ZUXUAN".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR2_ZUXUAN;
				}
			} else if ("STAR_3".equals(subgame)) {
				
				this.subgame = SUBGAME_STAR3;
				
				if ("SINGLE".equals(strBetWay) || "MULTIPLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR3_FU;
				} else if ("ZUSAN_FU".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR3_ZUSAN_FU;
				} else if ("ZUSAN".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR3_ZUSAN_SINGLE;
				} else if ("ZULIU".equals(strBetWay) || "ZULIU_FU".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR3_ZULIU;
				}
			} else if ("STAR_4".equals(subgame)) {
				if ("SINGLE".equals(strBetWay) || "MULTIPLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR4_FU;
				}
			} else if ("STAR_5".equals(subgame)) {

				if ("SINGLE".equals(strBetWay) || "MULTIPLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR5_FU;
				} else if ("TONGXUAN".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_STAR5_TONGXUAN;
				}
			} else if ("DAXIAO_DANSHUANG".equals(subgame)) {
				
				if ("SINGLE".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_DAXIAO_DANSHUANG;
				}
			} else if ("REN_XUAN".equals(subgame)) {
				
				if ("SSC_REN_1".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_REN1;
				} else if ("SSC_REN_2".equals(strBetWay)) {
					isSupported = true;
					ruleCode = JXSSC_RULE_REN2;
				}
			}
	 
			if (!isSupported) {
				return false;
			}
			
			switchRule(ruleCode);
			
			if (this.subgame == SUBGAME_REN1 || this.subgame == SUBGAME_REN2) {
				String strNumber = stakeNumber.getNumber();
				
				String[] array = strNumber.split(" ");
				
				// Tokens are space separated positions, and each character is one digit; a "-"
				// fails to parse and is skipped, so "- 3 - - 58" gives group 1 {3} and group 4 {5,
				// 8}.
				for (int i = 0; i < array.length; i++) {
					
					if (i < groupCount) {
						
						try {
							for (int j = 0; j < array[i].length(); j++) {
								int v = Integer.parseInt(array[i].charAt(j) + "");
							
								getChosenBalls(i).add(v);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			} else if (betWay == 0 || betWay == 5) {
				
				String strNumber = stakeNumber.getNumber();
				
				// Drops everything up to the last "_" padding, so "_ _ 12 3 45" becomes "12 3 45",
				// and each token's digits then fill one group in order.
				int pos = strNumber.lastIndexOf("_");
				
				if (pos >= 0) {
					pos++;
				} else {
					pos = 0;
				}
				
				strNumber = strNumber.substring(pos).trim();
				
				String[] array = strNumber.split(" ");
				
				if ("DAXIAO_DANSHUANG".equals(subgame)) {
					// The single code token is decoded into both groups, tens digit first and
					// units digit second.
					setChosenBalls(parseDxds(array[0], 0), 0);
					setChosenBalls(parseDxds(array[0], 1), 1);
				} else {
					for (int i = 0; i < array.length; i++) {
						
						ArrayList<Integer> chosen = new ArrayList<Integer>();
						
						for (int j = 0; j < array[i].length(); j++) {
							char c = array[i].charAt(j);
							
							int m = Integer.valueOf(c + "");
							
							chosen.add(m);
						}
						
						setChosenBalls(chosen, i);
					}
				}
				
			} else if ("ZULIU".equals(strBetWay) || "ZUSAN".equals(strBetWay)) {
				
				String strNumber = stakeNumber.getNumber();
				
				// Unlike the branch above, an underscore at index 0 is not skipped, so that text
				// fails to parse and the method returns false.
				int pos = strNumber.lastIndexOf("_");
				
				if (pos > 0) {
					pos++;
				} else {
					pos = 0;
				}
				
				strNumber = strNumber.substring(pos).trim();
				
				
				String[] array = strNumber.split(" ");
				
				ArrayList<Integer> chosen = new ArrayList<Integer>();
				
				for (int i = 0; i < array.length; i++) {
					int n = Integer.valueOf(array[i]);
					
					chosen.add(n);
					
				}
				
				// After sorting, the doubled value goes to group 0 and the other to group 1: "7 3
				// 3" sorts to 3, 3, 7 and gives 3 and 7. With all three values distinct, the first
				// two are used, and fewer than three values throw and return false.
				if ("ZUSAN".equals(strBetWay)) {
					Collections.sort(chosen);
					
					if (chosen.get(0) == chosen.get(1)) {
						getChosenBalls(0).add(chosen.get(0));
						getChosenBalls(1).add(chosen.get(2));
					} else if (chosen.get(1) == chosen.get(2)) {
						getChosenBalls(0).add(chosen.get(1));
						getChosenBalls(1).add(chosen.get(0));
					} else {
						getChosenBalls(0).add(chosen.get(0));
						getChosenBalls(1).add(chosen.get(1));
					}
				} else {
					setChosenBalls(chosen, 0);
				}
			} else if ("ZUSAN_FU".equals(strBetWay) || "ZULIU_FU".equals(strBetWay) || "ZUXUAN".equals(strBetWay)) {
				
				// Multiple-pick forms carry no "_" padding, so the whole number is split as is,
				// for example "1 1 4 7" becomes {1, 4, 7}.
				String strNumber = stakeNumber.getNumber().trim();
				
				String[] array = strNumber.split(" ");
				
				ArrayList<Integer> chosen = new ArrayList<Integer>();
				
				// 复式号码去重
				for (int i = 0; i < array.length; i++) {
					int n = Integer.valueOf(array[i]);
					
					if (!chosen.contains(n)) {
						chosen.add(n);
					}
				}
				
				setChosenBalls(chosen, 0);
			}
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}

	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
}
