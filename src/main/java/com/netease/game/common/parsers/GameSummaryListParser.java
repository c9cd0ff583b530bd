/*
 * Copies a deserialized game summary list into the inherited GameSummaryListResponse, or marks
 * that response -1004 when deserialization gives null.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.GameSummaryListResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.services.model.GameSummaryListJsonType;

import java.util.ArrayList;
import java.util.Arrays;

public class GameSummaryListParser extends LotteryJsonParser {

	@Override
	public LotteryResponse createResponse() {
		return new GameSummaryListResponse();
	}

	@Override
	public LotteryResponse parser(String json) {

		GameSummaryListJsonType gameSummaryListData = JsonSerializer.getInstance().deserialize(json, GameSummaryListJsonType.class);
		if (gameSummaryListData != null) {
			response.setResult(gameSummaryListData.getResult());
			GameSummaryListResponse rp = (GameSummaryListResponse) response;

			// The result code is copied even when the list is missing or empty. Version and list
			// are set only when at least one game is present.
			if (gameSummaryListData.getGameList() != null && gameSummaryListData.getGameList().length > 0) {
				rp.setVersion(gameSummaryListData.getVersion());
				// Arrays.asList is fixed-size, so it is copied into an ArrayList that callers can
				// grow or shrink.
				rp.setGameSummaryList(new ArrayList<>(Arrays.asList(gameSummaryListData.getGameList())));
			}
		} else {
			response.setResult(-1004);
		}

		return response;
	}

}
