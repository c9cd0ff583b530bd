/*
 * Wraps a ContinueBuyStakeNumbers that is created empty at construction and can be replaced
 * through the setter; passes 81 to the base constructor.
 */
package com.netease.game.common.responses;

import com.netease.game.common.types.ContinueBuyStakeNumbers;

public class ContinueBuyStakesResponse extends LotteryResponse{

	/**
	 * Package-private, so classes in this package can reach it without going through the getter.
	 */
	ContinueBuyStakeNumbers stakeNumbers = new ContinueBuyStakeNumbers();
	
	
	public ContinueBuyStakesResponse() {
		super(81);	
	}


	public ContinueBuyStakeNumbers getStakeNumbers() {
		return stakeNumbers;
	}


	public void setStakeNumbers(ContinueBuyStakeNumbers stakeNumbers) {
		this.stakeNumbers = stakeNumbers;
	}
	
	

}
