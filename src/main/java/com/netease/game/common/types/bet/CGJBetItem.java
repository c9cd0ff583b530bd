/*
 * Bet item whose stake string is fixed at construction; init ignores rule codes, and
 * getStakeNumber returns that string whatever its arguments.
 */
package com.netease.game.common.types.bet;

/**
 * 号码在构造时直接以字符串给出，不需要本地构造和处理
 */
public class CGJBetItem extends BetItem {

	private String stakeNumber;

	public CGJBetItem(String gameEn, String stakeNumber) {
		super(gameEn);
		this.stakeNumber = stakeNumber;
	}

	@Override
	public void init(int ruleCode) {
		//do nothing
	}

	@Override
	public String getStakeNumber(boolean toServer, String separator) {
		return stakeNumber;
	}
}
