/*
 * Adapts app state to the LotteryService interface: game period status from PeriodManager, account
 * details from the current UserSession and the URSAuth cache, and launching the web view or login
 * screens. The two result objects are fields reused across calls. Each getGameInfo or getUserInfo
 * call therefore overwrites and returns the same instance, and a caller that kept an earlier
 * result sees it change.
 */
package com.netease.game.publicserviceimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.AccountInfo;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.game.common.activities.LoginActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.context.PeriodManager;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryInfo;
import com.netease.game.common.types.UserInfo;
import com.netease.game.common.types.UserSession;
import com.netease.game.login.LoginUtils;
import com.netease.urs.auth.URSAuth;

public class LotteryServiceImpl implements LotteryService {
	GameInfo gameInfo = new GameInfo();
	AccountInfo accountInfo = new AccountInfo();

	@Override
	public GameInfo getGameInfo(String gameEn) {
		// Returns null when the game name is unknown or the game has no current period. Otherwise
		// it fills the shared gameInfo with the current period's name, remaining seconds, next
		// period time and PeriodManager's status.
		LotteryInfo li = PeriodManager.getInstance().getLotteryInfo();
		LotteryGame lg = li.getGameInfoByGameEn(gameEn);
		if (null != lg && null != lg.getCurPeriod()) {
			gameInfo.setPeriodName(lg.getCurPeriodName());
			gameInfo.setSecsRemaining(lg.getCurPeriod().getSecsRemaining());
			gameInfo.setNextPeriodTime(lg.getCurPeriod().getNextPeriodTime());
			gameInfo.setStatus(PeriodManager.getInstance().getGameStatus(gameEn));
			return gameInfo;
		}
		return null;
	}

	@Override
	public AccountInfo getUserInfo() {
		UserSession session = AppContext.getInstance().getSession();
		if (null == session)
			return null;
		accountInfo.setState(session.getState());
		accountInfo.setId(URSAuth.getInstance().getCachedID());
		accountInfo.setToken(URSAuth.getInstance().getCachedToken());
		accountInfo.setUserName(session.getUser());
		accountInfo.setSession(session.getId());
		// Nickname and avatar are cleared first because the reused object may still hold values
		// from an earlier call or session.
		accountInfo.setNickName(null);
		accountInfo.setAvatar(null);
		// The nickname comes from the first non-empty source in this order: the session's user
		// info, then the WX or QQ value stored in app preferences for that account type, then the
		// session alias. The avatar is set only in the WX or QQ branch.
		UserInfo userInfo = session.getUserInfo();
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName()))
			accountInfo.setNickName(userInfo.getNickName());
		else {
			if (LoginUtils.isWXLogin(session.getAccount())) {
				// The cast assumes the application object is a Lottery; any other application
				// class throws ClassCastException here.
				Lottery app =  (Lottery) AppContext.getInstance().getContext().getApplicationContext();
				String nickName = LoginUtils.getWXNickName(app.getPreference());
				if(!TextUtils.isEmpty(nickName)){
					accountInfo.setNickName(nickName);
				}
				String avatar = LoginUtils.getWXLogoUrl(app.getPreference());
				if(!TextUtils.isEmpty(avatar)){
					accountInfo.setAvatar(avatar);
				}
			}else if (LoginUtils.isQQLogin(session.getAccount())) {
				Lottery app =  (Lottery) AppContext.getInstance().getContext().getApplicationContext();
				String nickName = LoginUtils.getQQNickName(app.getPreference());
				if(!TextUtils.isEmpty(nickName)){
					accountInfo.setNickName(nickName);
				}
				String avatar = LoginUtils.getQQLogoUrl(app.getPreference());
				if(!TextUtils.isEmpty(avatar)){
					accountInfo.setAvatar(avatar);
				}
			} else if(!TextUtils.isEmpty(session.getAlias())){
				accountInfo.setNickName(session.getAlias());
			}
		}
		return accountInfo;
	}

	@Override
	public void setSource(String source) {
		AppContext.getInstance().setSource(source);
	}

	@Override
	public void startWebView(Activity curActivity, String url, Bundle arg) {
		Context context = AppContext.getInstance().getContext().getApplicationContext();
		// The intent is built with the AppContext context but started from the application
		// context, hence FLAG_ACTIVITY_NEW_TASK. The passed bundle receives the "url" entry in
		// place.
		Intent intent = new Intent(AppContext.getInstance().getContext(), WebViewActivity.class);
		if (arg == null) {
			arg = new Bundle();
		}
		arg.putString("url", url);
		intent.putExtras(arg);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void autoLogin() {
		Context context = AppContext.getInstance().getContext().getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity only queues the launch, so app.autoLogin runs before LoginActivity is
        // actually created.
        context.startActivity(intent);
    
		Lottery app = (Lottery)context;
		app.autoLogin(null, -1);
	}
	
}
