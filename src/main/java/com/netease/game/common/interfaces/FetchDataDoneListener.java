package com.netease.game.common.interfaces;

import com.netease.game.common.responses.GameResponse;

/**
 * Receives the answer of a GameHttpRequest, on the thread that created the response handler.
 */
public interface FetchDataDoneListener {
	void OnFetchDataCompleted(GameResponse gameResponse);
}
