/*
 * Holds the parsed game list reply as a version string plus GameSummary entries. It is tagged with
 * the RESPONSE_GAME_SUMMARY_LIST code that is passed to LotteryResponse.
 */
package com.netease.game.common.responses;

import com.netease.game.common.services.model.GameSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Game list of dynamicConfigGame_newVer.html.
 */
public class GameSummaryListResponse extends LotteryResponse {
	private String version;
	/**
	 * Starts as an empty list, not null. setGameSummaryList stores the caller's list object
	 * itself, so later changes to that list show here.
	 */
	private List<GameSummary> gameSummaryList = new ArrayList<GameSummary>();

	public GameSummaryListResponse() {
		super(RESPONSE_GAME_SUMMARY_LIST);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setGameSummaryList(List<GameSummary> gameSummaryList) {
		this.gameSummaryList = gameSummaryList;
	}
}
