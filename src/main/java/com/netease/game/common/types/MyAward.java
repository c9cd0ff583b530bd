/*
 * Plain holder pairing a game's short name with its total bonus. Both are strings and stay null
 * until set.
 */
package com.netease.game.common.types;

public class MyAward {
	/**
	 * 游戏简称
	 */
	private String gameEn = null;
	
	/**
	 * 总奖金
	 */
	private String bonus =null;

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	
	
}
