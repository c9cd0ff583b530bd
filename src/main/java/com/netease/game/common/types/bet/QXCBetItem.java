/*
 * Models a seven-group number bet and converts between the chosen balls and a stake string. Each
 * group offers ten numbers and needs at least one pick. init sizes the inherited counts,
 * minimumCounts and balls lists, and both constructors call it after setting the description.
 * getStakeNumber writes each group's digits together and puts single spaces between groups.
 * fromStakeNumber parses the same layout back, one digit per character.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.types.StakeNumber;

import java.util.ArrayList;

public class QXCBetItem  extends BetItem {
	
	CharSequence[] tempDiscrp = {
			"七星彩"
	};
	
	CharSequence orderTypes = "单式";
	
	public QXCBetItem(){
		super("qxc");
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}

	public QXCBetItem(String gameEn){
		super(gameEn);
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}
	
@Override
public CharSequence getRuleDescInOrder() {
	if (getBetCount() > 1)
			return orderDouble;
	return orderTypes;
}

@Override
public void init(int ruleCode) {
	//七星彩共7组号码，每组0-9
	this.groupCount = 7;
	
	this.counts.clear();
	this.minimumCounts.clear();
	
	int loop;
	for (loop = 0; loop < this.groupCount; ++loop) {
		this.counts.add(Integer.valueOf(10));
		this.minimumCounts.add(Integer.valueOf(1));
	}

	// Existing picks are kept when there are already at least seven lists. Otherwise every list is
	// replaced with an empty one, so getChosenBalls can index groups 0-6.
	if (this.balls.size() < this.groupCount) {
		this.balls.clear();
		for (loop = 0; loop < this.groupCount; ++loop) {
			this.balls.add(new ArrayList<Integer>());
		}
	}
}

@Override
public String getStakeNumber(boolean toServer, String separator) {
	StringBuffer strBuilder = new StringBuffer();
	
	//每组选中的号码直接拼接，组与组之间用空格分隔
	
	for (int loop = 0; loop < this.groupCount; ++loop)
	{
		ArrayList<Integer> choosenBall = getChosenBalls(loop);
		for (int i = 0; i < choosenBall.size(); i++){
			strBuilder.append(choosenBall.get(i));
		}
		
		if(loop != this.groupCount - 1){
			strBuilder.append(" ");
		}
		
	
	}
	return strBuilder.toString();
}

@Override
public boolean fromStakeNumber(StakeNumber info) {
	boolean success = false;
	try {
		if(info == null){
			return false;
		}
		
		String betway = info.getBetway();
		
		//多式和复式玩法都是当做单式来对待。
		if("SINGLE".equals(betway) || "MULTIPLE".equals(betway)){
			String key = info.getNumber().trim();
			
			// Each space-separated token becomes one group, for example "12 3 4 5 6 7 8" gives
			// group 0 the list [1,2]. A non-digit makes Integer.valueOf throw, which is caught, so
			// the method returns false, but groups set before it stay set.
			String[] keys = key.split(" ");
			for(int i=0;i<keys.length;i++){
				//每一位上单独处理
				ArrayList<Integer> balls = new ArrayList<Integer>();//balls也应从这里开始声明，不能放到上边，否则会累计
				for(int j=0;j<keys[i].length();j++){
					char tmp = keys[i].charAt(j);
					int item = Integer.valueOf(""+tmp);
					balls.add(item);
				}
				
				setChosenBalls(balls,i);//多组号码情况
			}
			
			success = true;
		}
		
	} catch (Exception e) {
	}
	return success;
}

@Override
public boolean supportMissNumber() {
	return true;//七星彩支持遗漏显示
}



}
