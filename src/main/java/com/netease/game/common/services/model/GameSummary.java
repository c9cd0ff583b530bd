package com.netease.game.common.services.model;

/**
 * A game of the game list (dynamicConfigGame_newVer.html): code, name, category (which bet item,
 * bonus table and default rule it uses), periods per day and the sale delay in seconds.
 */
public class GameSummary {
	private String gameEn;
	private String gameCn;
	private String category;
	private int maxPeriods;
	private int delayTime;

	public GameSummary() {
	}

	public GameSummary(String gameEn, String gameCn, String category, int maxPeriods) {
		this.gameEn = gameEn;
		this.gameCn = gameCn;
		this.category = category;
		this.maxPeriods = maxPeriods;
	}

	public String getGameEn() {
		return gameEn;
	}

	public String getGameCn() {
		return gameCn;
	}

	public String getCategory() {
		return category;
	}

	public int getMaxPeriods() {
		return maxPeriods;
	}

	public int getDelayTime() {
		return delayTime;
	}
}
