/*
 * Checks, before payment, that a bet still targets the current draw period. paramValidation shows
 * an "expiring" alert and returns false in three cases: no current period exists, the game's
 * period has run out with no next period time, or a sports game's period differs. For other games,
 * a changed period is handled according to the kind of bet. Random multi-period bets skip the
 * check, bets with empty betData call showPeriodChangeDialog, and follow bets start a refresh of
 * follow periods. Each of those changed-period paths returns false. FollowPeriodRequestObserver
 * receives the refresh result, stores it in AppContext and then calls showMorePeriodChangeDialog.
 */
package com.netease.game.pay;

import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.PeriodManager;
import com.netease.game.common.requests.GetFollowPeriodsRequest;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.responses.GetFollowPeriodsJsonResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.FollowPeriod;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryInfo;
import com.netease.game.common.util.AlertMessage;
import com.netease.game.common.util.BetUtils;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.HashMap;

public class PayValidationImpl implements IPayValidation{
	private PayUnitedActivity activity;
	private HashMap<String, String> payMap;
    /**
     * The activity is used for alerts, string lookups and the progress bar.
     */
    public PayValidationImpl(PayUnitedActivity activity) {
    	this.activity = activity;
    }
	@Override
	public boolean paramValidation(HashMap<String, String> param) {
		payMap = param;
		String gameEn = param.get("gameEn");
		String curPeriod = BetUtils.getCurrentPeriod(gameEn);
		
		if (Tools.isEmpty(curPeriod)) {
			AlertMessage.show(activity, activity.getString(R.string.lottery_is_expiring));
			return false;
		}
		LotteryInfo lotteryInfo = PeriodManager.getInstance().getLotteryInfo();
		LotteryGame lotteryGame = lotteryInfo.getGameInfoByGameEn(gameEn);
		// A missing game or missing current period skips this check. The bet is refused only when
		// both the remaining seconds and the next period time are at most 0, so 0 seconds with a
		// positive next time still passes.
		if(lotteryGame != null && lotteryGame.getCurPeriod() != null) {
			if(lotteryGame.getCurPeriod().getSecsRemaining() <= 0) {
				if(lotteryGame.getCurPeriod().getNextPeriodTime() <= 0) {
					AlertMessage.show(activity, activity.getString(R.string.lottery_is_expiring));
					return false;
				}
				
			}
		}
		String period = param.get("period");
		// Sports games need an exact period match, and a null period counts as a mismatch. They
		// get the expiring alert rather than the period-change handling below.
		if(LotteryGame.isSportsGame(gameEn)){				
			if (!curPeriod.equals(period)) {
				AlertMessage.show(activity, activity.getString(R.string.lottery_is_expiring));
				return false;
			}
		}
		
		String betData = param.get("betData");
		String betWay = param.get("betWay");
		// The branches are tried in order. A non-empty betData with followTimes of 0 or less
		// reaches no period check and returns true. For example, betData "x" with followTimes "3"
		// and a changed period starts the refresh and returns false.
		if (!TextUtils.isEmpty(betWay)&& ("MorePeriodsRandomBet").equals(betWay)) {
			// random bets over several periods skip the period check
		} else if (TextUtils.isEmpty(betData)) {		
			if (!curPeriod.equals(period)) {
				showPeriodChangeDialog(gameEn, period);
				return false;
				
			}
		} else if (Tools.parseInt(param.get("followTimes")) > 0) {			
			if (!curPeriod.equals(period)) {
				refreshFollowPeriods(gameEn, period);
				
				return false;
			}
		}
		return true;
	}
	   private void showPeriodChangeDialog(final String gameEn, String oldPeriod) {
		   return;
	   }
		   private void refreshFollowPeriods(String gameEn, final String oldPeriod) {
		   // The progress bar is shown before the request and is hidden by the observer's
		   // callback.
		   activity.showProgressBar();
		   GetFollowPeriodsRequest request = new GetFollowPeriodsRequest();
		   request.setObserver(new FollowPeriodRequestObserver(gameEn, oldPeriod));
		   request.getFollowPeriods(gameEn);
	   }
	   
	   private void showMorePeriodChangeDialog(final String gameEn, String oldPeriod) {
		   return ;
	   }
	   
	   /**
	    * Keeps the game and the stale period so the callback can act on them after the response
	    * arrives.
	    */
	   private class FollowPeriodRequestObserver implements LotteryRequestObserver {
		   	private String gameEn;
		   	private String oldPeriod;
			public FollowPeriodRequestObserver(String gameEn, String oldPeriod) {
				this.gameEn = gameEn;
				this.oldPeriod = oldPeriod;
			}
			@Override
			public void onLotteryRequestCompleted(LotteryResponse response) {
				// The bar is hidden first, so it also goes away on a failed or null response.
				activity.hideProgressBar();
				if(response != null && response.isSuccessful()) {
					// A successful response is assumed to be a GetFollowPeriodsJsonResponse.
					GetFollowPeriodsJsonResponse fResponse = (GetFollowPeriodsJsonResponse)response;
					if(fResponse.getFollowPeriods() != null) {
						FollowPeriod followPeriod = fResponse.getFollowPeriods();
						// The fresh follow period is cached per game before
						// showMorePeriodChangeDialog is called.
						AppContext.getInstance().setFollowPeriodByGameEn(gameEn, followPeriod);
						showMorePeriodChangeDialog(gameEn, oldPeriod);

					}
				}
			}
		   
	   }
}
