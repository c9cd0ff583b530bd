/*
 * Serves several number-bet rules that differ in digit positions and pick form, and converts
 * selections to and from stake strings. A ruleCode goes through parseRuleCode to a betWay and
 * subgame pair. init then sizes the groups and per-group limits from that pair. getStakeNumber
 * builds either a server string, ending in a "#SUBGAME#TYPE" suffix from buildRules, or a display
 * string padded to five positions. fromStakeNumber matches the server's extra and betway back to a
 * ruleCode, calls switchRule, and parses the number by betWay. xingtai is a standalone helper that
 * labels a row of numbers.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.Collections;

public class SSCBetItem extends BetItem {
	/**
	 * Captured when the object is built. The constructors use it to load the rule names from
	 * resources before init runs.
	 */
	private Context context = AppContext.getInstance().getContext();
	public SSCBetItem(){
		super("ssc");
		ruleChoices = context.getResources().getTextArray(R.array.ssc_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.ssc_rules_en);
		ruleDiscrp = ruleChoices;
		init(ruleCode);
	}
	
	public SSCBetItem(String gameEn){
		super(gameEn);
		
		ruleChoices = context.getResources().getTextArray(R.array.ssc_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.ssc_rules_en);
		ruleDiscrp = ruleChoices;
		init(ruleCode);
	}

	/**
	 * Each code maps through parseRuleCode to one betWay and subgame pair. For example
	 * SSC_RULE_STAR3_ZULIU gives betWay 4 and subgame 2.
	 */
	public static final int SSC_RULE_STAR1 = 0;
	public static final int SSC_RULE_STAR2_FU = 1;
	public static final int SSC_RULE_STAR2_ZUXUAN = 2;
	public static final int SSC_RULE_STAR3_FU = 3;
	public static final int SSC_RULE_STAR3_ZUSAN_SINGLE = 4;
	public static final int SSC_RULE_STAR3_ZUSAN_FU = 5;
	public static final int SSC_RULE_STAR3_ZULIU = 6;
	public static final int SSC_RULE_STAR5_FU = 7;
	public static final int SSC_RULE_STAR5_TONGXUAN = 8;
	public static final int SSC_RULE_DAXIAO_DANSHUANG = 9;
	
	public static final int SSC_SUBGAME_STAR1 = 0;//一星
	public static final int SSC_SUBGAME_STAR2 = 1;//二星
	public static final int SSC_SUBGAME_STAR3 = 2;//三星
	public static final int SSC_SUBGAME_STAR5 = 3;//五星
	public static final int SSC_SUBGAME_DAXIAO_DANSHUANG = 4;//大小单双
	
	/**
	 * Indexed by subgame in buildRules, so this order must match the SSC_SUBGAME constants 0-4.
	 */
	private static String[] subgames = new String[] {"STAR_1","STAR_2","STAR_3","STAR_5","DAXIAO_DANSHUANG"};
	
	//大小单双：界面选项下标0123转换为服务端使用的数字2154
	public int indext2DaxiaoDanshuang(int index){
		if(index == 0){
			index = 2;
		}else if(index == 1){
			index = 1;
		}else if(index == 2){
			index = 5;
		}else if(index == 3){
			index = 4;
		}
		
		return index;
	}
	
	@Override
	public boolean supportMissNumber() {
		return true;//时时彩支持显示遗漏
	}
	
	public int daxiaoDanshuang2Index(int daxiaodanshuang){
		if(daxiaodanshuang == 2){
			daxiaodanshuang = 0;
		}else if(daxiaodanshuang == 1){
			daxiaodanshuang = 1;
		}else if(daxiaodanshuang == 5){
			daxiaodanshuang = 2;
		}else if(daxiaodanshuang == 4){
			daxiaodanshuang = 3;
		}
		
		return daxiaodanshuang;
	}
	
	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		StringBuffer strBuilder = new StringBuffer();

		// betWay 2 writes group 0 twice, then group 1, so picks [5] and [6] give "5 5 6". Toward
		// the server this becomes "_ _ 5 5 6#STAR_3#ZUSAN_FU". For display the two unused leading
		// positions are shown as "- " instead.
		if (betWay == 2) {
			String strTemp = "";

			for (int loop = 0; loop < 2; ++loop) {
				strTemp += getChosenString(0, "") + " ";
			}
			strTemp += getChosenString(1, "");
			if (toServer) {
				strBuilder.append("_ _ ");
				strBuilder.append(strTemp);
				strBuilder.append(buildRules(betWay, subgame));
			} else {
				strBuilder.append("- - ");
				strBuilder.append(strTemp);
			}
		} else {
			if(toServer) {
				if (betWay == 0) {
					// In one-star play each ball is its own bet, with four placeholder positions
					// and its own suffix. For example [3,7] with separator ";" gives "_ _ _ _
					// 3#STAR_1#SINGLE;_ _ _ _ 7#STAR_1#SINGLE". The early return keeps the suffix
					// below from being added a second time.
					if(subgame == 0){
						ArrayList<Integer> mBalls = balls.get(0);
						for(int loop = 0; loop < mBalls.size(); loop++){
							int ball = mBalls.get(loop);
							strBuilder.append("_ _ _ _ ");
							strBuilder.append(""+ball);
							strBuilder.append(buildRules(betWay, subgame));
							if(loop != mBalls.size() - 1){
								strBuilder.append(separator);
							}
						}
						return strBuilder.toString(); // 每注号码各自带上玩法后缀，用separator分隔
					}else if(subgame == 4) { //SSC_SUBGAME_DAXIAO_DANSHUANG
						// Only the first pick of each group is sent, converted to server codes. UI
						// indexes 0 and 3 give "2 4", and the suffix below completes it. If either
						// group is empty, only the suffix is written.
						if(balls.get(0).size() >0 && balls.get(1).size()>0){
							int dozen = balls.get(0).get(0);
							int single = balls.get(1).get(0);
							dozen = indext2DaxiaoDanshuang(dozen);
							single = indext2DaxiaoDanshuang(single);
							strBuilder.append(dozen + " " + single);
						}
					}else{
						// Fills five positions right-aligned. The last groupCount positions hold
						// the groups and earlier ones get "_". Three-star picks therefore start
						// with "_ _ ".
						for (int loop = 5; loop > 0; --loop) {
							if (loop <= groupCount)
								strBuilder.append(getChosenString(groupCount - loop, ""));
							else
								strBuilder.append("_");
							if (loop != 1)
								strBuilder.append(" ");
						}
					}
				} else if (betWay == 5) {
					// Expands the five groups into every combination, one "a b c d e" bet each.
					// Every combination except the last gets its suffix and separator here, and
					// the last one gets the suffix after the branch. If any group is empty,
					// nothing but that suffix is written.
					for (int i = 0; i < balls.get(0).size(); i++) {
						for (int j = 0; j < balls.get(1).size(); j++) {
							for (int k = 0; k < balls.get(2).size(); k++) {
								for (int m = 0; m < balls.get(3).size(); m++) {
									for (int n = 0; n < balls.get(4).size(); n++) {
										Integer ball1 = balls.get(0).get(i);
										Integer ball2 = balls.get(1).get(j);
										Integer ball3 = balls.get(2).get(k);
										Integer ball4 = balls.get(3).get(m);
										Integer ball5 = balls.get(4).get(n);
										
										strBuilder.append(ball1 + " ");
										strBuilder.append(ball2 + " ");
										strBuilder.append(ball3 + " ");
										strBuilder.append(ball4 + " ");
										strBuilder.append(ball5 );
										
										if(i == balls.get(0).size() -1 && j == balls.get(1).size() -1 && k == balls.get(2).size() - 1 && m == balls.get(3).size() -1 && n == balls.get(4).size() -1){
											continue;
										}
										
										strBuilder.append(buildRules(betWay, subgame));
										strBuilder.append(separator);
									}
								}
							}
						}
					}
				}else {
					// betWay 1, 3 and 4 use a single group, passed to getChosenString with a space
					// separator.
					strBuilder.append(getChosenString(0, " "));
				}
				
				strBuilder.append(buildRules(betWay, subgame));
				
			}
			else{
				// Display form joins the groups with spaces and then prepends "- " until five
				// positions are shown. Big/small-odd/even play is not padded because it has no
				// digit positions.
				if ((betWay == 0 || betWay == 5)) {
					int loop = 0;
					while (loop < this.groupCount) {
						CharSequence str = getChosenString(loop, "");
						if(subgame == SSC_SUBGAME_DAXIAO_DANSHUANG){//大小单双要显示成单或双之类的，从资源文件中取对应的字符串
							Context cont = AppContext.getInstance().getContext();
							CharSequence[] daxiaodanshuang = cont.getResources().getTextArray(R.array.daxiaodanshuang);
							String[] resultNumbers = getChosenNumbers(loop);
							if(resultNumbers!=null && resultNumbers.length>0){
								// The stored value is the UI index 0-3, so it indexes the label
								// array directly.
								int index = Integer.valueOf(resultNumbers[0]);
								str = daxiaodanshuang[index];
							}
						}
						strBuilder.append(str);
						if (loop != this.groupCount - 1)
							strBuilder.append(" ");
						++loop;
					}

					if (subgame != SSC_SUBGAME_DAXIAO_DANSHUANG) {
						loop = 0;
						while (loop < 5 - this.groupCount) {
							strBuilder.insert(0, "- ");
							++loop;
						}
					}
				}else {
					strBuilder.append(getChosenString(0, " "));
				}
			}
		}

		return strBuilder.toString();
	}

	/**
	 * betWay is checked first. Only betWay 0 falls through to the subgame test, so for example
	 * betWay 0 with subgame 3 gives "#STAR_5#ZUHE" and subgame 4 gives "#DAXIAO_DANSHUANG#SINGLE".
	 */
	public String buildRules(int betWay, int subgame) {
		StringBuffer strBuilder = new StringBuffer();

		strBuilder.append("#");
		strBuilder.append(subgames[subgame]);
		strBuilder.append("#");
		if (betWay == 5)
			strBuilder.append("TONGXUAN");
		else if (betWay == 1)
			strBuilder.append("ZUXUAN_FU");
		else if ((betWay == 3) || (betWay == 2))
			strBuilder.append("ZUSAN_FU");
		else if (betWay == 4)
			strBuilder.append("ZULIU_FU");
		else if ((subgame == 0) || (subgame == SSC_SUBGAME_DAXIAO_DANSHUANG))
			strBuilder.append("SINGLE");
		else {
			strBuilder.append("ZUHE");
		}
		return strBuilder.toString();
	}

	@Override
	public void init(int ruleCode) {
		parseRuleCode(ruleCode);

		this.counts.clear();
		this.minimumCounts.clear();
		this.maximumCounts.clear();
		// Pick-form layouts: betWay 1 is one group of 2-10 picks, with the only maximum set.
		// betWay 3 is one group of at least 2, betWay 2 is two groups of one, and betWay 4 is one
		// group of at least 3.
		if ((this.betWay != 0) && (this.betWay != 5)) {
			if (this.betWay == 1) {
				this.groupCount = 1;
				this.counts.add(Integer.valueOf(10));
				this.minimumCounts.add(Integer.valueOf(2));
				this.maximumCounts.add(Integer.valueOf(10));
			} else if (this.betWay == 3) {
				this.groupCount = 1;
				this.counts.add(Integer.valueOf(10));
				this.minimumCounts.add(Integer.valueOf(2));
			} else if (this.betWay == 2) {
				this.groupCount = 2;
				this.counts.add(Integer.valueOf(10));
				this.counts.add(Integer.valueOf(10));
				this.minimumCounts.add(Integer.valueOf(1));
				this.minimumCounts.add(Integer.valueOf(1));
			} else if (this.betWay == 4) {
				this.groupCount = 1;
				this.counts.add(Integer.valueOf(10));
				this.minimumCounts.add(Integer.valueOf(3));
			}
		} else {
			int maxCount = 10;
			switch (this.subgame) {
			case SSC_SUBGAME_STAR1:
				this.groupCount = 1;
				break;
			case 1:
				this.groupCount = 2;
				break;
			case 2:
				this.groupCount = 3;
				break;
			case 3:
				this.groupCount = 5;
				break;
			// Two groups of four options. Without a break this runs into default, which only
			// breaks, so maxCount stays 4.
			case 4://大小单双，常量值被定义在SSC_SUBGAME等常量下
				this.groupCount = 2;
				maxCount = 4;
			default:
				break;
			}
			for (int loop = 0; loop < this.groupCount; ++loop) {
				this.counts.add(Integer.valueOf(maxCount));
				this.minimumCounts.add(Integer.valueOf(1));
			}
		}

		// Lists are only rebuilt when there are too few. Going from five-star to one-star keeps
		// five lists with their old picks.
		if (this.balls.size() < this.groupCount) {
			this.balls.clear();
			for (int loop = 0; loop < this.groupCount; ++loop)
				this.balls.add(new ArrayList<Integer>());
		}
	}

	@Override
	public void parseRuleCode(int ruleCode) {
		// Unknown codes leave betWay and subgame as they were.
		switch (ruleCode) {
		case SSC_RULE_STAR1:
			this.betWay = 0;
			this.subgame = SSC_SUBGAME_STAR1;
			break;
		case SSC_RULE_STAR2_FU:
			this.betWay = 0;
			this.subgame = 1;
			break;
		case SSC_RULE_STAR2_ZUXUAN:
			this.betWay = 1;
			this.subgame = 1;
			break;
		case SSC_RULE_STAR3_FU:
			this.betWay = 0;
			this.subgame = 2;
			break;
		case SSC_RULE_STAR3_ZUSAN_SINGLE:
			this.betWay = 2;
			this.subgame = 2;
			break;
		case SSC_RULE_STAR3_ZUSAN_FU:
			this.betWay = 3;
			this.subgame = 2;
			break;
		case SSC_RULE_STAR3_ZULIU:
			this.betWay = 4;
			this.subgame = 2;
			break;
		case SSC_RULE_STAR5_FU:
			this.betWay = 0;
			this.subgame = 3;
			break;
		case SSC_RULE_STAR5_TONGXUAN:
			this.betWay = 5;
			this.subgame = 3;
			break;
		case SSC_RULE_DAXIAO_DANSHUANG:
			this.betWay = 0;
			this.subgame = SSC_SUBGAME_DAXIAO_DANSHUANG;
			break;
		}
	}

	@Override
	public boolean fromStakeNumber(StakeNumber info) {
		if (info == null || Tools.isEmpty(info.getNumber())) {
			return false;
		}
		String extra = info.getExtra();
		String betway = info.getBetway();
		boolean ret = false;

		// extra names the subgame and betway names the form, and each accepted pair selects a
		// ruleCode. For STAR_2 and STAR_3 the subgame is set before betway is checked, so it
		// changes even when no form matches and false is returned.
		if ("STAR_1".equals(extra)) {
			if("SINGLE".equals(betway)){
				this.ruleCode = SSC_RULE_STAR1;
				ret = true;
			}
		} else if("STAR_2".equals(extra)){
			this.subgame = 1;
			if("SINGLE".equals(betway) || "ZUHE".equals(betway)){
				this.ruleCode = SSC_RULE_STAR2_FU; 
				ret = true;
			}else if("ZUXUAN".equals(betway) || "ZUXUAN_FU".equals(betway)){
				this.ruleCode = SSC_RULE_STAR2_ZUXUAN;
				ret = true;
			}
		}else if("STAR_3".equals(extra)){
			this.subgame = 2;
			if("SINGLE".equals(betway) || "ZUHE".equals(betway)){
				this.ruleCode = SSC_RULE_STAR3_FU;
				ret = true;
			}else if("ZUSAN_FU".equals(betway)){
				this.ruleCode = SSC_RULE_STAR3_ZUSAN_FU;
				ret = true;
			}else if("ZUSAN".equals(betway)){//对应SSC_RULE_STAR3_ZUSAN_SINGLE
				this.ruleCode = SSC_RULE_STAR3_ZUSAN_SINGLE;
				ret = true;
			}else if("ZULIU".equals(betway) || "ZULIU_FU".equals(betway)){
				this.ruleCode = SSC_RULE_STAR3_ZULIU;
				ret = true;
			}
		}else if("STAR_5".equals(extra)){
			if("SINGLE".equals(betway) || "ZUHE".equals(betway)){
				this.ruleCode = SSC_RULE_STAR5_FU;
				ret = true;
			}else if("TONGXUAN".equals(betway)){
				this.ruleCode = SSC_RULE_STAR5_TONGXUAN;
				ret = true;
			}
		}else if("DAXIAO_DANSHUANG".equals(extra)){
			if("SINGLE".equals(betway)){
				this.ruleCode = SSC_RULE_DAXIAO_DANSHUANG;
				ret = true;
			}
		}
		
		if(ret){
			try {
				switchRule(this.ruleCode);
				
				if ((this.betWay == 0 || this.betWay == 5)){
					String mNumber = info.getNumber();
					// Text after the last "_" is kept, so "_ _ _ 1 23" leaves "1 23", which gives
					// groups [1] and [2,3]. With no "_", the whole number is parsed.
					int pos1 = mNumber.lastIndexOf("_");
					pos1 = (pos1 > 0) ? pos1 +1:0;
					String[] array = mNumber.substring(pos1).trim().split(" ");
							
					for(int i=0;i<array.length;i++){
						ArrayList<Integer> ballList = new ArrayList<Integer>();
						for(int k=0;k<array[i].length();k++){
							char item = array[i].charAt(k);
							int ball =  Integer.valueOf(""+item);
							// Server codes go back to UI indexes, for example "2 4" gives [0] and
							// [3].
							if ("DAXIAO_DANSHUANG".equals(extra)) {
								ball =  daxiaoDanshuang2Index(ball);
							}
							ballList.add(ball);
						}
						setChosenBalls(ballList,i);
					}
				}else if("ZULIU".equals(betway) || "ZUXUAN".equals(betway) || "ZUSAN".equals(betway)){
					String mNumber = info.getNumber();
					int pos1 = mNumber.lastIndexOf("_");
					pos1 = (pos1 > 0) ? pos1 +1:0;
					String[] array = mNumber.substring(pos1).trim().split(" ");
					ArrayList<Integer> ballList = new ArrayList<Integer>();
					for(int k=0;k<array.length;k++){
						int ball =  Integer.valueOf(array[k]);
						ballList.add(ball);
					}
					// Three sorted numbers hold one pair. For example "5 6 5" gives group 0 [5]
					// and group 1 [6], and "3 8 8" gives [8] and [3]. These calls append to the
					// current group lists rather than replacing them.
					if("ZUSAN".equals(betway)){
						//排序后找出重复的号码放在第一组，另一个号码放在第二组
						Collections.sort(ballList);
						if(ballList.get(0) != ballList.get(1)){
							if(ballList.get(1) == ballList.get(2)){
								getChosenBalls(0).add(ballList.get(1));
							    getChosenBalls(1).add(ballList.get(0));
							}else{
								getChosenBalls(0).add(ballList.get(0));
							    getChosenBalls(1).add(ballList.get(1));
							}
						}else{
							getChosenBalls(0).add(ballList.get(0));
						    getChosenBalls(1).add(ballList.get(2));
						}
					}else{
						setChosenBalls(ballList,0);
					}
				}else if("ZUSAN_FU".equals(betway) || "ZUXUAN_FU".equals(betway) ||"ZULIU_FU".equals(betway)){
					String mNumber = info.getNumber();
					String[] array = mNumber.trim().split(" ");
					ArrayList<Integer> ballList = new ArrayList<Integer>();
					for(int k=0;k<array.length;k++){
						int ball =  Integer.valueOf(array[k]);
						if(!ballList.contains(ball)) {
							ballList.add(ball);
						}
					}
					setChosenBalls(ballList,0);
				}
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;

	}

	/**
	 * Labels positions 3 onward big (above 4) or small and odd or even. With five numbers, equal
	 * pairs among positions 2-4 pick the form. Example: {1,2,3,7,8} gives
	 * "&nbsp;大单&nbsp;大双&nbsp;组六". Positions 2-4 of 5,5,6 give 组三, and 5,5,5 give 豹子.
	 */
	public static String xingtai(int[] numbers) {
		StringBuilder strBuilder = new StringBuilder();
		for (int loop = 3; loop < numbers.length; ++loop) {
			int num = numbers[loop];
			if (num > 4)
				strBuilder.append("&nbsp;大");
			else
				strBuilder.append("&nbsp;小");
			if (num % 2 == 0)
				strBuilder.append("双");
			else {
				strBuilder.append("单");
			}
		}
		if (numbers.length == 5) {
			int sum = 0;
			String str;
			// sum counts equal pairs: position 2 against 3 (or against 4 if not), and position 3
			// against 4. For example 5,6,5 gives one match, so 组三.
			for (int loop = 2; loop < 5; ++loop) {
				str = "" + numbers[loop];
				if (loop < 3) {
				    if (str.equals("" + numbers[(loop + 1)])) {
				    	++sum;
				    }
				    else if (str.equals("" + numbers[(loop + 2)])) {
				    	++sum;
				    }
	
				} else if (loop < 4) {
					if (str.equals("" + numbers[(loop + 1)])) {
					    	++sum;
					}
				}
	
			}
	
			if (sum == 0)
				strBuilder.append("&nbsp;组六");
			else if (sum == 1)
				strBuilder.append("&nbsp;组三");
			else if (sum == 2) {
				strBuilder.append("&nbsp;豹子");
			}
		}
		return strBuilder.toString();
	}
	
	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
	
	/**
	 * 600 seconds, returned by getMaxPeriodSecs.
	 */
	protected static int MAX_PERIOD_SECS = 10*60;//周期为10分钟
}
