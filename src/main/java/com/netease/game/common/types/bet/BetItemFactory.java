/*
 * Maps a game name to a concrete bet item by looking up its category in the game summary service.
 * If there is no summary, or its category is empty, the name itself serves as the category. create
 * builds the matching subclass and runs switchRule on it, which checks the rule code and
 * initializes the groups. getItemClass gives the same mapping as a class without building
 * anything. Categories with no item type, and unknown ones, give null from both methods, so
 * callers must check.
 */
package com.netease.game.common.types.bet;

import android.text.TextUtils;

import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;

public class BetItemFactory {

	private static BetItemFactory instance;

	private BetItemFactory() {
	}

	/**
	 * The single instance is created lazily on the first call.
	 */
	public static BetItemFactory getInstance() {
		if (instance == null) {
			instance = new BetItemFactory();
		}
		return instance;
	}

	/**
	 * Because the raw name doubles as the category, a game named "ssq" still maps to its item type
	 * even without a summary.
	 */
	private String getGameCategory(String gameEn) {
		String gameCategory;
		GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
		if (gs != null && !TextUtils.isEmpty(gs.getCategory())) {
			gameCategory = gs.getCategory();
		} else {
			gameCategory = gameEn;
		}
		return gameCategory;
	}

	/**
	 * Uses the rule code saved in BetSetting for this game; switchRule swaps in the default if
	 * that code is out of range.
	 */
	public BetItem create(String gameEn) {
		return create(gameEn, BetSetting.getInstance().getRuleCode(gameEn));
	}

	/**
	 * The code passed here replaces the one the constructor loaded, because switchRule runs after
	 * construction.
	 */
	public BetItem create(String gameEn, int ruleCode) {
		String gameCategory = getGameCategory(gameEn);
		BetItem bet = null;
		if ("ssq".equals(gameCategory)) {
			bet = new SSQBetItem(gameEn);
		} else if ("x3d".equals(gameCategory)) {
			bet = new X3DBetItem(gameEn);
		} else if ("dlt".equals(gameCategory)) {
			bet = new DLTBetItem(gameEn);
		} else if ("d11".equals(gameCategory)) {
			bet = new Y11BetItem(gameEn);
		} else if ("ssc".equals(gameCategory)) {
			bet = new SSCBetItem(gameEn);
		} else if ("jxssc".equals(gameCategory)) {
			bet = new JXSSCBetItem(gameEn);
		} else if ("qlc".equals(gameCategory)) {
			bet = new QLCBetItem(gameEn);
		} else if ("qxc".equals(gameCategory)) {
			bet = new QXCBetItem(gameEn);
		} else if ("pl3".equals(gameCategory)) {
			bet = new PL3BetItem(gameEn);
		} else if ("pl5".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("kl8".equals(gameCategory)) {
			bet = new KL8BetItem(gameEn);
		} else if ("football_sfc".equals(gameCategory)) {
			bet = new SFCBetItem(gameEn);
		} else if ("football_9".equals(gameCategory)) {
			bet = new F9BetItem(gameEn);
		} else if ("football_dcspf".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("jczq".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("jclq".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("kuai3".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("kuai2".equals(gameCategory)) {
			bet = new K2BetItem(gameEn);
		} else if ("klpk".equals(gameCategory)) {
			bet = new KLPKBetItem(gameEn);
		} else if ("feiyu".equals(gameCategory)) {
			bet = new FeiyuBetItem(gameEn);
		} else if ("kl10".equals(gameCategory)) {
			bet = new GDKLSFBetItem(gameEn);
		} else if ("football_dcsfgg".equals(gameCategory)) {
			// 该分类不创建投注项
		} else if ("klc".equals(gameCategory)) { // 快乐彩
			bet = new KLCBetItem(gameEn);
		}

		// switchRule must run before the item is used: it empties balls and calls init, which
		// builds the groups every other method relies on.
		if (bet != null) {
			bet.switchRule(ruleCode);
		}

		return bet;
	}

	/**
	 * Must list the same categories as create, or the class returned here and the item create
	 * builds will disagree.
	 */
	public Class<?> getItemClass(String gameEn) {
		String gameCategory = getGameCategory(gameEn);
		Class<?> clz = null;
		if ("ssq".equals(gameCategory)) {
			clz = SSQBetItem.class;
		} else if ("x3d".equals(gameCategory)) {
			clz = X3DBetItem.class;
		} else if ("dlt".equals(gameCategory)) {
			clz = DLTBetItem.class;
		} else if ("d11".equals(gameCategory)) {
			clz = Y11BetItem.class;
		} else if ("ssc".equals(gameCategory)) {
			clz = SSCBetItem.class;
		} else if ("jxssc".equals(gameCategory)) {
			clz = JXSSCBetItem.class;
		} else if ("qlc".equals(gameCategory)) {
			clz = QLCBetItem.class;
		} else if ("qxc".equals(gameCategory)) {
			clz = QXCBetItem.class;
		} else if ("pl3".equals(gameCategory)) {
			clz = PL3BetItem.class;
		} else if ("pl5".equals(gameCategory)) {
			// 该分类无对应投注项
		} else if ("kl8".equals(gameCategory)) {
			clz = KL8BetItem.class;
		} else if ("football_sfc".equals(gameCategory)) {
			clz = SFCBetItem.class;
		} else if ("football_9".equals(gameCategory)) {
			clz = F9BetItem.class;
		} else if ("football_dcspf".equals(gameCategory)) {
			// 该分类无对应投注项
		} else if ("jczq".equals(gameCategory)) {
			// 该分类无对应投注项
		} else if ("jclq".equals(gameCategory)) {
			// 该分类无对应投注项
		} else if ("kuai2".equals(gameCategory)) {
			clz = K2BetItem.class;
		} else if ("klpk".equals(gameCategory)) {
			clz = KLPKBetItem.class;
		} else if ("feiyu".equals(gameCategory)) {
			clz = FeiyuBetItem.class;
		} else if ("kl10".equals(gameCategory)) {
			clz = GDKLSFBetItem.class;
		} else if ("football_dcsfgg".equals(gameCategory)) {
			// 该分类无对应投注项
		} else if ("klc".equals(gameCategory)) { // 快乐彩
			clz = KLCBetItem.class;
		}

		return clz;
	}
}
