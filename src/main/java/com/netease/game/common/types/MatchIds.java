package com.netease.game.common.types;

/**
 * JSON reply {result, matchId:[...]}: the matches the user follows.
 */
public class MatchIds {
	private int result;
	private String[] matchId;

	public int getResult() {
		return result;
	}

	public String[] getMatchId() {
		return matchId;
	}
}
