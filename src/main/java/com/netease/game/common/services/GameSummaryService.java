package com.netease.game.common.services;

import com.netease.game.common.services.model.GameSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The game list: which games exist, their names and categories. It starts with the built-in list
 * below, so it can answer before anything has been fetched.
 */
public class GameSummaryService {
	private static final GameSummaryService instance = new GameSummaryService();

	/** gameEn, gameCn, category, periods per day (0 for games drawn at most once a day). */
	private static final String BUILT_IN = "ssq,双色球,ssq,0;dlt,大乐透,dlt,0;x3d,福彩3D,x3d,0;pl3,排列三,pl3,0;"
			+ "pl5,排列五,pl5,0;qlc,七乐彩,qlc,0;qxc,七星彩,qxc,0;kl8,快乐8,kl8,179;"
			+ "gdd11,广东11选5,d11,84;jxd11,江西11选5,d11,84;lnd11,辽宁11选5,d11,83;hljd11,黑龙江11选5,d11,79;"
			+ "cqd11,重庆11选5,d11,85;zjd11,浙江11选5,d11,80;ssc,重庆时时彩,ssc,120;jxssc,江西时时彩,jxssc,84;"
			+ "kuai3,快3,kuai3,82;oldkuai3,老快3,kuai3,82;gxkuai3,广西快3,kuai3,78;hbkuai3,湖北快3,kuai3,78;"
			+ "kuai2,快2,kuai2,84;klpk,快乐扑克,klpk,88;feiyu,飞鱼,feiyu,84;kl10,广东快乐十分,kl10,84;klc,快乐彩,klc,84;"
			+ "football_sfc,胜负彩,football_sfc,0;football_9,任选九,football_9,0;football_dcspf,足球单场,football_dcspf,0;"
			+ "jczq,竞彩足球,jczq,0;jclq,竞彩篮球,jclq,0";

	private final List<GameSummary> games = new ArrayList<GameSummary>();

	private GameSummaryService() {
		for (String g : BUILT_IN.split(";")) {
			String[] f = g.split(",");
			games.add(new GameSummary(f[0], f[1], f[2], Integer.parseInt(f[3])));
		}
	}

	public static GameSummaryService getInstance() {
		return instance;
	}

	/** Never null. */
	public List<GameSummary> getGameSummaryList() {
		return games;
	}

	/** Null for an unknown game. */
	public GameSummary getGameSummary(String gameEn) {
		for (GameSummary gs : games) {
			if (gs.getGameEn().equals(gameEn)) {
				return gs;
			}
		}
		return null;
	}

	/** The games of a category keyed by gameEn; never null. */
	public Map<String, GameSummary> getGameCategorySummarys(String category) {
		Map<String, GameSummary> map = new LinkedHashMap<String, GameSummary>();
		for (GameSummary gs : games) {
			if (gs.getCategory().equals(category)) {
				map.put(gs.getGameEn(), gs);
			}
		}
		return map;
	}

	public String getGameCategoryStr(String gameEn) {
		GameSummary gs = getGameSummary(gameEn);
		return gs == null ? null : gs.getCategory();
	}
}
