/*
 * Reuses the X3DBetItem rules under the pl3 game code, swapping in four PL3 rule descriptions as
 * ruleDiscrp.
 */
package com.netease.game.common.types.bet;

public class PL3BetItem extends X3DBetItem {
	CharSequence[] tempDiscrp2 = new CharSequence[]{"排列3直选",  "排列3组三单式",  "排列3组三复式", "排列3组六"};
	public PL3BetItem(){
		super("pl3");
		ruleDiscrp = tempDiscrp2;
	}
	
	public PL3BetItem(String gameEn){
		super(gameEn);
		ruleDiscrp = tempDiscrp2;
	}
}
