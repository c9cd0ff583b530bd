/*
 * Maps each key to a list of ids, starting empty; the public field and the getter expose the same
 * live map. Passes 76 to the base constructor.
 */
package com.netease.game.common.responses;

import java.util.HashMap;
import java.util.List;

public class LiveAutoAttentionMatchResponse extends LotteryResponse {
	public HashMap<String, List<String>> idsByGame = new HashMap<String, List<String>>();
	
	public LiveAutoAttentionMatchResponse(){
		super(76);
	}

	public HashMap<String, List<String>> getIdsByGame() {
		return idsByGame;
	}
}
