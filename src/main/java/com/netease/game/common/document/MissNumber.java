/*
 * Names the keys under which miss-value tables are stored, and carries one set of those tables
 * with a period and game code in public fields. The constants form per-game groups of plain, Max
 * and HotCold keys. Several groups reuse the same literal, so within one instance's map those
 * names all address a single entry.
 */
package com.netease.game.common.document;

import java.util.HashMap;

public class MissNumber {


	/**
	 * Y11 hot/cold keys put HotCold between the position prefix and the selection suffix, the same
	 * layout the Max keys below use with Max.
	 */
	public static final String HOTCOLD_BETWAY_Y11_QIAN2_ZHIXUAN = "qian2HotCold_zhixuan";
	public static final String HOTCOLD_BETWAY_Y11_QIAN2_ZUXUAN = "qian2HotCold_zuxuan";
	public static final String HOTCOLD_BETWAY_Y11_QIAN3_ZHIXUAN = "qian3HotCold_zhixuan";
	public static final String HOTCOLD_BETWAY_Y11_QIAN3_ZUXUAN = "qian3HotCold_zuxuan";
	
	/**
	 * Plain Y11 keys join a position or selection prefix and a bet-type suffix with an underscore:
	 * qian2 with zhixuan gives qian2_zhixuan.
	 */
	public static final String BETWAY_Y11_RENXUAN = "renxuan_general";
	public static final String BETWAY_Y11_QIAN1 = "qian1_danshi";
	public static final String BETWAY_Y11_QIAN2_ZHIXUAN = "qian2_zhixuan";
	public static final String BETWAY_Y11_QIAN2_ZUXUAN = "qian2_zuxuan";
	public static final String BETWAY_Y11_QIAN3_ZHIXUAN = "qian3_zhixuan";
	public static final String BETWAY_Y11_QIAN3_ZUXUAN = "qian3_zuxuan";

	/**
	 * MAX遗漏值数据,与普通遗漏值含义不同
	 */

	public static final String MAX_BETWAY_Y11_QIAN2_ZHIXUAN = "qian2Max_zhixuan";
	public static final String MAX_BETWAY_Y11_QIAN2_ZUXUAN = "qian2Max_zuxuan";
	public static final String MAX_BETWAY_Y11_QIAN3_ZHIXUAN = "qian3Max_zhixuan";
	public static final String MAX_BETWAY_Y11_QIAN3_ZUXUAN = "qian3Max_zuxuan";

	
	public static final String MAX_BETWAY_Y11_RENXUAN = "renxuanMax_general";
	public static final String MAX_BETWAY_Y11_QIAN1 = "qian1Max_danshi";

	/**
	 * The renxuan and qian1 hot/cold keys follow the same layout, ending in general and danshi.
	 */
	public static final String HOTCOLD_BETWAY_Y11_RENXUAN = "renxuanHotCold_general";
	public static final String HOTCOLD_BETWAY_Y11_QIAN1 = "qian1HotCold_danshi";

	/**
	 * 快乐8
	 */
	public static final String BETWAY_KL8_RENXUAN = "renxuan_general";
	/**
	 * 江西快乐十分
	 */
	public static final String BETWAY_K2_RENXUAN = "renxuan_general";

	
	/**
	 * 广东快乐十分
	 */
	public static final String BETWAY_GDKLSF_RENXUAN = "renxuan_general";
	/**
	 * 快乐扑克
	 */
	public static final String BETWAY_KLPK_RENXUAN_GENERAL = "renxuan_general";
	/**
	 * Each KLPK bet type has a baoxuan twin; all of these end in _general.
	 */
	public static final String BETWAY_KLPK_BAOXUAN_GENERAL = "baoxuan_general";
	public static final String BETWAY_KLPK_BAOZI_GENERAL = "baozi_general";
	public static final String BETWAY_KLPK_BAOZIBAOXUAN_GENERAL = "baozibaoxuan_general";
	public static final String BETWAY_KLPK_TONGHUA_GENERAL = "tonghua_general";
	public static final String BETWAY_KLPK_TONGHUABAOXUAN_GENERAL = "tonghuabaoxuan_general";
	public static final String BETWAY_KLPK_TONGHUASHUN_GENERAL = "tonghuashun_general";
	public static final String BETWAY_KLPK_TONGHUASHUNBAOXUAN_GENERAL = "tonghuashunbaoxuan_general";
	public static final String BETWAY_KLPK_SHUNZI_GENERAL = "shunzi_general";
	public static final String BETWAY_KLPK_SHUNZIBAOXUAN_GENERAL = "shunzibaoxuan_general";
	public static final String BETWAY_KLPK_DUIZI_GENERAL = "duizi_general";
	public static final String BETWAY_KLPK_DUIZIBAOXUAN_GENERAL = "duizibaoxuan_general";
	
	/**
	 * FEIYU reuses the Y11 literals renxuan_general, qian2_zhixuan and qian3_zhixuan, so data put
	 * under either constant lands in one entry; only its qian1 key differs from Y11's
	 * qian1_danshi.
	 */
	public static final String BETWAY_FEIYU_RENXUAN = "renxuan_general";
	public static final String BETWAY_FEIYU_QIAN1_ZHIXUAN = "qian1_zhixuan";
	public static final String BETWAY_FEIYU_QIAN2_ZHIXUAN = "qian2_zhixuan";
	public static final String BETWAY_FEIYU_QIAN3_ZHIXUAN = "qian3_zhixuan";

	/**
	 * 宫格计算器使用的总投注号码
	 */
	public static final String BETWAY_ZUXUAN_GENERAL = "zuxuan_general";

	/**
	 * 宫格计算器使用的杀一个号的投注号码
	 */
	public static final String BETWAY_ZHIXUAN_GENERAL = "zhixuan_general";
	
	public static final String BETWAY_SSC_STAR2_ZUXUAN = "star2_zuxuan";
	public static final String BETWAY_SSC_STAR3_ZUXUAN = "star3_zuxuan";
	public static final String BETWAY_SSC_STAR2_FUSHI = "star2_fushi";
	public static final String BETWAY_SSC_STAR3_FUSHI = "star3_fushi";
	public static final String BETWAY_SSC_STAR1_FUSHI = "star1_fushi";
	public static final String BETWAY_SSC_STAR3 = "star3_general";
	public static final String BETWAY_SSC_STAR4 = "star4_general";
	public static final String BETWAY_SSC_STAR5 = "star5_general";
	public static final String BETWAY_SSC_STAR2_DXDS = "dxds_general";
	
	
	public static final String BETWAY_K3_SAME3_GENERAL = "same3_general";
	/**
	 * Unlike most keys, the K3 sum and diff2 keys and BETWAY_GENERAL begin with missNumber_ rather
	 * than ending in a bet-type suffix.
	 */
	public static final String BETWAY_K3_SUM = "missNumber_sum";
	public static final String BETWAY_K3_SAME2_FUXUAN = "same2_fuxuan";
	public static final String BETWAY_K3_DIFF3_GENERAL = "diff3_general";
	public static final String BETWAY_K3_DIFF2 = "missNumber_diff2";
	public static final String BETWAY_K3_DIFF3_LIAN = "diff3_lian";
	public static final String BETWAY_K3_SAME3_TONG = "same3_tong";
	public static final String BETWAY_K3_SAME2_DANXUAN = "same2_danxuan";
	public static final String BETWAY_GENERAL = "missNumber_general";
	
	
	/**
	 * Maps each key to a two-dimensional int table; a HashMap keeps one value per key, so putting
	 * under a shared literal such as renxuan_general replaces the earlier table.
	 */
	public HashMap<String, int[][]> missNumbers = new HashMap<String, int[][]>();
	/**
	 * Both start null and are set only from outside, as the class has no constructor or setters.
	 */
	public String period;
	public String gameEn;
}
