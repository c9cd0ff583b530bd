/*
 * Keeps the client's lottery games in an ordered list, plus a map keyed by each game's gameEn for
 * direct lookup, along with a play-frequency object. addGame and updateCurPeriod are the two
 * writers, and each updates the list and the map together. The per-game limit getters read through
 * the map and return fixed fallbacks when the game is unknown.
 */
package com.netease.game.common.types;

import com.netease.game.common.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class LotteryInfo {

	private PlayFrequence playingFrequence;
	private final ArrayList<LotteryGame>  games ;
	private final HashMap<String, LotteryGame> gamesSearchMap;
	
	public LotteryInfo(){
		playingFrequence = new PlayFrequence();
		 games  =  new ArrayList<LotteryGame>();
		 gamesSearchMap = new HashMap<String, LotteryGame>();
	}
	public void clear() {
		games.clear();
		gamesSearchMap.clear();
	}
	public boolean isEmpty() {
		return games.size() == 0;
	}
	/**
	 * 玩法频率
	 * @return
	 */
	public PlayFrequence getPlayingFrequence() {
		return playingFrequence;
	}

	public void setPlayingFrequence(PlayFrequence playingFrequence) {
		if(playingFrequence != null){
			this.playingFrequence = playingFrequence;
		}
	}
	
	
	
	/**
	 * Games with a null object or an empty gameEn are ignored. An entry that equals the new one
	 * under LotteryGame.equals is removed first, so adding it again moves it to the end of the
	 * list.
	 */
	public void  addGame(LotteryGame game){
		if(game != null && !Tools.isEmpty(game.getGameEn())){
			if(games.contains(game)){
				games.remove(game);
			}
			games.add(game);
			gamesSearchMap.put(game.getGameEn(), game);
		}
	}
	
	/**
	 * Replaces the entry with the same gameEn at its current index, so its list position is kept.
	 * Only when no entry matches is the game appended.
	 */
	public void updateCurPeriod(LotteryGame game){
		if(game != null){
			int i = 0;
			for(LotteryGame g : games ){
				 if(g.getGameEn().equals(game.getGameEn()) ){
					 games.set(i, game);
					 gamesSearchMap.put(game.getGameEn(), game);
					 return;
				 }
				 i++;
			}
			games.add(game);
			gamesSearchMap.put(game.getGameEn(), game);
		}
			
	}
	
	
	

	/**
	 * When gameEn is not in the map, these getters fall back to 1 follow, 99999 times, a 99999999
	 * stop amount and 1 combo bet.
	 */
	public int getTotalFollows(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		return game!=null? game.getTotalFollows() :1;
	}
	
	public int getMaxTimes(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		return game == null ? 99999 : game.getMaxTimes();
	}

	public int getStopAmountLimit(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		return game == null ? 99999999 : game.getStopAmountLimit();
	}

	public int getMaxComboBetNumber(String gameEn) {
		LotteryGame game = getGameInfoByGameEn(gameEn);
		return game == null ? 1 : game.getMaxComboBetNumber();
	}

	

	public LotteryGame getGameInfoByGameEn(String gameEn) {
		return gamesSearchMap.containsKey(gameEn)? gamesSearchMap.get(gameEn): null;
	}
	/**
	 * Returns the live list itself. Adding to or removing from it directly leaves gamesSearchMap
	 * out of step.
	 */
	public ArrayList<LotteryGame> getGames() {
		return games;
	}

	
}
