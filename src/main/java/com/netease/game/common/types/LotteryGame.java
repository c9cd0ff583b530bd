/*
 * Holds a game's sale settings and current period, and offers static tests on a game code.
 * needPeriod and isSportsGame decide by code prefix plus LotteryType.isCgj. checkRandomRule first
 * asks BetItemFactory whether the game has a bet item, and only then asks BetSetting for its
 * default rule. Identity rests only on gameEn: equals and hashCode ignore every other field, so
 * two instances with the same code but different periods count as one key in a set or map.
 */
package com.netease.game.common.types;

import com.netease.game.common.types.bet.BetItemFactory;
import com.netease.game.common.types.bet.BetSetting;

/**
 * One game's sale settings and current period, as read from period.html. Two games are equal when
 * their gameEn is.
 */
public class LotteryGame {
	private String gameEn;
	private String gameCn;
	/**
	 * Null until setCurPeriod runs; getCurPeriodName guards for that case.
	 */
	private PeriodInfo curPeriod;
	private int gameStatus;
	private int totalFollows;
	private int maxTimes;
	private int maxComboBetNumber;
	private int defaultTimes;
	private int stopAmountLimit;
	private int rankMax;
	private int rankMin;
	/**
	 * Stored as a primitive, while setStandby takes a Boolean so that a missing value can arrive
	 * as null.
	 */
	private boolean standby;
	private String mobileType;
	private String awardPool;
	private boolean awardDay;
	private boolean jiajiangToday;
	private boolean jiajiang;
	private boolean kingPopular;
	private boolean doubleAwardlog;
	private String gameHallDesc;
	private String gameHallDesc2;
	/**
	 * Holds the caller's array itself, so later changes to that array show here.
	 */
	private String[] moreAwards;
	private float weight;
	private String imageShowUrl;
	private int curWeekWinPeopleNum;
	private String tagText;
	private String tagColor;
	private String betUrl;
	private String awardUrl;
	private String logoUrl;
	private String betDesc;
	private String betDescUrl;
	private String stopDes;
	private String gameAwardDesc1;
	private String gameAwardDesc2;
	private String hotMatch;

	/**
	 * True for games sold by numbered period: number games, football_sfc/football_9 and the single
	 * matches (football_dc*). False for jczq*, jclq* and the champion games.
	 */
	public static boolean needPeriod(String gameEn) {
		// A null code gives false. For example, "ssq" passes every test and gives true, and
		// "jczq_spf" starts with "jczq" and gives false. "football_sfc" gives true unless isCgj
		// accepts it, so football codes count both here and in isSportsGame.
		return gameEn != null && !gameEn.startsWith("jczq") && !gameEn.startsWith("jclq") && !LotteryType.isCgj(gameEn);
	}

	/** Football and basketball games. */
	public static boolean isSportsGame(String gameEn) {
		// A null code gives false. Codes starting with "football", "jczq" or "jclq" give true, as
		// does any code isCgj accepts, while "ssq" gives false.
		return gameEn != null && (gameEn.startsWith("football") || gameEn.startsWith("jczq")
				|| gameEn.startsWith("jclq") || LotteryType.isCgj(gameEn));
	}

	/** The default rule for random bets of the game, or -1 when the game has no bet item. */
	public static int checkRandomRule(String gameEn) {
		// Checked first so that a game with no bet item class returns -1 without consulting
		// BetSetting at all.
		if (BetItemFactory.getInstance().getItemClass(gameEn) == null) {
			return -1;
		}
		return BetSetting.getInstance().defaultRuleCode(gameEn);
	}

	@Override
	public boolean equals(Object o) {
		// A null gameEn makes the object unequal to every object, itself included, while hashCode
		// gives it 0. Because the check uses instanceof, instances of subclasses also compare
		// equal when their codes match.
		return o instanceof LotteryGame && gameEn != null && gameEn.equals(((LotteryGame) o).gameEn);
	}

	@Override
	public int hashCode() {
		// Reads only gameEn, the same as equals, so objects that are equal by code share a hash.
		return gameEn == null ? 0 : gameEn.hashCode();
	}

	public String getCurPeriodName() {
		// Returns null when no current period is set, so callers need not check curPeriod
		// themselves.
		return curPeriod == null ? null : curPeriod.getPeroidName();
	}

	public String getGameEn() {
		return gameEn;
	}

	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public PeriodInfo getCurPeriod() {
		return curPeriod;
	}

	public void setCurPeriod(PeriodInfo curPeriod) {
		this.curPeriod = curPeriod;
	}

	public int getGameStatus() {
		return gameStatus;
	}

	public void setGameStatus(int gameStatus) {
		this.gameStatus = gameStatus;
	}

	public int getTotalFollows() {
		return totalFollows;
	}

	public void setTotalFollows(int totalFollows) {
		this.totalFollows = totalFollows;
	}

	public int getMaxTimes() {
		return maxTimes;
	}

	public void setMaxTimes(int maxTimes) {
		this.maxTimes = maxTimes;
	}

	public int getMaxComboBetNumber() {
		return maxComboBetNumber;
	}

	public void setMaxComboBetNumber(int maxComboBetNumber) {
		this.maxComboBetNumber = maxComboBetNumber;
	}

	public int getStopAmountLimit() {
		return stopAmountLimit;
	}

	public void setStopAmountLimit(int stopAmountLimit) {
		this.stopAmountLimit = stopAmountLimit;
	}

	public int getRankMax() {
		return rankMax;
	}

	public void setRankMax(int rankMax) {
		this.rankMax = rankMax;
	}

	public int getRankMin() {
		return rankMin;
	}

	public void setRankMin(int rankMin) {
		this.rankMin = rankMin;
	}

	public boolean isStandby() {
		return standby;
	}

	public void setStandby(Boolean standby) {
		// A null argument is stored as false, so a missing value never throws while unboxing.
		this.standby = standby != null && standby;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setGameCn(String gameCn) {
		this.gameCn = gameCn;
	}

	public void setDefaultTimes(int defaultTimes) {
		this.defaultTimes = defaultTimes;
	}

	public void setAwardPool(String awardPool) {
		this.awardPool = awardPool;
	}

	public void setAwardDay(boolean awardDay) {
		this.awardDay = awardDay;
	}

	public void setJiajiangToday(boolean jiajiangToday) {
		this.jiajiangToday = jiajiangToday;
	}

	public void setJiajiang(boolean jiajiang) {
		this.jiajiang = jiajiang;
	}

	public void setKingPopular(boolean kingPopular) {
		this.kingPopular = kingPopular;
	}

	public void setDoubleAwardlog(boolean doubleAwardlog) {
		this.doubleAwardlog = doubleAwardlog;
	}

	public void setGameHallDesc(String gameHallDesc) {
		this.gameHallDesc = gameHallDesc;
	}

	public void setGameHallDesc2(String gameHallDesc2) {
		this.gameHallDesc2 = gameHallDesc2;
	}

	public void setMoreAwards(String[] moreAwards) {
		this.moreAwards = moreAwards;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setImageShowUrl(String imageShowUrl) {
		this.imageShowUrl = imageShowUrl;
	}

	public void setCurWeekWinPeopleNum(int curWeekWinPeopleNum) {
		this.curWeekWinPeopleNum = curWeekWinPeopleNum;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public void setBetUrl(String betUrl) {
		this.betUrl = betUrl;
	}

	public void setAwardUrl(String awardUrl) {
		this.awardUrl = awardUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setBetDesc(String betDesc) {
		this.betDesc = betDesc;
	}

	public void setBetDescUrl(String betDescUrl) {
		this.betDescUrl = betDescUrl;
	}

	public void setStopDes(String stopDes) {
		this.stopDes = stopDes;
	}

	public void setGameAwardDesc1(String gameAwardDesc1) {
		this.gameAwardDesc1 = gameAwardDesc1;
	}

	public void setGameAwardDesc2(String gameAwardDesc2) {
		this.gameAwardDesc2 = gameAwardDesc2;
	}

	public void setHotMatch(String hotMatch) {
		this.hotMatch = hotMatch;
	}
}
