/*
 * Turns a JSON reply into a result code and a list of match id strings. It reads a MatchIds object
 * through the shared JsonSerializer and copies its fields into the inherited response.
 */
package com.netease.game.common.parsers;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.responses.QueryAttentionMatcheIdsResponse;
import com.netease.game.common.types.MatchIds;

import java.util.ArrayList;
import java.util.Arrays;

public class QueryAttentionMatcheIdsParser extends LotteryJsonParser{

	@Override
	public LotteryResponse createResponse() {
		return new QueryAttentionMatcheIdsResponse();
	}

	@Override
	public LotteryResponse parser(String json) {
		JsonSerializer serializer = JsonSerializer.getInstance();
		MatchIds result = serializer.deserialize(json, MatchIds.class);	
		QueryAttentionMatcheIdsResponse rp = (QueryAttentionMatcheIdsResponse) response;
		
		if (result != null) {
			rp.setResult(result.getResult());
			// A null or empty id array leaves the response's list as it was. The copy into an
			// ArrayList is needed because Arrays.asList returns a fixed-size view.
			if (result.getMatchId() != null && result.getMatchId().length > 0) {
				ArrayList<String> matchIds = new ArrayList<String>(Arrays.asList(result.getMatchId()));
				rp.setMatchId(matchIds);
			}
		} else {
			// A null from deserialize is reported through result code -1004, the same code the
			// other JSON parsers here use for that case.
			rp.setResult(-1004);
		}
		
		return rp;
	}
	
}
