/*
 * Binds a new-user guide response as an integer result and a nested GameInfo. GameInfo holds one
 * promotional text and four NewUserAideLottery lists. Setters store the given list references as
 * they are and getters hand them back unchanged, so a list that was never set reads as null rather
 * than as an empty list. Nothing here validates, sorts or copies the lists.
 */
package com.netease.game.common.types;

import java.util.List;

/**
 * 新人引导彩种信息类
 */
public class NewUserAideLotteryWrapper {

	private int result; // 结果

	/**
	 * Stays null until setGameInfo runs, because the wrapper never creates a GameInfo itself.
	 */
	private GameInfo gameInfo; // 结果信息

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	/**
	 * 新人引导彩种信息接口绑定类
	 */
	public static class GameInfo {
		private String homeGuideRecom; // 首页导购推荐文案

		/**
		 * Each of the four lists may be null when the response did not fill it. Code that iterates
		 * them must check for null first.
		 */
		private List<NewUserAideLottery> simpleRule; // 规则最简单彩种

		private List<NewUserAideLottery> highRate; // 中奖率最高彩种

		private List<NewUserAideLottery> highPopularity; // 人气最高彩种

		private List<NewUserAideLottery> highBonus; // 单注最高奖金彩种

		public String getHomeGuideRecom() {
			return homeGuideRecom;
		}

		public void setHomeGuideRecom(String homeGuideRecom) {
			this.homeGuideRecom = homeGuideRecom;
		}

		public List<NewUserAideLottery> getHighBonus() {
			return highBonus;
		}

		public void setHighBonus(List<NewUserAideLottery> highBonus) {
			this.highBonus = highBonus;
		}

		public List<NewUserAideLottery> getHighPopularity() {
			return highPopularity;
		}

		public void setHighPopularity(List<NewUserAideLottery> highPopularity) {
			this.highPopularity = highPopularity;
		}

		public List<NewUserAideLottery> getHighRate() {
			return highRate;
		}

		public void setHighRate(List<NewUserAideLottery> highRate) {
			this.highRate = highRate;
		}

		public List<NewUserAideLottery> getSimpleRule() {
			return simpleRule;
		}

		public void setSimpleRule(List<NewUserAideLottery> simpleRule) {
			this.simpleRule = simpleRule;
		}
	}

}
