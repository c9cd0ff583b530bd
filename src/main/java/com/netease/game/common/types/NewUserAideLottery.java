package com.netease.game.common.types;

/**
 * 新用户类
 */
public class NewUserAideLottery {

	private String gameEn; // 彩种的英文字符

	/**
	 * Stored as given; no range is enforced on the rate.
	 */
	private double awardRate; // 中奖率

	private String gameDesc; // 彩种说明

	private String gameRecom; // 彩种推荐

	/**
	 * pool, awardAmount and awardAmountPeriod are plain ints with no unit fixed here; they stay 0
	 * unless set.
	 */
	private int pool;

	private int awardAmount;

	private int awardAmountPeriod;

	private String rule; // 彩种游戏规则

	/**
	 * Leaves the strings null and the numbers zero, so fields can be filled through the setters.
	 */
	public NewUserAideLottery() {
	}

	/**
	 * Arguments are stored in the order given without checks; null strings and zero values pass
	 * straight through.
	 */
	public NewUserAideLottery(String gameEn, double awardRate, String gameDesc, String gameRecom, int pool, int awardAmount, int awardAmountPeriod, String rule) {
		this.gameEn = gameEn;
		this.awardRate = awardRate;
		this.gameDesc = gameDesc;
		this.gameRecom = gameRecom;
		this.pool = pool;
		this.awardAmount = awardAmount;
		this.awardAmountPeriod = awardAmountPeriod;
		this.rule = rule;
	}

	/**
	 * @return the gameEn
	 */
	public String getGameEn() {
		return gameEn;
	}

	/**
	 * @param gameEn
	 *            the gameEn to set
	 */
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	/**
	 * @return the awardRate
	 */
	public double getAwardRate() {
		return awardRate;
	}

	/**
	 * @param awardRate
	 *            the awardRate to set
	 */
	public void setAwardRate(double awardRate) {
		this.awardRate = awardRate;
	}

	/**
	 * @return the gameDesc
	 */
	public String getGameDesc() {
		return gameDesc;
	}

	/**
	 * @param gameDesc
	 *            the gameDesc to set
	 */
	public void setGameDesc(String gameDesc) {
		this.gameDesc = gameDesc;
	}

	/**
	 * @return the gameRecom
	 */
	public String getGameRecom() {
		return gameRecom;
	}

	/**
	 * @param gameRecom
	 *            the gameRecom to set
	 */
	public void setGameRecom(String gameRecom) {
		this.gameRecom = gameRecom;
	}

	/**
	 * @return the pool
	 */
	public int getPool() {
		return pool;
	}

	/**
	 * @param pool
	 *            the pool to set
	 */
	public void setPool(int pool) {
		this.pool = pool;
	}

	/**
	 * @return the awardAmount
	 */
	public int getAwardAmount() {
		return awardAmount;
	}

	/**
	 * @param awardAmount
	 *            the awardAmount to set
	 */
	public void setAwardAmount(int awardAmount) {
		this.awardAmount = awardAmount;
	}

	/**
	 * @return the awardAmountPeriod
	 */
	public int getAwardAmountPeriod() {
		return awardAmountPeriod;
	}

	/**
	 * @param awardAmountPeriod
	 *            the awardAmountPeriod to set
	 */
	public void setAwardAmountPeriod(int awardAmountPeriod) {
		this.awardAmountPeriod = awardAmountPeriod;
	}

	/**
	 * @return the rule
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * @param rule
	 *            the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

}
