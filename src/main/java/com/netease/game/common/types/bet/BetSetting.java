/*
 * Holds a rule code per game (gameEn2rule) and fixed per-category defaults behind a lazily created
 * single instance. Construction seeds the games listed by GameSummaryService from the category
 * defaults. Callers read codes with getRuleCode, change one with storeRuleCode, replace all of
 * them with initG2CByPreference, and export them as a GameRule array via genGameRule. A game
 * missing from the map falls back to its category default, and then to 0.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.util.Tools;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户的选号偏好，选号规则相关的配置信息；<br>
 * 目前只用于存储彩种和玩法的对应关系。
 */
public class BetSetting {

	/**
	 * Categories absent from this map resolve to rule code 0.
	 */
	private Map<String, Integer> defaultCategory2rule = new HashMap<String, Integer>();

	private Map<String, Integer> gameEn2rule = new HashMap<String, Integer>();

	private static BetSetting instance;

	/**
	 * The order matters: initDefaultG2C reads defaultCategory2rule, so that map must be filled
	 * first.
	 */
	private BetSetting() {
		initDefaultCategory2rule();
		initDefaultG2C();
	}

	public static BetSetting getInstance() {
		if (instance == null) {
			instance = new BetSetting();
		}
		return instance;
	}

	private void initDefaultCategory2rule() {
		defaultCategory2rule.put("klpk", 6);
		defaultCategory2rule.put("kuai2", 0); //快2
		defaultCategory2rule.put("d11", 7);
		defaultCategory2rule.put("ssc", 0); //时时彩
		defaultCategory2rule.put("jxssc", 0); //江西时时彩
		defaultCategory2rule.put("x3d", 0); //福彩3D
		defaultCategory2rule.put("pl3", 0); //排列3
		defaultCategory2rule.put("kl8", 0); //KL8
		defaultCategory2rule.put("ssq", 0); //双色球
		defaultCategory2rule.put("dlt", 0); //大乐透
		defaultCategory2rule.put("qlc", 0); //七乐彩
		defaultCategory2rule.put("feiyu", 0);
		defaultCategory2rule.put("kl10", 0); //北京快乐十分
		defaultCategory2rule.put("klc", 7); //广东快乐十分
	}

	public GameRule genGameRule() {
		GameRule gr = new GameRule();
		int gameCount = gameEn2rule.size();
		BetRuleCodeModel[] ruleCodes = new BetRuleCodeModel[gameCount];
		// Each map entry gets one array slot, filled in HashMap iteration order, which is
		// unspecified.
		Iterator<Map.Entry<String, Integer>> iterator = gameEn2rule.entrySet().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> g2c = iterator.next();
			BetRuleCodeModel ruleCode = new BetRuleCodeModel();
			ruleCode.setGameEn(g2c.getKey());
			ruleCode.setRuleCode(g2c.getValue());
			ruleCodes[index] = ruleCode;
			index++;
		}
		gr.setRuleCodes(ruleCodes);
		return gr;
	}

	public void initG2CByPreference(GameRule gameRule) {
		BetRuleCodeModel[] ruleCodes = gameRule.getRuleCodes();
		// A null or empty array keeps the current map; otherwise the map is replaced outright, and
		// a repeated gameEn keeps its last value.
		if (ruleCodes != null && ruleCodes.length > 0) {
			gameEn2rule.clear();
			for (BetRuleCodeModel betRuleCodeModel : ruleCodes) {
				gameEn2rule.put(betRuleCodeModel.getGameEn(), betRuleCodeModel.getRuleCode());
			}
		}
	}

	public void initDefaultG2C() {
		List<GameSummary> gsList = GameSummaryService.getInstance().getGameSummaryList();
		// A null list leaves existing entries in place; otherwise a "klc" game gets 7, for
		// example, and a game of an unlisted category gets 0.
		if (gsList != null) {
			gameEn2rule.clear();
			for (GameSummary gameSummary : gsList) {
				String gameEn = gameSummary.getGameEn();
				String category = gameSummary.getCategory();
				if (defaultCategory2rule.containsKey(category)) {
					gameEn2rule.put(gameEn, defaultCategory2rule.get(category));
				} else {
					gameEn2rule.put(gameEn, 0);
				}
			}
		}
	}

	public int getRuleCode(String gameEn) {
		int ruleCode = 0;
		if (gameEn2rule.containsKey(gameEn)) {
			ruleCode = gameEn2rule.get(gameEn);
		} else {
			//尝试从默认的游戏分类的规则code中获取一个作为默认规则
			ruleCode = defaultRuleCode(gameEn);
		}
		return ruleCode;
	}

	public void storeRuleCode(String gameEn, int ruleCode) {
		gameEn2rule.put(gameEn, ruleCode);
	}

	public int defaultRuleCode(String gameEn) {
		int ruleCode = 0;
		String category = GameSummaryService.getInstance().getGameCategoryStr(gameEn);
		// An empty or unlisted category yields 0, while a "d11" game yields 7.
		if (!Tools.isEmpty(category) && defaultCategory2rule.containsKey(category)) {
			ruleCode = defaultCategory2rule.get(category);
		}
		return ruleCode;
	}

	public static class GameRule {

		//该类用于将map转为数组
		private BetRuleCodeModel[] ruleCodes;

		public BetRuleCodeModel[] getRuleCodes() {
			return ruleCodes;
		}

		public void setRuleCodes(BetRuleCodeModel[] ruleCodes) {
			this.ruleCodes = ruleCodes;
		}

	}
}
