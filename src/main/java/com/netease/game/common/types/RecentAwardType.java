/*
 * Holds one recent draw for display: period strings, a number string, a form string, and image
 * resource ids for dice and cards. Both resource getters create a zero-filled array on first read
 * when none was set, so callers can write into it without a null check.
 */
package com.netease.game.common.types;

public class RecentAwardType {

	String period;

	String periodTv;

	String numberTv;

	/**
	 * getDiceResource creates it with 3 entries when it is unset.
	 */
	int[] diceResource;// 资源图片id

	/**
	 * getCardResource creates it as 3 rows of 2 when it is unset.
	 */
	int[][] cardResource;// 资源图片id

	String xingtai;

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getNumberTv() {
		return numberTv;
	}

	public void setNumberTv(String numberTv) {
		this.numberTv = numberTv;
	}

	public String getPeriodTv() {
		return periodTv;
	}

	public void setPeriodTv(String periodTv) {
		this.periodTv = periodTv;
	}

	/**
	 * Each later call returns the same array, so writes into it persist.
	 */
	public int[] getDiceResource() {
		if (diceResource == null) {
			diceResource = new int[3];
		}
		return diceResource;
	}

	public void setDiceResource(int[] diceResource) {
		this.diceResource = diceResource;
	}

	public String getXingtai() {
		return xingtai;
	}

	public void setXingtai(String xingtai) {
		this.xingtai = xingtai;
	}

	public int[][] getCardResource() {
		if (cardResource == null) {
			cardResource = new int[3][2];
		}
		return cardResource;
	}

	public void setCardResource(int[][] cardResource) {
		this.cardResource = cardResource;
	}

}
