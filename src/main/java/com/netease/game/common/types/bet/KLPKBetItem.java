/*
 * Models one bet of the poker-style KLPK game. init(ruleCode) sizes the selection groups in balls
 * and sets the per-group count limits for each of twelve rule codes; the user or randomBet then
 * fills the groups, and getBetCount, getStakeNumber and genBalls read those same groups. Chosen
 * values are 0-based indices into the lookup arrays below: getStakeNumber turns them into display
 * text and getStakeNumbertoServer into server text. fromStakeNumber goes the other way, parsing
 * 1-based server numbers back into indices. genBalls splits the rules that carry a second one-slot
 * group into separate items, so init must have run for the current rule first.
 */
package com.netease.game.common.types.bet;

import android.content.Context;

import com.game.glsurfaceView.view.KLPKGenBetitem;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class KLPKBetItem extends BetItem {
	public static final int KLPK3_RULE_BAOXUAN	  	= 0;
	public static final int KLPK3_RULE_DUIZI	    = 1;	
	public static final int KLPK3_RULE_BAOZI		= 2;
	public static final int KLPK3_RULE_TONGHUA		= 3;
	public static final int KLPK3_RULE_SHUNZI		= 4;
	public static final int KLPK3_RULE_TONGHUASHUN	= 5;
	public static final int KLPK3_RULE_REN1			= 6;
	public static final int KLPK3_RULE_REN2			= 7;
	public static final int KLPK3_RULE_REN3			= 8;
	public static final int KLPK3_RULE_REN4			= 9;
	public static final int KLPK3_RULE_REN5			= 10;
	public static final int KLPK3_RULE_REN6			= 11;
	/**
	 * Display lookups indexed by the chosen ball value: baoxuan by BAOXUAN picks 0..4, tonghua and
	 * tonghuashun by the four suit picks, and normal by the thirteen rank picks 0..12.
	 */
	public static String[] baoxuan = new String[]{"对子包选","豹子包选","同花包选","顺子包选","同花顺包选"};
	public static String[] tonghua = new String[]{"黑桃","红桃","梅花","方块"};
	public static String[] tonghuashun = new String[]{"黑桃顺子","红桃顺子","梅花顺子","方块顺子"};
	public static String[] normal = new String[]{"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
	
	public static String[] baoxuan_des = new String[]{"对子","豹子","同花","顺子","同花顺"};
	/**
	 * Ten minutes expressed in seconds, returned by getMaxPeriodSecs.
	 */
	protected static int MAX_PERIOD_SECS = 10 * 60;
	/**
	 * One description per rule code 0..11, installed as ruleDiscrp by both constructors.
	 */
	CharSequence[] tempDiscrp = new CharSequence[]{"包选","猜对子","猜豹子","猜同花","猜顺子","猜同花顺","任选一","任选二","任选三","任选四","任选五","任选六"};	
	CharSequence[] orderTypes = new CharSequence[]{"单式","胆拖"};
	/**
	 * How many bonus levels generateKlpk3RuleChoices scans for rule codes 0..5: five for BAOXUAN
	 * and two for each single-pick rule.
	 */
	int[] countIndex = new int[]{5,2,2,2,2,2};
	
	/**
	 * Field initialisers run after the superclass constructor returns, so this is already set when
	 * the constructor bodies below load resource arrays through it.
	 */
	Context context = AppContext.getInstance().getContext();
	
	/**
	 * Defaults the game code to klpk; the rule label array must hold at least twelve entries,
	 * since generateKlpk3RuleChoices reads indices 0 to 11.
	 */
	public KLPKBetItem() {
		super("klpk");
		ruleChoices = context.getResources().getTextArray(R.array.klpk_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.klpk_rules_en);
		ruleDiscrp = tempDiscrp;
	}

	public KLPKBetItem(String gameEn) {
		super(gameEn);
		ruleChoices = context.getResources().getTextArray(R.array.klpk_rules);
		ruleChoicesEn = context.getResources().getTextArray(R.array.klpk_rules_en);
		ruleDiscrp = tempDiscrp;
	}
	
	@Override
	public void init(int ruleCode) {
		// Limits are rebuilt on every call; index i of counts, minimumCounts and maximumCounts
		// describes group i of balls.
		counts.clear();
		minimumCounts.clear();
		maximumCounts.clear();
		groupCount = 1;
		switch (ruleCode) {
		case KLPK3_RULE_BAOXUAN: {
			// 如果是包选，最多选择5个
			counts.add(5);
			minimumCounts.add(1);
			maximumCounts.add(5);
		}
			break;
		case KLPK3_RULE_DUIZI: {
			// 如果是猜对子，第一组可选13个，至少选择1个；第二组为包选，可选1个
			counts.add(13);
			minimumCounts.add(1);
			maximumCounts.add(13);
			counts.add(1);
			minimumCounts.add(1);
			maximumCounts.add(1);
			groupCount = 2;
		}
			break;
			case KLPK3_RULE_BAOZI: {
				// 如果是猜豹子，第一组可选13个，至少选择1个；第二组为包选，可选1个
				counts.add(13);
				minimumCounts.add(1);
				maximumCounts.add(13);
				counts.add(1);
				minimumCounts.add(1);
				maximumCounts.add(1);
				groupCount = 2;
		}
			break;
			case KLPK3_RULE_TONGHUA: {
				// 如果是猜同花，第一组可选4个，至少选择1个；第二组为包选，可选1个
				groupCount = 2;
				counts.add(4);
				minimumCounts.add(1);
				maximumCounts.add(4);
				counts.add(1);
				minimumCounts.add(1);
				maximumCounts.add(1);
		}
			break;
			case KLPK3_RULE_SHUNZI: {
				// 如果是猜顺子，第一组可选12个，至少选择1个；第二组为包选，可选1个
				counts.add(12);
				minimumCounts.add(1);
				maximumCounts.add(12);
				counts.add(1);
				minimumCounts.add(1);
				maximumCounts.add(1);
				groupCount = 2;
		}
			break;
			case KLPK3_RULE_TONGHUASHUN: {
				// 如果是猜同花顺，第一组可选4个，至少选择1个；第二组为包选，可选1个
				groupCount = 2;
				counts.add(4);
				minimumCounts.add(1);
				maximumCounts.add(4);
				counts.add(1);
				minimumCounts.add(1);
				maximumCounts.add(1);
		}
			break;	
			case KLPK3_RULE_REN1:
			case KLPK3_RULE_REN2:
			case KLPK3_RULE_REN3:
			case KLPK3_RULE_REN4:
			case KLPK3_RULE_REN5:
			case KLPK3_RULE_REN6: {
				// 如果是任选, 选择ruleCode-5个号码
				counts.add(13);
				// The minimum number of picks equals the number in the rule name: REN1 (6) gives
				// 6+1-6 = 1 and REN6 (11) gives 6, while all thirteen ranks stay selectable.
				minimumCounts.add(ruleCode+1-KLPK3_RULE_REN1);
				maximumCounts.add(13);
		}
			break;
		}
		
		// Lists are rebuilt only when too few exist, so switching to a rule with the same or fewer
		// groups keeps the earlier picks.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}
	@Override
	public boolean supportMissNumber() {
		return false;
	}
	
	/**
	 * Returns two empty category headers, matching the two groups that generateKlpk3RuleChoices
	 * returns.
	 */
	public String[] generateKlpk3RuleChoicesCategory() {
		String[] categories = new String[]{"",""};
		return categories;
	}
	
	public List<CharSequence[]> generateKlpk3RuleChoices() {
	    List<CharSequence[]> choiceGroups = new ArrayList<CharSequence[]>();
		
		String[] noramlRule = new String[6];
		float[] jiangjin = new float[12];
		// For rule codes 0..5, keeps the largest bonus among levels 0..countIndex[j]-1, starting
		// from 0, so a rule with no positive bonus shows 0.
		for (int j=0;j<6;j++) {
			jiangjin[j]=0;
			for (int k=0;k<countIndex[j];k++) {
				float bonus = DynamicBonus.getInstance().getBonus(gameEn, j, k);
				if (jiangjin[j]<bonus) {
					jiangjin[j] = bonus;
				}
			}
		}
		// Wraps each rule name and its highest bonus, formatted by Tools.formatMoneyIgnoreZero, in
		// HTML font markup.
		for (int i = 0; i < noramlRule.length; i++) {
			noramlRule[i] = "<font color='#8dc0c8'><big>"
				+ ruleChoices[i]
				+ "</big></font><br><font color='#8dc0c8'><small>" + "最高奖"
				+ "</small></font><font color='#deb324'><small>"
				+ Tools.formatMoneyIgnoreZero(jiangjin[i]) + "元" + "</small></font>";
		}
		choiceGroups.add(noramlRule);
		
		for (int j=6;j<12;j++) {
			jiangjin[j]=0;
			for (int k=0;k<6;k++) {
				jiangjin[j] =DynamicBonus.getInstance().getBonus(gameEn, j, k);
			}
		}
		
		String[] renxuan = new String[6];
		// The second group covers rule codes 6..11, so both the name index and the bonus index are
		// offset by the six normal rules.
		for (int i = 0; i < renxuan.length; i++) {
			renxuan[i] = "<font color='#8dc0c8'><big>"
					+ ruleChoices[noramlRule.length+i]
					+ "</big></font><br><font color='#8dc0c8'><small>" + "奖金"
					+ "</small></font><font color='#deb324'><small>"
					+ Tools.formatMoneyIgnoreZero(jiangjin[noramlRule.length+i]) + "元" + "</small></font>";
		}
		
		choiceGroups.add(renxuan);
		
		return choiceGroups;
	}
	@Override
	public long getBetCount() {
		long count = 0;
		for (int i = 0; i < groupCount; i++) {
			final int minimum = minimumCounts.get(i);
			if (balls.get(i).size() >= minimum) {
				count += Tools.getCombination(minimum, balls.get(i).size());
			}
		}
		return count;
	}
	
	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		// Server requests take the separate format from getStakeNumbertoServer; the display text
		// below joins entries with two spaces.
		if(toServer){
			return getStakeNumbertoServer();
		}
		
		StringBuffer sb_num = new StringBuffer();
		
		
		// Each rule turns the group 0 indices into text. DUIZI repeats the rank twice and BAOZI
		// three times, so pick 0 shows AA or AAA.
		switch (ruleCode) {
		case KLPK3_RULE_BAOXUAN:
			for(Integer i:balls.get(0))
			{
				sb_num.append(baoxuan[i]);
				sb_num.append("  ");
			}
			break;
		case KLPK3_RULE_DUIZI:
			for(Integer i:balls.get(0))
			{
				sb_num.append(normal[i]);
				sb_num.append(normal[i]);
				sb_num.append("  ");
			}
			break;
		case KLPK3_RULE_BAOZI:
			for(Integer i:balls.get(0))
			{
				sb_num.append(normal[i]);
				sb_num.append(normal[i]);
				sb_num.append(normal[i]);
				sb_num.append("  ");
			}			
			break;
		case KLPK3_RULE_TONGHUA:
			for(Integer i:balls.get(0))
			{
				sb_num.append(tonghua[i]);
				sb_num.append("  ");
			}			
			break;
		case KLPK3_RULE_TONGHUASHUN:
			for(Integer index:balls.get(0))
			{
				sb_num.append(tonghuashun[index]);
				sb_num.append("  ");
			}				
			break;
		case KLPK3_RULE_SHUNZI:
			for(Integer index:balls.get(0))
			{
				for(int i=0;i<3;i++)
				{
					// Shows three consecutive ranks, wrapping past K: index 0 gives A23 and index
					// 11 gives QKA.
					sb_num.append(normal[(index+i)%13]);
				}
				sb_num.append("  ");
			}				
			break;
		case KLPK3_RULE_REN1:
		case KLPK3_RULE_REN2:
		case KLPK3_RULE_REN3:
		case KLPK3_RULE_REN4:
		case KLPK3_RULE_REN5:
		case KLPK3_RULE_REN6:
			for(Integer i:balls.get(0))
			{
				sb_num.append(normal[i]);
				sb_num.append("  ");
			}		
			break;
		}
		
		return sb_num.toString();
	}
	
	/**
	 * Only BAOXUAN picks go through KLPKGenBetitem.map1; every other rule sends group 0 via
	 * getChosenString. The English rule name is then appended in square brackets, so ruleChoicesEn
	 * needs an entry for ruleCode.
	 */
	public String getStakeNumbertoServer() {
		StringBuffer sb_num = new StringBuffer();
		if(ruleCode == KLPK3_RULE_BAOXUAN){

			for(Integer i: getChosenBalls(0)){
				sb_num.append(KLPKGenBetitem.map1(i) + " ");
			}
		}
		else
			sb_num.append(getChosenString(0, " "));
		
		sb_num.append("[");
		sb_num.append(ruleChoicesEn[ruleCode]);
		sb_num.append("]");
		return sb_num.toString();
	}
	
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		boolean ret = false;
		if("DANTUO".equals(stakeNumber.getBetway())){
			return ret;
		}
		try {
			if ("BX".equals(stakeNumber.getExtra())) {
				ruleCode = KLPK3_RULE_BAOXUAN;
				switchRule(ruleCode);
				String[] nums = stakeNumber.getNumber().split(" ");		
				for(int i=0;i<nums.length;i++){
					// BAOXUAN numbers pass through KLPKGenBetitem.map2 after the 1-based to
					// 0-based shift, instead of being stored directly as the other rules are.
					getChosenBalls(0).add(KLPKGenBetitem.map2(Integer.valueOf(nums[i])-1));
				}
				ret = true;
			} else {
				if ("DUIZI_DX".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_DUIZI;
					ret = true;
				} else if ("BAOZI_DX".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_BAOZI;
					ret = true;
				} else if ("TONGHUA_DX".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_TONGHUA;
					ret = true;
				} else if ("TONGHUASHUN_DX".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_TONGHUASHUN;
					ret = true;
				}else if ("SHUNZI_DX".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_SHUNZI;
					ret = true;
				}else if ("REN1".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN1;
					ret = true;
				}
				else if ("REN2".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN2;
					ret = true;
				}
				else if ("REN3".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN3;
					ret = true;
				}
				else if ("REN4".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN4;
					ret = true;
				}
				else if ("REN5".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN5;
					ret = true;
				}
				else if ("REN6".equals(stakeNumber.getExtra())) {
					ruleCode = KLPK3_RULE_REN6;
					ret = true;
				}	
				
				if (ret) {
				switchRule(ruleCode);
				String[] nums = stakeNumber.getNumber().split(" ");		
				for(int i=0;i<nums.length;i++){
					getChosenBalls(0).add(Integer.valueOf(nums[i])-1);
				}
				}
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * The five single-pick rules get fixed labels; BAOXUAN and the REN rules fall back to the
	 * superclass text.
	 */
	public CharSequence getRuleDescInOrder() {
		CharSequence desc;
		switch (ruleCode) {
		case KLPK3_RULE_DUIZI:
			desc = "对子单选";
			break;
		case KLPK3_RULE_BAOZI:
			desc = "豹子单选";
			break;
		case KLPK3_RULE_TONGHUA:
			desc = "同花单选";
			break;
		case KLPK3_RULE_SHUNZI:
			desc = "顺子单选";
			break;
		case KLPK3_RULE_TONGHUASHUN:
			desc = "同花顺单选";
			break;
		default:
			desc = super.getRuleDescInOrder();
			break;
		}
		return desc;
	}
	 
	//将KLPK3的投注项目拆解成具体的拆分项（如单选和包选），拆解后返回
	public ArrayList<BetItem> genBalls(){
		// The five single-pick rules may yield up to two items through genItem; BAOXUAN and REN
		// items are returned unchanged as the only element.
		ArrayList<BetItem> betItems = new ArrayList<BetItem>();
		
		switch(ruleCode){
		case KLPK3_RULE_TONGHUA:
		case KLPK3_RULE_TONGHUASHUN:	
		case KLPK3_RULE_DUIZI:
		case KLPK3_RULE_BAOZI:
		case KLPK3_RULE_SHUNZI:{
			genItem(betItems, genBaoxuanMap(ruleCode));
		}
		
		break;
		
		case KLPK3_RULE_BAOXUAN:
		case KLPK3_RULE_REN1:
		case KLPK3_RULE_REN2:
		case KLPK3_RULE_REN3:
		case KLPK3_RULE_REN4:
		case KLPK3_RULE_REN5:
		case KLPK3_RULE_REN6: {
			betItems.add(this);
		}
		break;
		}
		
		return betItems;
	}
	
	//将单选玩法映射为对应的包选序号
	public static int genBaoxuanMap(int ruleCode) {
		// Index into baoxuan for each single-pick rule. The order differs from the rule codes:
		// TONGHUA (3) maps to 2 and SHUNZI (4) maps to 3, and any other code returns 0.
		int index = 0;
		switch (ruleCode) {
		case KLPK3_RULE_DUIZI:
			index = 0;
			break;
		case KLPK3_RULE_BAOZI:
			index = 1;
			break;
		case KLPK3_RULE_TONGHUA:
			index = 2;
			break;
		case KLPK3_RULE_SHUNZI:
			index = 3;
			break;
		case KLPK3_RULE_TONGHUASHUN:
			index = 4;
			break;
		}
		return index;
	}
	
	/**
	 * With picks in both groups, a clone becomes a BAOXUAN item holding only index, and this item
	 * keeps group 0 with group 1 cleared. With only group 1, this item itself turns into that
	 * BAOXUAN item, and with both groups empty nothing is added. Two ball lists must exist, as
	 * init builds for these rules.
	 */
	private void genItem(ArrayList<BetItem> betItems, int index)
	{
		if(getBalls().get(0).size()>0)
		{
			if(getBalls().get(1).size()>0)
			{
				BetItem item = this.clone();
				item.getBalls().get(1).clear();
				item.setRuleCode(KLPKBetItem.KLPK3_RULE_BAOXUAN);
				item.getBalls().get(0).clear();
				item.getBalls().get(0).add(index);
				betItems.add(item);
			}
			
			this.getBalls().get(1).clear();
			betItems.add(this);
		}
		else if(getBalls().get(1).size()>0)
		{
			this.getBalls().get(1).clear();
			this.setRuleCode(KLPKBetItem.KLPK3_RULE_BAOXUAN);
			// Group 0 is empty on this path, so after the add it holds just index.
			this.getBalls().get(0).add(index);
			betItems.add(this);
		}
		
	}
	
	@Override
	public void randomBet(Long betNumber, int[] count) {
		int betnum[][]=new int[2][13];
		
		KLPKGenBetitem.genBetItems(ruleCode, betnum);
		
		ArrayList<Integer>	balls = new ArrayList<Integer>();
		
		// betnum[1][6]为号码个数，号码从betnum[1][7]开始
		for(int i = 0; i < betnum[1][6]; i++)
			balls.add(betnum[1][i+7]);
		
		// The local list shadows the field, so this.balls is needed to store it as group 0.
		this.balls.set(0, balls);
	}
	
	
	@Override
	public String getNumberByIndex(int index, int length) {
		// Turns a 0-based index into a two-digit 1-based label, ignoring length: 0 gives 01, 8
		// gives 09 and 12 gives 13.
		String str = "";
		int i = index + 1;
		str += i;
		
		if (i < 10)
			str = "0" + str;
		
		return str;
	}
	@Override
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}
}
