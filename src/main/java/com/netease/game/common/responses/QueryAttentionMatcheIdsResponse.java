/*
 * Holds the match id strings of a RESPONSE_QUERY_ATTENTION_MATCHES reply. The list starts empty,
 * and setMatchId swaps in the caller's list itself.
 */
package com.netease.game.common.responses;

import java.util.ArrayList;

public class QueryAttentionMatcheIdsResponse extends LotteryResponse {
	private ArrayList<String> matchId = new ArrayList<String>();

	public QueryAttentionMatcheIdsResponse() {
		super(RESPONSE_QUERY_ATTENTION_MATCHES);
	}

	public void setMatchId(ArrayList<String> matchId) {
		this.matchId = matchId;
	}
}
