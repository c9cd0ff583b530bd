/*
 * Keeps a play count for each game key and uses it to order the game list, then moves games so
 * they sit inside their configured rank bounds. sortGamesEx gathers keys from the game summary
 * service and, when the period manager has lottery info, adds that info's standby games. It sorts
 * them by count, highest first, and hands the list to sortByConfigure, which edits it in place.
 * The count map is the shared state: addCount changes it, setFrequence replaces it, and the sort
 * comparator reads it.
 */
package com.netease.game.common.types;

import com.netease.game.common.context.PeriodManager;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PlayFrequence {

	/**
	 * Maps a game key to how many times it was played; a key that is absent counts as zero in
	 * addCount and in the sort.
	 */
	private HashMap<String, Long> frequence = new HashMap<String, Long>();
	
	public HashMap<String, Long> getFrequence() {
		return frequence;
	}

	/**
	 * The first call for a key stores 1; each later call adds one to the stored count.
	 */
	public void addCount(String gameEn){
		Long count = 0L;
		if(frequence.containsKey(gameEn)){
			count = Long.valueOf(""+frequence.get(gameEn));
		}
		frequence.put(gameEn, ++ count);
	}
	
	/**
	 * A null argument is ignored and the current map is kept; otherwise the given map object
	 * itself becomes the counts that addCount changes.
	 */
	public void setFrequence(HashMap<String, Long> freq){
		if( null != freq){
			this.frequence = freq;
		}
	}
	
	/**
	 * 对游戏进行排序。1 先按照频率排 2 按照配置排序
	 */
	public ArrayList<String> sortGamesEx() {
		ArrayList<String> listSort = new ArrayList<String>();
		LotteryInfo lotteryInfo = PeriodManager.getInstance().getLotteryInfo();
		List<GameSummary> games = GameSummaryService.getInstance().getGameSummaryList();
		for (int i = 0; i < games.size(); i++) {
			listSort.add(games.get(i).getGameEn());
		}
		// Without lottery info the list keeps the summary service order, with no standby games and
		// no sorting.
		if(lotteryInfo == null || lotteryInfo.isEmpty()){
			return listSort;
		}
		for(LotteryGame g : lotteryInfo.getGames()) {
			if(g.isStandby()) {
				listSort.add(g.getGameEn());
			}
		}
		// Collections.sort is stable, so games with equal counts keep their order; counts a=3,
		// b=0, c=5 give c, a, b.
		Collections.sort(listSort, new Comparator<String>() {

			public int compare(String object1, String object2) {
				Long count1 = 0L;
				Long count2 = 0L;
				if(frequence.containsKey(object1)){
					count1 = Long.valueOf(""+ frequence.get(object1));
				}
				if(frequence.containsKey(object2)){
					count2 = Long.valueOf(""+ frequence.get(object2));
				}
				
				return -count1.compareTo(count2);
			}
		});
		
		sortByConfigure(listSort);
		return listSort;
	}


	/**
	 * 根据游戏配置调整游戏排序
	 */
	private void sortByConfigure(ArrayList<String> src) {
		// The copy is ordered by rankMax+rankMin, highest first, so the passes below can move
		// entries in src while walking a fixed order.
		ArrayList<String> gameNamesSortByRankSum = (ArrayList<String>) src.clone();
		final LotteryInfo gameConfigInfos = PeriodManager.getInstance().getLotteryInfo();
		// A game with no config gets a sum of 0 and goes last; rankMin 2 with rankMax 4 gives a
		// sum of 6.
		Collections.sort(gameNamesSortByRankSum, new Comparator<String>() {

			public int compare(String object1, String object2) {
				int rankSum1 = 0;
				int rankSum2 = 0;
				LotteryGame gameConfig1 = gameConfigInfos.getGameInfoByGameEn(object1);
				if(gameConfig1!=null){
					rankSum1 = gameConfig1.getRankMax() + gameConfig1.getRankMin();
				}
				LotteryGame gameConfig2 = gameConfigInfos.getGameInfoByGameEn(object2);
				if(gameConfig2!=null){
					rankSum2 = gameConfig2.getRankMax() + gameConfig2.getRankMin();
				}
				
				return -Integer.valueOf(rankSum1).compareTo(Integer.valueOf(rankSum2));
			}
		});
		
		
		// First pass, highest sum first: a game standing before its 1-based rankMin is moved to
		// index rankMin-1, or to the end if the list is shorter. With rankMin 3, a game at index 0
		// moves to index 2.
		for(int i=0;i<gameNamesSortByRankSum.size();i++)
		{
			String gameName = gameNamesSortByRankSum.get(i);
			LotteryGame gameConfigInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameName);
			if(gameConfigInfo!=null)
			{
				//如果有配置整体排序的最小值，则需要检查他的排序，根据配置调整，否则不需要理会
				int rankMin = gameConfigInfo.getRankMin();
				if (rankMin>0)
				{
					//先看看当前是否的确是放在了最小值的前面
					
					int currentRank = src.indexOf(gameName);
					//如果是在最小值的前面，则需要进行调整到最小值
					if (currentRank!=-1 && currentRank<(rankMin-1))
					{
						src.remove(gameName);
						// After the remove the list is one shorter, and this check keeps the
						// insert index rankMin-1 inside it.
						if(rankMin<=src.size()){
							src.add(rankMin-1, gameName);
						}else{
							src.add(src.size(),gameName);
						}
						
					}
				}
				
				
				
			}
		}

		// Second pass, lowest sum first, runs after the rankMin pass, so a rankMax bound decides
		// when both apply. With rankMax 2, a game at index 5 moves to index 1.
		for(int i=gameNamesSortByRankSum.size()-1;i>=0;i--)
		{
			String gameName = gameNamesSortByRankSum.get(i);
			LotteryGame gameConfigInfo = gameConfigInfos.getGameInfoByGameEn(gameName);
			if(gameConfigInfo!=null)
			{
				//如果有配置整体排序的最大值，则需要检查他的排序，根据配置调整，否则不需要理会
				int rankMax = gameConfigInfo.getRankMax();
				if (rankMax>0)
				{
					//先看看当前是否的确是放在了最大值的后面
					int currentRank = src.indexOf(gameName);
					//如果是在最大值的后面，则需要进行调整到最大值
					if (currentRank!=-1 && currentRank>(rankMax-1))
					{
						src.remove(gameName);
						// The game was found past rankMax-1, so that index still exists after the
						// remove.
						src.add(rankMax-1, gameName);
					}
				}
			}

		}
	}

}
