/*
 * Starts and routes payments. startPayUnited opens PayUnitedActivity with a serialized
 * PayParamsBean. continuePayPath and continuePayOrderId map an order type to the continue-pay page
 * and the name of its id parameter. getOrderName builds a display title. payUnitedAction reads a
 * bet response and picks the next step: broadcast success, open a bank or epay web page, or open
 * the native PayActivity when epay is active and the balance covers the amount. isSaveActivity is
 * private and only read here, so the calling activity is finished after every hand-off except the
 * PayActivity one.
 */
package com.netease.game.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.responses.LotteryBetResponse;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryType;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.math.BigDecimal;

public class PayUtils {
	/**
	 * When false, the calling activity is finished after it hands off to a web page or after a
	 * success broadcast.
	 */
	private static boolean isSaveActivity = false;
	public static void startPayUnited(Context context,PayParamsBean param){
		Intent intent = new Intent(context, PayUnitedActivity.class);
		// The receiving activity must read the bean from this same extra key.
		intent.putExtra("payParamsBean", JsonSerializer.getInstance().serialize(param));
		context.startActivity(intent);
	}
	
	/**
	 * Order type 3 maps to the initiate-group page, 4 to the group page, and 2 or 8 to the follow
	 * page. Any other value, such as 0 or 1, gets the plain continue-pay page.
	 */
	public static String continuePayPath(int orderType) {
		String path;
		if (orderType == 3) {
			path = "betFromPCNew_continuePayIniGroup.html";
		} else if (orderType == 4) {
			path = "betFromPCNew_continuePayGroup.html";
		} else if (orderType == 2 || orderType == 8) {
			path = "betFromPCNew_continuePayFollow.html";
		} else {
			path = "betFromPCNew_continuePay.html";
		}
		return path;
	}
	
	/**
	 * Uses the same type groups as continuePayPath, so a page and its id name stay paired. For
	 * example, type 8 gives the follow page with "followId".
	 */
	public static String continuePayOrderId(int orderType) {
		String name;
		if (orderType == 3) {
			name = "participantId";
		} else if (orderType == 4) {
			name = "participantId";
		} else if (orderType == 2 || orderType == 8) {
			name = "followId";
		} else {
			name = "orderId";
		}
		return name;
	}
	
	/**
	 * The two games "jcgj" and "jcgyj" get fixed titles that ignore period and order type. For any
	 * other game, the title is the game name, then a period phrase, then a suffix for order type
	 * 2, 3 or 4. For example, a game that needs periods, with period "105" and type 3, gives the
	 * game name, the period phrase built around "105", and the group-buy text.
	 */
	public static String getOrderName(Context context,int order_type,String period,String gameEn){
		String orderName = null;

		if("jcgj".equals(gameEn)){
			orderName = "竞彩冠军";
		}else if("jcgyj".equals(gameEn)){
			orderName = "竞彩冠亚军";
			
		}else{
			StringBuilder sb = new StringBuilder();
			sb.append(LotteryType.getGameStrByGameEn(context, gameEn));

			if(!TextUtils.isEmpty(period)){
				// The period is shown only when it is non-empty and the game uses periods.
				if(LotteryGame.needPeriod(gameEn)){
					sb.append(" " + context.getString(R.string.the) + period + context.getString(R.string.period));
				}

			}

			if(order_type==2){
				sb.append(" " + context.getString(R.string.order_name_follow));
			}else if(order_type==3){
				sb.append(" " + context.getString(R.string.order_name_group_buy));
			}else if(order_type==4){
				sb.append(" " + context.getString(R.string.order_name_create_group_buy));
			}

			orderName = sb.toString();
		}
		return orderName;
	}
	
	/**
	 * A null response does nothing, and the calling activity stays open.
	 */
	public static void payUnitedAction(Activity activity,LotteryBetResponse response,float order_amount, String orderName,String gameEn,int payWay) {
		LotteryBetResponse betResponse = response;
		if (betResponse != null) {
			String orderId = betResponse.getEpayOrderId();
			String epayUrl = betResponse.getEpayUrl();
			String bankUrl = betResponse.getBankPayUrl();
			// The RedEnv value is stored in the session before any branch runs, so it is saved
			// even on the immediate-success path.
			AppContext.getInstance().getSession().setRedEnv(betResponse.getRedEnv());
			DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
			int need_passwd = betResponse.getMicropay();
			// A micropay value of 5 ends the flow here. It broadcasts pay success with gameEn and
			// opens no payment screen.
			if (need_passwd == 5) {
				Intent intent = new Intent();
				intent.putExtra("gameEn", gameEn);
				intent.setAction(IntentUtils.INTENT_ACTION_PAY_SUCCESS);
				activity.sendBroadcast(intent);
				if(!isSaveActivity){
					activity.finish();
				}
				return;
			}

			// For payWay 1, a WAP APN or a response needing PPC or OTP sends the user to the epay
			// web page, unless micropay is 1 or 4. In those two cases the flow continues to the
			// checks below.
			if (payWay == 1) {
				if (deviceInfo.isWapApn() && !(need_passwd == 1) && !(need_passwd == 4)) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", epayUrl);
					intent.putExtra("isPaying", true);
					activity.startActivity(intent);
					if(!isSaveActivity){
						activity.finish();
					}
					return;
				} else if ((betResponse.isNeedPPC() || betResponse.isNeedOTP()) && !(need_passwd == 1) && !(need_passwd == 4)) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", epayUrl);
					intent.putExtra("isPaying", true);
					activity.startActivity(intent);
					if(!isSaveActivity){
						activity.finish();
					}
					return;
				}
			}
			
			// The float is compared through its decimal string form for the balance check, so
			// 0.1f matches a balance of exactly 0.1.
			float amount = Float.valueOf(order_amount).floatValue();
			BigDecimal accountAmount = AppContext.getInstance().getSession().getAvailableMoney();
			
			// payWay 0 with a bank url opens the bank page. payWay 0 without one falls to the last
			// branch, because the middle branch needs payWay 1.
			if (payWay == 0 && !TextUtils.isEmpty(bankUrl)) {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", bankUrl);
				intent.putExtra("isPaying", true);
				activity.startActivity(intent);
				if(!isSaveActivity){
					activity.finish();
				}
					
			} else if (AppContext.getInstance().getSession().isEpayActive() && payWay == 1 && new BigDecimal(Float.toString(amount)).compareTo(accountAmount) <= 0) {
				Intent intent = new Intent(activity, PayActivity.class);				
				intent.putExtra("gameEn", gameEn);
				intent.putExtra("orderId", orderId);
				intent.putExtra("wap_pay_url", epayUrl);
				intent.putExtra("order_amount", amount);
				if (!Tools.isEmpty(betResponse.getCoordinate())) {
					intent.putExtra("coordinate", betResponse.getCoordinate());
				}
				intent.putExtra("need_otp", betResponse.isNeedOTP());
				intent.putExtra("need_ppc", betResponse.isNeedPPC());
				intent.putExtra("need_passwd", need_passwd);
				// Channels are serialized only when the list is non-empty, so an empty list adds
				// no extra at all.
				if (betResponse.getPayChannels().size() > 0) {
					intent.putExtra("pay_channels", JsonSerializer.getInstance().serialize(betResponse.getPayChannels()));
				}
				if (!Tools.isEmpty(orderName)) {
					intent.putExtra("order_name", orderName);
				}
				// Unlike the other branches, this one leaves the calling activity open.
				activity.startActivity(intent);
			} else {				

				// This branch is reached by any other payWay, an inactive epay, or a balance below
				// the amount, and each opens the epay web page.
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url", epayUrl);
				intent.putExtra("isPaying", true);
				activity.startActivity(intent);
				if(!isSaveActivity){
					activity.finish();
				}
				
			}

		}
	}
}
