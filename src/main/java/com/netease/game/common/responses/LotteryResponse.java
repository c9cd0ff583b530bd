/*
 * Base type for the parsed server replies in this package. It fixes an integer response-type code
 * at construction and carries a result status, a result description, an error description, a
 * request id and an optional exception. The one-argument constructor starts result at
 * STATUS_SUCCESS (100), so isSuccessful is true until setResult stores another code. The negative
 * STATUS_ constants mark client-side failures such as network or JSON errors. Subclasses choose
 * their type constant in their constructor, and some redefine what counts as success or how the
 * error text is built. Type codes are not all distinct, so getResponseType alone does not always
 * identify the subclass.
 */
package com.netease.game.common.responses;

import com.netease.game.common.util.Tools;

/**
 * 网络请求返回的基类
 * 
 */
public abstract class LotteryResponse {
	/**
	 * Returns the id of the request this response answers. There is no setter here, so the value
	 * is 0 unless code with access to the protected field assigns it, as OpenAwardGateResponse's
	 * constructor does.
	 */
	public int getRequestId() {
		return requestId;
	}

	/**
	 * Response-type codes. The subclasses pass one of these to the constructor, and
	 * getResponseType hands it back so a caller can branch on the kind of reply.
	 */
	public static final int ERegUserResponse = 1;
	public static final int ELoginResponse = 4;
	public static final int ELoginEPayResponse = 5;
	public static final int EActiveEPayResponse = 6;
	public static final int EUserInfoResponse = 8;

	public static final int EUserAmountResponse = 9;
	/**
	 * 开奖公告
	 */
	public static final int EKaiJiangInfoResponse = 10;
	/**
	 * 下注返回
	 */
	public static final int EBetResponse = 11;
	/**
	 * 支付返回
	 */
	public static final int EPayResponse = 12;
	public static final int EGroupSchemeResponse = 13;
	public static final int EGroupSchemeDetailResponse = 14;
	public static final int ERechargeResponse = 16;
	public static final int EFeedbackResponse = 17;
	public static final int ELotteryPeriodInfoResponse = 18;
	public static final int EGroupParticipatorResponse = 19;
	public static final int EFeedBackResponse = 21;
	public static final int ELiveScoreDetailResponse = 22;
	public static final int EVersionResponse = 0;
	/**
	 * Status codes for result. The negative values form a block from -1000 down to -1005 and sit
	 * apart from STATUS_SUCCESS, the only value the base isSuccessful accepts.
	 */
	public static final int STATUS_NETWORK_ERROR = -1000;
	public static final int STATUS_FAIL = -1001;
	public static final int STATUS_SERVER_ERROR = -1002;
	public static final int STATUS_REPEATE_ERROR = -1003;
	public static final int STATUS_JSON_ERROR = -1004;
	public static final int STATUS_DATA_NULL = -1005;
	/**
	 * Default result set by the one-argument constructor. Some subclasses, such as PollResponse
	 * and UserAmountResponse, test for other success values instead.
	 */
	public static final int STATUS_SUCCESS = 100;
	/**
	 * 返回投注码
	 */
	public static final int ELotteryOrdersCountResponse = 55;
	/**
	 * 单关投注非OTP支付
	 */
	public static final int ESimpleResponse = 57;

	// epay 服务异常
	public static final int RESPONSE_EPAY_SERVER_DOWN = -91;

	/**
	 * 返回活动公告
	 */
	public static final int RESPONSE_NOTICE = 23;
	/**
	 * 返回红包信息
	 */
	public static final int RESPONSE_RED_ENV = 22;

	/**
	 * 返回中奖等级详情(两中五)
	 */
	public static final int RESPONSE_AWARD_LEVEL_DETAILS = 24;

	/**
	 * 返回中奖信息
	 */
	public static final int RESPONSE_AWARD_INFO = 97;

	/**
	 * 开奖 结果推送 绑定
	 */
	public static final int RESPONSE_PUSH_BINDING = 25;
	public static final int RESPONSE_WEIBO_UPDATE_IMAGE = 26; // sina微博购彩宝
	public static final int RESPONSE_WEIBO_UPDATE_STATUS = 27;
	public static final int RESPONSE_WEIBO_UPDATE_PICSTATUS = 28;
	public static final int RESPONSE_CREDITS_EXCHANGE = 29; // 积分兑换

	public static final int RESPONSE_WEIBO_AUTHORIZE = 30;
	public static final int RESPONSE_CREDITS_DETAILS = 31; // 积分详情
	public static final int RESPONSE_WYB_LOGIN = 32;
	public static final int RESPONSE_WEIBO_FRIENDSHIP = 33;
	public static final int RESPONSE_CANCEL_GROUP_BUY = 34; // 取消合买

	public static final int RESPONSE_COLLECTION_LIST = 35; // 收藏列表

	public static final int RESPONSE_COLLECTION_CATEGORY = 36;// 收藏 分类

	public static final int RESPONSE_POLL = 37; // 轮询
	public static final int RESPONSE_GEOCODE = 38; // 发送gps获取地址
	public static final int RESPONSE_CREDIT_LIST = 39; // 积分兑换列表
	public static final int RESPONSE_COUPON_LIST = 40; // 电子券列表
	public static final int RESPONSE_COUPON_EXCHANGE = 41; //电子券兑换
	public static final int RESPONSE_CANCEL_ORDER = 42;   //交易取消订单

	public static final int RESPONSE_AD_STATUS = 43; // 开机广告
	public static final int RESPONSE_SFC_INFO = 44; // 足彩的期次 期次状态

	public static final int RESPONSE_NEWS = 45; // 新闻
	public static final int RESPONSE_MATCH_INFO = 46; // 新闻 赛程 赛果 相关的比赛情况
	/** 获取购彩宝比分 赛程赛果 获取下期时间 **/
    public static final int RESPONSE_JC_PERIOD = 48;
    /** 获取比赛 ID **/
    public static final int RESPONSE_LIVE_SCORE_MATCH_INFO = 49;
    /** 获取比赛 分析 **/
    public static final int RESPONSE_LIVE_SCORE_MATCH_ANALYSIS = 50;
    /** 获取比赛 球员 **/
    public static final int RESPONSE_LIVE_SCORE_MATCH_PLAYERS = 51;
    /** 亚盘 **/
    public static final int RESPONSE_LIVE_SCORE_ASIA_ODDS = 52;
	
    public static final int RESPONSE_GET_SPOT = 53; // 开机广告

	public static final int RESPONSE_PERFORMANCE_DETAIL = 54; // 战绩详情

	public static final int RESPONSE_AWARD_PUSH_BINDING = 56; // 获取中奖开关
	/**
	 * 返回订单概要
	 */
	public static final int RESPONSE_ORDER_SUMMARY = 60;

	/**
	 * 返回订单详情-普通彩
	 */
	public static final int RESPONSE_ORDER_NORMAL = 61;

	/**
	 * 返回订单详情-追号
	 */
	public static final int RESPONSE_ORDER_FOLLOW = 62;

	/**
	 * 返回订单详情-合买
	 */
	public static final int RESPONSE_ORDER_GROUP = 63;
	/**
	 * 返回遗漏值
	 */
	public static final int RESPONSE_MISSNUMBER = 64;
	/**
	 * 返回电子券出售列表
	 */
	public static final int RESPONSE_COUPON_SELLLIST = 65;

	public static final int RESPONSE_FEEDBACK_SEND = 66; // 意见反馈

	public static final int RESPONSE_FEEDBACK_GET = 67; // 意见反馈
	/**
	 * 获取投注号码
	 */
	public static final int RESPONSE_STAKE_NUMBER_GET = 68;

	/**
	 * 活动id
	 */
	public static final int RESPONSE_ACTIVITYID_GET = 69;
	/**
	 * 中奖vip通道信息
	 */
	public static final int RESPONSE_AWARDS_INFO_GET = 70;
	/**
	 * 开机画面
	 */
	public static final int RESPONSE_AD_INFO = 71;
	/**
	 * 走势图和遗漏号码
	 */
	public static final int RESPONSE_TREND_MISS_NUMBER_GET = 72;

	public static final int RESPONSE_LS_AWARDS = 73; // 比分直播网中奖信息
    public static final int EventJsonLiveScoreDetailResponse = 74; // 比分直播事件
    public static final int RESPONSE_LIVE_SCORE_MATCH_EVENT_JSON = 75; // 比分比赛事件
    /**
     * Same value 75 as RESPONSE_LIVE_SCORE_MATCH_EVENT_JSON, so responses built with either report
     * the same type.
     */
    public static final int RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON = 75; // 比分比赛分析
    public static final int RESPONSE_LIVE_SCORE_MATCH_IDS_JSON = 76;
    public static final int RESPONSE_GAME_BONUS = 77;

    public static final int RESPONSE_CS50_ACTIVITY_INFO = 78;

    public static final int RESPONSE_DELETE_ORDER = 84;

    public static final int RESPONSE_TRENDCHARTS_MISSNUMBER = 85;

    public static final int RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE = 99;
    
    /** 单关推介 ：获取用户历史推介单接口 */
    public static final int RESPONSE_HAS_HISTORY_ORDER = 101;

    public static final int RESPONSE_ARENA_RECOMMEND_INFO = 102;
    /** 单关推介 ：0.获取推介赔率信息的接口， 1.获取场次信息的接口**/
    public static final int RESPONSE_ARENA_ODDS = 104;
    
    public static final int RESPONSE_ALIPAY_ORDER = 103;
    
    /** 获取购彩宝比分排行接口  **/
    public static final int RESPONSE_ARENA_RANK = 106;

    /**
     * Same value 106 as RESPONSE_ARENA_RANK.
     */
    public static final int RESPONSE_AWARD_HOME_JC_INFOS = 106;
    
    public static final int RESPONSE_ARENA_AGENDA = 107;
    
    public static final int RESPONSE_ARENA_LIVE_MATCHINFO = 108;

    public static final int RESPONSE_ARENA_BASKETBALL_LIVE_MATCHINFO = 109;

	public static final int RESPONSE_QUERY_BASKETBALL_ATTENTION_MATCHES = 132;
	/**
	 * Same value 132 as RESPONSE_QUERY_BASKETBALL_ATTENTION_MATCHES.
	 */
	public static final int RESPONSE_GAME_ALL_STAKENUMBER = 132;

    /** 篮球赛程 赛果 推荐 获取比分各种状态的比赛，如果指定了查询时间，则查询指定时间的比赛信息 **/
    public static final int RESPONSE_ARENA_BASKETBALL_FAV_MATCHINFO = 110;
    public static final int RESPONSE_UPDATE_BASKETBALL_ATTENTION_MATCHES = 133;
    /**
     * Same value 133 as RESPONSE_UPDATE_BASKETBALL_ATTENTION_MATCHES.
     */
    public static final int RESPONSE_GAME_SUMMARY_LIST = 133;

    public static final int RESPONSE_SALE_COUPON_INFO = 134;

    public static final int LUCK_COUPON_INFO_BY_USER = 135;

    /** 左右滚动banner **/
    public static final int RESPONSE_DISCOVER_CONFIGURE = 127;

    public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_EVENT = 128;
    public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_RECORDS = 129;
    public static final int RESPONSE_LQ_LIVESOCRE_DETAIL_RANKING = 130;

    public static final int RESPONSE_PLAYGROUND_INFO = 126;

    public static final int RESPONSE_RECHARGE = 125;

    /** 竞彩查看新的活动内容页 **/
    public static final int RESPONSE_NEW_ACTIVITYS = 124;

    /**
     * 切换比赛，相同赔率提醒
     */
    public static final int RESPONSE_SAME_ODDS_CHANGE = 124;

    /**
     * 查询关注比赛列表(获取切换比赛列表)
     */
    public static final int RESPONSE_QUERY_ATTENTION_MATCHES = 123;

    /**
     * 修改竞彩关注列表相关接口
     *
     */
    public static final int RESPONSE_UPDATE_ATTENTION_MATCHES = 122;

    /**
     * 查询奖金优化的方案（有赔率变化时）
     */
    public static final int RESPONSE_BONUS_OPTIMIZE = 121;

    /**
     * 胜负彩 任9 方案 查看详情
     */
    public static final int RESPONSE_TICKET_DETAIL = 120;
    /**
     * Same value 99 as RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE. NewUserAideResponse passes this one.
     */
    public static final int RESPONSE_NEW_USER_AIDE = 99;
    //合买推广 赛事返现 存储用户是否领取返现优惠券
    public static final int GET_LUCK_COUPON = 136;

    public static final int RESPONSE_JCZQ_ARENA_RECOMMEND_INFO = 137;
    public static final int RESPONSE_JCLQ_ARENA_RECOMMEND_INFO = 138;

    public static final int URGENT_ROUTE_DATA = 140;

    public static final int RESPONSE_WX_ACCESS_TOKEN = 141;
    public static final int RESPONSE_WX_USER_INFO = 142;

    public static final int RESPONSE_GAME_TICKET_DETAIL_INFO = 131;

    /**
     * Value 97 is shared with RESPONSE_AWARD_INFO and RESPONSE_CHECKEMAIL.
     */
    public static final int RESPONSE_COMBIN_NUMBER = 97;

    public static final int RESPONSE_ODDS_COMPANY = 105;

    public static final int RESPONSE_TICKET_EXCHANGE = 98;

    public static final int RESPONSE_CHECKEMAIL = 97;

    /**
     * Same value 102 as RESPONSE_ARENA_RECOMMEND_INFO.
     */
    public static final int RESPONSE_VERIFSIGN = 102;

    /** 世界杯投注码转换后的X3D奖励数值 */
    public static final int RESPONSE_X3DEXTRA = 86;
    /** 世界杯活动参加人数 */
    public static final int RESPONSE_WORLDCUP_ACTIVITY = 87;
    public static final int RESPONSE_WORLDCUP_MATCHSCHEDULE = 88;
    /** 我的足球关注 */
    public static final int RESPONSE_WORLDCUP_ATTENTION_TEAM = 89;
    /** 我的关注-赛事*/
    public static final int RESPONSE_WORLDCUP_ATTENTION_MYFOCUS = 90;
    /** 我的关注赛事操 ：0.批量操作， 1.添加关注，2 删除关注*/
    public static final int RESPONSE_WORLDCUP_ATTENTION_UPDATE_MYFOCUS = 91;
    /** 我的关注-中国队ios推送绑定*/
    public static final int RESPONSE_WORLDCUP_FOUCS_MATCH = 92;
    /**我的关注-中国队中奖用户*/
    public static final int RESPONSE_WORLDCUP_AWARD_USER = 93;
    /**我的关注-直播*/
    public static final int RESPONSE_WORLDCUP_LIVE_MATCH = 94;
    /**我的关注-中奖排行榜*/
    public static final int RESPONSE_WORLDCUP_RANK = 95;
    public static final int RESPONSE_WORLDCUP_INFORMATION_PICTURE = 96;

    /** 短信验证码 */
    public static final int RESPONSE_SMS_CODE = 83;

    /** 中奖编辑自动回复 */
    public static final int RESPONSE_AUTOREPLY_INFO = 82;
    /** 追号加奖 */
    public static final int RESPONSE_GET_JIAJIANG_PROMPT = 80;
    /** 自动续买返回最新批次信息 */
    public static final int RESPONSE_GET_CONTINUE_BUY_STAKES = 81;
    
    public static final int RESPONSE_GET_FOLLOW_PERIODS = 79;

	public static final int RESPONSE_LIVESCORE_TALKBALL = 143;
	public static final int RESPONSE_LQLIVESCORE_TALKBALL = 144;


    /**
     * Fixed by the constructor and returned by getResponseType. No setter exists.
     */
    protected int responseType;
	protected int requestId; // the request owned to the response
	/**
	 * Holds a STATUS_ code or any code stored through setResult. Subclass success tests compare it
	 * against their own values, such as 1, -67 and -68.
	 */
	protected int result;
	/**
	 * The text isSessionExpired inspects. It is kept apart from errorDesc.
	 */
	protected String resultDesc;
	protected String errorDesc;

	/**
	 * Starts result at STATUS_SUCCESS, so a response never given a failure code reports
	 * isSuccessful true.
	 */
	public LotteryResponse(int type) {
		responseType = type;
		result = STATUS_SUCCESS;
	}

	/**
	 * Builds a response already in a given state. For example, passing STATUS_NETWORK_ERROR
	 * (-1000) makes isNetworkError true and isSuccessful false.
	 */
	public LotteryResponse(int type, int result) {
		responseType = type;
		this.result = result;
	}

	/**
	 * Optional failure cause. It is null until setException stores one.
	 */
	private Exception exception;

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	/**
	 * Exact match against 100. Subclasses override this where the server signals success with
	 * other codes.
	 */
	public boolean isSuccessful() {
		return result == STATUS_SUCCESS;
	}

	/**
	 * Only -1002 counts here. Other negative codes, such as STATUS_JSON_ERROR (-1004), return
	 * false from both this method and isNetworkError.
	 */
	public boolean isServerError() {
		return result == STATUS_SERVER_ERROR;
	}

	public boolean isNetworkError() {
		return result == STATUS_NETWORK_ERROR;
	}

	public int getResponseType() {
		return responseType;
	}

	/**
	 * True only when Tools.isEmpty rejects the result description as empty and that description
	 * contains the server's login-expired phrase. The result code is not consulted, and the
	 * description is read again for the contains check.
	 */
	public boolean isSessionExpired() {
		return !Tools.isEmpty(getResultDesc()) && getResultDesc().contains("登录已失效");
	}

	public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Returns the stored text unchanged. RegisterResponse overrides this to map its own error
     * codes to localized strings, falling back to this value for other codes.
     */
    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

}
