/*
 * Renders, caches and generates lottery bet data for the UI. getNumberText is the main path: it
 * splits a stake and its draw result at ':', then passes the front part to one markAwardNumber
 * helper chosen by game code and by the stake's extra or betway. Each helper returns HTML segments
 * that start with '</font>' and reopen a font, so they nest inside the font that getNumberText
 * opens and later closes. Static state is the cacheBetItems map, which the static initializer
 * loads from the Lottery preference and each cache change writes back whole; other settings
 * (auto-deduct threshold, award-push flags) live in SharedPreferences. The class must first be
 * used after AppContext holds the Lottery context, because the initializer casts that context.
 */
package com.netease.game.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.glsurfaceView.view.KLPKGenBetitem;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.PeriodManager;
import com.netease.game.common.context.Preference;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryInfo;
import com.netease.game.common.types.LotteryType;
import com.netease.game.common.types.PeriodInfo;
import com.netease.game.common.types.StakeNumber;
import com.netease.game.common.types.WXShareModel;
import com.netease.game.common.types.bet.BetItem;
import com.netease.game.common.types.bet.BetItemFactory;
import com.netease.game.common.types.bet.KLPKBetItem;
import com.netease.game.common.types.bet.PrizeOptimizationBetItem;
import com.netease.gamewin3.overseas.R;
import com.netease.plugin.circle.service.CircleOpenPageService;
import com.netease.urs.auth.URSAuth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.osgi.framework.Bundle;

/**
 * A private constructor blocks instantiation; the shared mutable state is the static cacheBetItems
 * map, which every caller of the cache methods sees.
 */
public final class BetUtils {

    /**
     * Option codes stored under the credits_deduct preference; creditThreshold uses each one as an
     * index into {100, 1000, 2000, Integer.MAX_VALUE}, so CREDIT_DEDUCT_NO (3) maps to
     * Integer.MAX_VALUE and CREDIT_DEDUCT_1000 (1) to 1000.
     */
    public static final int CREDIT_DEDUCT_100 = 0;
    public static final int CREDIT_DEDUCT_1000 = 1;
    public static final int CREDIT_DEDUCT_2000 = 2;
    public static final int CREDIT_DEDUCT_NO = 3;
    /**
     * 生成随机注时，如果为此值，则调用LotteryGame.checkRandomRule()获取对应彩种默认玩法规则
     */
    public static final int RULE_CODE_NULL = -100;
    // 关闭投注确认页面最后一个事件索引、保存号码索引、清空号码索引
    private static final int EVENT_TAG_INDEX_EXIT_DIALOG = 11;
    /**
     * Positions in the R.array.event_tag_bets_confirmed text array; cacheWarning reads the
     * EVENT_TAG_INDEX_EXIT_DIALOG entry, so that array needs at least twelve entries.
     */
    private static final int EVENT_TAG_INDEX_SAVE_NUMBER = 12;
    private static final int EVENT_TAG_INDEX_CLEAN_NUMBER = 13;
    private static Typeface fontFace;
    // 缓存玩法
    private static HashMap<String, ArrayList<BetItem>> cacheBetItems = new HashMap<String, ArrayList<BetItem>>();
    /**
     * Preference key under which the whole cacheBetItems map is stored as one JSON string; the
     * static initializer reads it, and cacheBetItem and clearCacheBetItem overwrite it.
     */
    private static String CACHE_BETITEM = "cache_betitem";
    /**
     * Name of the private SharedPreferences file that toAwardPushSetting reads; its per-game
     * boolean key is IS_AWARD_PUSH_SETTED, then '_', then the game code.
     */
    private static final String SETTING_PREFERENCE_AWARD_PUSH = "settting_preference_award_push";
    private static final String IS_AWARD_PUSH_SETTED = "is_award_push_setted";

    static { // 加载缓存投注号码信息
        // Runs once, when the class is first used, so AppContext must already hold the Lottery
        // application context or the cast throws. A string that Tools.isEmpty reports as empty
        // leaves the map empty; a non-null deserialized map is merged into cacheBetItems.
        Lottery lottery = (Lottery) AppContext.getInstance().getContext();
        String temp = lottery.getPreference().getString(CACHE_BETITEM);
        if (!Tools.isEmpty(temp)) {
            HashMap<String, ArrayList<BetItem>> temps = JsonSerializer.getInstance().deserialize(temp, HashMap.class);
            if (temps != null) {
                cacheBetItems.putAll(temps);
            }
        }
    }

    private BetUtils() {

    }

    /**
     * Picks a miss-number key from the item's game and rule code. Games are tested in a fixed
     * order and the first match wins. Null comes back when no branch assigns a key: jxssc with
     * rule code 13, ssc with 10, a P3D game with code 4, or any game not listed. Y11 and KLC share
     * key names but differ in two codes: 18 and 19 for Y11 give the qian2 and qian3 zuxuan keys,
     * while KLC uses 19 and 20 for the same keys.
     */
    public static String getMissNumberKey(BetItem item) {
        String key = null;
        if (LotteryType.isY11(item.getGameEn())) {
            if (item.getRuleCode() == 7) {
                key = "qian1_danshi";
            } else if (item.getRuleCode() == 8) {
                key = "qian2_zhixuan";
            } else if (item.getRuleCode() == 9 || item.getRuleCode() == 18) {
                key = "qian2_zuxuan";
            } else if (item.getRuleCode() == 10) {
                key = "qian3_zhixuan";
            } else if (item.getRuleCode() == 11 || item.getRuleCode() == 19) {
                key = "qian3_zuxuan";
            } else {
                key = "renxuan_general";
            }
        } else if ("feiyu".equals(item.getGameEn())) {
            if (item.getRuleCode() == 3) {
                key = "qian1_zhixuan";
            } else if (item.getRuleCode() == 4) {
                key = "qian2_zhixuan";
            } else if (item.getRuleCode() == 5) {
                key = "qian3_zhixuan";
            } else {
                key = "renxuan_general";
            }
        } else if ("kl10".equals(item.getGameEn())) {
            key = "renxuan_general";
        } else if ("jxssc".equals(item.getGameEn())) {
            // jxssc and ssc use different tables: jxssc sends 8, 9, 11 and 12 to star5_general, 7
            // to star4_general and 3 to star3_general, while ssc sends 7 and 8 to star5_general
            // and 3 to star3_fushi.
            if (item.getRuleCode() == 8 || item.getRuleCode() == 9 || item.getRuleCode() == 11
                    || item.getRuleCode() == 12) {
                key = "star5_general";
            } else if (item.getRuleCode() == 7) {
                key = "star4_general";
            } else if (item.getRuleCode() == 3) {
                key = "star3_general";
            } else if (item.getRuleCode() == 1) {
                key = "star2_fushi";
            } else if (item.getRuleCode() == 0) {
                key = "star1_fushi";
            } else if (item.getRuleCode() == 5 || item.getRuleCode() == 4 || item.getRuleCode() == 6) {
                key = "star3_zuxuan";
            } else if (item.getRuleCode() == 2) {
                key = "star2_zuxuan";
            } else if (item.getRuleCode() == 10) {
                key = "dxds_general";
            }
        } else if ("ssc".equals(item.getGameEn())) {
            if (item.getRuleCode() == 7 || item.getRuleCode() == 8) {
                key = "star5_general";
            } else if (item.getRuleCode() == 3) {
                key = "star3_fushi";
            } else if (item.getRuleCode() == 1) {
                key = "star2_fushi";
            } else if (item.getRuleCode() == 0) {
                key = "star1_fushi";
            } else if (item.getRuleCode() == 6 || item.getRuleCode() == 5 || item.getRuleCode() == 4) {
                key = "star3_zuxuan";
            } else if (item.getRuleCode() == 2) {
                key = "star2_zuxuan";
            } else if (item.getRuleCode() == 9) {
                key = "dxds_general";
            }
        } else if ("kl8".equals(item.getGameEn())) {
            key = "renxuan_general";
        } else if ("kuai2".equals(item.getGameEn())) {
            key = "renxuan_general";
        } else if ("dlt".endsWith(item.getGameEn()) || "ssq".endsWith(item.getGameEn())
                || "qlc".endsWith(item.getGameEn()) || "qxc".endsWith(item.getGameEn())
                || "pl5".equals(item.getGameEn())) {
            key = "missNumber_general";
        } else if (LotteryType.isP3D(item.getGameEn())) {
            // P3D games get a key only for codes 0 to 3; any other code leaves key null.
            if (item.getRuleCode() == 0) {
                key = "zhixuan_general";
            } else if (item.getRuleCode() == 3 || item.getRuleCode() == 2 || item.getRuleCode() == 1) {
                key = "zuxuan_general";
            }
        } else if (LotteryType.isKLC(item.getGameEn())) {
            if (item.getRuleCode() == 7) {
                key = "qian1_danshi";
            } else if (item.getRuleCode() == 8) {
                key = "qian2_zhixuan";
            } else if (item.getRuleCode() == 9 || item.getRuleCode() == 19) {
                key = "qian2_zuxuan";
            } else if (item.getRuleCode() == 10) {
                key = "qian3_zhixuan";
            } else if (item.getRuleCode() == 11 || item.getRuleCode() == 20) {
                key = "qian3_zuxuan";
            } else {
                key = "renxuan_general";
            }
        }
        return key;
    }

    /**
     * Same rule-code table as the Y11 branch of getMissNumberKey, callable with a game code and
     * rule code instead of a BetItem; any non-Y11 game gives null, and every unlisted Y11 code
     * falls to renxuan_general.
     */
    public static String getY11MissNumberKey(String gameEn, int ruleCode) {
        String key = null;
        if (LotteryType.isY11(gameEn)) {
            if (ruleCode == 7) {
                key = "qian1_danshi";
            } else if (ruleCode == 8) {
                key = "qian2_zhixuan";
            } else if (ruleCode == 9 || ruleCode == 18) {
                key = "qian2_zuxuan";
            } else if (ruleCode == 10) {
                key = "qian3_zhixuan";
            } else if (ruleCode == 11 || ruleCode == 19) {
                key = "qian3_zuxuan";
            } else {
                key = "renxuan_general";
            }
        }
        return key;
    }

    /**
     * Mirrors getY11MissNumberKey with 'Max' inserted after the prefix; for example, rule code 18
     * gives qian2Max_zuxuan where the plain key is qian2_zuxuan.
     */
    public static String getY11MissNumberMaxKey(String gameEn, int ruleCode) {
        String key = null;
        if (LotteryType.isY11(gameEn)) {
            if (ruleCode == 7) {
                key = "qian1Max_danshi";
            } else if (ruleCode == 8) {
                key = "qian2Max_zhixuan";
            } else if (ruleCode == 9 || ruleCode == 18) {
                key = "qian2Max_zuxuan";
            } else if (ruleCode == 10) {
                key = "qian3Max_zhixuan";
            } else if (ruleCode == 11 || ruleCode == 19) {
                key = "qian3Max_zuxuan";
            } else {
                key = "renxuanMax_general";
            }
        }
        return key;
    }

    /**
     * Same table with 'HotCold' inserted; for example, rule code 10 gives qian3HotCold_zhixuan.
     * Passing one game and rule code to the three Y11 key methods yields keys whose names line up.
     */
    public static String getY11MissNumberHotCold(String gameEn, int ruleCode) {
        String key = null;
        if (LotteryType.isY11(gameEn)) {
            if (ruleCode == 7) {
                key = "qian1HotCold_danshi";
            } else if (ruleCode == 8) {
                key = "qian2HotCold_zhixuan";
            } else if (ruleCode == 9 || ruleCode == 18) {
                key = "qian2HotCold_zuxuan";
            } else if (ruleCode == 10) {
                key = "qian3HotCold_zhixuan";
            } else if (ruleCode == 11 || ruleCode == 19) {
                key = "qian3HotCold_zuxuan";
            } else {
                key = "renxuanHotCold_general";
            }
        }
        return key;
    }

    /**
     * Tries the circle plugin first. When startPlugin returns a bundle and the registered
     * CircleOpenPageService accepts the uri, the method returns true without building an intent.
     * Otherwise it asks getIntentFromURI for an intent, starts it if there is one, and reports
     * whether one was produced.
     */
    public static boolean doURI(Context activity, Uri uri) {
        Bundle b = null;
        b = PluginUtils.startPlugin("com.netease.plugin.circle", false);
        if (b != null) {
            CircleOpenPageService cs = (CircleOpenPageService) PluginUtils.getService(CircleOpenPageService.class
                    .getName());
            if (cs != null && cs.openPage(uri)) {
                return true;
            }
        }
        Intent intent = getIntentFromURI(activity, uri);
        if (intent != null) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is set only then; setFlags replaces any
            // flags the intent already carried.
            if (!Activity.class.isAssignableFrom(activity.getClass())) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
        return intent != null;
    }

    public static Intent getIntentFromURI(Context activity, Uri uri) {
        return null;
    }

    /**
     * Fills a share model from the uri's query parameters content, title, logo and linkUrl, as
     * parsed by Tools.parseParams; a parameter the map lacks sets the matching field to null.
     */
    private static WXShareModel getWXObject(Uri uri) {
        WXShareModel object = new WXShareModel();
        HashMap<String, String> map = Tools.parseParams(uri);
        object.setContent(map.get("content"));
        object.setTitle(map.get("title"));
        object.setLogoUrl(map.get("logo"));
        object.setUrl(map.get("linkUrl"));
        return object;
    }

    /**
     * Reads only the content query parameter; the result is null when the parsed map has no such
     * key.
     */
    private static String getShareContent(Uri uri) {
        HashMap<String, String> map = Tools.parseParams(uri);
        String content = map.get("content");
        return content;
    }

    /**
     * Branch order matters: a cgj game is looked up under the fixed code jcgj before the
     * needPeriod check, so it never reaches getCurrentPeriod.
     */
    public static void bet(Activity context, String gameEn) {
        if (LotteryType.isCgj(gameEn)) {
            // 传一个虚拟的gameEn
            PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn("jcgj");
        } else if (LotteryGame.needPeriod(gameEn)) {
            // 有期号的彩种
            getCurrentPeriod(gameEn);
        }
    }

    public static void betMatch(Activity context, String gameEn, String ruleCode) {
    }

    /**
     * Replaces any list already cached for gameEn, then serializes the entire map and writes it to
     * the preference, so each call rewrites every game's entry. The map holds the caller's own
     * list, so later edits to it show through getCacheBetItem but reach the preference only when
     * the map is serialized again.
     */
    public static void cacheBetItem(String gameEn, ArrayList<BetItem> item) {
        cacheBetItems.put(gameEn, item);
        Lottery lottery = (Lottery) AppContext.getInstance().getContext();
        String temp = JsonSerializer.getInstance().serialize(cacheBetItems);
        lottery.getPreference().putString(CACHE_BETITEM, temp);
    }

    /**
     * The preference is rewritten only when the key was present, so clearing a game with nothing
     * cached costs no serialization.
     */
    public static void clearCacheBetItem(String gameEn) {
        if (cacheBetItems.containsKey(gameEn)) {
            cacheBetItems.remove(gameEn);
            Lottery lottery = (Lottery) AppContext.getInstance().getContext();
            String temp = JsonSerializer.getInstance().serialize(cacheBetItems);
            lottery.getPreference().putString(CACHE_BETITEM, temp);
        }
    }

    /**
     * Returns the list stored in the map itself, or null when nothing is cached for gameEn.
     */
    public static ArrayList<BetItem> getCacheBetItem(String gameEn) {
        return cacheBetItems.get(gameEn);
    }

    /**
     * 清除内存中的缓存
     */
    public void clearCacheBetItems() {
        // Empties only the in-memory map and leaves the preference string as it is. After the next
        // process start the static initializer reloads the old entries, unless a cacheBetItem or
        // clearCacheBetItem call in between rewrites the preference from the emptied map.
        cacheBetItems.clear();
    }

    /**
     * 购买确认页面退出时，统计事件 EventTag
     */
    public static void cacheWarning(Activity activity, String gameEn, ArrayList<BetItem> bets) {
        // Sports games are skipped; for any other game the EVENT_TAG_INDEX_EXIT_DIALOG label of
        // the event_tag_bets_confirmed array is recorded under the bets_confirmed event.
        if (!LotteryGame.isSportsGame(gameEn)) {
            EventWatcher watcher = AppContext.getInstance().getEventWatcher();
            watcher.addEvent("bets_confirmed",
                    activity.getResources().getTextArray(R.array.event_tag_bets_confirmed)[EVENT_TAG_INDEX_EXIT_DIALOG]);
        }
    }

    /**
     * The separator is a regular expression for String.split, so characters like '|' must be
     * passed escaped. Only the first two parts are shown: the first in #c4110c, the second in
     * #0e57c4 after a space. For example, '01 02:03' with ':' wraps '01 02' in the first font and
     * '03' in the second. Returns an empty string when Tools.isEmpty reports the input empty.
     */
    public static String getColoredNumber(String number, String seperator) {
        if (Tools.isEmpty(number)) {
            return "";
        }

        String text = "";
        String[] array = number.split(seperator);
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#c4110c'>");
        sb.append(array[0]);
        sb.append("</font>");
        if (array.length > 1) {
            sb.append(" <font color='#0e57c4'>");
            sb.append(array[1]);
            sb.append("</font>");
        }
        text = sb.toString();
        return text;
    }

    /**
     * Splits like getColoredNumber but puts a ':' in #959183 between the two parts; parts after
     * the second are dropped.
     */
    public static String getColoredNumber2(String number, String seperator) {
        if (Tools.isEmpty(number)) {
            return "";
        }

        String text = "";
        String[] array = number.split(seperator);
        StringBuilder strBuilder = new StringBuilder();

        // 红球部分以红色显示
        strBuilder.append("<font color='#c4110c'>");
        strBuilder.append(array[0]);
        strBuilder.append("</font>");

        if (array.length > 1) {
            strBuilder.append(" <font color='#959183'>");
            strBuilder.append(":");
            strBuilder.append("</font>");

            // 蓝球部分以蓝色显示
            strBuilder.append(" <font color='#0e57c4'>");
            strBuilder.append(array[1]);
            strBuilder.append("</font>");
        }
        text = strBuilder.toString();
        return text;
    }

    /**
     * Formats draw numbers by game. ssq and qlc put the last entry in the blue part, dlt puts the
     * last two there, the listed games join raw values, and every other game pads values below 10
     * with a leading zero. For example, ssq [3, 12, 7] gives red '03 12 ' and blue '07'. The ssq,
     * qlc and dlt paths index from the end, so they need at least one entry (two for dlt). A null
     * array returns an empty string.
     */
    public static String getColoredNumber(int[] number, String luckyBlue, String gameEn) {
        if (number == null) {
            return "";
        }

        String redPart = "";
        String bluePart = "";
        if ("ssq".equals(gameEn) || "qlc".equals(gameEn)) {
            for (int i = 0; i < number.length - 1; i++) {
                if (number[i] > 9) {
                    redPart += number[i] + " ";
                } else {
                    redPart += "0" + number[i] + " ";
                }
            }
            if (number[number.length - 1] > 9) {
                bluePart += number[number.length - 1];
            } else {
                bluePart += "0" + number[number.length - 1];
            }
        } else if ("dlt".equals(gameEn)) {
            // dlt's last two entries form the blue part, each padded and joined by a single space.
            for (int i = 0; i < number.length - 2; i++) {
                if (number[i] > 9) {
                    redPart += number[i] + " ";
                } else {
                    redPart += "0" + number[i] + " ";
                }
            }
            if (number[number.length - 2] > 9) {
                bluePart += number[number.length - 2];
            } else {
                bluePart += "0" + number[number.length - 2];
            }

            if (number[number.length - 1] > 9) {
                bluePart += " " + number[number.length - 1];
            } else {
                bluePart += " 0" + number[number.length - 1];
            }
        } else if ("x3d".equals(gameEn) || "qxc".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn)
                || LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn) || "ssc".equals(gameEn)
                || "jxssc".equals(gameEn) || "feiyu".equals(gameEn)) { // 3d、任选9、快三 中奖号显示原始格式
            for (int i = 0; i < number.length; i++) {
                redPart += number[i] + " ";
            }
        } else {
            // The default path pads single digits, so 5 becomes '05', while the raw-format games
            // above print 5 as '5 '.
            for (int i = 0; i < number.length; i++) {
                if (number[i] > 9) {
                    redPart += number[i] + " ";
                } else {
                    redPart += "0" + number[i] + " ";
                }
            }
        }

        String result = "";
        StringBuilder strBuilder = new StringBuilder();
        // kl8 gets no font tags, so its numbers take the surrounding text color; every other game
        // wraps the red part and, when present, the blue part.
        if ("kl8".equals(gameEn)) {
            strBuilder.append(redPart);
            if (!TextUtils.isEmpty(bluePart)) {
                strBuilder.append(bluePart);
            }
        } else {
            // 红球部分以红色显示，蓝球部分以蓝色显示
            strBuilder.append("<font color='#c4110c'>");
            strBuilder.append(redPart);
            strBuilder.append("</font>");

            if (!TextUtils.isEmpty(bluePart)) {
                strBuilder.append("<font color='#0e57c4'>");
                strBuilder.append(bluePart);
                strBuilder.append("</font>");
            }
        }
        // 判断 ssq 是否开启幸运蓝
        if ("ssq".equals(gameEn) && !Tools.isEmpty(luckyBlue)) {
            // The lucky-blue suffix follows the main numbers, led by four non-breaking spaces and
            // the localized luck_blue_ssq label in #6e727b.
            strBuilder.append("<font color='#6e727b'>");
            strBuilder.append("&nbsp;&nbsp;&nbsp;&nbsp;"
                    + AppContext.getInstance().getContext().getString(R.string.luck_blue_ssq) + ":");
            strBuilder.append("</font>");

            strBuilder.append("<font color='#0e57c4'>");
            strBuilder.append(luckyBlue);
            strBuilder.append("</font>");
        }
        result = strBuilder.toString();
        return result;
    }

    /**
     * Reads the current period name from PeriodManager's LotteryInfo; returns null when that game
     * code is not known there.
     */
    public static String getCurrentPeriod(String gameEn) {
        LotteryInfo lotteryInfo = PeriodManager.getInstance().getLotteryInfo();
        LotteryGame game = lotteryInfo.getGameInfoByGameEn(gameEn);
        if (game != null) {
            return game.getCurPeriodName();
        }
        return null;
    }

    /**
     * 投注确认页号码 - 统一处理
     * 
     * @param awardNumber
     *            开奖号码 （若不为空,自动标识中奖号码所在字符）
     */
    public static String getNumberText(Context context, String gameEn, StakeNumber stakeNumber, String awardNumber) {
        // Renders one stake. The stake number is split at ':' into a front part and an optional
        // back part, and the award likewise; the front part goes to a marker chosen by game and by
        // the stake's extra or betway. A #959183 font is opened below and closed after the front
        // part. Every marker segment begins with '</font>' and reopens its own font, so opening
        // and closing tags stay paired.
        if (Tools.isEmpty(stakeNumber.getNumber())) {
            return "";
        }
        String[] array = stakeNumber.getNumber().split(":");
        // A stake made only of ':' characters splits into an empty array, which this check turns
        // into an empty result.
        if (array == null || array.length == 0) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("<font color='#959183'>");
        String[] awardGroup = null;
        // With no award, as for history entries, awardGroup stays null, which sends the stake to
        // the placeholder or unmarked branches near the end.
        if (!Tools.isEmpty(awardNumber)) {
            awardGroup = awardNumber.split(":");
        }
        // ssq, dlt, qlc, kuai2 and kl8 mark front-part numbers found anywhere in the award's front
        // group.
        if (awardGroup != null && awardGroup.length > 0
                && ("ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn) || "kuai2".equals(gameEn) || "kl8".equals(gameEn))) {
            // qlc uses the three-argument marker so numbers found in the second award group show
            // in blue; qlc with one award group, and the other games here, use the red-only
            // marker.
            if ("qlc".equals(gameEn) && awardGroup.length > 1) {
                strBuilder.append(markAwardNumber(awardGroup[0], awardGroup[1], array[0]));
            } else {
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            }
        } else if (awardGroup != null && awardGroup.length > 0
                && ("qxc".equals(gameEn) || "football_sfc".equals(gameEn) || "football_9".equals(gameEn))) {
            // qxc and the two football games compare the stake with the award position by position
            // through markAwardNumber2.
            strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
        } else if (awardGroup != null && awardGroup.length > 0 && LotteryType.isKuai3(gameEn)) {
            // Kuai3 chooses by play. HEZHI compares stake tokens with the award sum. SAME_3_ALL
            // and ABCD_3_ALL replace the stake with a fixed label. The SAME_ single and SAME_2_ALL
            // plays use each drawn number once, DIFF_ plays use plain containment, and any other
            // play is written unmarked.
            if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("HEZHI")) { // 3
                                                                                            // 2
                                                                                            // 1
                strBuilder.append(markAwardNumber3(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("SAME_3_ALL")) { // 3
                                                                                                        // 3
                                                                                                        // 3
                strBuilder.append(markAwardNumber4(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("ABCD_3_ALL")) { // 3
                                                                                                        // 1
                                                                                                        // 2
                strBuilder.append(markAwardNumber5(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("SAME_3_SINGLE") || stakeNumber.getExtra().equals("SAME_2_SINGLE"))) {
                strBuilder.append(markAwardNumber6(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("SAME_2_ALL")) {
                strBuilder.append(markAwardNumber6(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("DIFF_2") || stakeNumber.getExtra().equals("DIFF_3"))) {
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else {
                strBuilder.append(array[0]);
            }
        }
        // TODO 设置对应各个类型奖金提示 参考开奖历史或走势图标红
        else if (awardGroup != null && awardGroup.length > 0 && (LotteryType.isY11(gameEn) || LotteryType.isKLC(gameEn))) { // -
                                                                                                                           // --
                                                                                                                           // -
                                                                                                                           // y11
            if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("REN2") || stakeNumber.getExtra().equals("REN3") || stakeNumber.getExtra().equals("REN4") || stakeNumber.getExtra().equals("REN5") || stakeNumber
                            .getExtra().equals("REN6") || stakeNumber.getExtra().equals("REN7") || stakeNumber.getExtra().equals("REN8"))) {
                // 2 rx3 rx3 rx4 rx5 rx6 rx7 rx8
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("REN2") || stakeNumber.getExtra().equals("REN3") || stakeNumber.getExtra().equals("REN4") || stakeNumber.getExtra().equals("REN5") || stakeNumber
                            .getExtra().equals("REN6") || stakeNumber.getExtra().equals("REN7") || stakeNumber.getExtra().equals("REN8"))) {
                // 2 rx3 rx3 rx4 rx5 rx6 rx7 rx8
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("QIAN2_ZUXUAN")) {
                // QIAN2_ZUXUAN and QIAN3_ZUXUAN match a stake number only within the first two or
                // three award numbers, in any order.
                strBuilder.append(markAwardNumber8(awardGroup[0], array[0], 2));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("QIAN3_ZUXUAN")) {
                strBuilder.append(markAwardNumber8(awardGroup[0], array[0], 3));
            } else if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("QIAN1_ZHIXUAN") || stakeNumber.getExtra().equals("QIAN2_ZHIXUAN") || stakeNumber.getExtra()
                            .equals("QIAN3_ZHIXUAN"))) {
                // QIAN1 to QIAN3_ZHIXUAN match group i of the '|'-separated stake against award
                // number i only.
                strBuilder.append(markAwardNumber7(awardGroup[0], array[0], true));
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup != null && awardGroup.length > 0 && "feiyu".equals(gameEn)) {
            // feiyu uses containment for REN1 to REN3 and the '|'-grouped positional match for
            // QIAN1 to QIAN3; other plays are written unmarked.
            if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("REN1") || stakeNumber.getExtra().equals("REN2") || stakeNumber.getExtra().equals("REN3"))) {
                // rx1 rx2 rx3
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("QIAN1") || stakeNumber.getExtra().equals("QIAN2") || stakeNumber.getExtra().equals("QIAN3"))) {
                // q1 q2 q3
                strBuilder.append(markAwardNumber7(awardGroup[0], array[0], true));
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup != null && awardGroup.length > 0 && "kl10".equals(gameEn)) {
            // kl10 marks only REN2 to REN5 stakes; other plays are written unmarked.
            if (stakeNumber.getExtra() != null
                    && (stakeNumber.getExtra().equals("REN2") || stakeNumber.getExtra().equals("REN3") || stakeNumber.getExtra().equals("REN4") || stakeNumber.getExtra().equals("REN5"))) {
                // 2 rx3 rx3 rx4 rx5
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup != null && awardGroup.length > 0 && ("x3d".equals(gameEn) || "pl3".equals(gameEn))) {
            // x3d and pl3 choose by betway: ZUSAN plays use each drawn digit once, ZULIU plays use
            // containment, and ZHIXUAN plays compare position by position.
            if (stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZUSAN") || stakeNumber.getBetway().equals("ZUSAN_FU"))) {
                strBuilder.append(markAwardNumber6(awardGroup[0], array[0]));
            } else if (stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZULIU") || stakeNumber.getBetway().equals("ZULIU_FU"))) {
                strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
            } else if (stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZHIXUAN") || stakeNumber.getBetway().equals("ZHIXUAN_FU"))) {
                strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup != null && awardGroup.length > 0 && "pl5".equals(gameEn)) {
            strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
        } else if (awardGroup != null && awardGroup.length > 0 && "klpk".equals(gameEn)) {
            // klpk stakes are numeric codes that markAwardNumberKLPK turns into label text before
            // marking.
            strBuilder.append(markAwardNumberKLPK(stakeNumber, awardGroup[0], array[0]));
        } else if (awardGroup != null && awardGroup.length > 0 && "jxssc".equals(gameEn)) {
            // For jxssc, STAR_n plays put 5 - n '- ' placeholders in front and mark only the last
            // n positions, so a STAR_2 stake lines up under the last two of five draw digits.
            // SSC_REN_1, SSC_REN_2 and STAR_5 compare all positions.
            if (stakeNumber.getBetway() != null && (stakeNumber.getBetway().equals("SSC_REN_1") || stakeNumber.getBetway().equals("SSC_REN_2"))) {
                strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_5")) {
                strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_4")) {
                strBuilder.append("- " + markAwardNumber9(awardGroup[0], array[0], 4));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("MULTIPLE") || stakeNumber.getBetway().equals("SINGLE"))) {
                strBuilder.append("- - " + markAwardNumber9(awardGroup[0], array[0], 3));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_2") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("MULTIPLE") || stakeNumber.getBetway().equals("SINGLE"))) {
                strBuilder.append("- - - " + markAwardNumber9(awardGroup[0], array[0], 2));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_1")) {
                strBuilder.append("- - - - " + markAwardNumber9(awardGroup[0], array[0], 1));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_2") && stakeNumber.getBetway() != null
                    && stakeNumber.getBetway().equals("ZUXUAN")) {
                // STAR_2 ZUXUAN and the STAR_3 ZULIU and ZUSAN plays match against the last two or
                // three draw digits in any order, using each drawn digit once.
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 2));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZULIU_FU") || stakeNumber.getBetway().equals("ZULIU") || stakeNumber.getBetway().equals("ZUSAN_FU"))) {
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 3));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway().equals("ZUSAN")) {
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 3));
            } else if ("DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
                if ("ssc".equals(gameEn)) {
                    strBuilder.append(replaceNumber(context, array[0]));
                } else if ("jxssc".equals(gameEn)) {
                    int index = Integer.parseInt(array[0]);
                    strBuilder.append(replaceNumberJXDXDS(awardGroup[0], context, index));
                }
            } else {
                strBuilder.append(array[0]);
            }
        }
        // ssc 标红开奖号
        else if (awardGroup != null && awardGroup.length > 0 && "ssc".equals(gameEn)) {
            // ssc follows the jxssc layout, but its positional STAR_3 and STAR_2 plays use betway
            // ZUHE or SINGLE instead of MULTIPLE or SINGLE, and its DAXIAO_DANSHUANG stake is a
            // string of codes handled by the award-aware replaceNumber.
            if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_5")) {
                strBuilder.append(markAwardNumber2(awardGroup[0], array[0]));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZUHE") || stakeNumber.getBetway().equals("SINGLE"))) {
                strBuilder.append("- - " + markAwardNumber9(awardGroup[0], array[0], 3));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_2") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZUHE") || stakeNumber.getBetway().equals("SINGLE"))) {
                strBuilder.append("- - - " + markAwardNumber9(awardGroup[0], array[0], 2));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_1")) {
                strBuilder.append("- - - - " + markAwardNumber9(awardGroup[0], array[0], 1));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_2") && stakeNumber.getBetway() != null
                    && stakeNumber.getBetway().equals("ZUXUAN")) {
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 2));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("ZULIU_FU") || stakeNumber.getBetway().equals("ZULIU") || stakeNumber.getBetway().equals("ZUSAN_FU"))) {
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 3));
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway().equals("ZUSAN")) {
                strBuilder.append(markAwardNumber10(awardGroup[0], array[0], 3));
            } else if ("DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
                if ("ssc".equals(gameEn)) {
                    strBuilder.append(replaceNumber(awardGroup[0], context, array[0]));
                } else if ("jxssc".equals(gameEn)) {
                    int index = Integer.parseInt(array[0]);
                    CharSequence[] a = context.getResources().getTextArray(R.array.jxssc_dxds);
                    strBuilder.append(a[index]);
                }
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup == null && "jxssc".equals(gameEn)) { // 历史记录 无奖号
            // --
            // 数字替换
            if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_2") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("MULTIPLE") || stakeNumber.getBetway().equals("SINGLE"))) {
                // With no award the same 5 - n placeholder prefix is kept, so the stake keeps the
                // five-column layout of the award path.
                strBuilder.append("- - - " + array[0]);
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_4")) {
                strBuilder.append("- " + array[0]);
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_1")) {
                strBuilder.append("- - - - " + array[0]);
            } else if (stakeNumber.getExtra() != null && stakeNumber.getExtra().equals("STAR_3") && stakeNumber.getBetway() != null
                    && (stakeNumber.getBetway().equals("MULTIPLE") || stakeNumber.getBetway().equals("SINGLE"))) {
                strBuilder.append("- - " + array[0]);
            } else if ("DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
                // The integer indexes the jxssc_dxds text array directly, so it must be below that
                // array's length.
                int index = Integer.parseInt(array[0]);
                CharSequence[] a = context.getResources().getTextArray(R.array.jxssc_dxds);
                strBuilder.append(a[index]);
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup == null && "ssc".equals(gameEn)) { // 历史记录
            // 无奖号 大小单双等使用国语字符代替
            if ("DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
                // Without an award, ssc DAXIAO_DANSHUANG codes become their labels unmarked; other
                // ssc plays are shown as stored.
                strBuilder.append(replaceNumber(context, array[0]));
            } else {
                strBuilder.append(array[0]);
            }
        } else if (awardGroup == null && "klpk".equals(gameEn)) { // 历史记录
                                                                 // --
                                                                 // klpk
                                                                 // 使用类似jxssc
                                                                 // 奖号分析方式
            strBuilder.append(markAwardNumberKLPK(stakeNumber, array[0]));
        } else if ("SAME_3_ALL".equals(stakeNumber.getExtra())) {
            // These fixed labels are reached only when no earlier branch matched, for example a
            // Kuai3 stake with no award.
            strBuilder.append("三同号通选");
        } else if ("ABCD_3_ALL".equals(stakeNumber.getExtra())) {
            strBuilder.append("三连号通选");
        } else if ("football_f4cjq".equals(gameEn)) {
            // 1 2 3 3+
            String t = array[0].replaceAll("3", "3+");
            strBuilder.append(t);
        } else {
            strBuilder.append(array[0]);
        }

        // Closes whichever font the front part left open: the one opened above when a branch
        // appended raw text, or the last font a marker reopened.
        strBuilder.append("</font>");

        // ssq and dlt show the back part after ': ', and with an award back group they mark
        // matches in blue through markAwardNumber11. For any other game the current font is closed
        // and the back part goes into a new #959183 font with no separator.
        if (array.length > 1) {
            strBuilder.append(" <font color='#959183'>");

            // 蓝球部分中奖号码以蓝色显示
            if (awardGroup != null && awardGroup.length > 1 && ("ssq".equals(gameEn) || "dlt".equals(gameEn))) {
                strBuilder.append(": ");
                strBuilder.append(markAwardNumber11(awardGroup[1], array[1]));
            } else if ("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
                strBuilder.append(": ");
                strBuilder.append(array[1]);
            } else {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(array[1]);
            }
            strBuilder.append("</font>");
        }
        return strBuilder.toString();
    }

    /**
     * Maps each code character to a daxiaodanshuang label: '1' to index 1, '2' to 0, '4' to 3, '5'
     * to 2; every other character, spaces included, is copied as it is. This follows
     * getDaxiaodanshuang, where index 0 is for digits 5 and up, 1 for 4 and below, 2 for odd and 3
     * for even. For example, '1 4' gives array[1], a space, then array[3].
     */
    private static String replaceNumber(Context context, String number) {
        StringBuilder strBuilder = new StringBuilder();
        if (!Tools.isEmpty(number)) {

            CharSequence[] array = context.getResources().getTextArray(R.array.daxiaodanshuang);
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) == '1') {
                    strBuilder.append(array[1]);
                } else if (number.charAt(i) == '2') {
                    strBuilder.append(array[0]);
                } else if (number.charAt(i) == '4') {
                    strBuilder.append(array[3]);
                } else if (number.charAt(i) == '5') {
                    strBuilder.append(array[2]);
                } else {
                    strBuilder.append(number.charAt(i));
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * Stake token i is judged against the draw digit at position length - 2 + i, that is the last
     * two draw digits, so the stake may hold at most two tokens. Code 1 is marked when the digit
     * is 4 or less, 2 when it is 5 or more, 4 when it is even, and 5 when it is odd. Example:
     * award '3 8 1 6 7' with stake '2 5' checks 6 >= 5 and 7 odd, so both are marked. Each token
     * is preceded by a space.
     */
    private static String replaceNumber(String award, Context context, String number) {
        StringBuilder strBuilder = new StringBuilder();
        if (!Tools.isEmpty(number)) {
            String[] aArray = award.split(" ");
            String[] sArray = number.split(" ");
            int radix = aArray.length - 2;
            CharSequence[] array = context.getResources().getTextArray(R.array.daxiaodanshuang);
            for (int i = 0; i < sArray.length; i++) {
                int temp = Tools.parseInt(aArray[i + radix]);
                strBuilder.append(" ");
                if (sArray[i].equals("1")) {
                    if (temp <= 4) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(array[1]);
                        strBuilder.append("</b>");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(array[1]);
                    }
                } else if (sArray[i].equals("2")) {
                    if (temp >= 5) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(array[0]);
                        strBuilder.append("</b>");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(array[0]);
                    }
                } else if (sArray[i].equals("4")) {
                    if (temp % 2 == 0) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(array[3]);
                        strBuilder.append("</b>");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(array[3]);
                    }
                } else if (sArray[i].equals("5")) {
                    if (temp % 2 == 1) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(array[2]);
                        strBuilder.append("</b>");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(array[2]);
                    }
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(sArray[i]);
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * Decodes index into one test per position by table lookup. For position p (0 is the
     * second-to-last draw digit, 1 the last), the first true row among 0, 1, 3, 2 picks the test
     * and the label: row 0 is digit <= 4 with label 1, row 1 is >= 5 with label 0, row 3 is even
     * with label 3, and row 2 is odd with label 2. An index outside 0 to 15 sets no row and yields
     * just two spaces.
     */
    private static String replaceNumberJXDXDS(String award, Context context, int index) {
        StringBuilder strBuilder = new StringBuilder();
        boolean[][] flags = new boolean[4][2];
        // Example: index 8 sets row 0 for position 0 and row 2 for position 1, so with award '0 2
        // 9 4 5' the 4 passes <= 4 and the 5 passes odd, and both labels are bold #c4110c.
        flags[0][0] = (index == 0 || index == 1 || index == 8 || index == 9);
        flags[0][1] = (index == 0 || index == 2 || index == 10 || index == 11);
        flags[1][0] = (index == 2 || index == 3 || index == 12 || index == 13);
        flags[1][1] = (index == 1 || index == 3 || index == 14 || index == 15);
        flags[2][0] = (index == 4 || index == 5 || index == 10 || index == 14);
        flags[2][1] = (index == 4 || index == 6 || index == 8 || index == 12);
        flags[3][0] = (index == 6 || index == 7 || index == 11 || index == 15);
        flags[3][1] = (index == 5 || index == 7 || index == 9 || index == 13);
        String[] aArray = award.split(" ");
        // Position i reads the draw digit at length - 2 + i, so the award needs at least two
        // numbers.
        int radix = aArray.length - 2;
        CharSequence[] array = context.getResources().getTextArray(R.array.daxiaodanshuang);
        for (int i = 0; i < 2; i++) {
            int temp = Tools.parseInt(aArray[i + radix]);
            strBuilder.append(" ");
            if (flags[0][i]) {
                if (temp <= 4) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append(array[1]);
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(array[1]);
                }
            } else if (flags[1][i]) {
                System.out.println("test 1");
                if (temp >= 5) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append(array[0]);
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(array[0]);
                }

            } else if (flags[3][i]) {
                System.out.println("test 3");
                if (temp % 2 == 0) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append(array[3]);
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(array[3]);
                }
            } else if (flags[2][i]) {
                System.out.println("test 2");
                if (temp % 2 == 1) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append(array[2]);
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(array[2]);
                }
            }

        }
        System.out.println("test " + strBuilder.toString());
        return strBuilder.toString();
    }

    /**
     * 自动扣款阈值
     */
    public static int creditThreshold() {
        // Maps the stored option through the table; a stored value outside 0 to 3 falls back to
        // Integer.MAX_VALUE, the same as CREDIT_DEDUCT_NO.
        int[] options = new int[] { 100, 1000, 2000, Integer.MAX_VALUE };
        int option = loadAutoDeduct();
        if (option >= 0 && option < options.length) {
            return options[option];
        }
        return Integer.MAX_VALUE;
    }

    /**
     * When credits_deduct was never stored, the default CREDIT_DEDUCT_100 is returned, which
     * creditThreshold turns into 100.
     */
    public static int loadAutoDeduct() {
        int option = CREDIT_DEDUCT_100;
        Context context = AppContext.getInstance().getContext();
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("credits_deduct", option);
    }

    /**
     * Stores the option code, not the threshold amount; commit writes synchronously and returns
     * only after the default preference file is saved.
     */
    public static void storeAutoDeduct(int option) {
        Context context = AppContext.getInstance().getContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("credits_deduct", option);
        editor.commit();
    }

    /**
     * Scans the stake for runs of digits. Each non-digit closes the current run, and the appended
     * trailing space flushes the last one. A run that is a substring of the red award is bold
     * #c4110c; otherwise one found in the blue award is bold #0e57c4; otherwise it is plain
     * #959183. Red wins when both contain the run. Example: red '01 05 07', blue '12', stake '05
     * 12 20' gives 05 red, 12 blue, 20 plain.
     */
    private static String markAwardNumber(String redAward, String blueAward, String stake) {
        boolean hasRedBall = !Tools.isEmpty(redAward);
        boolean hasBlueBall = !Tools.isEmpty(blueAward);
        StringBuilder strBuilder = new StringBuilder();
        if (!Tools.isEmpty(stake)) {
            stake = stake + " ";
            String no = "";
            for (int i = 0; i < stake.length(); i++) {
                char c = stake.charAt(i);
                if (Character.isDigit(c)) {
                    no += c;
                } else {
                    if (!Tools.isEmpty(no)) {
                        if (hasRedBall && redAward.contains(no)) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(no);
                            strBuilder.append("</b>");
                        } else if (hasBlueBall && blueAward.contains(no)) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#0e57c4'>");
                            strBuilder.append("<b>");
                            strBuilder.append(no);
                            strBuilder.append("</b>");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(no);
                        }
                        no = "";
                    }
                    // Each separator character, including the added trailing space, goes into its
                    // own plain font, so every segment starts with '</font>'.
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(c);
                }
            }
        }
        return strBuilder.toString();
    }

    /** 按位比较，所选号码中与开奖号码同一位相同的字符标为红色 */
    private static String markAwardNumber2(String award, String stake) {
        // Each character of stake group i is compared with the first character of award group i,
        // so award groups are expected to be single digits. Example: award '1 2 3' with stake '13
        // 2 4' marks the 1 and the 2. When the group counts differ the builder stays empty and an
        // empty string comes back; with no award the stake is returned unmarked.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                String[] sArray = stake.split(" ");
                if (aArray.length == sArray.length) {
                    for (int i = 0; i < aArray.length; i++) {
                        for (int c = 0; c < sArray[i].length(); c++) {
                            char ch = sArray[i].charAt(c);
                            if (ch == aArray[i].charAt(0)) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#c4110c'>");
                                strBuilder.append("<b>");
                                strBuilder.append(ch);
                                strBuilder.append("</b>");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(ch);
                            }
                        }
                        if (i != aArray.length - 1)
                            strBuilder.append(" ");
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 和值：所选号码等于开奖号码之和时显示为红色 */
    private static String markAwardNumber3(String award, String stake) {
        // Sums every award token with Integer.valueOf, which throws NumberFormatException on a
        // non-numeric token. Stake tokens are compared as strings with the decimal sum, so they
        // must be written without leading zeros. Example: award '1 2 4' sums to 7 and marks the
        // stake token '7'.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                String[] sArray = stake.split(" ");
                int sum = 0;
                for (int i = 0; i < aArray.length; i++) {
                    sum += Integer.valueOf(aArray[i]);
                }
                for (int c = 0; c < sArray.length; c++) {
                    String ch = sArray[c];
                    if (ch.equals(sum + "")) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(ch);
                        strBuilder.append("</b>");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(ch);
                    }

                    if (c != sArray.length - 1)
                        strBuilder.append(" ");
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 三同号相同 无需显示具体号码只需显示三同号通选 */
    private static String markAwardNumber4(String award, String stake) {
        // The stake's digits are not shown; the fixed label is printed and marked when every award
        // token equals the next, as in '4 4 4'. The loop leaves flag true only if each adjacent
        // pair matches, and a single-token award never enters the loop, so it stays unmarked.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                boolean flag = false;
                for (int i = 0; i < aArray.length - 1; i++) {
                    if (!aArray[i].equals(aArray[i + 1])) {
                        flag = false;
                        break;
                    } else {
                        flag = true;
                        continue;
                    }
                }
                if (flag) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append("三同号通选");
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append("三同号通选");
                }

            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 三连号 */
    private static String markAwardNumber5(String award, String stake) {
        // Marks the fixed label when each award number is exactly one more than the one before it,
        // as in '3 4 5'; '5 4 3' and '1 3 5' stay plain, so the award must come in ascending
        // order. The right-hand side is an int, so the comparison unboxes and compares values.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                boolean flag = false;
                for (int i = 0; i < aArray.length - 1; i++) {
                    if (Integer.valueOf(aArray[i]) != Integer.valueOf(aArray[i + 1]) - 1) {
                        flag = false;
                        break;
                    } else {
                        flag = true;
                        continue;
                    }
                }
                if (flag) {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#c4110c'>");
                    strBuilder.append("<b>");
                    strBuilder.append("三连号通选");
                    strBuilder.append("</b>");
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append("三连号通选");
                }

            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 不区分顺序，所选号码在开奖号码中出现即标为红色，每个开奖号码只匹配一次 */
    private static String markAwardNumber6(String award, String stake) {

        // Works like the two-argument markAwardNumber, but each matched run is removed once from
        // award, so a number picked more often than it was drawn is marked only as many times as
        // it appears. Example: award '1 1 3' with stake '1 1 1' marks the first two 1s and leaves
        // the third plain. replaceFirst takes a regex, which digit-only runs match literally.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String no = "";
                stake = stake + " ";
                for (int i = 0; i < stake.length(); i++) {
                    char c = stake.charAt(i);
                    if (Character.isDigit(c)) {
                        no += c;
                    } else {
                        if (!Tools.isEmpty(no)) {
                            if (award.contains(no)) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#c4110c'>");
                                strBuilder.append("<b>");
                                strBuilder.append(no);
                                strBuilder.append("</b>");
                                award = award.replaceFirst(no, "");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(no);
                            }
                            no = "";
                        }
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(c);
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * 按位匹配：所选号码第i组中与开奖号码第i位相同的号码标为红色；isy11为true时所选号码以"|"分组，否则以空格分组
     */
    private static String markAwardNumber7(String award, String stake, boolean isy11) {
        // Group i is tested only against award token i, by substring containment. Example: award
        // '03 07 11' with the '|'-grouped stake '03 05|07' marks 03 in the first group and 07 in
        // the second. A stake with more groups than award tokens is written whole in the plain
        // color, and separators are written back as '|' or ' ' to match the split.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {

                String[] aArray = award.split(" ");
                String[] sArray = null;
                if (isy11) {
                    sArray = stake.split("\\|");
                } else {
                    sArray = stake.split(" ");
                }
                if (sArray.length <= aArray.length) {
                    for (int i = 0; i < sArray.length; i++) {
                        String no = "";
                        String s = sArray[i] + " ";
                        for (int l = 0; l < s.length(); l++) {
                            char c = s.charAt(l);
                            if (Character.isDigit(c)) {
                                no += c;
                            } else {
                                if (!Tools.isEmpty(no)) {
                                    if (aArray[i].contains(no)) {
                                        strBuilder.append("</font>");
                                        strBuilder.append("<font color='#c4110c'>");
                                        strBuilder.append("<b>");
                                        strBuilder.append(no);
                                        strBuilder.append("</b>");
                                    } else {
                                        strBuilder.append("</font>");
                                        strBuilder.append("<font color='#959183'>");
                                        strBuilder.append(no);
                                    }
                                    no = "";
                                }
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(c);
                            }
                        }
                        if (i != sArray.length - 1) {
                            if (isy11) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append("|");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(" ");
                            }
                        }

                    }
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(stake);
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 前n组选：所选号码出现在开奖号码前n位中时显示红色 */
    private static String markAwardNumber8(String award, String stake, int n) {
        // Builds mAward from the first n award tokens, each followed by a space; when n exceeds
        // the token count mAward stays empty and nothing is marked. Example: award '05 02 09 01
        // 11' with n 2 gives '05 02 ', so stake '02 09' marks only 02.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();
            String[] aArray = award.split(" ");
            String mAward = "";
            if (n <= aArray.length) {
                for (int i = 0; i < n; i++) {
                    mAward += aArray[i] + " ";
                }
            }
            if (!Tools.isEmpty(stake)) {
                String no = "";
                stake = stake + " ";
                for (int i = 0; i < stake.length(); i++) {
                    char c = stake.charAt(i);
                    if (Character.isDigit(c)) {
                        no += c;
                    } else {
                        if (!Tools.isEmpty(no)) {
                            if (mAward.contains(no)) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#c4110c'>");
                                strBuilder.append("<b>");
                                strBuilder.append(no);
                                strBuilder.append("</b>");

                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(no);
                            }
                            no = "";
                        }
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(c);
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * 取所选号码后n位与开奖号码后n位按位比较，相同的字符标为红色
     */
    private static String markAwardNumber9(String award, String stake, int n) {
        // Takes the last n stake tokens and aligns them with the last n award tokens, where radix
        // is the award count minus n. Each character, including an appended space, is tested
        // against its aligned token. Example: award '1 2 3 4 5', stake '45 5', n 2 checks '45'
        // against '4', marking the 4, and '5' against '5', marking it. The stake needs at least n
        // tokens, since sArray is indexed from its length minus n.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                String[] sArray = stake.split(" ");

                int radix = aArray.length - n;

                String[] stakeArray = new String[n];
                for (int i = 0; i < n; i++) {
                    stakeArray[i] = sArray[sArray.length + i - n];
                }

                if (stakeArray.length <= aArray.length && radix >= 0) {
                    for (int i = 0; i < stakeArray.length; i++) {
                        String s = stakeArray[i] + " ";
                        for (int l = 0; l < s.length(); l++) {
                            char c = s.charAt(l);
                            if (i + radix < aArray.length) {
                                if (aArray[i + radix].contains(c + "")) {
                                    strBuilder.append("</font>");
                                    strBuilder.append("<font color='#c4110c'>");
                                    strBuilder.append("<b>");
                                    strBuilder.append("" + c);
                                    strBuilder.append("</b>");
                                } else {
                                    strBuilder.append("</font>");
                                    strBuilder.append("<font color='#959183'>");
                                    strBuilder.append("" + c);
                                }
                            }
                        }

                        if (i != stakeArray.length - 1)
                            strBuilder.append(" ");
                    }
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(stake);
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /** 与开奖号码后n位不分顺序比较，出现的号码标为红色，每个开奖号码只匹配一次 */
    private static String markAwardNumber10(String award, String stake, int n) {
        // Joins the last n award tokens without separators into one pool, then marks each stake
        // token found in it and removes that occurrence. Example: award '1 2 3 4 5' with n 3 gives
        // '345'; stake '3 5 5' marks 3 and the first 5, and the second 5 stays plain. If the stake
        // has more tokens than the award, or n exceeds the award length, the whole stake is
        // written plain.
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String[] aArray = award.split(" ");
                String[] sArray = stake.split(" ");

                int radix = aArray.length - n;
                if (sArray.length <= aArray.length && radix >= 0) {
                    String mArray = "";
                    for (int i = radix; i < aArray.length; i++) {
                        mArray += aArray[i];
                    }
                    for (int i = 0; i < sArray.length; i++) {
                        String s = sArray[i];
                        if (mArray.contains(s)) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(s);
                            strBuilder.append("</b>");
                            mArray = mArray.replaceFirst(s, "");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(s);
                        }
                        if (i != sArray.length - 1)
                            strBuilder.append(" ");
                    }
                } else {
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(stake);
                }

            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * Same scan as the two-argument markAwardNumber, but matches are drawn in #0e57c4;
     * getNumberText uses it for the back part of ssq and dlt stakes.
     */
    private static String markAwardNumber11(String award, String stake) {
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();

            if (!Tools.isEmpty(stake)) {
                String no = "";
                stake = stake + " ";
                for (int i = 0; i < stake.length(); i++) {
                    char c = stake.charAt(i);
                    if (Character.isDigit(c)) {
                        no += c;
                    } else {
                        if (!Tools.isEmpty(no)) {
                            if (award.contains(no)) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#0e57c4'>");
                                strBuilder.append("<b>");
                                strBuilder.append(no);
                                strBuilder.append("</b>");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(no);
                            }
                            no = "";
                        }
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(c);
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * Each digit run that is a substring of award is bold #c4110c, and every other run and
     * separator is plain. The test is String.contains on the whole award string, not per token.
     * Example: award '02 08 15' with stake '08 09' marks 08 only.
     */
    private static String markAwardNumber(String award, String stake) {
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : stake;
        } else {
            StringBuilder strBuilder = new StringBuilder();
            if (!Tools.isEmpty(stake)) {
                String no = "";
                stake = stake + " ";
                for (int i = 0; i < stake.length(); i++) {
                    char c = stake.charAt(i);
                    if (Character.isDigit(c)) {
                        no += c;
                    } else {
                        if (!Tools.isEmpty(no)) {
                            if (award.contains(no)) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#c4110c'>");
                                strBuilder.append("<b>");
                                strBuilder.append(no);
                                strBuilder.append("</b>");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(no);
                            }
                            no = "";
                        }
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(c);
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * With no award this falls back to the unmarked two-argument version. Otherwise the first
     * three award tokens go through KLPKGenBetitem.genNumber, and the resulting award_temp,
     * together with the tag from genXintai, decides which stake entries are marked. Stake tokens
     * are 1-based and become 0-based indexes into the KLPKBetItem label arrays. The award needs at
     * least three tokens.
     */
    private static String markAwardNumberKLPK(StakeNumber stakeNumber, String award, String stake) {
        if (Tools.isEmpty(award)) {
            stake = stake == null ? "" : markAwardNumberKLPK(stakeNumber, stake);
        } else {
            // Without an extra code the stake is returned unchanged, with no marks.
            if (stakeNumber.getExtra() == null) {
                return stake;
            }
            StringBuilder strBuilder = new StringBuilder();
            String[] aArray = award.split(" ");
            String[] sArray = stake.split(" ");

            int temp[] = new int[3];
            for (int j = 0; j < 3; j++) {
                temp[j] = Tools.parseInt(aArray[j]);
            }
            int award_temp[][] = KLPKGenBetitem.genNumber(temp);

            int[] sNumber = new int[sArray.length];
            for (int j = 0; j < sArray.length; j++) {
                sNumber[j] = Tools.parseInt(sArray[j]) - 1;
            }
            int xintai_tag = KLPKGenBetitem.genXintai(award_temp);
            // A BX entry is marked when its map2 index equals the tag; indexes 2 and 3 are also
            // marked when the tag is 4.
            if (stakeNumber.getExtra().equals("BX")) {
                for (int i : sNumber) {
                    int index = KLPKGenBetitem.map2(i);
                    if (index == xintai_tag || (2 == index || 3 == index) && 4 == xintai_tag) {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#c4110c'>");
                        strBuilder.append("<b>");
                        strBuilder.append(KLPKBetItem.baoxuan[index]);
                        strBuilder.append("</b> ");
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.baoxuan[index]);
                        strBuilder.append(" ");
                    }
                }
            } else if (stakeNumber.getExtra().equals("DUIZI_DX")) {
                // DUIZI_DX marks entry i only when the tag is 0 and award_temp[1][1] equals i; the
                // label is normal[i] written twice.
                for (int i : sNumber) {
                    if (xintai_tag == 0) {
                        if (award_temp[1][1] == i) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append("</b> ");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(" ");
                        }
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(" ");
                    }
                }
            } else if (stakeNumber.getExtra().equals("TONGHUA_DX")) {
                // TONGHUA_DX marks entry i when the tag is 2 or 4 and award_temp[0][0] equals i.
                for (int i : sNumber) {
                    if (2 == xintai_tag || 4 == xintai_tag) {
                        if (award_temp[0][0] == i) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.tonghua[i]);
                            strBuilder.append("</b> ");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(KLPKBetItem.tonghua[i]);
                            strBuilder.append(" ");
                        }
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.tonghua[i]);
                        strBuilder.append(" ");
                    }
                }
            } else if (stakeNumber.getExtra().equals("SHUNZI_DX")) {
                // SHUNZI_DX needs tag 3 or 4 and award_temp[0][1] equal to i, and i 0 also needs
                // award_temp[1][1] to be 1. The second branch marks i 11 when award_temp[0][1] is
                // 0 and award_temp[1][1] is 11. Labels are three consecutive normal entries with
                // only the third wrapped by % 13, so i 11 prints normal[11], normal[12],
                // normal[0], and i must be at most 11.
                for (int i : sNumber) {
                    if (3 == xintai_tag || 4 == xintai_tag) {
                        if (award_temp[0][1] == i && i != 0 || award_temp[0][1] == i && award_temp[1][1] == 1) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i + 1]);
                            strBuilder.append(KLPKBetItem.normal[(i + 2) % 13]);
                            strBuilder.append("</b> ");
                        } else if (award_temp[0][1] == 0 && award_temp[1][1] == 11 && i == 11) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.normal[11]);
                            strBuilder.append(KLPKBetItem.normal[12]);
                            strBuilder.append(KLPKBetItem.normal[0]);
                            strBuilder.append("</b> ");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i + 1]);
                            strBuilder.append(KLPKBetItem.normal[(i + 2) % 13]);
                            strBuilder.append(" ");
                        }
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(KLPKBetItem.normal[i + 1]);
                        strBuilder.append(KLPKBetItem.normal[(i + 2) % 13]);
                        strBuilder.append(" ");
                    }
                }
            } else if (stakeNumber.getExtra().equals("BAOZI_DX")) {
                // BAOZI_DX marks entry i only when the tag is 1 and award_temp[0][1] equals i; the
                // label is normal[i] three times.
                for (int i : sNumber) {
                    if (1 == xintai_tag) {
                        if (award_temp[0][1] == i) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append("</b> ");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(KLPKBetItem.normal[i]);
                            strBuilder.append(" ");
                        }
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(KLPKBetItem.normal[i]);
                        strBuilder.append(" ");
                    }
                }
            } else if (stakeNumber.getExtra().equals("TONGHUASHUN_DX")) {
                // TONGHUASHUN_DX marks entry i only when the tag is 4 and award_temp[0][0] equals
                // i.
                for (int i : sNumber) {
                    if (4 == xintai_tag) {
                        if (award_temp[0][0] == i) {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#c4110c'>");
                            strBuilder.append("<b>");
                            strBuilder.append(KLPKBetItem.tonghuashun[i]);
                            strBuilder.append("</b> ");
                        } else {
                            strBuilder.append("</font>");
                            strBuilder.append("<font color='#959183'>");
                            strBuilder.append(KLPKBetItem.tonghuashun[i]);
                            strBuilder.append(" ");
                        }
                    } else {
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.tonghuashun[i]);
                        strBuilder.append(" ");
                    }
                }
            } else {
                // Any other extra parses digit runs as 1-based values and marks one equal to
                // award_temp[k][1] for k 0, 1 or 2; for example, stake '1 13' compares indexes 0
                // and 12 and prints normal[0] and normal[12].
                stake = stake + " ";
                String no = "";
                for (int i = 0; i < stake.length(); i++) {
                    char c = stake.charAt(i);
                    if (Character.isDigit(c)) {
                        no += c;
                    } else {
                        if (!Tools.isEmpty(no)) {
                            int tempNO = Tools.parseInt(no) - 1;
                            if (award_temp[0][1] == tempNO || award_temp[1][1] == tempNO || award_temp[2][1] == tempNO) {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#c4110c'>");
                                strBuilder.append("<b>");
                                strBuilder.append(KLPKBetItem.normal[tempNO]);
                                strBuilder.append("</b>");
                            } else {
                                strBuilder.append("</font>");
                                strBuilder.append("<font color='#959183'>");
                                strBuilder.append(KLPKBetItem.normal[tempNO]);
                            }
                            no = "";
                        }
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(c);
                    }
                }
            }
            stake = strBuilder.toString();
        }
        return stake;
    }

    /**
     * Renders the same labels as the award version, all in the plain color, so entries without an
     * award show label text instead of raw numbers. Stake tokens are 1-based, like the marked
     * version, and the stake comes back unchanged when there is no extra code.
     */
    private static String markAwardNumberKLPK(StakeNumber stakeNumber, String stake) {
        if (stakeNumber.getExtra() == null) {
            return stake;
        }
        StringBuilder strBuilder = new StringBuilder();
        String[] sArray = stake.split(" ");
        int[] sNumber = new int[sArray.length];
        for (int j = 0; j < sArray.length; j++) {
            sNumber[j] = Tools.parseInt(sArray[j]) - 1;
        }

        if (stakeNumber.getExtra().equals("BX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.baoxuan[KLPKGenBetitem.map2(i)]);
                strBuilder.append(" ");
            }
        } else if (stakeNumber.getExtra().equals("DUIZI_DX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.normal[i]);
                strBuilder.append(KLPKBetItem.normal[i]);
                strBuilder.append(" ");
            }
        } else if (stakeNumber.getExtra().equals("TONGHUA_DX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.tonghua[i]);
                strBuilder.append(" ");
            }
        } else if (stakeNumber.getExtra().equals("SHUNZI_DX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.normal[i]);
                // As in the marked version, only the third label index wraps, so a stake value of
                // 12 (index 11) prints normal[11], normal[12], normal[0].
                strBuilder.append(KLPKBetItem.normal[i + 1]);
                strBuilder.append(KLPKBetItem.normal[(i + 2) % 13]);
                strBuilder.append(" ");
            }
        } else if (stakeNumber.getExtra().equals("BAOZI_DX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.normal[i]);
                strBuilder.append(KLPKBetItem.normal[i]);
                strBuilder.append(KLPKBetItem.normal[i]);
                strBuilder.append(" ");
            }
        } else if (stakeNumber.getExtra().equals("TONGHUASHUN_DX")) {
            for (int i : sNumber) {
                strBuilder.append("</font>");
                strBuilder.append("<font color='#959183'>");
                strBuilder.append(KLPKBetItem.tonghuashun[i]);
                strBuilder.append(" ");
            }
        } else {
            stake = stake + " ";
            String no = "";
            for (int i = 0; i < stake.length(); i++) {
                char c = stake.charAt(i);
                if (Character.isDigit(c)) {
                    no += c;
                } else {
                    if (!Tools.isEmpty(no)) {
                        int temp = Tools.parseInt(no) - 1;
                        strBuilder.append("</font>");
                        strBuilder.append("<font color='#959183'>");
                        strBuilder.append(KLPKBetItem.normal[temp]);
                        no = "";
                    }
                    strBuilder.append("</font>");
                    strBuilder.append("<font color='#959183'>");
                    strBuilder.append(c);
                }
            }
        }
        stake = strBuilder.toString();
        return stake;
    }

    /**
     * Builds two labels for one digit: index 0 for 5 and up or 1 otherwise, then index 3 for even
     * or 2 for odd. For example, '7' gives textArray[0] + textArray[2] and '4' gives textArray[1]
     * + textArray[3]; Integer.parseInt throws on a non-numeric digit.
     */
    private static String getDaxiaodanshuang(Context context, String digit) {
        CharSequence[] textArray = context.getResources().getTextArray(R.array.daxiaodanshuang);
        int number = Integer.parseInt(digit);
        String text = "";
        if (number >= 5) {
            text += textArray[0];
        } else {
            text += textArray[1];
        }
        if (number % 2 == 0) {
            text += textArray[3];
        } else {
            text += textArray[2];
        }
        return text;
    }

    /**
     * True for dlt, ssq, qxc and qlc; any other code, null included, gives false.
     */
    public static boolean needAppendWeekday(String gameEn) {
        return "dlt".equals(gameEn) || "ssq".equals(gameEn) || "qxc".equals(gameEn) || "qlc".equals(gameEn);
    }

    /**
     * Returns null unless the game is ssq and the period has a lucky-blue value, so callers must
     * check for null before adding the view. The view has 14sp text, wrap-content size and
     * LinearLayout params with a 5dip top margin, so the margin applies only inside a LinearLayout
     * parent.
     */
    private static View addSSQLuckyBlueView(PeriodInfo awardPeriodInfo, String gameEn, Context context) {
        // 判断 ssq 是否开启幸运蓝
        if ("ssq".equals(gameEn) && !Tools.isEmpty(awardPeriodInfo.getLuckyBlue())) {
            TextView view = new TextView(context);
            view.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Tools.getPixelByDip(context, 5);
            view.setLayoutParams(layoutParams);
            String s = AppContext.getInstance().getContext().getString(R.string.luck_blue_ssq) + ":";
            view.setText(Html.fromHtml("<font color='#6e727b'>" + s + "</font>" + "<font color='#0e57c4'>"
                    + awardPeriodInfo.getLuckyBlue() + "</font>", imgGetter, null));
            return view;
        } else {
            return null;
        }
    }

    /**
     * Treats each img source in the HTML as a decimal resource id; a non-numeric source makes
     * parseInt throw. Bounds are set to the intrinsic size because a Drawable with empty bounds
     * draws nothing in the Spanned text.
     */
    protected static final Html.ImageGetter imgGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Drawable d = AppContext.getInstance().getContext().getResources().getDrawable(id);
            if (d == null)
                return null;
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

    /**
     * Returns true only when all three hold: the per-game flag in the private award-push file is
     * unset, award_push_ plus the game code is a listed push key, and that key is false in the
     * default preferences. For ssq the keys are is_award_push_setted_ssq and award_push_ssq.
     * Nothing is written here.
     */
    public static boolean toAwardPushSetting(Activity activity, String gameEn) {
        SharedPreferences prefs = activity.getSharedPreferences(SETTING_PREFERENCE_AWARD_PUSH, Context.MODE_PRIVATE);
        String prefsStr = IS_AWARD_PUSH_SETTED + "_" + gameEn;
        boolean isAwardPushSetted = prefs.getBoolean(prefsStr, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String pushGame = "award_push_" + gameEn;
        boolean isGamePush = prefs.getBoolean(pushGame, false);

        if (!isAwardPushSetted && isAwardPushSupport(pushGame) && !isGamePush) {
            return true;
        }
        return false;
    }

    /**
     * Linear scan of Preference.PREFERENCE_KEY_SETTING_AWAR_PUSH using exact string equality.
     */
    private static boolean isAwardPushSupport(String pushGame) {
        for (int i = 0, len = Preference.PREFERENCE_KEY_SETTING_AWAR_PUSH.length; i < len; i++) {
            if (Preference.PREFERENCE_KEY_SETTING_AWAR_PUSH[i].equals(pushGame))
                return true;
        }
        return false;
    }

    /**
     * Parses entries separated by ';', each written 'number,betway' or 'number,betway,extra'. An
     * entry with fewer than two fields is skipped, and extra is kept only when there are exactly
     * three fields. An unknown game code or a null string gives an empty list.
     */
    public static List<BetItem> parseBetString(String gameEn, String betString) {
        List<BetItem> betItems = new ArrayList<BetItem>();
        Class<?> c = BetItemFactory.getInstance().getItemClass(gameEn);
        if (c != null && betString != null) {
            String[] numbers = betString.split(";");
            if (numbers != null) {
                for (int i = 0; i < numbers.length; i++) {
                    try {
                        if (numbers[i] == null)
                            continue;
                        StakeNumber num = new StakeNumber();
                        String[] params = numbers[i].split(",");
                        if (params == null || params.length <= 1)
                            continue;
                        num.setNumber(params[0]);
                        num.setBetway(params[1]);
                        if (params.length == 3) {
                            num.setExtra(params[2]);
                        }
                        // Each entry gets a new instance of the game's item class through its
                        // no-argument constructor. Only items whose fromStakeNumber returns true
                        // are kept, and reflection failures are caught per entry, so later entries
                        // are still parsed.
                        BetItem item = (BetItem) c.newInstance();
                        boolean isSucc = item.fromStakeNumber(num);
                        if (isSucc) {
                            betItems.add(item);
                        }
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return betItems;
    }

    /**
     * 优化方案中各注的倍数
     * 
     * @param algorithm
     *            小于0不优化；大于0时，保本后剩余倍数全部加到奖金最高（2）或最低的一注
     */
    public static void optimizePrize(List<PrizeOptimizationBetItem> betItemList, int totalCount, int algorithm) {
        // Sets every item to one multiple, then hands out the remaining totalCount - size
        // multiples round by round. Each round sorts by the items' natural ordering and calls
        // increment() on the item sorted last. When algorithm is positive and that item's total
        // prize already reaches cost, the remaining round count goes to the item with the highest
        // getPrize (algorithm 2) or the lowest (other positive values), and the loop stops.
        for (PrizeOptimizationBetItem prizeOptimizationBetItem : betItemList) {
            prizeOptimizationBetItem.setCount(1);
        }
        if (algorithm < 0) {
            return;
        }

        int size = betItemList.size();
        // Each multiple is priced at 2; for example, totalCount 10 gives cost 20, the threshold
        // for the early hand-out below.
        double cost = totalCount * 2;

        // When totalCount does not exceed the list size the loop does not run, and every item
        // keeps one multiple.
        for (int i = totalCount - size; i > 0; i--) {
            Collections.sort(betItemList);
            if (algorithm > 0) {
                PrizeOptimizationBetItem lastBetItem = betItemList.get(size - 1);
                if (lastBetItem.getTotalPrize() >= cost) {
                    PrizeOptimizationBetItem betItem = findExtreme(betItemList, algorithm == 2);
                    // The remaining round count i goes to the chosen item in one call, and break
                    // ends the loop; the final sort below still runs.
                    betItem.increment(i);
                    break;
                }
            }
            PrizeOptimizationBetItem lastBetItem = betItemList.get(size - 1);
            lastBetItem.increment();
        }
        // Leaves the list in natural order after the last change.
        Collections.sort(betItemList);
    }

    /**
     * A single pass returns the item with the strictly largest or smallest getPrize; on ties the
     * earliest item wins, and an empty list returns null.
     */
    private static PrizeOptimizationBetItem findExtreme(List<PrizeOptimizationBetItem> list, boolean isMaximum) {
        PrizeOptimizationBetItem result = null;
        for (PrizeOptimizationBetItem prizeOptimizationBetItem : list) {
            if (result == null) {
                result = prizeOptimizationBetItem;
                continue;
            }
            if (isMaximum) {
                if (prizeOptimizationBetItem.getPrize() > result.getPrize()) {
                    result = prizeOptimizationBetItem;
                }
            } else {
                if (prizeOptimizationBetItem.getPrize() < result.getPrize()) {
                    result = prizeOptimizationBetItem;
                }
            }
        }
        return result;
    }

    public static int totalCount(List<PrizeOptimizationBetItem> list) {
        int totalCount = 0;
        for (PrizeOptimizationBetItem prizeOptimizationBetItem : list) {
            totalCount += prizeOptimizationBetItem.getCount();
        }
        return totalCount;
    }

    /**
     * Normalizes the rule code, then builds number random items. RULE_CODE_NULL asks
     * LotteryGame.checkRandomRule for the game's default. For ssq, dlt and qlc, code 1 becomes 0.
     * For Y11, 18 becomes 9, 19 becomes 11, and any other code from 12 up drops by 12, so 15
     * becomes 3. KLC does the same with 19 and 20.
     */
    public static ArrayList<BetItem> randBet(int number, String gameEn, int ruleCode) {
        // 参数重新适配, 若传RULE_CODE_NULL,使用彩种默认的随机玩法
        if (ruleCode == RULE_CODE_NULL) {
            ruleCode = LotteryGame.checkRandomRule(gameEn);
        } else {
            if ("ssq".equals(gameEn)) {
                if (ruleCode == 1) {
                    ruleCode = 0;
                }
            } else if ("dlt".equals(gameEn)) {
                if (ruleCode == 1) {
                    ruleCode = 0;
                }
            } else if ("qlc".equals(gameEn)) {
                if (ruleCode == 1) {
                    ruleCode = 0;
                }
            } else if (LotteryType.isY11(gameEn)) {
                // 18 and 19 are tested before the >= 12 rule, so 18 becomes 9 rather than 6.
                if (ruleCode == 18) {
                    ruleCode = 9;
                } else if (ruleCode == 19) {
                    ruleCode = 11;
                } else if (ruleCode >= 12) {
                    ruleCode -= 12;
                }
            } else if (LotteryType.isKLC(gameEn)) {
                if (ruleCode == 19) {
                    ruleCode = 9;
                } else if (ruleCode == 20) {
                    ruleCode = 11;
                } else if (ruleCode >= 12) {
                    ruleCode -= 12;
                }
            }
        }
        ArrayList<BetItem> items = new ArrayList<BetItem>();
        // A code still negative after normalizing, or a number of zero or less, gives an empty
        // list.
        if (ruleCode > -1) {
            for (int i = 0; i < number; i++) {
                // The factory gets the normalized code, so it must be one BetItemFactory knows for
                // gameEn; each item is filled by randomBet(null) and flagged isRandom.
                BetItem item = BetItemFactory.getInstance().create(gameEn, ruleCode);
                item.randomBet(null);
                item.isRandom = true;
                items.add(item);
            }
        }
        return items;
    }

    public static void handleCustomUrl(String url) {
        handleCustomUrl(url, null, true);
    }

    @Deprecated
    public static void handleCustomUrl(String url, Context temp, boolean isHandleByMyself) {
        // Returns early on an empty url. When isHandleByMyself is false, the uri is sent as an
        // implicit intent carrying only the data, started from the application context, which
        // requires FLAG_ACTIVITY_NEW_TASK; when it is true, nothing is started here.
        if (TextUtils.isEmpty(url) || Uri.parse(url) == null) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        Uri uri = Uri.parse(url);
        if (!isHandleByMyself) {
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String addToken(String url) {
        // Returns '' for an empty url. When the session state is 1, the id, token, userName and
        // sessionId parameters are appended, starting with '?' if the url has none yet and '&'
        // otherwise; in any other state the url comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String myUrl = url;
        // 已登录时追加登录凭证参数
        if (AppContext.getInstance().getSession().getState() == 1) {
            if (url.indexOf("?") < 0) {
                myUrl += "?";
            } else {
                myUrl += "&";
            }
            myUrl += "id=" + URSAuth.getInstance().getCachedID();
            myUrl += "&token=" + URSAuth.getInstance().getCachedToken();
            myUrl += "&userName=" + AppContext.getInstance().getSession().getUser();
            myUrl += "&sessionId=" + AppContext.getInstance().getSession().getId();
        }
        return myUrl;
    }

    /**
     * 按赔率把倍数分配到两边
     * 
     * @return h_odds 一方的倍数
     */
    private static int partition(int count, float h_odds, float l_odds) {
        // Splits count multiples in inverse proportion to the odds, so both sides pay about the
        // same. n1 = floor(l / (h + l) * count) goes on the h side and n2 on the l side; each
        // leftover multiple goes to n2 when (2 * n1 + 1) * h exceeds (2 * n2 + 1) * l, and to n1
        // otherwise. Example: count 7, h 3, l 2 gives n1 2 and n2 4; the leftover compares 15 with
        // 18, goes to n1, and 3 is returned (payouts 9 and 8).
        int n1 = (int) Math.floor(l_odds / (h_odds + l_odds) * count);
        int n2 = (int) Math.floor(h_odds / (h_odds + l_odds) * count);
        for (int i = count - n1 - n2; i > 0; i--) {
            if ((n1 * 2 + 1) * h_odds > (n2 * 2 + 1) * l_odds) {
                n2++;
            } else {
                n1++;
            }
        }
        return n1;
    }
}
