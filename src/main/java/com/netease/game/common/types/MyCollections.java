/*
 * Tracks, per gameEn, a list of Collection items, a per-game sync timestamp and one overall
 * syncTime. Lookups walk the key sets and match with equals. getCollections creates and stores an
 * empty list the first time a game is asked for, and addCollection relies on this to append.
 * setSyncTime stamps every game that has collections, while setCollections stamps the current time
 * only when it replaces a game that is already present.
 */
package com.netease.game.common.types;

import com.netease.game.common.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MyCollections {
	
	private HashMap<String,ArrayList< Collection >> collections;
	
	private HashMap<String,Long> gamesSyncTime;
	
	private Long    syncTime;

	public MyCollections(){
		collections = new HashMap<String, ArrayList<Collection>>();
		gamesSyncTime = new  HashMap<String, Long>();
	}
	
	public HashMap<String,ArrayList< Collection >> getCollections() {
		return collections;
	}
	public HashMap<String, Long> getGamesSyncTime() {
		return gamesSyncTime;
	}
	public void setGamesSyncTime(HashMap<String, Long> gamesSyncTime) {
		this.gamesSyncTime = gamesSyncTime;
	}
	/**
	 * Returns null when the game has no recorded time, including when gameEn is null.
	 */
	public Long  getGameSyncTime(String gameEn) {
		Set<String> games = this.gamesSyncTime.keySet();
		if (games != null) {
			Iterator<String> it = games.iterator();
			while (it.hasNext()) {
				String game = it.next();
				if (game.equals(gameEn)) {
					return gamesSyncTime.get(game);
				}
			}
		}
	     return null;	
		
	}
	/**
	 * A null timestamp removes an existing entry and adds nothing for a new game. A non-null
	 * timestamp overwrites the existing entry or inserts a new one.
	 */
	public void  updateGameSyncTime(String gameEn, Long  timestamp) {
		Set<String> games = this.gamesSyncTime.keySet();
		if (games != null) {
			Iterator<String> it = games.iterator();
			while (it.hasNext()) {
				String game = it.next();
				if (game.equals(gameEn)) {
					if(null == timestamp)
					    gamesSyncTime.remove(game);
					else gamesSyncTime.put(game, timestamp);
					return;
				}
			}
		}
		
		if(null != timestamp)
		  gamesSyncTime.put(gameEn, timestamp);	
		
	}
	/**
	 * 同步时间
	 * @return
	 */
	public Long  getSyncTime() {
	     return syncTime;	
		
	}
	/**
	 * A null value clears only the overall time and leaves the per-game times untouched.
	 */
	public void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
		if(null != syncTime ) {
			Set<String> games = this.collections.keySet();
			if (games != null) {
				Iterator<String> it = games.iterator();
				while (it.hasNext()) {
					String game = it.next();
					gamesSyncTime.put(game, syncTime);
				}
			}
		}	
	}
	/**
	 * On first use, for example getCollections("ssq") on an empty map, a new empty list is stored
	 * and returned. Later calls return that same list, so items added to it stay in the map.
	 */
	public ArrayList<Collection> getCollections(String gameEn) {
		Set<String> games = this.collections.keySet();
		if (games != null) {
			Iterator<String> it = games.iterator();
			while (it.hasNext()) {
				String game = it.next();
				if (game.equals(gameEn)) {
					return collections.get(game);
				}
			}
		}
	     ArrayList<Collection> collection = new ArrayList<Collection>();
		 collections.put(gameEn, collection);
		 return collection;
	}
	
	/**
	 * The sync time is refreshed only when a list for this game already exists. A game seen for
	 * the first time has its list stored with no timestamp.
	 */
	public void setCollections(String gameEn,ArrayList<Collection> value) {
		Set<String> games = this.collections.keySet();
		if (games != null) {
			Iterator<String> it = games.iterator();
			while (it.hasNext()) {
				String game = it.next();
				if (game.equals(gameEn)) {
					collections.put(game, value);
					updateGameSyncTime(gameEn,System.currentTimeMillis());
					return;
				}
			}
		}
		collections.put(gameEn, value);
		
	}

	/**
	 * Items with a null object or an empty gameEn are dropped. Otherwise the item goes into its
	 * game's list, which is created if needed.
	 */
	public void  addCollection(Collection collection) {
		if(null != collection && !Tools.isEmpty(collection.getGameEn() ) ){
			String gameEn = collection.getGameEn();
			ArrayList<Collection> list = getCollections(gameEn);
			list.add(collection);
		}
	}
}
