/*
 * Holds, for one game, a map from rule key to an array of float bonus values read from a JSON
 * object.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.util.Tools;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBonus {
	HashMap<String, float[]> rule2Bonus = new HashMap<String, float[]>();
	String gameEn;
	
	public GameBonus(){
		
	}
	
	public GameBonus(String gameEn){
		this.gameEn = gameEn;
	}
	
	/**
	 * A missing "gameEn" string gives false. Every other non-empty value is deserialized to a
	 * float array and stored under its key, and entries accumulate across calls because the map is
	 * never cleared.
	 */
	public boolean init(String json){
		boolean ret = true;
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			gameEn = jo.getString("gameEn");
			Iterator<String> iterator = jo.keys();
			while(iterator.hasNext()){
				String rule = iterator.next();
				
				if("gameEn".equals(rule))
					continue;
				String v = jo.getString(rule);
				if(Tools.isEmpty(v))	continue;
				float[] values = JsonSerializer.getInstance().deserialize(v, float[].class);
				if(values != null){
					rule2Bonus.put(rule, values);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		return ret;
	}
}
