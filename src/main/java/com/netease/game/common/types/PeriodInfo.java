/*
 * Holds one draw period of a game: its period name, award number and time, and countdown values.
 * The static checkLastPeriod decides whether one period directly precedes another. It accepts
 * numeric neighbours, a three-digit rollover for seven listed games, or a first period of the day
 * paired with the game's last period per day. That per-day value comes from GameSummaryService
 * through getLastPeriodPerDay.
 */
package com.netease.game.common.types;

import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;
import com.netease.game.common.util.Tools;

public class PeriodInfo {

	private String gameEn; //游戏英文简称
	private String peroidName; //期号
	private String awardNo; //开奖号码
	private String awardTime; //开奖时间

	private String luckyBlue;
	//当前期截期时间
	private int nextPeriodTime =-1 ;
	/**
	 * Both this and nextPeriodTime start at -1 until a setter runs.
	 */
	private int secsRemaining = -1;
	
	private String extra;

	public String getLuckyBlue() {
		return luckyBlue;
	}
	
	public void setLuckyBlue(String luckyBlue) {
		this.luckyBlue = luckyBlue;
	}
	
	public int getNextPeriodTime() {
		return nextPeriodTime;
	}

	public void setNextPeriodTime(int nextPeriodTime) {
		this.nextPeriodTime = nextPeriodTime;
	}

	/**
	 * 扩展字段
	 * 
	 * @return
	 */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getSecsRemaining() {
		return secsRemaining;
	}

	public void setSecsRemaining(int secsRemaining) {
		this.secsRemaining = secsRemaining;
	}

	public String getPeroidName() {
		return peroidName;
	}
	public void setPeroidName(String peroidName) {
		this.peroidName = peroidName;
	}
	public String getAwardNo() {
		return awardNo;
	}
	public void setAwardNo(String awardNo) {
		this.awardNo = awardNo;
	}
	public String getAwardTime() {
		return awardTime;
	}
	public void setAwardTime(String awardTime) {
		this.awardTime = awardTime;
	}
	public String getGameEn() {
		return gameEn;
	}
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	/**
	 * 判定lastPeriod是否为curPeriod的上一期
	 * 
	 * @param gameEn
	 * @param curPeriod
	 * @param lastPeriod
	 * @return
	 */
	public static boolean checkLastPeriod(String gameEn, String curPeriod, String lastPeriod) {
		// Empty input gives false. Text that does not parse as a long also gives false, because
		// NumberFormatException is a RuntimeException.
		if (Tools.isEmpty(curPeriod) || Tools.isEmpty(lastPeriod)) {
			return false;
		}
		long cur;
		long last;
		try {
			cur = Long.parseLong(curPeriod);
			last = Long.parseLong(lastPeriod);
		} catch (RuntimeException e) {
			return false;
		}
		if (cur - last == 1) {
			return true;
		}
		// For these seven games the last three digits count periods within a group. For example,
		// cur 8001 and last 7150 pass, since 8001 % 1000 is 1 and 8 - 7 is 1.
		if (("ssq".equals(gameEn) || "x3d".equals(gameEn) || "qlc".equals(gameEn) || "dlt".equals(gameEn) || "qxc".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn))
				&& cur % 1000L == 1 && (cur / 1000L - last / 1000L == 1)) {
			return true;
		}
		// 当前为01期时，上一期需为前一天的最后一期
		if (Tools.cutPeriod(gameEn, curPeriod).equals("01")) {
			// Reached only when cutPeriod of the current period is "01". The last period then
			// matches only if its cut string equals the per-day maximum as text, for example "78"
			// with the default.
			String lastPeriodStr = Tools.cutPeriod(gameEn, lastPeriod);
			if (lastPeriodStr.equals(PeriodInfo.getLastPeriodPerDay(gameEn))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the game's max periods from GameSummaryService when a summary exists and the value is
	 * non-zero. Otherwise it returns "78".
	 */
	public static String getLastPeriodPerDay(String gameEn) {
		GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
		if (gs != null && gs.getMaxPeriods() != 0) {
			return gs.getMaxPeriods() + "";
		} else {
			return "78";
		}
	}

	
	
	
}
