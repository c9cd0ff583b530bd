/*
 * Keeps remotely controlled switches and reminder texts in memory and mirrors the switches into
 * the application's preference store. init loads the switches from that store, so earlier values
 * survive a restart. resetOnlineParams applies a fresh parameter list and writes each recognised
 * switch back. Both reach the store through AppContext's context cast to Lottery, so setContext
 * must already hold a context whose application is a Lottery. The two notice texts live only in
 * memory and are cleared at the start of each reset.
 */
package com.netease.game.common.context;

import android.content.Context;
import android.text.TextUtils;

import com.netease.game.common.util.Tools;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.List;

/**
 * 云控参数
 * @类名 OnlineConfig
 * @类描述 用来保存云控参数的类
 */
public class OnlineConfig {
	private String notice_7day;
	private String notice_14day;
	private boolean k2Started;
	private boolean klpkStarted;
	private boolean feiyuStarted;
	private boolean cgjStarted;
	private boolean payEntryAlipay;
	private boolean payEntryWeixin;
	private boolean rechargeEntryWeixin;
	private boolean login_qq;
	private boolean login_wx;

	public void init(Context context) {
		Lottery app = (Lottery) AppContext.getInstance().getContext()
				.getApplicationContext();
		// Switches read without a default are on only when 1 is stored.
		k2Started = app.getPreference().getInt("k2_start") == 1;
		klpkStarted = app.getPreference().getInt("klpk_start") == 1;
		feiyuStarted = app.getPreference().getInt("feiyu_start") == 1;
		// Unlike the others, this switch is on for any stored value but 0, and a missing key reads
		// as 1.
		cgjStarted = app.getPreference().getInt("cgj_start", 1) != 0;
		payEntryAlipay = app.getPreference().getInt("pay_entry_alipay") == 1;
		payEntryWeixin = app.getPreference().getInt("pay_entry_weixin") == 1;
		rechargeEntryWeixin = app.getPreference().getInt(
				"recharge_entry_weixin") == 1;
		// Both login switches default to 1, so they are on until a 0 is stored.
		login_qq = app.getPreference().getInt("login_qq", 1) == 1;
		login_wx = app.getPreference().getInt("login_wx", 1) == 1;
	}

	public boolean isFeiyuStarted() {
		return feiyuStarted;
	}

	public boolean isPayEntryAlipay() {
		return payEntryAlipay;
	}

	public boolean isPayEntryWeixin() {
		return payEntryWeixin;
	}

	public boolean isRechargeEntryWeixin() {
		return rechargeEntryWeixin;
	}

	public boolean isLogin_qq() {
		return login_qq;
	}

	public boolean isLogin_wx() {
		return login_wx;
	}

	/**
	 * Notices are cleared first, so a list without the notice keys leaves both null, while
	 * switches absent from the list keep their values. A switch is on only for the exact string
	 * "1"; "true" or "01" turns it off and stores 0. Later entries with the same key win. A null
	 * list throws when iterated.
	 */
	public void resetOnlineParams(List<MobileAnalysis.ConfigParams> params) {
		notice_7day = null;
		notice_14day = null;
		Lottery app = (Lottery) AppContext.getInstance().getContext()
				.getApplicationContext();
		for (MobileAnalysis.ConfigParams p : params) {
			if (AwakeService.NOTICE_7DAY.equals(p.key)) {
				notice_7day = p.value;
			} else if (AwakeService.NOTICE_14DAY.equals(p.key)) {
				notice_14day = p.value;
			} else if ("k2_start".equals(p.key)) {
				k2Started = "1".equals(p.value);
				app.getPreference().putInt("k2_start", k2Started ? 1 : 0);
			} else if ("klpk_start".equals(p.key)) {
				klpkStarted = "1".equals(p.value);
				app.getPreference().putInt("klpk_start", klpkStarted ? 1 : 0);
			} else if ("feiyu_start".equals(p.key)) {
				feiyuStarted = "1".equals(p.value);
				app.getPreference().putInt("feiyu_start", feiyuStarted ? 1 : 0);
			} else if ("cgj_start".equals(p.key)) {
				cgjStarted = "1".equals(p.value);
				app.getPreference().putInt("cgj_start", cgjStarted ? 1 : 0);
			} else if ("installed_app_android".equals(p.key)) {
				final String value = p.value;
				if (!TextUtils.isEmpty(value)) {
					startAppInfoThread(value);
				}
			} else if ("pay_success_guide_game".equals(p.key)) {
				final String value = p.value;
				if (!TextUtils.isEmpty(value)) {
					// Empty values are skipped, so the previously stored string remains.
					app.getPreference().putString("paySuccessGuideGame", value);
				}
			} else if ("arena_databank_leagueinfo".equals(p.key)) {
				final String value = p.value;
				if (!TextUtils.isEmpty(value)) {
					app.getPreference().putString("league_id", value);
				}
			} else if ("pay_entry_alipay".equals(p.key)) {
				payEntryAlipay = "1".equals(p.value);
				app.getPreference().putInt("pay_entry_alipay",
						payEntryAlipay ? 1 : 0);
			} else if ("pay_entry_weixin".equals(p.key)) {
				payEntryWeixin = "1".equals(p.value);
				app.getPreference().putInt("pay_entry_weixin",
						payEntryWeixin ? 1 : 0);
			} else if ("recharge_entry_weixin".equals(p.key)) {
				rechargeEntryWeixin = "1".equals(p.value);
				app.getPreference().putInt("recharge_entry_weixin",
						rechargeEntryWeixin ? 1 : 0);
			} else if ("login_qq".equals(p.key)) {
				login_qq = "1".equals(p.value);
				app.getPreference().putInt("login_qq", login_qq ? 1 : 0);
			} else if ("login_wx".equals(p.key)) {
				login_wx = "1".equals(p.value);
				app.getPreference().putInt("login_wx", login_wx ? 1 : 0);
			}
		}
	}

	/**
	 * Runs Tools.getAppInfo off the calling thread and stores its int result. The thread casts the
	 * AppContext context itself, not its application context, to Lottery, so the stored context
	 * must be that object.
	 */
	private void startAppInfoThread(final String value) {
		Runnable runnable = new Runnable() {
			public void run() {
				int result = Tools.getAppInfo(AppContext.getInstance()
						.getContext(), value);
				((Lottery) AppContext.getInstance().getContext())
						.getPreference().putInt("appAndroidInfo", result);
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * Null before any reset, or when the last reset carried no such key.
	 */
	public String getNotice7Day() {
		return notice_7day;
	}

	public String getNotice14Day() {
		return notice_14day;
	}
}
