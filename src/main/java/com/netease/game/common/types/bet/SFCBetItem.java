/*
 * Models a fourteen-match bet with three options per match and converts between selected option
 * indexes and a result-code string. getStakeNumber maps index 0, 1 and 2 to the codes "3", "1" and
 * "0", joins each match's codes and separates matches with spaces. An empty match becomes "-".
 * fromStakeNumber reverses this: "-" leaves the match empty, '1' becomes index 1, '0' becomes
 * index 2, and any other character becomes index 0. isSports returns true.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.types.StakeNumber;

import java.util.ArrayList;

public class SFCBetItem  extends BetItem {
	
	CharSequence[] tempDiscrp = {
			"胜负彩"
	};
	
	CharSequence orderTypes = "单式";
	
	public SFCBetItem(){
		super("football_sfc");
		ruleDiscrp = tempDiscrp;
		init(ruleCode);
	}
	
	public SFCBetItem(String gameEn){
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
		this.groupCount = 14;
		
		this.counts.clear();
		this.minimumCounts.clear();
		this.maximumCounts.clear();
		
		int loop;
		for (loop = 0; loop < this.groupCount; ++loop) {
			this.counts.add(Integer.valueOf(3));//3代表胜负彩的3种可选项,即胜,平,负
			this.minimumCounts.add(Integer.valueOf(1));
		}
		
		// Picks survive a re-init when fourteen lists already exist.
		if (this.balls.size() < this.groupCount) {
			this.balls.clear();
			for (loop = 0; loop < this.groupCount; ++loop) {
				this.balls.add(new ArrayList<Integer>());
			}
		}
	}
	
	@Override
	public boolean isSports() {
		return true;
	}
	
	@Override
	public boolean fromStakeNumber(StakeNumber info) {
		boolean success = false;
		try {
			if(info == null){
				return false;
			}
			
			String betway = info.getBetway();
			
			if("SINGLE".equals(betway) || "MULTIPLE".equals(betway)){
				String key = info.getNumber().trim();//去除前后的空格
				String[] keys = key.split(" ");
				
				for(int i=0;i<keys.length;i++){
					ArrayList<Integer> balls = new ArrayList<Integer>();
					// A "-" token gives an empty list, which getStakeNumber writes back as "-".
					if(!keys[i].equals("-")){//胜负彩有可能上的未开赛场次，backend返回的是-，需要特殊处理
						for(int j=0;j<keys[i].length();j++){
							char tmp = keys[i].charAt(j);
							// Any character other than '1' or '0' falls to index 0, so "31" parses
							// to [0,1] and is written back as "31".
							int item = 0;
							if(tmp == '1') {
								item = 1;
							} else if(tmp == '0') {
								item = 2;
							}
							balls.add(item);
						}
					}
					
					setChosenBalls(balls,i);
				}
				
				success = true;
				
			}
			
		} catch (Exception e) {
		}
		
		return success;
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		StringBuffer strBuilder = new StringBuffer();
		
		for (int i = 0; i < groupCount; i++)//有groupCount组选号，对应到界面上则是groupCount个场次
		{
			ArrayList<Integer> chosenBall = getChosenBalls(i);
			// The selected index picks the code, for example chosen balls [0,2] append "30".
			String[] ballsString = {"3","1","0"};//胜，平，负分别对应3，1，0
			if(chosenBall.size() == 0){//选号为空，有可能是未开赛场次
				strBuilder.append("-");
			}else{
				for (int j=0;j<chosenBall.size();j++)
				{
					strBuilder.append(ballsString[chosenBall.get(j)]);
				}
			}
			
			if (i != groupCount - 1)
			{
				strBuilder.append(" ");
			}
			
		}
		return strBuilder.toString();
	}
	
	
}
