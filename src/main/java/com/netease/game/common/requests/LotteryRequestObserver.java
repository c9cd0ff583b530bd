/*
 * Callback that receives the parsed LotteryResponse once a request is completed.
 */
package com.netease.game.common.requests;

import com.netease.game.common.responses.LotteryResponse;

public interface LotteryRequestObserver {
	void onLotteryRequestCompleted(LotteryResponse rsp);
}
