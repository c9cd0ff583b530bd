package com.netease.game.common.types;

/**
 * A bet the user saved for a game.
 */
public class Collection {
	private String gameEn;

	public String getGameEn() {
		return gameEn;
	}
}
