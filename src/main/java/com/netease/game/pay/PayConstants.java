/*
 * String keys and page names for passing bet and payment data through intents and requests, plus
 * numeric codes for bet sources, bet types and coupon types. The class only holds constants, and
 * the values are literal text or small ints.
 */
package com.netease.game.pay;

public class PayConstants{

	/************************* intent constants ***************************/
	public static final String PARAM_GAME_EN = "gameEn";

	/**
	 * Keys for follow-bet data, then keys for amounts, pieces and plan details of a bet or group
	 * purchase.
	 */
	public static final String PARAM_FOLLOWID = "followId";
	public static final String PARAM_FOLLOW_DATA = "followData";
	public static final String PARAM_FOLLOW_TYPE = "followType";
	public static final String PARAM_FOLLOWTIMES = "followTimes";
	public static final String PARAM_FOLLOWMODE = "followMode";
	public static final String PARAM_CREDIT = "credit";
	public static final String PARAM_EXTRA_BET_TYPE = "extraBetType";
	public static final String PARAM_GAMEEXTRA = "gameExtra";
	public static final String PARAM_SOURCE = "source";
	public static final String PARAM_STAKENO = "stakeNumber";
	public static final String PARAM_PROPORTION = "proportion";
	public static final String PARAM_GUARANTEE = "guarantee";
	public static final String PARAM_TOTAL_AMOUNT = "totalAmount";
	public static final String PARAM_COUPON_AMOUNT = "couponAmount";
	public static final String PARAM_CREDIT_AMOUNT = "creditAmount";
	public static final String PARAM_AMOUNT = "amount";
	public static final String PARAM_PARTICIPANTID = "participantId";
	public static final String PARAM_TOTAL_PIECES = "totalPieces";
	public static final String PARAM_PD_STAKENO = "pdStakeNumber";
	public static final String PARAM_IS_LUCKY = "isLucky";
	public static final String PARAM_SALE_COUPON_AMOUNT = "saleCouponAmount";
	public static final String PARAM_STOP_AWARD_AMOUNT = "stopAwardAmount";
	public static final String PARAM_BUYPIECES = "participantBuyPieces";
	public static final String PARAM_CREATER_PIECES = "createrBuyPieces";
	public static final String PARAM_CASE_TITLE = "caseTitle";
	public static final String PARAM_CASE_DESC = "caseDesc";
	public static final String PARAM_PAY_TYPE = "payType";
	public static final String PARAM_WEB_PAY = "isWebPay";
	public static final String PARAM_BANK_CODE = "bankCode";
	public static final String PARAM_COUPONLEVEL = "couponLevel";

	/**
	 * Keys for share orders, secrecy level and activity id.
	 */
	public static final String PARAM_VALUE_AMOUNT = "valueAmount";
	public static final String PARAM_SHARE_ORDER_ID = "shareOrderId";
	public static final String PARAM_SECRET_LEVEL= "secretLevel";
	public static final String PARAM_ACTIVITYID= "activityId";
	
	/**
	 * Key for the lottery order id.
	 */
	public static final String PARAM_LOTTERY_ORDER_ID= "lotteryOrderId";

	/**
	 * Keys for bet times, product, coupon and bet number.
	 */
	public static final String PARAM_BETTIMES = "betTimes";
	public static final String PARAM_PRODUCT_ID = "productId";
	public static final String PARAM_COUPON_ID = "couponId";
	public static final String PARAM_BETNUMBER = "betNumber";

	/**
	 * Keys for the period, the optimization type and the primary-scheme fields used by optimized
	 * bets.
	 */
	public static final String PARAM_PERIOD = "period";
	public static final String PARAM_OPTIMIZE_TYPE = "optimizeType";
	public static final String PARAM_PRIMARY_SCHEME_AMOUNT = "primarySchemeAmount";
	public static final String PARAM_PRIMARY_IS_SUPPORT_PASS_WAY = "primaryIsSupportPassWay";
	public static final String PARAM_PRIMARY_STAKENO = "primaryStakeNumber";
	public static final String PARAM_PRIMARY_BET_TIMES = "primaryBetTimes";
	public static final String PARAM_PRIMARY_GAME_EXTRA = "primaryGameExtra";

	/**
	 * Both names hold the same value "orderId", which also equals PayActivity.DATA_ORDER_ID, so
	 * either name reads the same extra.
	 */
	public static final String PARAM_ORDER_ID = "orderId";
	public static final String PARAM_ORDERID = "orderId";

	
	/********************** request constants ************************/
	public static final String CONTINUE_PAY_CREATER_GROUP = "betFromPCNew_continuePayIniGroup.html";		  // 合买继续支付发起人
	/**
	 * Server page names for continuing payment of an unpaid order, one for each role: group
	 * creator, group participant, follow bet and ordinary hall bet.
	 */
	public static final String CONTINUE_BET_GROUP = "betFromPCNew_continuePayGroup.html";	   		    	  // 合买继续支付参与人
	public static final String CONTINUE_BET_FOLLOW = "betFromPCNew_continuePayFollow.html";	  		      // 自动跟单继续支付
	public static final String CONTINUE_BET_NORMAL = "betFromPCNew_continuePay.html";			  	      // 购彩大厅继续支付接口
	
	/**
	 * Page names for placing new bets: follow, hall, starting a group buy and joining one.
	 */
	public static final String BET_NEW_FOLLOW_PAGE = "betFromPCNew_follow.html";		 		  			  // 定制跟单
	public static final String BET_NEW_NORMAL_PAGE = "betFromPCNew.html";								  			  // 购彩大厅
	public static final String BET_NEW_INITGROUP_PAGE = "betFromPCNew_initiateGroup.html";			 			// 发起合买
	public static final String BET_NEW_PARTIGROUP_PAGE = "betFromPCNew_partiGroup.html";				 	  		// 参与合买	
	
	/**
	 * Page name for betting from a shared order.
	 */
	public static final String BET_SHARE_ORDER = "shareOrder_bet.html"; 					  							// 分享跟买、一键跟买

	/**
	 * Unlike the constants around them, these three are plain identifiers, not .html page names.
	 */
	public static final String SMART_FOLLOW_BET = "SmartFollowBet";	 					    							// 智能跟单
	public static final String MORE_PERIOD_RANDOM_BET = "MorePeriodsRandomBet";	   										  //  多期方案
	public static final String ARANE_RECOMMEND_BET = "arena_recommend_bet"; 												 //竞技场随便跟
	
	/**
	 * Page name for the coupon purchase flow.
	 */
	public static final String COUPON_BUY_INTENT = "activity_saleCouponNew.html";     // 代金券购买跳转		
	
	/********************** Bet intent constants **********************/
	public static final String DATA_BET_DATA = "betData";
	/**
	 * Intent keys for bet data and bet way.
	 */
	public static final String DATA_BET_WAY = "betWay";
	
	/*********************** pay params **************************/
	public static final String PARAMS_PAY_BEAN = "payParamsBean"; 
	
	/******** sources ********/
	public static final String SOURCE_HALL = "1"; 									// 购彩大厅
	/**
	 * Source codes are numeric strings; the list runs from "1" to "9" and then "11", with no "10".
	 */
	public static final String SOURCE_ARENA_RECOMMEND = "2"; 					// 竞技场推荐
	public static final String SOURCE_LUCKY_BIRTHDAY = "3"; 						// 生日幸运彩
	public static final String SOURCE_LUCKY_NUMBER = "4"; 					      // 极限追号
	public static final String SOURCE_LUCKY_TOKEN = "5"; 				      	    // 幸运令牌
	public static final String SOURCE_LUCKY_ROLLER = "6"; 					      // 幸运转盘
	public static final String SOURCE_PLAY_GROUND = "7"; 						 // 玩法广场
	public static final String SOURCE_USER_AIDE = "8"; 							// 投注助手
	public static final String SOURCE_ORDER = "9"; 								// 订单        
	public static final String SOURCE_SHARE_ORDER = "11"; 							// 晒单分享        
	
	/******* bet type ******/ 
	public static final int TYPE_NORMAL_BET = 1; //普通购彩
	/**
	 * Bet type codes run 1 to 4: normal, follow, joining a group buy and creating one.
	 */
	public static final int TYPE_FOLLOW_BET = 2; //普通定制跟单
	public static final int TYPE_GROUP_BUY = 3;  //合买参与
	public static final int TYPE_CREATE_GROUP = 4;  //合买发起
	
	/********** optional prams *******/
	public static final String DATA_ALGORITHM = "algorithm";
	/**
	 * Optional keys for the algorithm and the primary price and times.
	 */
	public static final String DATA_PRIMARY_PRICE = "primaryPrice";
	public static final String DATA_PRIMARY_TIMES = "primaryTimes";
	
	/******************* coupons constants **********************/
	public static final int COUPON_TYPE_NORMAL = 1;      //普通购彩
	/**
	 * Coupon type codes use the same values 1 to 4 as the bet types, one to one.
	 */
	public static final int COUPON_TYPE_FOLLOW = 2;        //普通定制跟单
	public static final int COUPON_TYPE_GROUP_BUY = 3;  //合买参与
	public static final int COUPON_TYPE_CREATE_GROUP = 4;           //合买发起
}
