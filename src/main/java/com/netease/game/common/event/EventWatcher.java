/*
 * Reports user events to MobileAnalysis and keeps a local count for each distinct name and tag
 * pair. The String overload of addEvent logs and forwards the event, then hands a UserEvent to the
 * counting overload. dumpEvents writes every count to the info log and empties the cache, so
 * counts cover only the calls since the previous dump. createPageEvent builds a timestamped
 * MobileAnalysis.Event and leaves the cache alone. The string constants are event names.
 */
package com.netease.game.common.event;

import android.content.Context;

import com.netease.caipiao.publicservice.EventWatcherService;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.util.Tools;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EventWatcher implements EventWatcherService {

	/**
	 * Every event-name literal in this class differs from the others, so two constants never share
	 * a cache entry for the same tag.
	 */
	public static final String EVENT_NAME_NETWORK = "network";

	public static final String EVENT_NAME_LOTTERY_HISTORY = "lottery_history";
	
	public static final String EVENT_NAME_LOTTERY_DETAILS = "lottery_history_details";

	public static final String EVENT_NAME_LAUNCH = "start";

	public static final String EVENT_NAME_ACCOUNT = "account";

	public static final String EVENT_NAME_HALL = "hall";

	public static final String EVENT_NAME_BETTING = "betting_page";

	public static final String EVENT_NAME_MY_LOTTERY = "my_lottery";

	public static final String EVENT_NAME_ORDERS = "orders";

	public static final String EVENT_NAME_BALLSLIST = "balls_list";

	public static final String EVENT_NAME_BETS_CONFIRMED = "bets_confirmed";

	public static final String EVENT_NAME_PAY_PAGE = "pay_page";

	public static final String EVENT_NAME_SWITCH_BETWAY = "switch_betway";

    public static final String EVENT_NAME_CONTINUE_BUY = "continue_buy";

    public static final String EVENT_NAME_CONTINUE_PAY = "continue_pay";

	public static final String EVENT_NAME_GROUP_BUY = "group_buy";
	
	/**
	 * 发现模块首页
	 */
	public static final String EVENT_NAME_NEWS = "news";
	/**
	 * 更多模块
	 */
	public static final String EVENT_NAME_MORE = "more";
	/**
	 * 设置模块
	 */
	public static final String EVENT_NAME_SETTING = "setting";
	/**
	 * 竞技场模块
	 */
	public static final String EVENT_NAME_TAB = "tab_event";	
	public static final String EVENT_JJC = "jjc_events";
	public static final String EVENT_AREAN_VIEWPAGER = "jjc_page_events";
    public static final String EVENT_AREAN_CLICK = "jjc_click_events";

	/**
	 * 折叠展开
	 */
	public static final String EVENT_SMART_FOLLOW = "smart_follow";
	
	/**
	 * 玩法界面
	 */
	public static final String EVENT_NAME_PLAYGROUND_BETTING = "wheel_betting_data";

	/**
	 * 连投按钮的各种状态
	 */
	public static final String EVENT_FOLLOW_PAY = "follow_pay";

	/**
	 * 横幅广告
	 */
	public static final String EVENT_ADVERTISEMENT_CLICK = "ad_click";
	
	/**
	 * KLPK开奖界面采样上报
	 */
	public final static String EVENT_KLPK_DATA = "klpkdata";
	/**
	 * 走势图数据上报
	 */
	public final static String EVENT_TREND_CHART = "trend_chart";
	/**
	 * 快乐扑克走势图数据上报
	 */
	public final static String EVENT_KLPK_TREND_DATA = "klpk_trenddata";

    public final static String EVENT_COUPON_BUY = "coupon_buy";
	
	/**
	 * 快2开奖界面采样上报
	 */
	public final static String EVENT_KUAI2 = "kuai2";
	/**
	 * 八爪鱼开奖界面上报
	 */
	public final static String EVENT_OCTOPUS = "octopus";
	/**
	 * 幸运扑克开奖界面上报
	 */
	public final static String EVENT_LUCKY = "lucky";
	/**
	 * 新快乐三开奖界面采样上报
	 */
	public final static String EVENT_KUAI3_DATA = "xinkuai3data";
	/**
	 * 赌圣开奖界面采样上报
	 */
	public final static String EVENT_XZS_EVENTS = "xzs_events";
	/**
	 * 历史开奖上拉分页事件
	 */
	public final static String EVENT_HALL_SPEED_BAR = "hall_speed_bar";
	
	/**
	 * 分享模式数据上报
	 */
	public final static String EVENT_NAME_SHARE_MODE = "share_mode";
	/**
	 * 分享数据上报
	 */
	public final static String EVENT_NAME_SHARE = "share";
	/**
	 * 分享数据上报
	 */
	public final static String EVENT_NAME_SHARE_SOCIAL = "share_click";
	/**
	 * 分享数据上报-按钮
	 */
	public final static String EVENT_NAME_SHARE_TYPE_CLIENT = "share_client";
	/**
	 * 分享数据上报-订单
	 */
	public final static String EVENT_NAME_SHARE_TYPE_ORDER = "share_order";
	
	/**
	 * 支付方式上报
	 */
	public final static String EVENT_PAY_TYPE = "pay_type";
	
	/**
	 * 支付成功引导页
	 */
	public final static String EVENT_PAY_SUCCESSED_GUIDE = "pay_successed_guide";
	
	//多期随机选号的事件上报
	public final static String EVENT_MROE_PERIOD_RANDOM_BET = "duoqijixuan";
	public final static String EVENT_SSQ_DATA = "ssqdata";	//采样上报双色球统计应用轨迹
	public final static String EVENT_Y11_DATA = "y11data";
	
	public final static String EVENT_FEIYU_DATA = "feiyu";
	
	public final static String EVENT_GDKLSF_DATA = "gdklsf";

    public final static String EVENT_PLUGIN_ERR = "plugin_error";

	/**
	 * 新红人榜和中奖爆料中，点击竞猜事件上报
	 */
	public final static String EVENT_GUESS_ONE = "guess_one";

	public final static String EVENT_COMBINE_MISS = "miss_bet";

	public final static String EVENT_LUCKY_HOME = "lucky_home";

	public final static String EVENT_LUCKY_ROLLER = "lucky_roller";

	/**
	 * Number of addEvent calls per event since the last dump; keys are matched by UserEvent.equals
	 * in the scan below.
	 */
	private Map<UserEvent, Integer> eventCache = new HashMap<UserEvent, Integer>();

	@Override
	public void addEvent(String name, String tag) {
		AppLog.debug("caipiao","event="+name+" "+tag);
		MobileAnalysis.getInstance().addEvent(name, tag);

		UserEvent userEvent = new UserEvent(name, tag);
		addEvent(userEvent);
	}

	/**
	 * Java picks the String overload when both arguments are Strings, so this runs only when the
	 * tag's static type is another CharSequence; it converts the tag only after both values pass
	 * the emptiness check.
	 */
	public void addEvent(String name, CharSequence tag) {
		if (!Tools.isEmpty(name) && !Tools.isEmpty(tag))
			addEvent(name, tag.toString());
	}

	/**
	 * Counts only; events passed straight in here are not sent to MobileAnalysis.
	 */
	public void addEvent(UserEvent userEvent) {
		if (userEvent == null || Tools.isEmpty(userEvent.getName()) || Tools.isEmpty(userEvent.getTag())) {
			return;
		}
		UserEvent hitEvent = null;
		int count = 0;
		Set<UserEvent> eventSet = eventCache.keySet();
		// The loop has no break, so the last equal key wins, and each call walks the whole cache.
		for (UserEvent event : eventSet) {
			if (event.equals(userEvent)) {
				hitEvent = event;
			}
		}
		// Reusing the cached key keeps one entry per event: after two earlier calls with the same
		// name and tag, count reads 2 and is stored back as 3. A new event starts at 0 and is
		// stored as 1.
		if (hitEvent != null) {
			count = eventCache.get(hitEvent);
			userEvent = hitEvent;
		}
		count++;
		eventCache.put(userEvent, count);
	}

	public void dumpEvents(Context context) {
		try {
			for (Map.Entry<UserEvent, Integer> eventEntry : eventCache.entrySet()) {
				UserEvent event = eventEntry.getKey();
				// Each line reads name:tag:count, for example hall:banner:3.
				AppLog.info("EventWatcher", event.getName() + ":" + event.getTag() + ":" + String.valueOf(eventEntry.getValue()));
			}
		} catch (Exception e) {
            return;
		}finally{
			// Runs whether logging finished or threw, so no count is logged twice, and entries not
			// yet logged when an exception hits are discarded.
			eventCache.clear();
		}
	}
	/**
	 *创建一个页面上报事件对象。
	 * @param name 事件名
	 * @param p 无表格的设为空字符串
	 * @param d 事件数据
	 * @return 事件对象
	 * */
	public static MobileAnalysis.Event createPageEvent(String name, String p, String d) {
		// Each call returns a new Event stamped with the current wall-clock time in milliseconds;
		// nothing is sent or cached here.
		MobileAnalysis.Event event = new MobileAnalysis.Event();
		event.name = name;
		event.startTime = System.currentTimeMillis();
		event.param = p;
		event.data = d;
		return event;
	}

}
