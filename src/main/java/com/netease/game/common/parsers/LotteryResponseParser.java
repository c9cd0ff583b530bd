/*
 * Parses an XML reply from the server into a LotteryResponse by running a kXML pull parser over
 * the whole body and passing each start tag, end tag and text event to overridable hooks. The
 * public parse reads the stream into a byte array, logs it when the app runs in testing mode,
 * decodes it as UTF-8 and hands it to the private event loop. Subclasses supply the response
 * object through createResponse and fill it from OnStartElement, OnEndElement and OnString. Those
 * hooks read the shared curTag field to know which element a text event belongs to, and the base
 * OnString fills only the result code and its description. The long list of string constants holds
 * element names for those subclass checks.
 */
package com.netease.game.common.parsers;

import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.util.LogSD;
import com.netease.game.common.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;

/**
 * Only createResponse is abstract, so a subclass needs nothing else to compile, but without
 * overriding the hooks it reads no more than the result and resultDesc elements. Parsing keeps its
 * state in instance fields, so one instance should handle one stream at a time.
 */
public abstract class LotteryResponseParser implements LotteryParser<LotteryResponse> {
	/**
	 * A static field, so log lines carry this base class's name even when a subclass is doing the
	 * parsing.
	 */
	public static final String TAG = LotteryResponseParser.class.getName();

	/**
	 * Element names compared with curTag by exact, case-sensitive string equality. Several
	 * constants below hold the same string, for example "type" under TAG_TYPE, TAG_NOTICE_TYPE,
	 * TAG_SUMMARY_TYPE and KTagType. Matching is by element name only, so such constants are
	 * interchangeable, and one check catches that element wherever it appears in the document.
	 */
	public static final String TAG_VISIT = "visit";
	public static final String TAG_HOST = "host";
	/**
	 * Unlike its neighbours this one is protected, so only subclasses and classes in this package
	 * can refer to it.
	 */
	protected static final String TAG_CUR_WEEKWIN_PEOPLE = "curWeekWinPeopleNum";
	public static final String TAG_GOAL_IN_NUM = "goalInNum";
	public static final String TAG_GOAL_OUT_NUM = "goalOutNum";
	public static final String TAG_NORMAL_ORDER = "ordinaryOrder";
	public static final String TAG_GROUP_FOLLOW_ORDER = "groupFollowOrder";
	public static final String TAG_FOLLOW_ORDER = "followOrder";
	public static final String TAG_SEND_ORDER = "sendOrder";
	public static final String TAG_RECV_ORDER = "recvOrder";
	public static final String TAG_NEWS = "news";
	public static final String TAG_NEWS_SOURCE = "newsSource";
	public static final String TAG_DIFF2 = "diff2";
	public static final String TAG_RANK = "rank";
	public static final String TAG_POINT = "points";
	/**
	 * Holds the same string as TAG_MATCH_MID_STATUS further down.
	 */
	public static final String TAG_MID_STATUS = "midStatus";

	public static final String TAG_SP1 = "sp1";
	public static final String TAG_SP3 = "sp3";
	public static final String TAG_SP0 = "sp0";
	public static final String TAG_ODDS1 = "odds1";
	public static final String TAG_ODDS3 = "odds3";
	public static final String TAG_ODDS0 = "odds0";

	public static final String TAG_S_RATE = "sRate";
	public static final String TAG_F_RATE = "fRate";
	public static final String TAG_P_RATE = "pRate";

	public static final String TAG_JC_BET_TIMES = "jcBetTimes";
	public static final String TAG_TOTAL_POOL = "totalpool";
	public static final String TAG_TOTAL_FOLLOWS = "totalFollows";

	// 比赛详情-》单场信息、竞猜记录、赔率、最近交锋 标记
	public static final String TAG_HISTORY_SCORE = "historyScore";// 交锋比分
	public static final String TAG_HOST_RANK = "hostRank";// 主队积分排名
	public static final String TAG_VISIT_RANK = "visitRank";// 客队积分排名
	public static final String TAG_HOST_RECENT = "hostRecent";// 主队近况
	public static final String TAG_VISIT_RECENT = "visitRecent";// 客队近况
	public static final String TAG_TOTAL_HISTORY = "totalHistory";// 总历史
	public static final String TAG_SP_RFSF_HISTORY = "spRfsfHistory";// 让分胜负欧赔
	public static final String TAG_SP_DXFC_HISTORY = "spDxfcHistory";// 大小分欧赔
	public static final String TAG_SCORES = "scores";// 历史交锋

	public final static String TAG_IS_OUT = "isOut";
	public final static String TAG_IS_STANDBY = "isStandby";

	public final static String TAG_LIAN = "lian";
	public final static String TAG_DANXUAN = "danxuan";
	public final static String TAG_FUXUAN = "fuxuan";
	public final static String TAG_FUSHI = "fushi";
	public final static String TAG_DANSHI = "danshi";
	public final static String TAG_GENERAL = "general";
	public final static String TAG_ZUXUAN = "zuxuan";
	public final static String TAG_ZHIXUAN = "zhixuan";
	public final static String TAG_TONG = "tong";
	public final static String TAG_ZIXUN = "ziXun";


	public final static String TAG_GAMEEN = "gameEn";
	public final static String TAG_PERIOD = "period";
	public final static String TAG_TYPE = "type";

	public static final String TAG_WEIGHT = "weight";
	public static final String TAG_THRESHOLD = "threshold";
	public static final String TAG_MAX_BET_TIMES = "maxBetTimes";
	public static final String TAG_DEFAULT_BET_TIMES = "defaultTimes";
	public static final String TAG_TOTALBONUS = "totalBonus";

	public static final String TAG_COUPONS = "coupons";
	public static final String TAG_COUPON_REMAIN = "remainAmount";
	public static final String TAG_COUPON_USABLE = "usableAmount";

	public static final String TAG_WIN_NUM = "winNum";
	public static final String TAG_LOSE_NUM = "loseNum";
	/**
	 * Holds the same string as TAG_SP_BF further down.
	 */
	public static final String TAG_MATCH_SPBF = "spBf";
	public static final String TAG_MATCH_ORDER = "matchOrder";

	public static final String TAG_IF_AWARD_DAY = "ifAwardDay";
	public static final String TAG_IF_BET_STOP = "ifBetStop";

	public static final String TAG_TITLE = "title";
	public static final String TAG_MATCH_TIME = "matchTime";

	public static final String TAG_LEVEL = "level";
	public static final String TAG_LEVEL_NAME = "levelname";
	public static final String TAG_LEVEL_NUMBER = "levelnumber";

	public static final String TAG_MESSAGE = "message";
	public static final String TAG_HONGBAOS = "hongbaos";

	public static final String TAG_DRAW_NUM = "drawNum";

	public final static String TAG_STATUS = "status";
	public final static String TAG_CONTENT = "content";
	public final static String TAG_LEAGUE = "league";

	public final static String TAG_LOTRESCN = "lotResCn";
	public final static String TAG_GAME_AWARD_DESC_1 = "gameAwardDesc1";
	public final static String TAG_GAME_AWARD_DESC_2 = "gameAwardDesc2";

	public static final String TAG_PRE_OPEN_AWARD_TIME = "predictOpenAwardTime";
	public static final String TAG_PRE_DISPATCH_AWARD_TIME = "predictDispatchAwardTime";
	public static final String TAG_WINNER_NUMBER = "winnerNumber";
	public static final String TAG_SEASON_ID = "seansonId";
	public final static String TAG_ITEM = "item";
	public final static String TAG_DETAIL_LINK = "detailLink";
	public static final String TAG_NOTICE = "notice";
	public static final String TAG_NOTICE_ID = "noticeId";
	public static final String TAG_NOTICE_HREF = "noticeHref";
	public static final String TAG_NOTICE_TYPE = "type";
	public static final String TAG_NOTICE_REPEATLY = "isRepeatly";
	public static final String TAG_NOTICE_MESSAGE = "noticeMessage";

	public final static String TAG_PIC_LINK = "picLink";
	public final static String TAG_CATEGORY_NAME = "categoryName";

	public final static String TAG_BETURL = "betUrl";

	public final static String TAG_CREDITS = "credits";
	public final static String TAG_SUM = "sum";
	public final static String TAG_CREDIT = "credit";
	public final static String TAG_CREDIT_ID = "creditId";
	public final static String TAG_CREDIT_VALUE = "creditValue";

	public static final String TAG_RULE_DESC = "ruleDesc";

	public static final String TAG_MOBILE_TYPE = "mobileType";

	public static final String TAG_WHITE_LIST = "whiteList";

	public final static String TAG_COUPON = "coupon";
	public final static String TAG_COUPON_ID = "couponId";
	public final static String TAG_COUPON_TYPE = "couponType";
	public final static String TAG_COUPON_NAME = "couponName";
	public final static String TAG_COUPON_STATUS = "status";
	public final static String TAG_EXPIRE = "expire";// 失效时间


	public static final String TAG_BET_DESC = "betDesc";
	public static final String TAG_BET_DESC_URL = "betDescUrl";
	public static final String TAG_HOT_MATCH = "hotMatch";
	public static final String KTagUserMatch = "userMatch";

	public final static String TAG_CLICK_HREF = "clickHref";
	public final static String TAG_LOGO = "logo";
	public final static String TAG_COLOR = "customsLogoColor";
	public final static String TAG_TEXT = "customsLogoText";

	public final static String TAG_CONCEDE_BALL = "concedeBall";

	public final static String TAG_AD = "ad";
	public final static String TAG_LIVE = "live";
	public final static String TAG_URL = "url";

	public final static String TAG_CREDIT_TYPE = "creditType";

	public final static String TAG_END = "end";
	public final static String TAG_START = "start";

	public final static String TAG_HEADFIGUREHREF = "headfigurehref";
	public final static String TAG_TREND = "trend";
	public final static String TAG_TRENDS = "trends";

	public static final String TAG_CONCEDE_BALL_HISTORY = "concedeBallHistory";
	public static final String TAG_POINT_GOAL_STATUS = "pointGoalStatus";
	public static final String TAG_RANK_MAX = "rankMax";
	public static final String TAG_RANK_MIN = "rankMin";

	public static final String TAG_HOST_GOAL = "hostGoal";

	public static final String TAG_TEAM_A_EXTRA_GOAL = "teamAExtraGoal";
	public static final String TAG_TEAM_A_GOAL = "temAGoal";

	public static final String TAG_MISS_NUMBER = "missNumber";
	/**
	 * Same value as TAG_MISS_NUMBER on the line above, so either name matches the same element.
	 */
	public static final String TAG_MISSNUMBER = "missNumber";

	public static final String TAG_IF_KING_POPULAR = "ifShowKingPopularLogo";
	public static final String TAG_GRAB_COUPON = "ifShowRustBuyLog";
	public static final String TAG_DOUBLE_AWARD = "ifShowDoubleAwardLog";

	public static final String TAG_COUPON_NUM = "couponNum";
	public static final String TAG_COUPON_AMOUNT = "couponAmount";

	public static final String TAG_ORDER_DESC = "orderDesc";

	public static final String TAG_PAY_URL = "payUrl";
	public static final String TAG_PARAM_LOTTERY_ORDER_ID = "lotteryOrderId";
	public static final String TAG_EPAY_ORDER_ID = "epayOrderId";
	public static final String TAG_EPAY_URL = "epayUrl";
	public static final String TAG_PAY_METHOD = "payMethod";
	public static final String TAG_PARAM_WEIXIN_PAY = "paramsForWeixin";
	public static final String TAG_PARAM_ALIPAY_PAY = "paramsForAlipay";


	/**
	 * Same string as TAG_COUPON_AMOUNT, so a check against either matches the same element.
	 */
	public static final String TAG_COUPON_AMOUT = "couponAmount";
	public static final String TAG_AWARDURL = "awardUrl";
	public static final String TAG_STOP_AMOUNT_LIMIT = "stopAmountLimit";
	public static final String TAG_DESC = "desc";

	public static final String TAG_LEVEL_DISCOUNT = "levelDiscountString";
	public static final String TAG_RELATE_GAME = "relatedGame";
	public static final String TAG_GAME_HALL_DES = "gameHallDesc";
	public static final String TAG_GAME_HALL_DESC_2 = "gameHallDesc2";
	public static final String TAG_COUPON_NUM_NEAR_EXPIRE = "couponNumNearExpire";

	/**
	 * A MIME type rather than an element name; nothing in this class compares it with curTag.
	 */
	public static final String KXmlMimeType = "text/xml";

	public static final String KTagAmountPerPiece = "amountPerPiece";
	public static final String KTagTotalPieces = "totalPieces";
	public static final String KTagRemain = "remain";
	public static final String KTagAnalyseInfo = "analyseInfo";

	public static final String KTagPrimarySchema = "primarySchema";
	public static final String KTagEvent = "event";
	public static final String KTagEventId = "eventId";
	public static final String KTagNumber = "number";
	public static final String KTagScheme = "scheme";

	public static final String KTagTeam = "team";
	public static final String KTagTeamName = "teamName";
	public static final String KTagAwardNumber = "awardNumber";
	/**
	 * Equal to the literal that the base OnString tests, so a subclass branching on this constant
	 * sees the same text events that set the result code.
	 */
	public static final String KTagResult = "result";
	public static final String KTagAwardNo = "awardNo";
	public static final String KTagAwardTime = "awardTime";
	public static final String KTagPersonalInfo = "personalInfo";
	public static final String KTagCouple = "couple";
	public static final String KTagAmount = "amount";
	public static final String KTagPerformanceId = "performanceId";
	public static final String KTagPerformanceDetail = "performanceDetail";
	public static final String KTagFollowCount = "followCount";
	public static final String KTagPlayerName = "playerName";

	/**
	 * Same string as TAG_PERIOD.
	 */
	public static final String KTagPeriod = "period";
	public static final String KTagCurrAwardPool = "currawardpool";
	public static final String KTagNextAwardTime = "nextAwardTime";
	public static final String KTagLuckyBlue = "luckyBlue";
	public static final String KTagLuckyBlueAwardDes = "luckyBlueAwardDes";
	public static final String KTagUploadStatus = "uploadStatus";
	public static final String KTagRedirectUrl = "redirectUrl";

	public static final String TAG_NEXT_OPEN_TIME = "periodOpenTime";

	public static final String TAG_STATUS_DESC = "statusDesc";
	public static final String TAG_INNER_TITLE = "innerTitle";
	public static final String TAG_INNER_CONTENT = "innerContent";
	public static final String TAG_SUB_AMOUNT = "subAmount";
	public static final String TAG_SUB_STATUS_DESC = "subStatusDesc";
	public static final String TAG_SUB_FOLLOW = "subfollow";
	public static final String TAG_SUB_FOLLOWER = "follower";
	public static final String TAG_SUB_GROUP_ORDER = "groupOrder";

	public static final String TAG_BET_COUNTER = "betCounter";
	public static final String TAG_MATCH_STATUS = "matchStatus";
	public static final String TAG_BET_DEADLINE = "betDeadline";
	/**
	 * Same string as TAG_STATUS_DESC two blocks up.
	 */
	public static final String TAG_MATCH_STATUS_DESC = "statusDesc";

	public static final String TAG_LEAGUE_ID = "leagueId";
	public static final String TAG_LEAGUE_NAME = "leagueName";

	public static final String TAG_CACHED_TIMES = "cachedTime";

	public static final String KTagErrorDesc = "errorDesc";

	public static final String TAG_ACTIVITY_BEGIN_END = "beginEndTime";
	public static final String TAG_ACTIVITY_TYPE = "activityType";

	public static final String TAG_ACTIVE_TIME = "activeTime";
	public static final String TAG_LEVEL_COUNT = "levelcount";
	public static final String TAG_LEVEL_BONUS = "levelbonus";
	public static final String TAG_TOTAL_DISCOUNT = "totalDiscountString";

	public static final String TAG_NEXT_POLL_TIME = "nextPollTime";

	public static final String TAG_TEAM_A_NAME = "teamA";
	public static final String TAG_TEAM_B_NAME = "teamB";
	public static final String TAG_HOME_GOAL = "teamAGoal";
	/**
	 * TAG_ROAD_GOAL holds the same string, just as TAG_HOME_TEAM and TAG_ROAD_TEAM repeat
	 * TAG_TEAM_A_NAME and TAG_TEAM_B_NAME.
	 */
	public static final String TAG_TEAM_B_GOAL = "teamBGoal";
	public static final String TAG_TEAM_A_HALF_GOAL = "teamAHalfGoal";
	public static final String TAG_TEAM_B_HALF_GOAL = "teamBHalfGoal";

	public static final String TAG_SECONDS_REMAIN = "secondsRemain";

	public static final String TAG_EXPIRE_TIME = "expireTime";

	public static final String KTagBetCode = "betCode";

	public static final String KTagTotalAmount = "totalAmount";

	public static final String TAG_AUTO_FOLLOW_ORDER = "autoFollowOrder";
	public static final String TAG_AUTO_COPY_ORDER = "autoCopyOrder";
	public static final String TAG_MASTER_ACCOUNT = "masterAccount";
	public static final String TAG_SUB_COPY_ORDER = "copyOrder";
	public static final String TAG_MAX_COMBO_BET_NUMBER = "maxComboBetNumber";
	public static final String TAG_STOP_DES = "stopDes";

	public static final String TAG_ACTIVITYId = "activityId";

	public static final String KTAG_ACTIVITY = "activity";

	/**
	 * Same string as the literal checked in the base OnString. Renaming this constant leaves the
	 * base handling of the description unchanged.
	 */
	public static final String KTagResultDesc = "resultDesc";

	public static final String TAG_SP_ZJQ = "spZjq";		   //进球总数欧赔
	public static final String TAG_IF_ADD_AWARD_LOG_SHOW = "ifaddAwardLogShow";		//是否显示加奖信息
	public static final String TAG_IF_ADD_AWARD_DESC_SHOW = "ifaddAwardDescShow";	//是否显示加奖规则
	public static final String TAG_DISTRIBUTE_TYPE_DESC = "distributeTypeDesc";		//发奖类型描述
	public static final String TAG_EXTRA = "extra";                                //天天加奖描述
	public static final String TAG_RED_ENV = "redEnv";
	public static final String TAG_BANK_PAY_URL = "bankPayUrl";						//网银支付地址
	public static final String TAG_TOTAL_SALE = "totalsale";           //总销量
	public static final String TAG_MATCH_CODE = "matchCode";					//编码
	public static final String TAG_MATCH_NUM = "matchNum";						//期数
	public static final String TAG_MATCH_MID = "mid";								//米奇Id
	/**
	 * Repeats the value of TAG_MID_STATUS.
	 */
	public static final String TAG_MATCH_MID_STATUS = "midStatus";				//米奇Id状态
	public static final String TAG_REFUND_AMOUNT = "refundAmount";            //退款总金额
	public static final String TAG_ORDER_DETAIL_WEB_URL = "orderDetailWebUrl";
	public static final String KTagRefundType = "refundType";                    //是否退款
	public static final String KTagRefundCouponAmount = "refundCouponAmount";  //退优惠券
	public static final String KTagRefundWybAmount = "refundWybAmount";		//返回玩易币
	public static final String TAG_MATCH_DAY = "matchDay";
	public static final String TAG_ROLE_TYPE = "roleType";			//身份类型
	public static final String KTagGroup = "group";
	public static final String KTagtimes = "times";
	public static final String KTagBuyTime = "buyTime";
	public static final String KTagPlayer = "player";
	public static final String KTagTeamInfo = "teamInfo";
	public static final String KTagTotalCount = "totalCount";
	public static final String KTagGroupCount = "groupCount";
	public static final String KTagSelfBuyPieces = "selfBuyPieces";
	public static final String KTagCreaterBuyPieces = "createrBuyPieces";
	public static final String KTagGuaranteePieces = "guaranteePieces";
	public static final String KTagBonusOptDesc = "bonusOptDesc";
	public static final String KTagNormalCount = "normalCount";
	public static final String KTAG_TOTAL_STAKE_NUM = "totalStakeNum";
	public static final String KTagPieces = "KTagPieces";
	public static final String KTagTrueAmout = "trueAmount";
	public static final String KTagParticipantId = "participateId";
	public static final String KTagPiecesBuy = "piecesBuy";
	public static final String KTagSecsRemaining = "secsRemaining";
	public static final String KTagPrizeTimes = "prizeTimes";
	public static final String KTagPairTimes = "pairTimes";
	public static final String KTagGroupBetTimes = "betTimes";
	public static final String KTagHostLeagueR6a = "hostLeagueR6a";
	public static final String KTagHostLeagueZc = "hostLeagueZc";
	public static final String KTagHostLeagueKc = "hostLeagueKc";
	public static final String KTagVisitLeagueR6a = "visitLeagueR6a";
	public static final String KTagVisitLeagueZc = "visitLeagueZc";
	public static final String KTagVisitLeagueKc = "visitLeagueKc";
	public static final String KTagVisitLeagueAll = "visitLeagueAll";
	public static final String KTagHostLeagueAll = "hostLeagueAll";

	public static final String TAG_HB_AMOUNT = "hbAmount";
	public static final String KTagParticipator = "participator";
	public static final String KTagParticipators = "participators";
	public static final String KTagPersonNumber = "personNumber";
	public static final String TAG_DEADLINE_TIME = "deadlineTime";
	public static final String KTagIsFull = "isFull";
	public static final String KTagTbPlayers = "tbPlayers";
	public static final String KTagVisitPlayers = "visitPlayers";
	public static final String KTagSfPlayers = "sfPlayers";
	public static final String KTagHostPlayers = "hostPlayers";
	public static final String KTAG_ATTENT_TIMES = "attentTimes";
	public static final String TAG_HAS_NEW_ACTIVITY = "hasNewActivity";

	public static final String TAG_RECOMMEND_LOGO_URL = "imageShowUrl";

	public static final String KTagPpc = "ppc";

	public static final String KTagVersion = "version";
	public static final String KTagInVer = "inver";
	public static final String KTagMinorVersion = "minorVer";

	//发奖类型
	public static final String KTagSendingPrize = "sendingPrize";

	public static final String KTagPageNo = "pageNo";
	public static final String KTagTotalPage = "totalPage";
	public static final String KTagStatus = "status";
	public static final String KTagId = "id";
	public static final String KTagName = "name";
	public static final String KTagTime = "time";
	public static final String KTagMobile = "mobile";

	/**
	 * Same string as TAG_COUPON_REMAIN.
	 */
	public static final String TAG_REMAIN_AMOUNT = "remainAmount";
	public static final String TAG_VISIT_GOAL = "visitGoal";
	public static final String TAG_SELLCOUPONS_REMAINNUM = "remainNum";

	public static final String TAG_SP_BF = "spBf";

	public static final String TAG_MATCH_INFO = "matchInfo";
	public static final String TAG_MATCH_TYPE = "gameType";
	public static final String TAG_MATCH_ID = "matchId";
	public static final String TAG_TEAM_A_ID = "teamAId";
	public static final String TAG_TEAM_B_ID = "teamBId";
	public static final String TAG_TEAM_A_LOGO = "teamALogo";
	public static final String TAG_TEAM_B_LOGO = "teamBLogo";
	public static final String TAG_TEAM_A_POINT_GOAL = "teamAPointGoal";
	public static final String TAG_TEAM_B_POINT_GOAL = "teamBPointGoal";
	public static final String TAG_TEAM_A_FINAL_GOAL = "teamAFinalGoal";
	public static final String TAG_TEAM_B_FINAL_GOAL = "teamBFinalGoal";
	public static final String TAG_TEAM_B_EXTRA_GOAL = "teamBExtraGoal";

	public static final String TAG_HIS_HIT_COUNT = "hisHitCount";
	public static final String TAG_IS_MICRO_PAY = "isMicroPay";
	
	/**
	 * Same string as TAG_MATCH_ID.
	 */
	public static final String KTagMatchId = "matchId";

	public static final String KTagTotalItems = "totalItems";//总条数
	
	public static final String KTagTicketStatus = "ticketStatusNew";
	public static final String TAG_NEWUSER = "newUser";
	public static final String KTagParticipateStatus = "participateStatus";
	public static final String KGroupbuyStatus = "groupbuyStatus";
	/**
	 * This one and KTagGroupBuyStatus on the next line repeat the values of KTagParticipateStatus
	 * and KGroupbuyStatus just above.
	 */
	public static final String KParticipateStatus = "participateStatus";
	public static final String KTagGroupBuyStatus = "groupbuyStatus";
	public static final String KTagPredictPrizeStatus = "predictPrizeStatus";
	public static final String KTagPrizeStatus = "prizeStatus";
	public static final String KTagDonateStatus = "donateStatus";
	public static final String KTagGoldenStar = "goldenStar";
	public static final String KTagLimitNumberStatus = "limitNumberStatus";
	public static final String KStopAwardAmount = "stopAwardAmount";
	public static final String KTagIfPartDistribute = "ifPartDistribute";

	public static final String KTagAccountId = "accountId";
	public static final String KTagNickName = "nickName";
	public static final String KTagCoordinate = "coordinate";
	public static final String KTagUserLevel = "userLevel";
	public static final String KTagSecretLevel = "secretLevel";

	public static final String KTagOrderId = "orderId";
	public static final String KTagPlayType = "playType";
	public static final String KTagStakeNumber = "stakeNumber";
	public static final String KTagStakeNumbers = "stakeNumbers";

	public static final String KTagSharerImg = "sharerImg";
	public static final String KTagSharerName = "sharerName";
	public static final String KTagEventInfo = "eventInfo";
	public static final String KTagTeamId = "teamId";
	public static final String KTagHostOdds = "hostOdds";
	public static final String KTagVisitOdds = "visitOdds";
	public static final String KTagCompanyOdds = "companyOdds";
	public static final String KTagCurrentOdds = "currentOdds";
	public static final String KTagFirstOdds = "firstOdds";

	public static final String KTagTotalPeriod = "totalPeriod";
	public static final String KTagWYB = "wyb";

	public static final String KTagRanDesc = "ranDesc";

	public static final String KTagCreateTime = "createTime";
	public static final String KTagUpdateTime = "updateTime";
	public static final String KTAG_MATK_NUMBER = "markNo";

	public static final String KTagParamsUrl = "paramsUrl";
	public static final String KTagSessionId = "sessionId";
	public static final String KTagOtp = "otp";
	public static final String KTagIdentityNo = "identityNo";
	public static final String KTagLogId = "logId";
	public static final String KTagLogName = "logName";
	public static final String KTagLogTime = "logTime";
	public static final String KTagIsEnableShare = "isEnableShare";

	/**
	 * Same string as KTagParticipantId.
	 */
	public static final String KTagParticipateId = "participateId";
	public static final String KTagGames = "games";
	public static final String KTagGame = "game";
	public static final String KTagGameDesc = "gameDesc";
	public static final String KTagGameEn = "gameEn";
	public static final String KTagCaseTitle = "caseTitle";
	public static final String KTagCaseDesc = "caseDesc";
	public static final String KTagDonateOrder = "donateOrder";
	public static final String KTagFollowNum = "followNum";
	public static final String KTagFollows = "follows";
	public static final String KTagFollowId = "followId";
	public static final String KTagFollowName = "followName";
	public static final String KTagFollowType = "followType";
	public static final String KTagCreater = "creater";

	public static final String KTagBonus = "bonus";
	public static final String KTagGroups = "groups";
	/**
	 * Same value as KTagGroup, so a test against either one matches the same element.
	 */
	public static final String KTagGroupOrder = "group";
	public static final String KTagOrders = "orders";
	/**
	 * Same string as TAG_NORMAL_ORDER.
	 */
	public static final String KTagNormalOrder = "ordinaryOrder";
	public static final String KTagPlayerId = "playerId";
	public static final String KTagOrderType = "orderType";

	public static final String KTagDetail = "detail";
	public static final String TAG_RECDONATE_ORDER = "recDonateOrder";

	public static final String KTagPercent = "percent";
	public static final String KTagPeriods = "periods";
	public static final String KTagLottery = "lottery";
	public static final String KTagBetway = "betway";
	public static final String KTagAwards = "awards";

	public static final String KTagUploadType = "uploadType";
	public static final String KTagPeriodDone = "periodDone";
	public static final String KTagPeriodCancel = "periodCancel";
	public static final String KTagTotalBonus = "totalBonus";
	public static final String KTagAvailableAmount = "availableAmount";
	public static final String KTagFormerMatchList = "formerMatchList";
	public static final String KTagFormerHostMatchList = "formerHostMatchList";
	public static final String KTagFormerVisitMatchList = "formerVisitMatchList";

	public static final String KTagIsMatchFinish = "isMatchFinish";
	public static final String KTagIsActive = "isActivate";
	public static final String KTagFollowMode = "followMode";
	public static final String KTagCompany = "company";
	public static final String KTagIntActivityType = "intActivityType";
	public static final String KTagIsDeletable = "isDeletable";
	public static final String KTagUploadOrderType = "uploadOrderType";
	/**
	 * Same string as KTagDonateOrder.
	 */
	public static final String TAG_DONATE_ORDER = "donateOrder";

	public static final String KTAG_ACCOUNT_STATUS = "accountStatus";
	public static final String KTAG_DEVICEID_STATUS = "deviceIdStatus";
	public static final String KTAG_PHONE_STATUS = "phoneStatus";
	public static final String KTagAutoMatch = "autoMatch";
	public static final String KTagEn = "en";
	public static final String KTagFollow = "follow";
	public static final String KTagGoldenCrownStar = "goldenCrownStar";
	public static final String KTagOpenAwardTime = "openAwardTime";
	public static final String KTagParticipateCount = "participateCount";
	public static final String KTagPeriodName = "periodName";
	public static final String KTagPredictBonus = "predictBonus";
	public static final String KTagPrizeOptimization = "prizeOptimization";
	public static final String KTagProportion = "proportion";
	public static final String KTagSentCount = "sentCount";
	public static final String KTagSilverCrownStar = "silverCrownStar";
	public static final String KTagSilverStar = "silverStar";
	public static final String KTagSingleDetail = "singleDetail";
	public static final String KTagSumBonus = "sumBonus";
	public static final String KTagType = "type";
	public static final String KTagUnsentCount = "unsentCount";
	public static final String KTagUserName = "userName";

	public static final String TAG_CREDIT_AMOUNT = "creditAmount";
	public static final String TAG_DISPATCH_COUPON = "dispatchCoupon";
	public static final String TAG_DISPATCH_ERROR = "dispatchError";
	public static final String TAG_DONATE_SEND_NAME = "donateSendName";
	public static final String TAG_EXTRA_STATUS = "extraStatus";
	public static final String TAG_EXTRA_TIME = "extraTime";
	public static final String TAG_GAME_CN = "gameCn";
	/**
	 * The TAG_GETMESSGA_ constants repeat names defined earlier, for example createTime, message,
	 * title, url, pageNo and totalCount. A subclass cannot tell these apart from the earlier
	 * constants by curTag alone; it has to track the enclosing element itself.
	 */
	public static final String TAG_GETMESSGA_CREATE_TIME = "createTime";
	public static final String TAG_GETMESSGA_IMAGE_URL = "imageUrl";
	public static final String TAG_GETMESSGA_MESSAGE = "message";
	public static final String TAG_GETMESSGA_MSGTYPE = "msgType";
	public static final String TAG_GETMESSGA_MSG_ID = "msgId";
	public static final String TAG_GETMESSGA_MSG_LIST = "msgList";
	public static final String TAG_GETMESSGA_PAGENO = "pageNo";
	public static final String TAG_GETMESSGA_TITLE = "title";
	public static final String TAG_GETMESSGA_TOTALCOUNT = "totalCount";
	public static final String TAG_GETMESSGA_TOTALPAGES = "totalpages";
	public static final String TAG_GETMESSGA_URL = "url";
	public static final String TAG_GOAL_DIFF_NUM = "goalDiffNum";
	public static final String TAG_HANDICAPTEXT = "handicapText";
	public static final String TAG_HOME_SCORE = "scoreA";
	public static final String TAG_HOME_TEAM = "teamA";
	public static final String TAG_HONGBAO = "hongbao";
	public static final String TAG_INIT_GROUP = "initGroup";
	public static final String TAG_Is_VIP = "isVip";
	public static final String TAG_JIAJIANG_RULE = "moreAwards";
	public static final String TAG_LOGOURL = "logoUrl";
	public static final String TAG_ORDER = "order";
	public static final String TAG_PARTI_GROUP = "partiGroup";
	public static final String TAG_PAY_NAME = "payName";
	public static final String TAG_PICTURE = "picture";
	public static final String TAG_RELATE_ORDER_TYPE = "relatedOrderType";
	public static final String TAG_REMAIN_HBAO = "remainhbao";
	public static final String TAG_ROAD_GOAL = "teamBGoal";
	public static final String TAG_ROAD_SCORE = "scoreB";
	public static final String TAG_ROAD_TEAM = "teamB";
	public static final String TAG_SELLCOUPON = "saleCoupon";
	public static final String TAG_SELLCOUPONS = "saleCoupons";
	public static final String TAG_SELLCOUPONS_ACTIVITYDESC = "activityDesc";
	public static final String TAG_SELLCOUPONS_ALREADYBUY = "alreadyBuy";
	public static final String TAG_SELLCOUPONS_AMOUNT = "amount";
	public static final String TAG_SELLCOUPONS_CALFUNCTION = "calFunction";
	public static final String TAG_SELLCOUPONS_COUPONLEVEL = "couponLevel";
	public static final String TAG_SELLCOUPONS_EXPIREDAYS = "expireDays";
	/**
	 * Same string as TAG_EXPIRE_TIME.
	 */
	public static final String TAG_SELLCOUPONS_EXPIRETIME = "expireTime";
	public static final String TAG_SELLCOUPONS_GAMENAMES = "gameNames";
	public static final String TAG_SELLCOUPONS_IFNEEDCHECKMOBILE = "ifNeedCheckMobile";
	public static final String TAG_SELLCOUPONS_ORDERTYPES = "orderTypes";
	public static final String TAG_SELLCOUPONS_SALEAMOUNT = "saleAmount";
	public static final String TAG_SELLCOUPONS_SALETYPE = "saleType";
	public static final String TAG_SENDER = "sender";
	public static final String TAG_START_TIME = "startTime";
	public static final String TAG_SUMMARY_TYPE = "type";
	public static final String TAG_UPDATE_TIME = "updateTime";

	/**
	 * Name of the most recent start or end tag. It stays null until the first tag arrives. It is
	 * public so that subclass hooks can read it, and it is not cleared between parse calls.
	 */
	public String curTag;
	/**
	 * Set to a fresh createResponse() result at the start of each public parse call. Both the base
	 * OnString and subclass hooks write into this object, and it is what parse returns.
	 */
	public LotteryResponse response;

	// Walks the pull events until the end of the document; on error returns what was parsed so far
	private LotteryResponse parse(KXmlParser parser) {
		try {
			while (true) {
				// Each call advances one event. Text between tags, including the whitespace and
				// newlines between sibling elements, arrives as separate TEXT events.
				switch (parser.next()) {
				case KXmlParser.END_DOCUMENT:
					return this.response;
				case KXmlParser.START_TAG:
					// curTag is updated before the hook runs, so OnStartElement and any text
					// events that follow see the name of the element that was just opened.
					curTag = parser.getName();
					OnStartElement(parser);
					break;
				case KXmlParser.END_TAG:
					// curTag takes the closing element's name, so text after a close tag is
					// reported under that name. For example, in
					// "<result>0</result>\n<resultDesc>ok</resultDesc>" the "\n" arrives with
					// curTag "result". This is why OnString ignores blank text.
					curTag = parser.getName();
					OnEndElement(parser);
					break;
				case KXmlParser.TEXT:
					// curTag is left as it is, so a hook has to rely on the last start or end tag
					// to place this text.
					OnString(parser);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// The exception is only logged at debug level; the partial response is returned
			// instead of null.
			AppLog.debug(TAG, "failed to parser XML: " + e.getMessage(), e);
			return this.response;
		}
	}

	@Override
	public LotteryResponse parse(InputStream in) {
		// Created before any reading, so that a missing body still yields an object that can carry
		// the -1005 code.
		response = createResponse();
		try {
			// The whole stream is buffered in memory so that the same bytes can be written to the
			// logs and then parsed again.
			byte[] data = Tools.inputStreamToBytes(in);
			// Logging runs only in testing mode, and the null check keeps the String constructor
			// from being handed a null array. The body is decoded twice, once for each log.
			if (AppContext.getInstance().getAppConfig().isTesting() && data != null) {
				AppLog.debug(TAG, "from server : " + new String(data, 0, data.length, "utf-8"));
				LogSD.getInstance().Log("data from server " + new String(data, 0, data.length, "utf-8") + "\n");
			}
			if (data != null) {
				ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
				// Decoding is fixed to UTF-8 here. Because the parser receives a Reader, any
				// encoding named in the XML declaration does not change how the bytes are read.
				InputStreamReader reader = new InputStreamReader(byteStream, "utf-8");
				KXmlParser parser = new KXmlParser();
				parser.setInput(reader);
				// Replaces the field with the loop's return value, which is that same object,
				// filled in full or in part.
				response = parse(parser);
				// Reached only after the loop returns. Closing a ByteArrayInputStream has no
				// effect; the caller's stream is not closed here.
				byteStream.close();
			} else {
				// A missing body is reported through this code rather than a null return. If
				// createResponse returned null, this call throws instead, and the catch below
				// turns that into a null return.
				response.setResult(-1005);
			}
		} catch (Exception e) {
			// Writes to both the debug log and the SD log; the testing-mode check above applies
			// only to logging the body.
			AppLog.debug(TAG, "failed to parser XML: " + e.getMessage(), e);
			LogSD.getInstance().Log("failed to parser XML: " + e.getMessage() + "\n");
			return null;
		}
		return response;
	}

	/**
	 * Empty default called on every start tag after curTag is set. Subclasses override it, for
	 * example to create a child object when a list item opens. Attributes are still readable from
	 * the parser at this point.
	 */
	protected void OnStartElement(KXmlParser parser) {
	}

	/**
	 * Empty default called on every end tag after curTag is set to the closing name. Subclasses
	 * can use it to attach a finished child object to the response.
	 */
	protected void OnEndElement(KXmlParser parser) {
	}

	/**
	 * Fills only the result code and description; any other element is ignored here. A subclass
	 * override that does not call super loses both. Because a text event can also follow a close
	 * tag, both branches skip blank text, which keeps whitespace after the close tag from
	 * overwriting a value already set.
	 */
	protected void OnString(KXmlParser parser) {
		if ("result".equals(curTag)) {
			// Trimmed so that values like " 200\n" become "200" before parsing.
			String text = parser.getText().trim();
			if (!TextUtils.isEmpty(text)) {
				// A non-numeric value such as "ok" or "1.5" makes parseInt throw
				// NumberFormatException. The event loop catches it and stops, so no later element
				// is read and the result keeps its previous value.
				response.setResult(Integer.parseInt(text));
			}
		} else if ("resultDesc".equals(curTag)) {
			// Stored untrimmed. Each text event seen while curTag is "resultDesc" that is not
			// whitespace only replaces the earlier value.
			String desc = parser.getText();
			if (desc != null && desc.trim().length() > 0) {
				response.setResultDesc(desc);
			}
		}
	}

	/**
	 * Called once at the start of every public parse call. The object it returns is stored in
	 * response, receives the result code, and is returned to the caller, also in the -1005 case.
	 * If it returns null, the base OnString throws on the first result text, which ends the loop
	 * early.
	 */
	public abstract LotteryResponse createResponse();
}
