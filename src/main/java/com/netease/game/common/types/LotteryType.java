/*
 * Turns the server's lottery game codes, bet-way and extra-play codes and numeric status codes
 * into display text, and sorts game codes into families. Three static Hashtables are filled once
 * by the static initializers and only read afterwards: gamesName maps game codes to string
 * resource ids, while betwayMap and extraMap map codes straight to Chinese labels. Family checks
 * work one of two ways: some compare the code with fixed constants, and isY11, isKuai3 and isKLC
 * look up the game's summary in GameSummaryService and compare its category. The status methods
 * switch on an integer and return an empty string for any code they don't list; the overloads
 * without a Context take one from AppContext and call the Context form.
 */
package com.netease.game.common.types;

import android.content.Context;
import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;
import com.netease.gamewin3.overseas.R;

import java.util.Hashtable;

/**
 * Every member is static, so the class carries no per-instance state and is used purely through
 * its static methods.
 */
public class LotteryType {

    /**
     * Fallback names for the football, basketball and champion codes, keyed by game code, with
     * R.string ids as values. getGameStrByGameEn and getTopLevelGameCnByGameEn read it only when
     * GameSummaryService has no summary for the code.
     */
    private static Hashtable<String, Integer> gamesName = new Hashtable<String, Integer>();

    private final static float EPSINON = 0.0000001f;

    /**
     * 1.虚拟彩
     */
    public static final String LOTTERY_TYPE_FEIYU = "feiyu";
    /**
     * 2.时时彩
     */
    public static final String LOTTERY_TYPE_SSC = "ssc";
    /**
     * isSSC and isGaopincai accept this code alongside "ssc".
     */
    public static final String LOTTERY_TYPE_JXSSC = "jxssc";
    /**
     * 3.快三
     */
    public static final String LOTTERY_TYPE_K3 = "kuai3";
    /**
     * isKuai3 never compares against this code or the two below it; it checks the summary category
     * against "kuai3", so these variants count as kuai3 only through their summaries.
     */
    public static final String LOTTERY_TYPE_GXK3 = "gxkuai3";
    public static final String LOTTERY_TYPE_HBK3 = "hbkuai3";
    public static final String LOTTERY_TYPE_OLDK3 = "oldkuai3";
    /**
     * 4.11选5
     */
    public static final String LOTTERY_TYPE_Y11_GD = "gdd11";
    public static final String LOTTERY_TYPE_Y11_JX = "jxd11";
    public static final String LOTTERY_TYPE_Y11_LN = "lnd11";
    public static final String LOTTERY_TYPE_Y11_HLJ = "hljd11";
    public static final String LOTTERY_TYPE_Y11_CQ = "cqd11";
    public static final String LOTTERY_TYPE_Y11_ZJ = "zjd11";
    /**
     * isY11 compares this value with the category from the game summary, so any code whose summary
     * category is "d11" counts as 11-choose-5, including the regional codes above.
     */
    public static final String LOTTERY_TYPE_Y11 = "d11";
    /**
     * 5.11快选(快乐扑克)
     */
    public static final String LOTTERY_TYPE_KLPK = "klpk";
    /**
     * 6.广东快乐十分
     */
    public static final String LOTTERY_TYPE_KLSF_GD = "kl10";
    /**
     * Listed in isGaopincai, and therefore also in supportAddAward.
     */
    public static final String LOTTERY_TYPE_K2 = "kuai2";
    /**
     * 8.快乐彩
     */
    public static final String LOTTERY_TYPE_KLC = "klc";
    /**
     * 9.任选九
     */
    public static final String LOTTERY_TYPE_F9 = "football_9";
    /**
     * No method here tests this code, and gamesName has no entry for it.
     */
    public static final String LOTTERY_TYPE_SFC = "football_sfc";
    /**
     * 10.超级大乐透
     */
    public static final String LOTTERY_TYPE_DLT = "dlt";
    /**
     * Neither this code nor dlt appears in any family check, so isGaopincai and supportAddAward
     * return false for both.
     */
    public static final String LOTTERY_TYPE_SSQ = "ssq";
    /**
     * Accepted by isGaopincai as a fixed code, not through a summary lookup.
     */
    public static final String LOTTERY_TYPE_KL8 = "kl8";
    /**
     *  排列三
     */
    public static final String LOTTERY_TYPE_PL3 = "pl3";
    /**
     * isP3D and supportAddAward accept this code together with "pl3".
     */
    public static final String LOTTERY_TYPE_3D = "x3d";
    /**
     *  排列五
     */
    public static final String LOTTERY_TYPE_PL5 = "pl5";
    /**
     * 12.七乐彩
     */
    public static final String LOTTERY_TYPE_QLC = "qlc";
    /**
     * 13.七星彩
     */
    public static final String LOTTERY_TYPE_QXC = "qxc";

    /**
     * convertBetGameEn and getTopLevelGameCnByGameEn never return this bare code; they fold the
     * football_dc family into "football_dcspf" instead.
     */
    public static final String LOTTERY_TYPE_DC = "football_dc";

    //足球单场
    public static final String LOTTERY_TYPE_DCBQCSPF = "football_dcbqcspf";      //半全场
    /**
     * Codes in this group start with "football_dc", so convertBetGameEn folds each one into
     * LOTTERY_TYPE_DCSPF, apart from the pass-through code below.
     */
    public static final String LOTTERY_TYPE_DCBF = "football_dcbf";              //比分
    public static final String LOTTERY_TYPE_DCZJQ = "football_dczjq";            //总进球
    /**
     * This is the one football_dc code that convertBetGameEn and getTopLevelGameCnByGameEn keep
     * apart from the others, and isZQDC does not accept it.
     */
    public static final String LOTTERY_TYPE_SHENG_FU_GUO_GUAN = "football_dcsfgg";//胜负过关
    public static final String LOTTERY_TYPE_DCSPF = "football_dcspf";            //胜平负

    /**
     * Together with spf, zjq, bf and bqcspf, this is one of the five codes isZQDC accepts.
     */
    public static final String LOTTERY_TYPE_DCSXDS = "football_dcsxds";          //上下单双
    //竞彩足球
    public static final String LOTTERY_TYPE_JCZQ = "jczq";                       //竞彩足球
    /**
     * Every code in this group begins with "jczq", which is what convertBetGameEn and
     * getTopLevelGameCnByGameEn use to collapse it to the plain "jczq" game.
     */
    public static final String LOTTERY_TYPE_JCZQ_SINGLE_MIX = "jczq_singlemixed_s"; //竞彩足球 单关胜平负+让球胜平负+总进球数
    public static final String LOTTERY_TYPE_JCZQ_SPF = "jczq_spf_p";              //竞彩足球 胜平负 串关
    public static final String LOTTERY_TYPE_JCZQ_SPF_S = "jczq_spf_s";              //竞彩足球 胜平负 单关
    public static final String LOTTERY_TYPE_JCZQ_BCSPF = "jczq_bcspf_p";              //竞彩足球 半场胜平负 串关
    public static final String LOTTERY_TYPE_JCZQ_BCSPF_S = "jczq_bcspf_s";              //竞彩足球 半场胜平负 单关
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ = "jczq_rqspf_p";               //竞彩足球 胜平负-让球 串关
    public static final String LOTTERY_TYPE_JCZQ_SPF_RQ_S = "jczq_rqspf_s";               //竞彩足球 胜平负-让球 单关
    public static final String LOTTERY_TYPE_JCZQ_ZJQ = "jczq_zjq_p";               //竞彩足球 总进球 串关
    public static final String LOTTERY_TYPE_JCZQ_ZJQ_S = "jczq_zjq_s";               //竞彩足球 总进球 单关
    public static final String LOTTERY_TYPE_JCZQ_EXY = "jczq_exy_p";               //竞彩足球 首场 二选一 串关
    /**
     * Its fallback name is R.string.jczq_cyc in gamesName.
     */
    public static final String LOTTERY_TYPE_JCZQ_GUESS_ONE = "jczq_cyc_p";
    public static final String LOTTERY_TYPE_JCZQ_MIX_P = "jczq_mix_p";    //竞彩足球 混合投注 串关
    public static final String LOTTERY_TYPE_JCZQ_SCORE = "jczq_bf_p";    //竞彩足球 比分 串关

    //竞彩篮球
    public static final String LOTTERY_TYPE_JCBASKETBALL = "jclq";               //竞彩篮球
    /**
     * Every code in this group begins with "jclq", so convertBetGameEn and
     * getTopLevelGameCnByGameEn collapse it to "jclq".
     */
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF = "jclq_rfsf_p";  //竞彩篮球 让分胜负 串关

    /**
     * gamesName has no entry for this code, so getGameStrByGameEn returns an empty string for it
     * when no summary exists.
     */
    public static final String LOTTERY_TYPE_JCBASKETBALL_RFSF_S = "jclq_rfsf_s";  //竞彩篮球 让分胜负 单关

    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC = "jclq_sfc_p";    //竞彩篮球 胜分差 串关
    public static final String LOTTERY_TYPE_JCBASKETBALL_SFC_S = "jclq_sfc_s";    //竞彩篮球 胜分差 单关
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF = "jclq_dxfc_p";   //竞彩篮球 大小分 串关
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF_S = "jclq_sf_s";   //竞彩篮球 胜负 单关
    public static final String LOTTERY_TYPE_JCBASKETBALL_DXF_S = "jclq_dxfc_s";   //竞彩篮球 大小分 单关
    public static final String LOTTERY_TYPE_JCBASKETBALL_MIX = "jclq_mix_p";    //竞彩篮球 混合投注 串关
    public static final String LOTTERY_TYPE_JCBASKETBALL_SINGLE_MIX = "jclq_singlemixed_s"; //竞彩篮球 单关混合
    /**
     * Unlike the codes above, this one has no _p or _s suffix.
     */
    public static final String LOTTERY_TYPE_JCBASKETBALL_SF = "jclq_sf";    //竞彩篮球 胜负



    //竞彩冠军
    public static final String LOTTERY_TYPE_CGJ = "jcgj";    //竞彩 冠军
    /**
     * isCgj treats this code and "jcgj" as one family.
     */
    public static final String LOTTERY_TYPE_GYJ = "jcgyj";    //竞彩 冠亚军（简称为：冠亚军）


    /**
     * Maps BET_WAY_* codes to Chinese labels; getBetWayString is the only reader.
     */
    private static Hashtable<String, String> betwayMap = new Hashtable<String, String>();

    /**
     * Maps EXTRA_* codes to Chinese labels for getExtraString.
     */
    private static Hashtable<String, String> extraMap = new Hashtable<String, String>();

    static {

        // Hashtable rejects null keys and values; every key here is a non-null constant and each
        // resource id autoboxes to an Integer. The lookups in getTopLevelGameCnByGameEn depend on
        // the jczq, jclq, football_dcsfgg and football_dcspf entries being present.
        gamesName.put(LOTTERY_TYPE_CGJ, R.string.cgj);
        gamesName.put(LOTTERY_TYPE_GYJ, R.string.cgy);
        gamesName.put(LOTTERY_TYPE_DCSPF, R.string.dcspf);
        gamesName.put(LOTTERY_TYPE_DCBF, R.string.dc_bf);
        gamesName.put(LOTTERY_TYPE_DCZJQ, R.string.dc_zjq);
        gamesName.put(LOTTERY_TYPE_DCBQCSPF, R.string.dc_bcspf);
        gamesName.put(LOTTERY_TYPE_DCSXDS, R.string.dc_sxds);
        gamesName.put(LOTTERY_TYPE_JCZQ, R.string.jczq);
        gamesName.put(LOTTERY_TYPE_JCZQ_SPF, R.string.jczq_spf);
        gamesName.put(LOTTERY_TYPE_JCZQ_SPF_S, R.string.jczq_spf_s);
        gamesName.put(LOTTERY_TYPE_JCZQ_SPF_RQ, R.string.jczq_spf_rq);
        gamesName.put(LOTTERY_TYPE_JCZQ_SPF_RQ_S, R.string.jczq_spf_rq_s);
        gamesName.put(LOTTERY_TYPE_JCZQ_BCSPF, R.string.jczq_bcspf);
        gamesName.put(LOTTERY_TYPE_JCZQ_BCSPF_S, R.string.jczq_bcspf_s);
        gamesName.put(LOTTERY_TYPE_JCZQ_MIX_P, R.string.jczq_mix);
        gamesName.put(LOTTERY_TYPE_JCZQ_ZJQ, R.string.jczq_zjq);
        gamesName.put(LOTTERY_TYPE_JCZQ_ZJQ_S, R.string.jczq_zjq_s);
        gamesName.put(LOTTERY_TYPE_JCZQ_EXY, R.string.jczq_exy);
        gamesName.put(LOTTERY_TYPE_JCZQ_GUESS_ONE, R.string.jczq_cyc);
        gamesName.put(LOTTERY_TYPE_SHENG_FU_GUO_GUAN, R.string.football_dcsfgg);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL, R.string.jclq);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_SF, R.string.jclq_sf);

        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_RFSF, R.string.jclq_rfsf);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_SFC, R.string.jclq_sfc);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_DXF, R.string.jclq_dxf);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_MIX, R.string.jclq_mix);
        gamesName.put(LOTTERY_TYPE_JCZQ_SCORE, R.string.jczq_score);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_SF_S, R.string.jclq_sf_s);
        gamesName.put(LOTTERY_TYPE_JCBASKETBALL_DXF_S, R.string.jclq_dxf_s);

    }

    /**
     * Values for a bet's extra prize handling; nothing in this class reads them.
     */
    public static final int EXTRA_PRIZE_OPTIMIZATION = 1;//奖金优化
    public static final int EXTRA_PRIZE_OPTIMIZATION_ONE_IN_TWO = 2;

    /**
     * Compares with the constant on the left, so a null gameEn yields false.
     */
    public static boolean isCgj(String gameEn) {
        return LOTTERY_TYPE_CGJ.equals(gameEn) || LOTTERY_TYPE_GYJ.equals(gameEn);
    }

    //方案购买状态
    public static final int ORDER_STATUS_INVALIDE = -1;
    public static final int ORDER_STATUS_NO_PAY = 0;    //未付款
    public static final int ORDER_STATUS_PAY = 1;        //已付款
    public static final int ORDER_STATUS_BETTING = 2;    //投注中
    public static final int ORDER_STATUS_CLOSE = 4;        //已关闭
    public static final int ORDER_STATUS_REFUND = 5; //退款
    public static final int ORDER_STATUS_BET_SUCCESS = 6; //投注成功

    //追号状态
    public static final int FOLLOW_STATUS_INVALIDE = -1;
    public static final int FOLLOW_STATUS_NO_PAY = 0;            //未付款
    public static final int FOLLOW_STATUS_PAY = 1;                //已付款，追号中
    public static final int FOLLOW_STATUS_FOLLOWING = 2;        //投注中
    public static final int FOLLOW_STATUS_EXPIRED = 3;            //过期终止
    public static final int FOLLOW_STATUS_PARTIAL_REFUNDED = 4;   //部分已退款
    /**
     * getFollowStatusString has no case for this value or for -1, so both give an empty string.
     */
    public static final int FOLLOW_STATUS_SENT = 6;   //服务器发起出票

    //追号终止方式
    public static final int FOLLOW_MODE_AFTER_EXPIRE = 0;
    public static final int FOLLOW_MODE_AFTER_PRIZE = 1;
    public static final int FOLLOW_MODE_AFTER_WIN = 2;

    //合买方案状态
    public static final int GROUP_BET_STATUS_INVALID = -1;
    public static final int GROUP_BET_STATUS_NO_PAY = 1; //未付款
    public static final int GROUP_BET_STATUS_BETTING = 2;    //投注中
    public static final int GROUP_BET_STATUS_FINISHED = 3;    //已结束
    public static final int GROUP_BET_STATUS_OWNER_CANCEL = 4;       //未满员撤单
    public static final int GROUP_BET_STATUS_SENT = 6;       //发起出票
    public static final int GROUP_BET_STATUS_LARGE_PRIZE_DISPATCHED = 7;    //已派大奖
    public static final int GROUP_BET_STATUS_BET_SUCCESS = 8;    //投注全部成功
    public static final int GROUP_BET_STATUS_BET_PARTIAL_FAILED = 9;    //投注部分成功
    public static final int GROUP_BET_STATUS_BET_ALL_FAILED = 10;    //投注全部失败

    //合买参与状态
    public static final int GROUP_PART_INVALID = -1;
    public static final int GROUP_PART_NO_PAY = 0;        //未付款
    public static final int GROUP_PART_PAY = 1;                //付款成功
    public static final int GROUP_PART_CLOSE = 3;           //关闭
    public static final int GROUP_PART_REFUND = 4;        //退款
    public static final int GROUP_PART_BET_SUCCESS = 5; //投注成功
    public static final int GROUP_PART_AWARD_DISPATCHED = 6; //已派奖
    public static final int GROUP_PART_LARGE_PRIZE_DISPATCHED = 7; //已派大奖

    /**
     * getDonateOrderStatusString covers exactly these five values. isPrizing treats BET_SUCCESS
     * (2) as still awaiting a prize for both donate order types.
     */
    public static final int DONATE_STATUS_NO_PAY = 0;
    public static final int DONATE_STATUS_PAY = 1;
    public static final int DONATE_STATUS_BET_SUCCESS = 2;
    public static final int DONATE_STATUS_CLOSE = 3;
    public static final int DONATE_STATUS_REFUND = 4;

    /**
     * 合买跟单状态
     */
    public static final int GROUP_FOLLOW_STATUS_NO_PAY = 0;
    public static final int GROUP_FOLLOW_STATUS_FOLLOWING = 2;    //投注中
    public static final int GROUP_FOLLOW_STATUS_PAY = 3;    //已付款，追号中
    public static final int GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED = 4;

    //generalFollow，包括自动跟单、金额升降追号
    public static final int AUTO_FOLLOW_STATUS_NO_PAY = 0;            //未付款
    public static final int AUTO_FOLLOW_STATUS_FOLLOWING = 1;        //未完成
    public static final int AUTO_FOLLOW_STATUS_PAY = 2;                //已完成
    public static final int AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED = 3;//已撤销

    //自动抄单
    public static final int AUTOCOPY_STATUS_FOLLOWING = 1;            //未完成
    public static final int AUTOCOPY_STATUS_FINISHED = 2;                //已完成
    public static final int AUTOCOPY_STATUS_CANCELED = 3;            //已撤销

    /**
     * Internal payment-state codes; nothing in this class reads them.
     */
    public static final int MICRO_PAY_INVALID = -2;         //微信小额免密支付状态-内部编码：非法请求
    public static final int MICRO_PAY_UNSUPPORTED = 0;         //微信小额免密支付状态-内部编码：不支持
    public static final int MICRO_PAY_SUPPORTED = 1;         //微信小额免密支付状态-内部编码：支持
    public static final int MICRO_PAY_BEYOND_LIMIT = 2;      //微信小额免密支付状态-内部编码：签约成功，已超过免密金额
    public static final int MICRO_PAY_INSUFFICIENT_BALANCE = 3; //微信小额免密支付状态-内部编码：签约成功且微信账户里没有钱
    public static final int MICRO_PAY_RED_ENV = 4;     //微信小额免密支付状态-内部编码：该微信用户购彩享红包，暂时无法使用免密支付。
    public static final int MICRO_PAY_COUPON_SUCCESS = 5; //微信小额免密支付状态-内部编码：优惠券使用成功


    /**
     * getPrizeStatusString matches prize codes 0 to 4 using the order-status constants for 0 to 2
     * and these award constants for 3 and 4, since the numbers match.
     */
    public static final int AWARD_STATUS_INVALID = -1; //不存在奖金状态
    public static final int AWARD_STATUS_NO_DRAW = 0; //尚未开奖
    public static final int AWARD_STATUS_NO_PRIZE = 1; //不中奖
    public static final int AWARD_STATUS_SMALL_PRIZE = 2; //中小奖
    public static final int AWARD_STATUS_LARGE_PRIZE = 3; //中大奖 确定中大奖（此中大奖并非每注1万，服务器返回的是个总数，当奖池大于船票记录，则状态为3，中了大奖）
    public static final int AWARD_STATUS_LARGE_PRIZE_WAITING = 4; // 中大奖 申请派奖+上次申请已超时
    /**
     * getStatusDesc and isPrizing dispatch on these numbers, and isNoPay relies on their order:
     * every type below OrderItemTypeAutoCopy (11) uses status 0 for unpaid.
     */
    public final static int OrderItemTypeOrdinary = 1;
    public final static int OrderItemTypeFollow = 2;
    public final static int OrderItemTypeInitGroup = 3;    //合买发起
    public final static int OrderItemTypePartiGroup = 4;
    public final static int OrderItemTypeDonate = 5;            //下捐
    public final static int OrderItemTypeRecvDonate = 6;    //中捐
    public final static int OrderItemTypeAutoFollow = 7;    //自动跟单    (补充)包括金额升降追号
    public final static int OrderItemTypePackageFollow = 8; //包号追号
    public final static int OrderItemTypeGroupFollow = 9;  //合买跟单
    public final static int OrderItemTypeGroupAppend = 10;  //合买追号
    public final static int OrderItemTypeAutoCopy = 11;  //自动抄单

    //猜其中一半（二选一）
    public final static int EXTRA_BET_TYPE_ONE_IN_TWO = 3;

    //猜其中一球
    public final static int EXTRA_BET_TYPE_GUESS_ONE = 6;

    //二同号复选
    public final static String EXTRA_SAME_2_ALL = "SAME_2_ALL";
    //二不同号
    public final static String EXTRA_DIFF_2 = "DIFF_2";
    //二同号单选
    public final static String EXTRA_SAME_2_SINGLE = "SAME_2_SINGLE";
    //三同号通选
    public final static String EXTRA_SAME_3_ALL = "SAME_3_ALL";
    //三不同号
    public final static String EXTRA_DIFF_3 = "DIFF_3";
    //三连号通选
    public final static String EXTRA_ABCD_3_ALL = "ABCD_3_ALL";
    //三同号单选
    public final static String EXTRA_SAME_3_SINGLE = "SAME_3_SINGLE";
    //大小单双
    public final static String EXTRA_DAXIAO_DANSHUANG = "DAXIAO_DANSHUANG";
    //和值
    public final static String EXTRA_HEZHI = "HEZHI";
    //任选一
    public final static String EXTRA_REN1 = "REN1";
    //任选二
    public final static String EXTRA_REN2 = "REN2";
    /**
     * This constant has the same string as EXTRA_REN2, so extraMap's "REN2" entry gives both the
     * same label. The same holds for each *_DANTUO constant below.
     */
    public final static String EXTRA_REN2_DANTUO = "REN2";//任选二@_@胆拖
    //任选三
    public final static String EXTRA_REN3 = "REN3";
    public final static String EXTRA_REN3_DANTUO = "REN3";
    //任选四
    public final static String EXTRA_REN4 = "REN4";
    public final static String EXTRA_REN4_DANTUO = "REN4";
    //任选五
    public final static String EXTRA_REN5 = "REN5";
    public final static String EXTRA_REN5_DANTUO = "REN5";
    //任选六
    public final static String EXTRA_REN6 = "REN6";
    public final static String EXTRA_REN6_DANTUO = "REN6";
    //任选七
    public final static String EXTRA_REN7 = "REN7";
    public final static String EXTRA_REN7_DANTUO = "REN7";
    //任选八
    public final static String EXTRA_REN8 = "REN8";
    public final static String EXTRA_REN8_DANTUO = "REN8";
    //包选
    public final static String EXTRA_BAOXUAN = "BX";
    //前一
    public final static String EXTRA_QIAN1_FEIYU = "QIAN1";
    //前二
    public final static String EXTRA_QIAN2_FEIYU = "QIAN2";
    //前三
    public final static String EXTRA_QIAN3_FEIYU = "QIAN3";
    //前一直选
    public final static String EXTRA_QIAN1 = "QIAN1_ZHIXUAN";
    //前二直选
    public final static String EXTRA_QIAN2 = "QIAN2_ZHIXUAN";
    //前三直选
    public final static String EXTRA_QIAN3 = "QIAN3_ZHIXUAN";
    //前一组选
    public final static String EXTRA_QIAN1_ZUXUAN = "QIAN1_ZUXUAN";
    //前二组选
    public final static String EXTRA_QIAN2_ZUXUAN = "QIAN2_ZUXUAN";
    /**
     * Shares the string "QIAN2_ZUXUAN" with EXTRA_QIAN2_ZUXUAN, so the two can't be told apart in
     * extraMap. The QIAN3 pair below works the same way.
     */
    public final static String EXTRA_QIAN2_ZUXUAN_DANTUO = "QIAN2_ZUXUAN";
    //前三组选
    public final static String EXTRA_QIAN3_ZUXUAN = "QIAN3_ZUXUAN";
    public final static String EXTRA_QIAN3_ZUXUAN_DANTUO = "QIAN3_ZUXUAN";
    //任选
    public final static String EXTRA_REN_XUAN = "REN_XUAN";
    //一星
    public final static String EXTRA_STAR_1 = "STAR_1";
    //二星
    public final static String EXTRA_STAR_2 = "STAR_2";
    //三星
    public final static String EXTRA_STAR_3 = "STAR_3";
    //四星
    public final static String EXTRA_STAR_4 = "STAR_4";
    //五星
    public final static String EXTRA_STAR_5 = "STAR_5";
    //追加
    public final static String EXTRA_ZHUIJIA = "ZHUIJIA";
    //对子单选
    public final static String EXTRA_DUIZIDX = "DUIZI_DX";
    //顺子单选
    public final static String EXTRA_SHUNZIDX = "SHUNZI_DX";
    //同花单选
    public final static String EXTRA_TONGHUADX = "TONGHUA_DX";
    /**
     * These two complete the set of five special single-pick codes that extraMap labels.
     */
    public final static String EXTRA_TONGHUASHUNDX = "TONGHUASHUN_DX";
    public final static String EXTRA_BAOZIDX = "BAOZI_DX";

    public final static int ER_XUAN_YI_ACTIVITY_TYPE = 39; //第39期二选一活动序号
    public final static int ER_XUAN_YI_ACTIVITY_TYPE_38 = 38; //第38期二选一活动序号

    public final static int GUESS_ONE_ACTIVITY_TYPE = 43; //第43期猜其中一球活动序号

    /**
     * 获取自动跟单的状态（包括金额升降追号）
     *
     * @param status
     * @return
     */
    public static String getAutoFollowStatus(int status) {

        // Returns fixed Chinese text rather than string resources, so no Context is needed. An
        // unknown status, such as -1, leaves the result empty.
        String str = "";
        switch (status) {
            case AUTO_FOLLOW_STATUS_NO_PAY:
                str = "未付款";
                break;
            case AUTO_FOLLOW_STATUS_FOLLOWING:
                str = "进行中";
                break;
            case AUTO_FOLLOW_STATUS_PAY:
                str = "已完成";
                break;
            case AUTO_FOLLOW_STATUS_PARTIAL_REFUNDED:
                str = "已撤销";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * 获取合买跟单的状态
     *
     * @param status
     * @return
     */
    public static String getGroupFollowStatus(int status) {
        // The status values are 0, 2, 3 and 4; status 1 and any other value return an empty
        // string.
        String str = "";
        switch (status) {
            case GROUP_FOLLOW_STATUS_NO_PAY:
                str = "未付款";
                break;
            case GROUP_FOLLOW_STATUS_FOLLOWING:
                str = "进行中";
                break;
            case GROUP_FOLLOW_STATUS_PAY:
                str = "全部完成";
                break;
            case GROUP_FOLLOW_STATUS_PARTIAL_REFUNDED:
                str = "部分已完成";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * 获取自动抄单状态
     *
     * @param status
     * @return
     */
    public static String getAutoCopyStatus(int status) {
        // The cancelled label uses the character 消, while getAutoFollowStatus uses 销; isComplete
        // accepts both spellings.
        String str = "";
        switch (status) {
            case AUTOCOPY_STATUS_FOLLOWING:
                str = "进行中";
                break;
            case AUTOCOPY_STATUS_FINISHED:
                str = "已完成";
                break;
            case AUTOCOPY_STATUS_CANCELED:
                str = "已撤消";
                break;
            default:
                break;
        }

        return str;
    }

    /**
     * The only donate-status method; it always takes its Context from AppContext and has no
     * overload that accepts one. Codes outside 0 to 4 return an empty string.
     */
    public static String getDonateOrderStatusString(int orderStatus) {

        Context context = AppContext.getInstance().getContext();
        String str = "";

        switch (orderStatus) {
            case LotteryType.DONATE_STATUS_NO_PAY: {
                str = context.getString(R.string.unpay);
            }
            break;

            case LotteryType.DONATE_STATUS_PAY: {
                str = context.getString(R.string.paid);
            }
            break;

            case LotteryType.DONATE_STATUS_BET_SUCCESS: {
                str = context.getString(R.string.bet_success);
            }
            break;

            case LotteryType.DONATE_STATUS_CLOSE: {
                str = context.getString(R.string.closed);
            }
            break;
            case LotteryType.DONATE_STATUS_REFUND: {
                str = context.getString(R.string.refunded);
            }
            break;
        }

        return str;
    }

    /**
     * 将gameCn 如“竞彩足球胜平负”，转换为 ：“竞彩足球”、“胜平负”；“单场”开头的加上“足球”前缀，其余不拆分
     *
     * @param gameCn
     * @return String[0]:"竞彩足球"、String[1]:"胜平负"
     */
    public static String[] splitGameName(String gameCn) {
        // Slot 1 stays empty unless a known prefix is split off. For example, "竞彩足球胜平负" gives
        // ["竞彩足球", "胜平负"], "单场比分" gives ["足球单场", "比分"], "双色球" gives ["双色球", ""], and null gives
        // ["", ""].
        String[] t = new String[]{"", ""};

        if (gameCn != null) {
            if (gameCn.startsWith("竞彩足球") || gameCn.startsWith("竞彩篮球")) {

                // Both four-character prefixes have the same length, so one fixed index of 4
                // splits either of them. A name equal to the bare prefix yields an empty second
                // part.
                t[0] = gameCn.substring(0, 4);
                t[1] = gameCn.substring(4);

            } else if (gameCn.startsWith("单场")) {

                // The two-character prefix "单场" is kept and "足球" is put in front of it, so the
                // first slot reads "足球单场".
                t[0] = "足球" + gameCn.substring(0, 2);
                t[1] = gameCn.substring(2);

            } else {
                t[0] = gameCn;
            }
        }
        return t;
    }

    /**
     * Takes the Context from AppContext and delegates to the two-argument overload below.
     */
    public static String getOrderStatusString(int orderStatus) {

        Context context = AppContext.getInstance().getContext();

        return getOrderStatusString(context, orderStatus);
    }

    /**
     * Goes by the category in the game's summary, not by the code's text. A code the service
     * doesn't know (null summary) is treated as not 11-choose-5.
     */
    public static boolean isY11(String gameEn) {

        GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);

        if (gs != null && LotteryType.LOTTERY_TYPE_Y11.equals(gs.getCategory()))
            return true;

        return false;
    }

    /**
     * Same summary-category check as isY11, against "klc"; an unknown code gives false.
     */
    public static boolean isKLC(String gameEn) {

        GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);

        if (gs != null && LotteryType.LOTTERY_TYPE_KLC.equals(gs.getCategory()))
            return true;

        return false;
    }

    public static boolean isZQDC(String gameEn) {
        // Accepts exactly five fixed codes. football_dcsfgg and the bare football_dc are not among
        // them, even though they share the prefix.
        return LotteryType.LOTTERY_TYPE_DCSPF.equals(gameEn) || LotteryType.LOTTERY_TYPE_DCZJQ.equals(gameEn)
                || LotteryType.LOTTERY_TYPE_DCSXDS.equals(gameEn) || LotteryType.LOTTERY_TYPE_DCBF.equals(gameEn)
                || LotteryType.LOTTERY_TYPE_DCBQCSPF.equals(gameEn);
    }

    public static boolean isKuai3(String gameEn) {

        // Matches on summary category "kuai3", so gxkuai3, hbkuai3 and oldkuai3 count only if
        // their summaries carry that category.
        GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);

        if (gs != null && LotteryType.LOTTERY_TYPE_K3.equals(gs.getCategory()))
            return true;
        return false;
    }

    public static boolean isSSC(String gameEN) {
        // Unlike isY11 or isKuai3, this compares fixed codes and makes no service lookup.
        return LotteryType.LOTTERY_TYPE_SSC.equals(gameEN) || LotteryType.LOTTERY_TYPE_JXSSC.equals(gameEN);
    }

    public static boolean isP3D(String gameEN) {
        // Fixed-code check for "x3d" and "pl3"; pl5 is not included.
        return LotteryType.LOTTERY_TYPE_3D.equals(gameEN) || LotteryType.LOTTERY_TYPE_PL3.equals(gameEN);
    }

    /**
     * Maps ORDER_STATUS_* codes to string resources. Codes -1 and 3 have no case and return an
     * empty string.
     */
    public static String getOrderStatusString(Context context, int orderStatus) {

        String str = "";

        switch (orderStatus) {
            case LotteryType.ORDER_STATUS_NO_PAY: {
                str = context.getString(R.string.unpay);
            }
            break;

            case LotteryType.ORDER_STATUS_PAY: {
                str = context.getString(R.string.paid);
            }
            break;

            case LotteryType.ORDER_STATUS_BETTING: {
                str = context.getString(R.string.betting);
            }
            break;

            case ORDER_STATUS_CLOSE: {
                str = context.getString(R.string.closed);
            }
            break;

            case ORDER_STATUS_REFUND: {

                str = context.getString(R.string.refunded);
            }
            break;
            case ORDER_STATUS_BET_SUCCESS: {

                str = context.getString(R.string.bet_success);
            }
            break;
        }

        return str;
    }


    /**
     * Takes the Context from AppContext and delegates to the overload below.
     */
    public static String getFollowStatusString(int followStatus, int followPeriodDone) {

        Context app = AppContext.getInstance().getContext();
        return getFollowStatusString(app, followStatus, followPeriodDone);
    }

    /**
     * followPeriodDone matters only for the expired and partially refunded states; every other
     * case ignores it.
     */
    public static String getFollowStatusString(Context app, int followStatus, int followPeriodDone) {
        String str = "";

        switch (followStatus) {

            case LotteryType.FOLLOW_STATUS_NO_PAY: {
                str = app.getString(R.string.unpay);
            }
            break;

            case LotteryType.FOLLOW_STATUS_PAY: {
                str = app.getString(R.string.paid);
            }
            break;

            case LotteryType.FOLLOW_STATUS_FOLLOWING: {
                str = app.getString(R.string.follow_betting);
            }
            break;

            // These two states share one label choice: if any period was completed the "closed,
            // finished" text is used, otherwise plain "closed". For example, followPeriodDone 3
            // gives closed_finish and 0 gives closed.
            case LotteryType.FOLLOW_STATUS_EXPIRED:
            case LotteryType.FOLLOW_STATUS_PARTIAL_REFUNDED: {

                if (followPeriodDone > 0) {

                    str = app.getString(R.string.closed_finish);

                } else {
                    str = app.getString(R.string.closed);
                }
            }
            break;
        }

        return str;
    }

    /**
     * Maps a prize code from 0 to 4 to a label; -1 and any other value return an empty string. For
     * example, 2 gives small_prize and 4 gives large_prize_waiting.
     */
    public static String getPrizeStatusString(Context app, int prize) {

        String str = "";

        switch (prize) {

            // The order-status constants used for 0, 1 and 2 have the same values as
            // AWARD_STATUS_NO_DRAW, NO_PRIZE and SMALL_PRIZE, which is why the labels are undrawn,
            // unprize and small_prize.
            case LotteryType.ORDER_STATUS_NO_PAY: {

                str = app.getString(R.string.undrawn);
            }
            break;

            case LotteryType.ORDER_STATUS_PAY: {
                str = app.getString(R.string.unprize);

            }
            break;
            case LotteryType.ORDER_STATUS_BETTING: {

                str = app.getString(R.string.small_prize);
            }
            break;
            case LotteryType.AWARD_STATUS_LARGE_PRIZE: {

                str = app.getString(R.string.large_prize);
            }
            break;
            case LotteryType.AWARD_STATUS_LARGE_PRIZE_WAITING: {

                str = app.getString(R.string.large_prize_waiting);
            }
            break;
        }

        return str;
    }

    /**
     * Bet-way codes; betwayMap labels all of them except BET_WAY_ZHUIJIA, which is labelled
     * through extraMap's ZHUIJIA entry, since the two constants hold the same string.
     */
    public static final String BET_WAY_SINGLE = "SINGLE";
    public static final String BET_WAY_MULTIPLE = "MULTIPLE";
    public static final String BET_WAY_DANTUO = "DANTUO";
    //时时彩，“玩法”为”直选“
    public static final String BET_WAY_ZHIXUAN = "ZHIXUAN";
    //时时彩，“玩法”为”直选“，“大小”
    public static final String BET_WAY_ZHIXUAN_FU = "ZHIXUAN_FU";
    //时时彩，“玩法”为”组三“
    public static final String BET_WAY_ZUSAN = "ZUSAN";
    public static final String BET_WAY_ZUSAN_FU = "ZUSAN_FU";
    public static final String BET_WAY_ZULIU = "ZULIU";
    public static final String BET_WAY_ZULIU_FU = "ZULIU_FU";
    public static final String BET_WAY_ZHUIJIA = "ZHUIJIA";
    public static final String BET_WAY_ZUHE = "ZUHE";
    public static final String BET_WAY_ZUXUAN = "ZUXUAN";
    public static final String BET_WAY_ZUXUAN_FENWEI = "ZUXUAN_FENWEI";
    public static final String BET_WAY_ZUXUAN_FU = "ZUXUAN_FU";
    public static final String BET_WAY_ZUXUAN_HEZHI = "ZUXUAN_HEZHI";
    public static final String BET_WAY_TONGXUAN = "TONGXUAN";
    public static final String BET_WAY_SHENGXIAOLE = "SHENGXIAOLE";
    public static final String BET_WAY_DUOQIJIXUAN = "DUOQIJIXUAN";
    public static final String BET_WAY_BAOHAO = "BAOHAO";
    public static final String BET_WAY_BAODAN = "BAODAN";
    public static final String BET_WAY_HEZHI = "HEZHI";
    public static final String BET_WAY_BAODIAN = "BAODIAN";
    public static final String BET_WAY_SPECIAL = "SPECIAL";//对子，顺子等选择
    public static final String BET_WAY_SSC_REN_1 = "SSC_REN_1";//时时彩任选一 固定单式
    public static final String BET_WAY_SSC_REN_2 = "SSC_REN_2";//时时彩任选二 固定单式

    static {

        // Some labels repeat: ZHIXUAN_FU and ZUHE both map to "直选复式", and ZUXUAN_HEZHI and BAODIAN
        // both map to "组选和值".
        betwayMap.put(BET_WAY_SINGLE, "单式");
        betwayMap.put(BET_WAY_MULTIPLE, "复式");
        betwayMap.put(BET_WAY_DANTUO, "胆拖");
        betwayMap.put(BET_WAY_ZHIXUAN, "直选");
        betwayMap.put(BET_WAY_ZHIXUAN_FU, "直选复式");
        betwayMap.put(BET_WAY_ZUSAN, "组三");
        betwayMap.put(BET_WAY_ZUSAN_FU, "组三复式");
        betwayMap.put(BET_WAY_ZULIU, "组六");
        betwayMap.put(BET_WAY_ZULIU_FU, "组六复式");
        betwayMap.put(BET_WAY_ZUHE, "直选复式");
        betwayMap.put(BET_WAY_ZUXUAN, "组选");
        betwayMap.put(BET_WAY_ZUXUAN_FU, "组选复式");
        betwayMap.put(BET_WAY_ZUXUAN_FENWEI, "组选分位");
        betwayMap.put(BET_WAY_ZUXUAN_HEZHI, "组选和值");
        betwayMap.put(BET_WAY_TONGXUAN, "通选");
        betwayMap.put(BET_WAY_ZHUIJIA, "追加投注");
        betwayMap.put(BET_WAY_SHENGXIAOLE, "生肖乐");
        betwayMap.put(BET_WAY_DUOQIJIXUAN, "多期机选");
        betwayMap.put(BET_WAY_BAOHAO, "包号");
        betwayMap.put(BET_WAY_BAODAN, "包胆");
        betwayMap.put(BET_WAY_HEZHI, "和值");
        betwayMap.put(BET_WAY_BAODIAN, "组选和值");
        // This label, like extraMap's ZHUIJIA label, starts with a hyphen, unlike the other
        // labels.
        betwayMap.put(BET_WAY_SPECIAL, "-飞盘");//特殊玩法的选择,如飞盘(对子，顺子)
        betwayMap.put(BET_WAY_SSC_REN_1, "任选一");
        betwayMap.put(BET_WAY_SSC_REN_2, "任选二");

    }

    static {
        //任选X
        extraMap.put(LotteryType.EXTRA_REN1, "任选一");
        extraMap.put(LotteryType.EXTRA_REN2, "任选二");
        extraMap.put(LotteryType.EXTRA_REN3, "任选三");
        extraMap.put(LotteryType.EXTRA_REN4, "任选四");
        extraMap.put(LotteryType.EXTRA_REN5, "任选五");
        extraMap.put(LotteryType.EXTRA_REN6, "任选六");
        extraMap.put(LotteryType.EXTRA_REN7, "任选七");
        extraMap.put(LotteryType.EXTRA_REN8, "任选八");
        extraMap.put(LotteryType.EXTRA_QIAN1, "前一直选");
        extraMap.put(LotteryType.EXTRA_QIAN1_ZUXUAN, "前一组选");
        extraMap.put(LotteryType.EXTRA_QIAN2, "前二直选");
        extraMap.put(LotteryType.EXTRA_QIAN2_ZUXUAN, "前二组选");
        extraMap.put(LotteryType.EXTRA_QIAN3, "前三直选");
        extraMap.put(LotteryType.EXTRA_QIAN3_ZUXUAN, "前三组选");
        extraMap.put(LotteryType.EXTRA_STAR_1, "一星");
        extraMap.put(LotteryType.EXTRA_STAR_2, "二星");
        extraMap.put(LotteryType.EXTRA_STAR_3, "三星");
        extraMap.put(LotteryType.EXTRA_STAR_4, "四星");
        extraMap.put(LotteryType.EXTRA_STAR_5, "五星");
        extraMap.put(LotteryType.EXTRA_DAXIAO_DANSHUANG, "大小单双");
        extraMap.put(LotteryType.EXTRA_HEZHI, "和值");
        extraMap.put(LotteryType.EXTRA_SAME_2_ALL, "二同号复选");
        extraMap.put(LotteryType.EXTRA_DIFF_2, "二不同号");
        extraMap.put(LotteryType.EXTRA_SAME_2_SINGLE, "二同号单选");
        extraMap.put(LotteryType.EXTRA_SAME_3_ALL, "三同号通选");
        extraMap.put(LotteryType.EXTRA_DIFF_3, "三不同号");
        extraMap.put(LotteryType.EXTRA_ABCD_3_ALL, "三连号通选");
        extraMap.put(LotteryType.EXTRA_SAME_3_SINGLE, "三同号单选");
        extraMap.put(LotteryType.EXTRA_ZHUIJIA, "-追加");
        extraMap.put(LotteryType.EXTRA_DUIZIDX, "对子单选");
        extraMap.put(LotteryType.EXTRA_SHUNZIDX, "顺子单选");
        extraMap.put(LotteryType.EXTRA_TONGHUADX, "同花单选");
        extraMap.put(LotteryType.EXTRA_BAOXUAN, "包选");
        extraMap.put(LotteryType.EXTRA_TONGHUASHUNDX, "同花顺单选");
        extraMap.put(LotteryType.EXTRA_BAOZIDX, "豹子单选");
        extraMap.put(LotteryType.EXTRA_QIAN1_FEIYU, "直选一");
        extraMap.put(LotteryType.EXTRA_QIAN2_FEIYU, "直选二");
        extraMap.put(LotteryType.EXTRA_QIAN3_FEIYU, "直选三");

    }

    /**
     * The null check must come before containsKey, because Hashtable throws NullPointerException
     * for a null key. A null, empty or unknown code returns an empty string; for example, "DANTUO"
     * gives "胆拖".
     */
    public static String getBetWayString(String betway) {
        String str = "";
        if (betway != null && betway.length() > 0 && betwayMap.containsKey(betway)) {
            str = betwayMap.get(betway);
        }

        return str;
    }

    /**
     * Same guarded lookup as getBetWayString, on extraMap. For example, "REN3" gives "任选三", and an
     * unknown code gives an empty string.
     */
    public static String getExtraString(String extra) {
        String str = "";
        if (extra != null && extra.length() > 0 && extraMap.containsKey(extra)) {
            str = extraMap.get(extra);
        }

        return str;
    }

    /**
     * Takes the Context from AppContext and delegates to the overload below.
     */
    public static String getGroupPartStatusString(int orderStatus) {

        Context context = AppContext.getInstance().getContext();

        return getGroupPartStatusString(context, orderStatus);

    }

    /**
     * Covers GROUP_PART codes 0, 1 and 3 to 7. Codes 2 and -1 have no case and return an empty
     * string.
     */
    public static String getGroupPartStatusString(Context context, int orderStatus) {

        String str = "";

        switch (orderStatus) {
            case LotteryType.GROUP_PART_NO_PAY: {
                str = context.getString(R.string.group_status_no_pay);
            }
            break;

            case LotteryType.GROUP_PART_PAY: {
                str = context.getString(R.string.paid);
            }
            break;

            case LotteryType.GROUP_PART_CLOSE: {
                str = context.getString(R.string.closed);
            }
            break;

            case LotteryType.GROUP_PART_REFUND: {
                str = context.getString(R.string.refunded);
            }
            break;

            case LotteryType.GROUP_PART_BET_SUCCESS: {

                str = context.getString(R.string.group_status_bet_success);
            }
            break;

            case LotteryType.GROUP_PART_AWARD_DISPATCHED:
                str = context.getString(R.string.group_status_dispatched);
                break;
            case LotteryType.GROUP_PART_LARGE_PRIZE_DISPATCHED:
                str = context.getString(R.string.group_status_large_dispatched);
                break;
        }

        return str;
    }

    /**
     * Takes the Context from AppContext and delegates to the overload below.
     */
    public static String getGroupStatusString(int orderStatus) {

        Context context = AppContext.getInstance().getContext();

        return getGroupStatusString(context, orderStatus);
    }

    /**
     * Any one family match makes this true. The fixed-code checks run alongside isY11, isKuai3 and
     * isKLC, each of which does its own GameSummaryService lookup, so one call can make up to
     * three lookups when nothing matches earlier.
     */
    public static boolean isPrizeLowerThanTenThousand(String gameEn) {
        return isP3D(gameEn)
                || isY11(gameEn)
                || isKuai3(gameEn)
                || isZQDC(gameEn)
                || LotteryType.LOTTERY_TYPE_KLPK.equals(gameEn)
                || LotteryType.LOTTERY_TYPE_FEIYU.equals(gameEn)
                || LotteryType.LOTTERY_TYPE_KLSF_GD.equals(gameEn) || isKLC(gameEn);
    }

    /**
     * The case numbers are the values of the GROUP_BET_STATUS_* constants. Codes 3 and 8 both give
     * the bet_success label, and 5, -1 and any other code return an empty string.
     */
    public static String getGroupStatusString(Context context, int orderStatus) {

        String str = "";

        switch (orderStatus) {
            case 1: {
                str = context.getString(R.string.group_status_no_pay);
            }
            break;

            case 2: {
                str = context.getString(R.string.group_status_betting);
            }
            break;

            case 3: {
                str = context.getString(R.string.group_status_bet_success);
            }
            break;

            case 4: {
                str = context.getString(R.string.group_status_owner_cancel);
            }
            break;

            case 6: {
                str = context.getString(R.string.group_status_dispatched);
                break;
            }

            case 7: {
                str = context.getString(R.string.group_status_large_dispatched);
                break;
            }

            case 8:
                str = context.getString(R.string.group_status_bet_success);
                break;

            case 9:
                str = context.getString(R.string.group_status_bet_patial_failed);
                break;

            case 10:
                str = context.getString(R.string.group_status_bet_all_failed);
                break;
        }

        return str;
    }

    /**
     * 保密级别对应的文本，其他级别返回null
     *
     * @param secretLevel
     * @return
     */
    public static String getSecretStrByLevel(Context context, Integer secretLevel) {
        // Unlike the status methods, this returns null rather than an empty string for a null
        // level or any level other than 2 or 3, so callers must check for null.
        String levelStr = null;

        if (secretLevel != null) {

            switch (secretLevel.intValue()) {

                case 2: {//若secrecyLevel=2，显示为“钻石用户可见”
                    levelStr = context.getString(R.string.secret_relative);
                }
                break;

                case 3: {//若secrecyLevel=3，显示为“仅出票方可见”
                    levelStr = context.getString(R.string.secret_absolute_desc);
                }
                break;
            }
        }

        return levelStr;
    }

    /**
     * The summary's name takes priority, and gamesName is used only when the service has no
     * summary. For example, with no summary, "jczq_bf_p" gives the jczq_score resource, while
     * "jclq_rfsf_s" gives an empty string because it has no gamesName entry.
     */
    public static String getGameStrByGameEn(Context context, String gameEn) {
        String gameCn = "";

        if (!TextUtils.isEmpty(gameEn)) {

            GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
            if (gs != null) {
                gameCn = gs.getGameCn();
            } else {
                if (gamesName.containsKey(gameEn)) {
                    gameCn = context.getString(gamesName.get(gameEn));
                }
            }
        }

        return gameCn;

    }

    /**
     * If a summary exists for the exact code, its name is returned as it is, not collapsed.
     * Otherwise prefixes map a sub-play to its family name; for example, "jclq_sfc_p" gives the
     * jclq name.
     */
    public static String getTopLevelGameCnByGameEn(Context context, String gameEn) {
        String gameCn = "";

        if (!TextUtils.isEmpty(gameEn)) {

            GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
            if (gs != null) {
                gameCn = gs.getGameCn();

            } else {

                // The get calls in this chain have no containsKey guard; they depend on "jczq",
                // "jclq", LOTTERY_TYPE_SHENG_FU_GUO_GUAN and "football_dcspf" being put into
                // gamesName by the static initializer.
                if (gameEn.startsWith("jczq")) {
                    gameCn = context.getString(gamesName.get("jczq"));

                } else if (gameEn.startsWith("jclq")) {
                    gameCn = context.getString(gamesName.get("jclq"));

                } else if (gameEn.equals(LOTTERY_TYPE_SHENG_FU_GUO_GUAN)) {
                    gameCn = context.getString(gamesName.get(LOTTERY_TYPE_SHENG_FU_GUO_GUAN));

                } else if (gameEn.startsWith("football_dc")) {
                    gameCn = context.getString(gamesName.get("football_dcspf"));

                } else if (gamesName.containsKey(gameEn)) {
                    gameCn = context.getString(gamesName.get(gameEn));
                }
            }

        }

        return gameCn;
    }

    /**
     * Uses contains rather than startsWith, so the family text may appear anywhere in the code.
     * For example, "football_dcbf" becomes "football_dcspf", "jczq_mix_p" becomes "jczq", "ssq" is
     * returned unchanged and null stays null.
     */
    public static String convertBetGameEn(String gameEn) {

        if (gameEn == null) {
            //do nothing
        } else if (gameEn.contains("jczq")) {
            gameEn = LotteryType.LOTTERY_TYPE_JCZQ;

        } else if (gameEn.contains("jclq")) {
            gameEn = LotteryType.LOTTERY_TYPE_JCBASKETBALL;

        }else if (gameEn.contains("football_dcsfgg")){
            gameEn = LotteryType.LOTTERY_TYPE_SHENG_FU_GUO_GUAN;

        } else if (gameEn.contains("football_dc")) {
            gameEn = LotteryType.LOTTERY_TYPE_DCSPF;
        }

        return gameEn;
    }

    /**
     * True for every code isGaopincai accepts, and also for x3d, pl3 and pl5.
     */
    public static boolean supportAddAward(String gameEn) {
        return isGaopincai(gameEn) || LOTTERY_TYPE_3D.equals(gameEn) || LOTTERY_TYPE_PL3.equals(gameEn) || LOTTERY_TYPE_PL5.equals(gameEn);
    }

    /**
     * Mixes fixed-code matches with summary-category checks. For example, "kl8" matches directly,
     * while a regional 11-choose-5 code matches only through its "d11" category.
     */
    public static boolean isGaopincai(String gameEn) {
        return LOTTERY_TYPE_JXSSC.equals(gameEn) || LOTTERY_TYPE_SSC.equals(gameEn)
                || isY11(gameEn) || LOTTERY_TYPE_KL8.equals(gameEn) || isKuai3(gameEn)
                || LOTTERY_TYPE_K2.equals(gameEn) || LOTTERY_TYPE_KLPK.equals(gameEn)
                || LOTTERY_TYPE_FEIYU.equals(gameEn) || LOTTERY_TYPE_KLSF_GD.equals(gameEn) || isKLC(gameEn);
    }

    /**
     * Builds a prize-progress label. When prizeDecide is 1 it works from match counts: dispatched
     * 2 and dispatching 1 gives "中奖已派2场，等待中1场", and dispatched 0 with dispatching 0 gives "未中奖".
     * Otherwise it works from orderPrizeStatus together with the match and dispatch flags.
     */
    private static String goToPrizeProcess(int prizeDecide, int prizeDispatched, int prizeDispatching, int orderPrizeStatus,
                                           int isAllMatchFinished, int partDispatchDone) {
        String goToPrizePro = null;
        if (prizeDecide == 1) {
            if (prizeDispatched > 0 && prizeDispatching > 0) {
                goToPrizePro = "中奖已派" + prizeDispatched + "场，等待中" + prizeDispatching + "场";

            } else if (prizeDispatched == 0 && prizeDispatching > 0) {
                goToPrizePro = "等待开奖等待中" + prizeDispatching + "场";
            } else if (prizeDispatched > 0 && prizeDispatching == 0) {
                goToPrizePro = "中奖";
            } else {
                goToPrizePro = "未中奖";
            }
        } else {
            // Status 0 depends on isAllMatchFinished: 1 gives not won, 0 gives awaiting the draw,
            // and any other value gives awaiting payout. Status 1 gives not won. Status 2 or 3
            // with partDispatchDone 1 gives payout in progress, and everything else gives won.
            if (orderPrizeStatus == LotteryType.ORDER_STATUS_NO_PAY) {
                if (isAllMatchFinished == 1)
                    goToPrizePro = "未中奖";
                else if (isAllMatchFinished == 0) {
                    goToPrizePro = "等待开奖";
                } else
                    goToPrizePro = "等待派奖";
            } else if (orderPrizeStatus == LotteryType.ORDER_STATUS_PAY) {
                goToPrizePro = "未中奖";
            } else if (partDispatchDone == 1 && (orderPrizeStatus == LotteryType.ORDER_STATUS_BETTING || orderPrizeStatus == 3)) {
                goToPrizePro = "派奖中";
            } else {
                goToPrizePro = "中奖";
            }
        }

        return goToPrizePro;
    }

    /**
     * Works on display text, not codes, so it recognises labels produced elsewhere. Both spellings
     * of "cancelled" are listed, matching the outputs of getAutoFollowStatus and
     * getAutoCopyStatus.
     */
    public static boolean isComplete(String status) {
        return "过期关闭".equals(status)
                || "已退款".equals(status)
                || "投注失败".equals(status)
                || "订单关闭".equals(status)
                || "已撤销".equals(status)
                || "订单已取消".equals(status)
                || "订单已取消".equals(status)
                || "已撤消".equals(status);
    }

    /**
     *
     * @param orderType
     * @param orderStatus
     * @param followCount
     * @return
     * @see #getGroupStatusString(Context, int)
     * @see #getGroupPartStatusString(Context, int)
     * @see #getDonateOrderStatusString(int)
     * @see #getFollowStatusString(Context, int, int)
     * @see #getAutoFollowStatus(int)
     * @see #getGroupFollowStatus(int)
     * @see #getAutoCopyStatus(int)
     * @see #getOrderStatusString(Context, int)
     *
     */
    @Deprecated
    public static String getStatusDesc(int orderType, int orderStatus, int followCount) {

        // Picks the status mapper from the order type. followCount reaches only the follow and
        // package-follow branch, and ordinary orders and unknown types fall through to
        // getOrderStatusString.
        if (orderType == LotteryType.OrderItemTypeInitGroup)// 合买发起
        {
            return LotteryType.getGroupStatusString(orderStatus);

        } else if (orderType == LotteryType.OrderItemTypePartiGroup)// 合买参与
        {
            return LotteryType.getGroupPartStatusString(orderStatus);

        } else if (orderType == OrderItemTypeFollow || orderType == OrderItemTypePackageFollow) {//追号与包号追号

           return  LotteryType.getFollowStatusString(orderStatus, followCount);
        } else if (orderType == OrderItemTypeDonate || orderType == OrderItemTypeRecvDonate) {
           return  LotteryType.getDonateOrderStatusString(orderStatus);//捐赠

        } else if (orderType == OrderItemTypeAutoFollow) {
            return  LotteryType.getAutoFollowStatus(orderStatus);// 自动跟单
        } else if (orderType == OrderItemTypeGroupFollow) {
            return  LotteryType.getGroupFollowStatus(orderStatus);//合买跟单
        } else if (orderType == OrderItemTypeAutoCopy) {
            return LotteryType.getAutoCopyStatus(orderStatus);// 自动抄单

        } else {
            return LotteryType.getOrderStatusString(orderStatus);

        }
    }

    /**
     * 是否派奖中
     * @param OrderItemType
     * @param status
     * @return
     */
    public static boolean isPrizing(int OrderItemType, int status) {
        // True only for listed type–status pairs. For example, (1, 6), (3, 3), (3, 6), (3, 8) and
        // (7, 2) are true, while types 8, 10 and 11 never are.
        return ((OrderItemType == LotteryType.OrderItemTypeRecvDonate || OrderItemType == LotteryType.OrderItemTypeDonate) && status == DONATE_STATUS_BET_SUCCESS)//中捐
                || (OrderItemType == LotteryType.OrderItemTypeFollow && status == FOLLOW_STATUS_PAY)//追号
                || (OrderItemType == LotteryType.OrderItemTypeInitGroup && (status == GROUP_BET_STATUS_FINISHED || status == GROUP_BET_STATUS_SENT ||
                status == GROUP_BET_STATUS_BET_SUCCESS))//合买发起
                || (OrderItemType == LotteryType.OrderItemTypePartiGroup && status == GROUP_PART_BET_SUCCESS) //合买参与
                || (OrderItemType == LotteryType.OrderItemTypeAutoFollow && status == AUTO_FOLLOW_STATUS_PAY) //自动跟单
                || (OrderItemType == LotteryType.OrderItemTypeGroupFollow && status == GROUP_FOLLOW_STATUS_PAY) //合买跟单
                || (OrderItemType == LotteryType.OrderItemTypeOrdinary && status == ORDER_STATUS_BET_SUCCESS);
    }


    /**
     * Group initiators mark unpaid with 1, since GROUP_BET_STATUS_NO_PAY is 1. Every other type
     * below 11 uses 0. For example, (3, 1) is true, (4, 0) is true, (3, 0) is false and (11, 0) is
     * false.
     */
    public static boolean isNoPay(int typeForFetchStatus, int status) {
        if (typeForFetchStatus == OrderItemTypeInitGroup) {
            return status == GROUP_BET_STATUS_NO_PAY;
        } else {
            return typeForFetchStatus < OrderItemTypeAutoCopy && status == ORDER_STATUS_NO_PAY;
        }
    }
}
