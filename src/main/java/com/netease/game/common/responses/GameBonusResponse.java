/*
 * Carries one GameBonus, which is null until assigned; passes 77 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.bet.GameBonus;

public class GameBonusResponse extends LotteryResponse {

	public GameBonus gameBonus;
	
	public GameBonusResponse () {
		super(77);
	}
}
