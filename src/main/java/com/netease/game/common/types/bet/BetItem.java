/*
 * Holds one bet as groups of chosen ball indexes, with per-group total, minimum and maximum counts
 * that a subclass sets up in init. The constructor loads the category and the saved rule code.
 * switchRule, which the factory calls right after construction, then checks the code, empties
 * balls and calls init. Balls are stored as zero-based indexes: getNumberByIndex turns them into
 * display text and setBallFromString reads that text back from a stake number. getBetCount
 * combines the groups into a bet count, and equality depends only on the id.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BetItem {

	/**
	 * The id starts as the identity hash code at construction and equals compares ids only, so a
	 * clone is a different bet unless setId copies the id.
	 */
	protected long id = System.identityHashCode(this);

	/**
	 * 玩法编码，保存当前投注的规则
	 */
	protected int ruleCode;

	public boolean isRandom;

	/**
	 * 最大追期时间10分钟
	 */
	protected static int MAX_PERIOD_SECS = 60 * 10;

	public static final int DEFAULT_INTERVAL = 60 * 10;
	/**
	 * 540 seconds, one minute short of the 600-second interval; getDelayTime returns it when no
	 * game summary exists.
	 */
	public static final int DEFAULT_DELAY = (60 * 10 - 60);
	public static final int BET_WAY_NORMAL = 0;
	public static final int BET_WAY_ZUXUAN = 1;
	public static final int BET_WAY_ZUSAN_SINGLE = 2;// 组选三 - 单式
	public static final int BET_WAY_ZUSAN_FU = 3;// 组选三 - 复式
	public static final int BET_WAY_ZULIU = 4;// 组选六
	public static final int BET_WAY_TONGXUAN = 5;
	public static final int BET_WAY_DAN_TUO = 50;

	protected String gameEn;

	protected CharSequence[] ruleChoicesEn;

	protected String gameCategory;// 游戏分类

	protected int subgame;

	protected long maxPrice = 990000;// 最大投注金额

	/**
	 * Subclasses set this. BET_WAY_ZUSAN_SINGLE makes randomBet draw one ball per group, and
	 * BET_WAY_ZUSAN_FU doubles getBetCount.
	 */
	protected int betWay = BET_WAY_NORMAL;

	/**
	 * The number of groups walked by clear, randomBet, getBetCount and getStakeNumber; it must not
	 * exceed the sizes of balls, counts and minimumCounts as set up by init.
	 */
	protected int groupCount;

	/**
	 * Indexed by ruleCode in getRuleDescInOrder and bounds-checked in switchRule. The constructor
	 * gives one entry, so only code 0 is in range until a subclass widens the array.
	 */
	protected CharSequence[] ruleChoices;

	protected CharSequence[] ruleDiscrp;

	/**
	 * Total balls available per group; it sizes randomBet's shuffle, and a value above 10 selects
	 * one-based, two-digit display.
	 */
	protected ArrayList<Integer> counts = new ArrayList<Integer>();

	/**
	 * Minimum picks per group; getBetCount passes it to the combination count, and randomBet picks
	 * this many when no counts are given.
	 */
	protected ArrayList<Integer> minimumCounts = new ArrayList<Integer>();

	/**
	 * Optional per-group upper limit; getMaximumCount falls back to counts for an index with no
	 * entry here.
	 */
	protected ArrayList<Integer> maximumCounts = new ArrayList<Integer>();

	/**
	 * One inner list of zero-based ball indexes per group.
	 */
	protected ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();

	CharSequence orderDouble = "复式";

	/**
	 * initGameCategory must come after gameEn is set because it looks that name up. The rule code
	 * read from BetSetting is stored without a range check; switchRule does that check.
	 */
	protected BetItem(String gameEn) {
		this.gameEn = gameEn;
		initGameCategory();
		ruleChoices = new CharSequence[1];
		ruleChoices[0] = AppContext.getInstance().getContext()
				.getString(R.string.normal_bet);
		ruleDiscrp = new CharSequence[1];
		ruleDiscrp[0] = AppContext.getInstance().getContext()
				.getString(R.string.normal_bet);
		ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
	}

	public long getMaxPrice() {
		return maxPrice;
	}

	/**
	 * Leaves gameCategory null when the summary service has no entry for gameEn.
	 */
	protected void initGameCategory() {
		GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
		if (gs != null) {
			gameCategory = gs.getCategory();
		}
	}

	public boolean supportMissNumber() {
		return false;
	}

	/**
	 * Joins each bet's stake text with the separator, which is also handed to every bet. For
	 * example, bets giving "1 2" and "3" joined with "," produce "1 2,3". An empty list gives an
	 * empty string.
	 */
	public static String getStakeNumber(ArrayList<BetItem> bet, String seperator) {
		String stakeNumber = "";
		for (int i = 0; i < bet.size(); i++) {
			stakeNumber += bet.get(i).getStakeNumber(true, seperator);
			if (i != bet.size() - 1) {
				stakeNumber += seperator;
			}
		}
		return stakeNumber;
	}

	public static String getStakeNumber(ArrayList<BetItem> bet) {
		return getStakeNumber(bet, ",");
	}

	public boolean isSports() {
		return false;
	}

	public int getBetWay() {
		return betWay;
	}

	public CharSequence[] getRuleChoices() {
		return ruleChoices;
	}

	/**
	 * ruleCode indexes ruleDiscrp directly, so it must lie within that array's length.
	 */
	public CharSequence getRuleDesc() {
		return ruleDiscrp[ruleCode];
	}

	public CharSequence getRuleDescInOrder() {
		return ruleChoices[ruleCode];
	}

	/**
	 * Each new list is installed empty and filled afterwards, so it keeps the source order instead
	 * of being re-sorted. setChosenBalls ignores indexes the destination lacks, so only groups
	 * that already exist there receive a copy.
	 */
	protected final static void cloneBalls(BetItem srcBet, BetItem dstBet) {
		for (int i = 0; i < srcBet.balls.size(); i++) {
			ArrayList<Integer> chosen = new ArrayList<Integer>();
			dstBet.setChosenBalls(chosen, i);
			ArrayList<Integer> srcChosen = srcBet.balls.get(i);
			for (int num : srcChosen) {
				chosen.add(num);
			}
		}
	}

	/**
	 * Returns true as soon as any group below groupCount holds a pick.
	 */
	public boolean isNotBlank() {
		for (int i = 0; i < getGroupCount(); i++) {
			if (getChosenBallCount(i) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a fresh item through the factory with the same game and rule code, then copies the
	 * balls. The copy has its own id, so equals treats it as a different bet.
	 */
	@Override
	public BetItem clone() {
		BetItem bet = BetItemFactory.getInstance().create(gameEn, ruleCode);
		cloneBalls(this, bet);
		return bet;
	}

	/**
	 * The base version returns a one-element list holding this item itself, not a copy.
	 */
	public ArrayList<BetItem> genBalls() {
		ArrayList<BetItem> beans = new ArrayList<BetItem>();
		beans.add(this);
		return beans;
	}

	/**
	 * A null argument is ignored; otherwise the caller's list is stored as is and stays shared
	 * with the caller.
	 */
	public void setBalls(ArrayList<ArrayList<Integer>> balls) {
		if (balls != null) {
			this.balls = balls;
		}
	}

	public ArrayList<ArrayList<Integer>> getBalls() {
		return this.balls;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public int unitPrice() {
		return 2;
	}

	/**
	 * For names starting with "jclq", codes are offset by 10. With 3 rule choices, 12 is kept and
	 * 13 falls back to BetSetting's default. Other games need a plain index into ruleChoices.
	 * Balls are emptied before init so that init starts from no groups.
	 */
	public void switchRule(int ruleCode) {
		if (gameEn.startsWith("jclq")) {
			if ((ruleCode - 10) < 0 || (ruleCode - 10) >= ruleChoices.length) {
				ruleCode = BetSetting.getInstance().defaultRuleCode(gameEn);
			}
		} else
			if (ruleCode < 0 || ruleCode >= ruleChoices.length) {
			ruleCode = BetSetting.getInstance().defaultRuleCode(gameEn);
		}

		this.ruleCode = ruleCode;
		parseRuleCode(ruleCode);
		balls.clear();
		init(ruleCode);
	}

	/**
	 * balls is empty when switchRule calls this, yet the base methods index balls by group up to
	 * groupCount, so each implementation must add one list per group.
	 */
	public abstract void init(int ruleCode);

	public int getSubgame() {
		return subgame;
	}

	/**
	 * Hook that switchRule runs before clearing balls and calling init; it does nothing in the
	 * base class.
	 */
	public void parseRuleCode(int ruleCode) {

	}

	public int getRuleCode() {
		return ruleCode;
	}

	/**
	 * Unlike switchRule, this applies no range check and does not empty balls before calling init.
	 */
	public void setRuleCode(int ruleCode) {
		this.ruleCode = ruleCode;
		init(ruleCode);
	}

	/**
	 * 将索引转成字符串显示
	 * 
	 * @param index
	 *            - 号码索引(0-N)
	 * @param totalCount
	 *            - 本投注类型的一共有几个号码(大于10时从1开始并补足两位)
	 */
	public String getNumberByIndex(int index, int totalCount) {
		String number = "";
		// With totalCount 33, index 4 gives "05" and index 10 gives "11"; with totalCount 10,
		// index 4 gives "4".
		if (totalCount > 10) {
			number = number + (index + 1);
			if (index + 1 < 10) {
				number = "0" + number;
			}
		} else {
			number = number + index;
		}
		return number;
	}

	/**
	 * 是否为同一注单
	 */
	public boolean isTheSameBet(BetItem bet) {
		boolean same = false;
		if (bet == null || !this.gameEn.equals(bet.getGameEn())
				|| bet.getRuleCode() != this.ruleCode) {
			return same;
		}
		if (this.balls.size() == bet.getBalls().size()) {
			for (int i = 0; i < this.balls.size(); i++) {
				ArrayList<Integer> chosen1 = this.balls.get(i);
				ArrayList<Integer> chosen2 = bet.getBalls().get(i);
				if (chosen1.size() != chosen2.size()) {
					return same;
				}
				for (int j = 0; j < chosen1.size(); j++) {
					if (!chosen1.get(j).equals(chosen2.get(j))) {
						return same;
					}
				}
			}
			return true;
		}
		return same;

	}

	/**
	 * An index outside balls or an empty group gives "". Otherwise each index is formatted with
	 * the group's total count, so counts needs an entry for every group that balls has.
	 */
	public final String getChosenString(int index, String seperator) {
		StringBuffer strBuilder = new StringBuffer();
		if (index >= 0 && index < balls.size()) {
			int totalCount;
			totalCount = counts.get(index);
			int size = balls.get(index).size();
			if (size <= 0) {
				return "";
			}
			for (int i = 0; i < size; i++) {
				int number = balls.get(index).get(i);
				strBuilder.append(getNumberByIndex(number, totalCount));

				if (i != size - 1 && !Tools.isEmpty(seperator)) {
					strBuilder.append(seperator);
				}
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Returns null, not an empty array, for an out-of-range group or an empty one.
	 */
	public final String[] getChosenNumbers(int groupNumber) {
		String[] numbers = null;
		if (groupNumber >= 0 && groupNumber < balls.size()) {
			int totalCount;
			totalCount = counts.get(groupNumber);
			int size = balls.get(groupNumber).size();
			if (size > 0) {
				numbers = new String[size];
				for (int i = 0; i < size; i++) {
					int number = balls.get(groupNumber).get(i);
					numbers[i] = getNumberByIndex(number, totalCount);
				}
			}
		}
		return numbers;
	}

	public String getGameEn() {
		return gameEn;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this bet; returns null for an
	 * out-of-range index.
	 */
	public final ArrayList<Integer> getChosenBalls(int index) {
		return (index >= 0 && index < balls.size()) ? balls.get(index) : null;
	}

	/**
	 * Reverses getNumberByIndex: in groups with more than 10 balls the one-based text is shifted
	 * down, so "05" becomes index 4. The group must already exist, and each text must parse as an
	 * integer. Values are stored in the given order without sorting.
	 */
	protected void setBallFromString(int index, String[] array) {
		balls.get(index).clear();
		for (int i = 0; i < array.length; i++) {
			int number = Integer.valueOf(array[i]);
			if (getTotalBallCount(index) > 10) {
				number--;
			}
			balls.get(index).add(number);
		}
	}

	/**
	 * 解析胆拖格式
	 * 
	 * @param src
	 * @return (0:胆码 1:拖码)
	 */
	protected String[] parseDANTUO(String src) {
		// The first parenthesised run of digits and spaces becomes result[0], and the rest of the
		// string with that run removed becomes result[1]. For example, "(01 02) 03 04" gives "01
		// 02" and "03 04". Without parentheses, result[0] stays null.
		String[] result = new String[2];
		Pattern pattern = Pattern.compile("\\(+[0-9|\\s]+\\)+");
		Matcher matcher = pattern.matcher(src);
		if (matcher.find()) {
			String temp = matcher.group(0);
			result[0] = temp.substring(1, temp.length() - 1).trim();
			result[1] = src.replace(temp, "").trim();
		} else {
			result[1] = src;
		}
		return result;
	}

	/**
	 * Only betway SINGLE or MULTIPLE with non-empty number text is read. Groups split on ":" and
	 * balls on a single space, the format getStakeNumber writes. Any exception, such as more
	 * segments than groups or non-numeric text, gives false, possibly after earlier groups were
	 * already overwritten.
	 */
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		try {
			if (stakeNumber == null) {
				return false;
			}
			String betWay = stakeNumber.getBetway();
			if (Tools.isEmpty(stakeNumber.getNumber())
					|| (!"SINGLE".equals(betWay) && !"MULTIPLE"
							.equals(betWay))) {
				return false;
			}
			String[] numbers = stakeNumber.getNumber().split(":");
			for (int index = 0; index < numbers.length; ++index) {
				setBallFromString(index, numbers[index].split(" "));
			}
			return true;
		} catch (Exception ex) {
		}

		return false;
	}

	/**
	 * Sorts the caller's list in place and stores that same list. An out-of-range index is
	 * ignored, so this cannot add groups.
	 */
	public final void setChosenBalls(ArrayList<Integer> chosen, int index) {
		if (index >= 0 && index < balls.size()) {
			Collections.sort(chosen);
			balls.set(index, chosen);
		}
	}

	/**
	 * Defaults to 1 when no minimum is recorded for the index.
	 */
	public final int getMinimumCount(int index) {
		return ((index >= 0 && index < minimumCounts.size()) ? minimumCounts
				.get(index) : 1);
	}

	/**
	 * The fallback reads counts.get(index), so the index must exist in counts when maximumCounts
	 * lacks it.
	 */
	public final int getMaximumCount(int index) {
		return (index >= 0 && index < maximumCounts.size()) ? maximumCounts
				.get(index) : counts.get(index);
	}

	public int getMaxRandomChoices(int index) {
		return getMaximumCount(index);
	}

	public final int getChosenBallCount(int index) {
		return (index >= 0 && index < balls.size()) ? balls.get(index).size()
				: 0;
	}

	public final int getTotalBallCount(int index) {
		return (index >= 0 && index < counts.size()) ? counts.get(index) : 0;
	}

	public final int getGroupCount() {
		return groupCount;
	}

	/**
	 * Empties each group in place and keeps the group structure. getChosenBalls returns null past
	 * the end of balls, so groupCount must not exceed balls.size().
	 */
	public void clear() {
		for (int i = 0; i < groupCount; i++) {
			ArrayList<Integer> chosen = getChosenBalls(i);
			chosen.clear();
		}
	}

	public final void randomBet(int[] randomCount) {
		randomBet(null, randomCount);
	}

	/**
	 * A non-null seed makes the picks repeatable. In BET_WAY_ZUSAN_SINGLE mode, groupCount picks
	 * come from group 0's range, one per group. Every other mode shuffles each group and keeps the
	 * first picks, sorted.
	 */
	public void randomBet(Long seed, int[] randomCount) {
		if (betWay == BET_WAY_ZUSAN_SINGLE) {
			ArrayList<Integer> range = new ArrayList<Integer>();
			for (int i = 0, total = getTotalBallCount(0); i < total; ++i) {
				range.add(i);
			}
			ArrayList<Integer> picked = Tools.randomPick(seed, range, groupCount, true);
			for (int i = 0; i < groupCount; ++i) {
				// Reuses and clears each group's existing list, so balls must already hold
				// groupCount lists.
				ArrayList<Integer> ball = balls.get(i);
				ball.clear();
				ball.add(picked.get(i));
			}
		} else {
			Random random = null;
			if (seed == null) {
				random = new Random();
			} else {
				random = new Random(seed);
			}
			for (int index = 0; index < groupCount; ++index) {
				Integer[] array = new Integer[counts.get(index)];
				for (int i = 0; i < array.length; ++i) {
					array[i] = i;
				}
				// Fisher-Yates shuffle: position i swaps with a random position from i to the end,
				// so every ordering is possible.
				for (int i = 0, len = array.length; i < len; ++i) {
					int rand = random.nextInt(len - i);
					int temp;
					temp = array[i + rand];
					array[i + rand] = array[i];
					array[i] = temp;
				}
				int count;
				// Explicit per-group counts win; otherwise the minimum is used, so a null
				// randomCount gives the smallest complete bet.
				if (randomCount != null) {
					count = randomCount[index];
				} else {
					count = minimumCounts.get(index);
				}
				ArrayList<Integer> list = new ArrayList<Integer>();
				for (int i = 0; i < count; ++i) {
					list.add(array[i]);
				}
				Collections.sort(list);
				balls.set(index, list);
			}
		}
	}

	/**
	 * Multiplies, over the groups, Tools.getCombination of each group's minimum and its pick
	 * count. Any group below its minimum makes the result 0. BET_WAY_ZUSAN_FU then doubles the
	 * product, so a product of 3 returns 6 and 0 stays 0.
	 */
	public long getBetCount() {
		int index = 0;
		long betCount = 1;
		for (; index < groupCount; ++index) {
			int minimum = minimumCounts.get(index);
			if (balls.get(index).size() < minimum) {
				betCount = 0;
				break;
			}
			betCount *= Tools.getCombination(minimum, balls.get(index).size());
		}
		if (betWay == BET_WAY_ZUSAN_FU) {
			betCount *= 2;
		}
		return betCount;
	}

	/**
	 * Counts the groups that have reached their minimum; it equals groupCount exactly when no
	 * group is short.
	 */
	public int chosenCount() {
		int count = 0;
		for (int i = 0; i < groupCount; ++i) {
			if (balls.get(i).size() >= minimumCounts.get(i)) {
				++count;
			}
		}
		return count;
	}

	/**
	 * True when something is picked but not enough for one bet; an empty bet and a complete bet
	 * both give false.
	 */
	public boolean lessForOne() {
		if (getBetCount() > 0) {
			return false;
		}
		for (int i = 0; i < getBalls().size(); i++) {
			if (getChosenBallCount(i) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Joins groups with ":" and balls with a space. For example, picks 0 and 1 in a 33-ball group
	 * and 4 in a 16-ball group give "01 02:05".
	 */
	public String getStakeNumber(boolean toServer, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < groupCount; ++index) {
			if (index > 0) {
				sb.append(":");
			}
			sb.append(getChosenString(index, " "));
		}
		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		return ((object instanceof BetItem) && (id == ((BetItem) object)
				.getId()));
	}

	/**
	 * Folds the 64-bit id into an int the way Long.hashCode does, consistent with the id-only
	 * equals.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * Matches ruleName exactly against ruleChoicesEn and returns its position; with no match, or
	 * no English names, the current ruleCode comes back.
	 */
	public int getRuleByRuleName(String ruleName) {
		if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
			for (int i = 0; i < ruleChoicesEn.length; i++) {
				if (ruleChoicesEn[i].toString().equals(ruleName)) {
					return i;
				}
			}
		}
		return ruleCode;
	}

	// 获取游戏的加奖规则
	public int getRuleByJiajiangRule(String ruleName) {
		if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
			for (int i = 0; i < ruleChoicesEn.length; i++) {
				if (ruleChoicesEn[i].toString().equals(ruleName)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Overridable so that getDelayTime can use a game-specific period length.
	 */
	protected int getMaxPeriodSecs() {
		return MAX_PERIOD_SECS;
	}

	/**
	 * Period length minus the summary's delay. With the default 600 seconds and a summary delay of
	 * 60 this gives 540, equal to DEFAULT_DELAY, which is used when no summary exists.
	 */
	public final int getDelayTime() {
		int delay = DEFAULT_DELAY;

		GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
		if (gs != null) {
			delay = (int) (getMaxPeriodSecs() - gs.getDelayTime());
		}
		return delay;
	}

	/**
	 * Does not refresh gameCategory or ruleCode; call initGameCategory or switchRule if they must
	 * follow the new name.
	 */
	public void setGameEn(String gameEn) {
		this.gameEn = gameEn;
	}

	public String getGameCategory() {
		return gameCategory;
	}

	public void setGameCategory(String gameCategory) {
		this.gameCategory = gameCategory;
	}

}
