/*
 * Checks bet counting, stake-string writing and reading, random bets and helper utilities for each
 * lottery family, building items through BetItemFactory. The bet helper creates an item for a game
 * and rule and fills its ball groups in order; g only bundles ints into a group, and stake builds
 * the StakeNumber that fromStakeNumber parses. Stake strings are compared exactly, so any change
 * to their format must change these expectations.
 */
package com.netease.game.common.types.bet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.BetUtils;
import com.netease.game.common.util.D11AwardMatrixTool;
import com.netease.game.common.util.Equation;
import com.netease.game.common.util.LuckTool;
import com.netease.game.common.util.RandomChooseTools;
import com.netease.game.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the bet library, one test per lottery family; ball indexes are 0-based. */
@RunWith(RobolectricTestRunner.class)
public class LotteryLibraryTest {

	/**
	 * Group i of the arguments becomes ball group i of the item; an empty group still sets an
	 * empty list.
	 */
	private static BetItem bet(String gameEn, int rule, int[]... groups) {
		BetItem item = BetItemFactory.getInstance().create(gameEn, rule);
		for (int i = 0; i < groups.length; i++) {
			ArrayList<Integer> balls = new ArrayList<Integer>();
			for (int b : groups[i]) {
				balls.add(b);
			}
			item.setChosenBalls(balls, i);
		}
		return item;
	}

	private static int[] g(int... balls) {
		return balls;
	}

	private static StakeNumber stake(String number, String betway, String extra) {
		StakeNumber s = new StakeNumber();
		s.setNumber(number);
		s.setBetway(betway);
		s.setExtra(extra);
		return s;
	}

	@Test
	public void ssqDltQlc() {
		// Written numbers are 1-based and two-digit, so index 15 shows as 16.
		BetItem ssq = bet("ssq", 0, g(0, 1, 2, 3, 4, 5, 6), g(0, 15));
		assertEquals(14, ssq.getBetCount()); // C(7,6) * 2
		assertEquals("01 02 03 04 05 06 07:01 16", ssq.getStakeNumber(true, ","));
		// Groups are dan, tuo and blue; the dan print in parentheses ahead of the tuo.
		BetItem ssqDt = bet("ssq", 1, g(0, 1), g(2, 3, 4, 5, 6, 7), g(0));
		assertEquals(15, ssqDt.getBetCount()); // C(6,4)
		assertEquals("(01 02)03 04 05 06 07 08:01", ssqDt.getStakeNumber(true, ","));
		assertEquals(0, bet("ssq", 1, g(0, 1), g(2, 3, 4, 5), g(0)).getBetCount()); // dan + tuo < 7
		// A repeated red 01 makes the parse fail.
		assertFalse(BetItemFactory.getInstance().create("ssq").fromStakeNumber(stake("01 01 03 04 05 06:08", "SINGLE", null)));

		// Groups are front dan, back dan, front tuo, back tuo: 2 front dan leave 3 of 5 tuo to
		// pick, and 1 back dan leaves 1 of 3.
		BetItem dlt = bet("dlt", 1, g(0, 1), g(5), g(2, 3, 4, 5, 6), g(0, 1, 2));
		assertEquals(30, dlt.getBetCount()); // C(5,3) * C(3,1)
		String dltStake = dlt.getStakeNumber(true, ",");
		assertEquals("(01 02)03 04 05 06 07:(06)01 02 03", dltStake);
		// Parsing the written stake with the DANTUO way restores the same 30 bets.
		assertEquals(30, BetUtils.parseBetString("dlt", dltStake + ",DANTUO").get(0).getBetCount());
		assertEquals(0, bet("dlt", 1, g(0, 1, 2, 3, 4), g(), g(5, 6), g(0, 1)).getBetCount()); // 5 front dan
		((DLTBetItem) dlt).setAppendingBet(true);
		// The clone must carry the appending flag, which raises the unit price to 3.
		assertEquals(3, dlt.clone().unitPrice());

		// Eight numbers for a seven-number pick give C(8,7) = 8.
		assertEquals(8, bet("qlc", 0, g(0, 1, 2, 3, 4, 5, 6, 7)).getBetCount());
		assertEquals(6, bet("qlc", 1, g(0, 1), g(2, 3, 4, 5, 6, 7)).getBetCount()); // C(6,5)
		assertEquals(0, bet("qlc", 1, g(0, 1, 2, 3, 4, 5, 6), g(7, 8)).getBetCount()); // 7 dan

		ArrayList<BetItem> random = BetUtils.randBet(3, "ssq", 1); // a dantuo rule draws normal bets
		assertEquals(3, random.size());
		assertEquals(0, random.get(0).getRuleCode());
		assertEquals(1, random.get(0).getBetCount());
		BetItem a = BetItemFactory.getInstance().create("dlt", 0);
		BetItem b = BetItemFactory.getInstance().create("dlt", 0);
		// The same seed 7 on two separate items must give the same stake.
		a.randomBet(7L, null);
		b.randomBet(7L, null);
		assertEquals(a.getStakeNumber(true, ","), b.getStakeNumber(true, ","));
	}

	@Test
	public void x3dPl3() {
		// One choice per position: 2 × 1 × 2 = 4 stakes, each written on its own.
		BetItem zhixuan = bet("x3d", 0, g(1, 2), g(3), g(4, 5));
		assertEquals(4, zhixuan.getBetCount());
		assertEquals("134[ZHIXUAN];135[ZHIXUAN];234[ZHIXUAN];235[ZHIXUAN]", zhixuan.getStakeNumber(true, ";"));
		BetItem zusanFu = bet("pl3", 2, g(1, 4, 7));
		assertEquals(6, zusanFu.getBetCount()); // C(3,2) * 2
		// E.g. digits 1 and 4 give both 114 and 144.
		assertTrue(zusanFu.getStakeNumber(true, ";").startsWith("114[ZUSAN],144[ZUSAN];117[ZUSAN]"));
		// Group-six picks three distinct digits, C(4,3) = 4; two digits form no bet and write an
		// empty string.
		assertEquals(4, bet("x3d", 3, g(1, 4, 7, 8)).getBetCount());
		BetItem zuliu = bet("x3d", 3, g(1, 4));
		assertEquals(0, zuliu.getBetCount());
		assertEquals("", zuliu.getStakeNumber(true, ";"));

		BetItem read = BetItemFactory.getInstance().create("x3d", 0);
		assertTrue(read.fromStakeNumber(stake("5 3 3", "ZUSAN", null)));
		assertEquals("335", read.getStakeNumber(false, ";")); // pair 3, single 5
		// An unknown bet way is refused.
		assertFalse(read.fromStakeNumber(stake("1 2 3", "FOO", null)));
		assertEquals("&nbsp;豹子", X3DBetItem.xingtai(new int[] {7, 7, 7}));
	}

	@Test
	public void y11KlcKl10Feiyu() {
		// First ball from {01,02}, second from {02,03}: of the 2 × 2 = 4 pairs, one repeats a
		// ball, and genBalls splits the remaining 3 into single items.
		BetItem qian2 = bet("gdd11", 8, g(0, 1), g(1, 2));
		assertEquals(3, qian2.getBetCount()); // 02|02 is no bet
		assertEquals(3, qian2.genBalls().size());
		BetItem ren5 = bet("gdd11", 15, g(0, 1), g(2, 3, 4, 5, 6));
		assertEquals(10, ren5.getBetCount());
		assertEquals("(01 02)03 04 05 06 07[任选五]", ren5.getStakeNumber(true, ","));
		assertEquals(0, bet("gdd11", 15, g(0, 1, 2, 3, 4), g(5, 6)).getBetCount()); // 5 dan for REN5
		// 1 dan with 4 tuo gives 6 = C(4,2), a three-ball pick; kl10 rule 5 and feiyu rule 7 give
		// the same count from the same groups.
		assertEquals(6, bet("gdd11", 19, g(0), g(2, 3, 4, 5)).getBetCount());
		// Two numbers under REN9 are refused.
		assertFalse(BetItemFactory.getInstance().create("gdd11").fromStakeNumber(stake("01 02", "SINGLE", "REN9")));
		assertEquals(7, bet("klc", 18, g(0, 1), g(2, 3, 4, 5, 6, 7, 8)).getBetCount());
		assertEquals(6, bet("kl10", 5, g(0), g(2, 3, 4, 5)).getBetCount());
		assertEquals(6, bet("feiyu", 7, g(0), g(2, 3, 4, 5)).getBetCount());
		// the reflective rebuild reaches kl10 and feiyu items too
		assertEquals(4, BetUtils.parseBetString("kl10", "01 02 03 04,MULTIPLE,REN3").get(0).getBetCount());
		// Feiyu stakes write numbers without padding; 1 dan with 4 tuo under REN3 again gives
		// C(4,2) = 6.
		assertEquals(6, BetUtils.parseBetString("feiyu", "(1)3 4 5 6,DANTUO,REN3").get(0).getBetCount());

		DynamicBonus bonus = DynamicBonus.getInstance();
		assertEquals(65f, bonus.getBonus("gdd11", 18), 0); // 前二组选胆拖 = 前二组选
		GameBonus raised = new GameBonus();
		assertTrue(raised.init("{\"gameEn\":\"jxd11\",\"bonus\":[6,19,78,600,90,26,9,13,130,65,1170,195]}"));
		bonus.addGameBonus(raised);
		assertEquals("540+60", bonus.getJiajiangBonusString("jxd11", 15));

		ArrayList<String> draws = new ArrayList<String>(Arrays.asList("06", "07", "01", "09", "02", "03"));
		int[][] bigSmall = new D11AwardMatrixTool().dxAwardMatrix(draws); // runs 11 0 1 00: row 0 holds the last run
		// Row 0 is the last run, 02 03, as two 0s; row 3 is the first run, 06 07, as two 1s; -1
		// fills the rest of each five-cell row.
		assertArrayEquals(new int[] {0, 0, -1, -1, -1}, bigSmall[0]);
		assertArrayEquals(new int[] {1, 1, -1, -1, -1}, bigSmall[3]);
	}

	@Test
	public void sscJxssc() {
		// Each chosen digit becomes its own single stake, with blanks for the four other
		// positions.
		BetItem star1 = bet("ssc", 0, g(2, 8));
		assertEquals(2, star1.getBetCount());
		assertEquals("_ _ _ _ 2#STAR_1#SINGLE;_ _ _ _ 8#STAR_1#SINGLE", star1.getStakeNumber(true, ";"));
		assertEquals("_ _ _ 12 3#STAR_2#ZUHE", bet("ssc", 1, g(1, 2), g(3)).getStakeNumber(true, ";"));
		assertEquals(6, bet("ssc", 5, g(3, 7, 8)).getBetCount());
		BetItem dxds = bet("ssc", 9, g(0), g(2)); // 大, 单
		// Indexes 0 and 2 write as codes 2 and 5 in the server form but as labels in the plain
		// form.
		assertEquals("2 5#DAXIAO_DANSHUANG#SINGLE", dxds.getStakeNumber(true, ";"));
		assertEquals("大 单", dxds.getStakeNumber(false, ";"));
		// ZUHE is refused for a one-star subgame.
		assertFalse(BetItemFactory.getInstance().create("ssc").fromStakeNumber(stake("_ _ _ _ 1", "ZUHE", "STAR_1")));
		assertEquals("20440", DynamicBonus.getInstance().getJiajiangBonusString("ssc", 8));

		assertEquals(3, bet("jxssc", 11, g(1), g(), g(2, 3), g(), g()).getBetCount());
		assertEquals(11, bet("jxssc", 12, g(1, 2), g(3, 4, 5), g(6), g(), g()).getBetCount()); // 6 + 2 + 3
		// Indexes 2 and 3 write together as 05, and parseDxds splits the code back into one index
		// per position.
		JXSSCBetItem jx = (JXSSCBetItem) bet("jxssc", 10, g(2), g(3)); // 单, 双
		assertEquals("05#DAXIAO_DANSHUANG#SINGLE", jx.getStakeNumber(true, ";"));
		assertEquals(Arrays.asList(2), jx.parseDxds("05", 0));
		assertEquals(Arrays.asList(3), jx.parseDxds("05", 1));
		assertEquals("1 2#STAR_2#ZUXUAN;1 3#STAR_2#ZUXUAN;2 3#STAR_2#ZUXUAN",
				bet("jxssc", 2, g(1, 2, 3)).getStakeNumber(true, ";"));
	}

	/** One star, group-three single, four star and pick-any stakes, as written for the server, read back the same. */
	@Test
	public void jxsscStakesReadBackAsWritten() {
		BetItem[] written = { bet("jxssc", 0, g(4)), bet("jxssc", 4, g(3), g(1)), bet("jxssc", 7, g(1), g(2), g(3), g(4)),
				bet("jxssc", 11, g(1, 2), g(), g(3), g(), g()) };
		for (BetItem item : written) {
			String stake = item.getStakeNumber(true, ";");
			String[] parts = stake.split("#"); // number#subgame#betway
			BetItem read = BetItemFactory.getInstance().create("jxssc");
			// A written stake splits into number, subgame and bet way, fed back as number, bet way
			// and extra.
			assertTrue(stake, read.fromStakeNumber(stake(parts[0], parts[2], parts[1])));
			// The reread item must hold the same first group and write the identical stake.
			assertEquals(stake, item.getChosenBalls(0), read.getChosenBalls(0));
			assertEquals(stake, read.getStakeNumber(true, ";"));
		}
	}

	@Test
	public void kl8Kuai2Klpk() throws Exception {
		// Four numbers with a three-ball pick give C(4,3) = 4 stakes.
		KL8BetItem kl8 = (KL8BetItem) bet("kl8", 2, g(0, 1, 2, 3));
		assertEquals(4, kl8.getBetCount());
		assertTrue(kl8.getStakeNumber(true, ";").startsWith("01 02 03#SINGLE#3;01 02 04#SINGLE#3"));
		KL8BetItem frisbee = (KL8BetItem) BetItemFactory.getInstance().create("kl8");
		// SPECIAL with extra 3 is accepted and prices at 4, while SINGLE with an empty extra is
		// refused.
		assertTrue(frisbee.fromStakeNumber(stake("01 02 03", "SPECIAL", "3")));
		assertEquals(4, frisbee.unitPrice());
		assertEquals("01 02 03#SPECIAL#3", frisbee.getStakeNumber(true, ";"));
		assertFalse(frisbee.fromStakeNumber(stake("01 02 03", "SINGLE", "")));

		// Three numbers taken two at a time give C(3,2) = 3; 1 dan with 3 tuo also gives 3.
		assertEquals(3, bet("kuai2", 0, g(0, 1, 2)).getBetCount());
		BetItem k2 = bet("kuai2", 1, g(0), g(1, 2, 3));
		assertEquals(3, k2.getBetCount());
		assertEquals("(01)02 03 04", k2.getStakeNumber(true, ","));

		BetItem pair = bet("klpk", 1, g(0, 12), g(0)); // AA, KK and the pair bundle
		assertEquals(3, pair.getBetCount());
		List<BetItem> split = pair.genBalls();
		// genBalls puts the bundle first, then both pairs together in one DUIZI_DX stake.
		assertEquals("5 [BX]", split.get(0).getStakeNumber(true, ","));
		assertEquals("01 13[DUIZI_DX]", split.get(1).getStakeNumber(true, ","));
		BetItem bundle = BetItemFactory.getInstance().create("klpk");
		assertTrue(bundle.fromStakeNumber(stake("5 1", "SINGLE", "BX")));
		assertEquals(Arrays.asList(0, 2), bundle.getChosenBalls(0)); // 对子, 同花
		// DANTUO is refused for the bundle.
		assertFalse(bundle.fromStakeNumber(stake("5", "DANTUO", "BX")));
		assertEquals(4, bet("klpk", 8, g(0, 1, 2, 3)).getBetCount());

		// LuckTool.rand used to loop for ever when one digest gave fewer than 20 of 80
		int[] picks = CompletableFuture.supplyAsync(() -> LuckTool.rand("abc", 80, 20)).get(5, TimeUnit.SECONDS);
		assertEquals(20, picks.length);
		for (int i = 1; i < picks.length; i++) {
			// Strictly increasing and below 80, so no number repeats; the same seed string must
			// then give the same picks.
			assertTrue(picks[i - 1] < picks[i] && picks[i] < 80);
		}
		assertArrayEquals(picks, LuckTool.rand("abc", 80, 20));
	}

	@Test
	public void sfcF9() {
		// Options 0, 1 and 2 write as 3, 1 and 0, so g(0,1) is 31 and g(1,2) is 10; two doubled
		// matches give 2 × 2 = 4.
		BetItem sfc = bet("football_sfc", 0, g(0, 1), g(2), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(1, 2));
		assertEquals(4, sfc.getBetCount());
		assertEquals("31 0 3 3 3 3 3 3 3 3 3 3 3 10", sfc.getStakeNumber(true, ","));
		// The dash leaves the second match open; the parse still succeeds.
		assertTrue(sfc.fromStakeNumber(stake("31 - 0 3 3 3 3 3 3 3 3 3 3 10", "MULTIPLE", null)));
		assertEquals(0, sfc.getBetCount()); // a match left open

		F9BetItem f9 = (F9BetItem) bet("football_9", 0, g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0, 1), g(0), g(0));
		assertEquals(385, f9.getBetCount()); // C(12,9) + C(11,8) with the double
		// Matches 0 and 1 become dan and so are in every nine-match choice.
		f9.setSomeDan(0, true);
		f9.setSomeDan(1, true);
		assertEquals(204, f9.getBetCount()); // C(10,7) + C(9,6)
		assertTrue(f9.getStakeNumber(true, ",").startsWith("(3) (3) 3"));
		// With only nine matches chosen, no dan can be set.
		assertFalse(((F9BetItem) bet("football_9", 0, g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0), g(0))).canSetDan(0));
		// A random bet resets the item to a single bet.
		f9.randomBet(3L, null);
		assertEquals(1, f9.getBetCount());

		List<PrizeOptimizationBetItem> plan = new ArrayList<PrizeOptimizationBetItem>();
		for (double prize : new double[] {3, 6, 12}) {
			plan.add(new PrizeOptimizationBetItem(null, null, prize));
		}
		BetUtils.optimizePrize(plan, 10, 0); // the multiples even out the totals
		assertEquals(24.0, plan.get(0).getTotalPrize(), 0);
		assertEquals(15.0, plan.get(2).getTotalPrize(), 0);
		// The counts must add up to the 10 units given.
		assertEquals(10, BetUtils.totalCount(plan));
		for (PrizeOptimizationBetItem item : plan) {
			// Prizes scale tenfold to 30, 60 and 120 before the second run.
			item.setPrize(item.getPrize() * 10);
		}
		BetUtils.optimizePrize(plan, 10, 2); // once every bet covers the cost, the rest go to the top prize
		assertEquals(8, plan.get(0).getCount());
		assertEquals(120.0, plan.get(0).getPrize(), 0);
		// Index 1 holds the lowest value, 1.8; an empty list gives -1.
		assertEquals(1, RandomChooseTools.chooseRandomSp(new ArrayList<String>(Arrays.asList("2.5", "1.8", "3.1"))));
		assertEquals(-1, RandomChooseTools.chooseRandomSp(new ArrayList<String>()));
	}

	@Test
	public void timeAndSplits() {
		// 3725 s = 1 h 2 min 5 s.
		assertEquals("01:02:05", TimeUtils.secondsToCountDown(3725));
		// Two days after 28 Feb 2024 crosses the leap day to 1 Mar.
		assertEquals("2024-03-01", TimeUtils.getDaysFrom("2024-02-28", 2, "yyyy-MM-dd"));
		assertEquals("2024-05-06 (周一)", TimeUtils.appendWeekDay("2024-05-06 07:08:09"));
		// Unparsable input comes back unchanged.
		assertEquals("bad", TimeUtils.convertFormat("bad", "yyyy-MM-dd", "MM/dd"));
		// 09:50 to 11:05 is 75 minutes.
		assertEquals(75, TimeUtils.getTimeInterval("09:50", "11:05"));
		assertEquals(7, Equation.getSolutions(new int[] {2, 2, 2}, 3).size());
		assertEquals(0, Equation.getSolutions(new int[] {1, 1}, 3).size());
	}
}
