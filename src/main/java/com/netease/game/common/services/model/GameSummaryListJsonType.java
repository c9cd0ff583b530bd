package com.netease.game.common.services.model;

/**
 * The JSON reply of dynamicConfigGame_newVer.html: {result, version, gameList:[...]}.
 */
public class GameSummaryListJsonType {
	private int result;
	private String version;
	private GameSummary[] gameList;

	public int getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}

	public GameSummary[] getGameList() {
		return gameList;
	}
}
