/*
 * Pairs a match code with its predicted results, and parses a recommendation string into a list of
 * such pairs.
 */
package com.netease.game.common.types;

import java.util.ArrayList;

/**
 * 每个推荐方案都由比赛编号+:+点号分割的结果组成，多个比赛用下划线分割。
 */
public class RecommendMatchChoice {
	
	
	String matchCode;
	String[] predictResult;
	public String getMatchCode() {
		return matchCode;
	}
	public void setMatchCode(String matchCode) {
		this.matchCode = matchCode;
	}
	public String[] getPredictResult() {
		return predictResult;
	}
	public void setPredictResult(String[] predictResult) {
		this.predictResult = predictResult;
	}
	
	
	/**
	 * For example "001:3.1_002:0" gives two choices: 001 with ["3","1"] and 002 with ["0"]. Any
	 * part that does not split into exactly two pieces on the colon is skipped. "001:" is one such
	 * part, since split drops trailing empty strings. A null argument throws NullPointerException.
	 */
	public static ArrayList<RecommendMatchChoice> fromGameStrs(String gameStr){
		ArrayList<RecommendMatchChoice> list = new ArrayList<RecommendMatchChoice>();
		String[] recomendStrs = gameStr.split("_");
		for(String s:recomendStrs){
			String[] subStrs = s.split(":");
			if(subStrs.length==2){
				RecommendMatchChoice rc = new RecommendMatchChoice();
				rc.setMatchCode(subStrs[0]);
				// The dot is escaped because split takes a regular expression.
				rc.setPredictResult(subStrs[1].split("\\."));
				list.add(rc);
				
			}
		}
		
		return list;
	}

}
