/*
 * Keeps the app's settings and cached objects in the default SharedPreferences of the given
 * Context, and names every key as a public constant so other classes can read and write the same
 * entries. Plain values go through thin typed getters and putters. Objects such as versions,
 * notices, sessions, ad views and bet rules are turned into JSON strings by JsonSerializer under
 * one key each and turned back into objects when read. Every store method writes with commit, so a
 * value is on disk before the call returns. Passing null to a store method clears that object's
 * key.
 */
package com.netease.game.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.types.Notice;
import com.netease.game.common.types.SpotAdView;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.types.Version;
import com.netease.game.common.types.VersionHelper;
import com.netease.game.common.types.bet.BetSetting;
import com.netease.game.common.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each instance opens the default preference file for its context, so any number of instances read
 * and write the same entries, including those PushService reads directly.
 */
public class Preference
{

	
	/**
	 * Key names below are the literal strings written to the preference file; changing one orphans
	 * the value already saved under the old name.
	 */
	public final static String PREFERENCE_CACHE_DATA_TAG="cache_data_tag";

	public static final String PREFERENCE_ARENA_TAB_MEMORY = "arena_tab_memory";

	public static final String PREFERENCE_KEY_REFRESH_TIME_DISCOVER_DESC="refresh_time_discover_desc";

	public static final String PREFERENCE_KEY_REFRESH_TIME_PERIOD_INFO="refresh_time_period_info";

	public static final String PREFERENCE_KEY_REFRESH_TIME_AWARD_INFO="refresh_time_award_info";
    
    // 注册用户的账号
    public static final String PREFERENCE_USER_ACCOUNTID = "accountId";
    
    // 注册用户的头像地址
    public static final String PREFERENCE_USER_AVATARURL = "avatarUrl";
    
    // 注册用户的昵称
    public static final String PREFERENCE_USER_NICKNAME = "nickName";
    
    // 注册用户的性别
    public static final String PREFERENCE_USER_GENDER = "gender";
    
    public static final String PREFERENCE_WX_USER_INFO="wxUserInfo";
    
    //上次登录账号
    public static final String PREFERENCE_LAST_USER_ACCOUNTID = "lastUserAccountId";

    public static final String PREFERENCE_QQ_USER_INFO = "qqUserInfo";
	// 赛事联赛
	public final static String PREFERENCE_LEAGUE_ID="league_id";
	// 最后一次的联赛id
	public final static String PREFERENCE_LAST_LEAGUE_ID="last_league_id";
	// 联赛顺序
	public final static String PREFERENCE_LEAGUE_ORDER="league_order";
	// 临时的关注比赛
	public final static String PREFERENCE_TEMP_USER_ATTENTION_MATCHES="temp_user_attention_matches";

    public final static String PREFERENCE_KEY_SHAKE_OFF = "shake_off";
    public static final String PREFERENCE_KEY_HALL_SHAKE_OFF = "hall_shake_off";
    public static final String PREFERENCE_KEY_VOICE_OFF = "voice_off";
    public static final String PREFERENCE_KEY_AUTO_REPLY = "auto_reply";
	//微博账号
	public static final String PREFERENCE_KEY_SETTING_WEIBO_ACCOUNT = "setting_weibo_account";

	public static final String PREFERENCE_OTHER_PAY_WAY_TYPE = "other_payway_type";
	
	/**
	 * Paired with PREFERENCE_KEY_AWARD_POINT; callers pass it as the defValue because
	 * SharedPreferences itself holds no defaults.
	 */
	public static final boolean PREFERENCE_DEFAULT_AWARD_POINT = true;
	
	public static final String PREFERENCE_KEY_AWARD_POINT = "award_point";
	
    public static final String PREFERENCE_KEY_COUPON_EXPIRE_TIME = "coupon_expire_time";

    public static final String KEY_APP_ANDROID_INFO = "appAndroidInfo";
	
	public static final String PREFERENCE_KEY_CREDITS_DEDUCT = "credits_deduct";
	
	// 投注设置 -> BetSetting.GameRule
	public static final String PREFERENCE_KEY_LOTTERY_BET_SETTING = "lottery_bet_setting";	
	
	public static final String PREFERENCE_KEY_LOTTERY_GROUP_ORDER_SETTING = "lottery_order_setting";
		
	public static final String PREFERENCE_KEY_LOTTERY_USERS = "lottery_users";		
	public static final String PREFERENCE_KEY_LOTTERY_USER = "lottery_user";	
	public static final String PREFERENCE_KEY_LOTTERY_COLLECTION = "lottery_collection";
	public static final String PREFERENCE_KEY_LOTTERY_PUSH_MESSAGES = "lottery_push_messages";
	public static final String PREFERENCE_KEY_LOTTERY_NOTICES = "lottery_notices";
	public static final String PREFERENCE_KEY_LOTTERY_VERSION = "lottery_version";
	
	/**
	 * Each element is its own boolean key, one per game, looked up by array position; reordering
	 * the array changes which stored value a position reads.
	 */
	public static final String[] PREFERENCE_KEY_SETTING_ALARM_BUY_SWITCHES = new String[] { "alarm_buy_ssq", "alarm_buy_dlt", "alarm_buy_3d", "alarm_buy_qlc", "alarm_buy_qxc", "alarm_buy_pl3", "alarm_buy_pl5" };
	public static final String PREFERENCE_KEY_SETTING_ALARM_BUY = "setting_alarm_buy";
	public static final String PREFERENCE_KEY_SETTING_ALARM_BUY_TIME = "setting_alarm_buy_time";
	public static final String PREFERENCE_KEY_SETTING_ALARM_BUY_SOUND = "setting_alarm_buy_sound";
	
	//默认值是开启
	public static final boolean PREFERENCE_DEFAULT_VALUE_REMEMBER_PASSWD = true;
	public static final String PREFERENCE_KEY_SETTING_REMEMBER_PASSWD = "setting_remember_passwd";
	
	//默认值是开启
	public static final boolean PREFERENCE_DEFAULT_VALUE_AUTO_LOGIN = true;
	public static final String PREFERENCE_KEY_SETTING_AUTO_LOGIN = "setting_auto_login";
	
    /**
     * Defaults for the push and vibration switches below; PushService reads the system-notice and
     * award-notice switches with these same values as fallbacks, so changing one here changes what
     * is sent to the server for users who never set it.
     */
    public static final boolean PREFERENCE_DEFAULT_VALUE_AWARD_PUSH = false;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_AWARD_NOTICE = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_AWARD_PUSH_SOUND = false;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_SYSTEM_NOTICE = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_PUSH_SOUND = true;
    public static final boolean PREFERENCE_DEFAULT_VALUE_VIBRATE_CHOOSING = true;

    //默认支持横屏
    public static final boolean PREFERENCE_DEFAULT_VALUE_SUPPORT_LANDSCAPE = true;
    public static final String PREFERENCE_KEY_SETTING_SUPPORT_LANDSCAPE = "setting_support_landscape";
    
    //是否显示新手引导对话框
    public static final String PREFERENCE_KEY_SHOW_NEW_USER_AIDE = "show_new_user_aide";
    
    //新手引导对话框文案
    public static final String PREFERENCE_KEY_NEW_USER_AIDE_TITLE = "new_user_aide_title";
    
	/**
	 * One boolean key per game, as with the alarm array above; note the third entry is
	 * "award_push_x3d" while the alarm array uses "alarm_buy_3d", and the last two are in a
	 * different order.
	 */
	public static final String[] PREFERENCE_KEY_SETTING_AWAR_PUSH = new String[] { "award_push_ssq", "award_push_dlt", "award_push_x3d", "award_push_qlc", "award_push_pl3", "award_push_pl5", "award_push_qxc" };

	public static final String PREFERENCE_KEY_SETTING_AWARD_PUSH = "setting_award_push";
	public static final String PREFERENCE_KEY_SETTING_PUSH_AWARD_NOTICE = "setting_push_award_notice";
	public static final String PREFERENCE_KEY_SETTING_AWARD_PUSH_SOUND = "setting_award_push_sound";
	public static final String PREFERENCE_KEY_SETTING_PUSH_SYSTEM_NOTICE = "setting_push_system_notice";
	public static final String PREFERENCE_KEY_SETTING_PUSH_SOUND = "setting_push_sound";
	public static final String PREFERENCE_KEY_SETTING_VIBRATE_CHOOSING = "setting_vibrate_choosing";
	public static final String PREFERENCE_KEY_SETTING_HALL = "setting_hall_games";

	public static final String PREFERENCE_KEY_SETTING_AWARD_POINT = "setting_award_point";

	// 推送
	public static final String PREFERENCE_KEY_PUSH_BINDED = "push_service_binded";
	public static final String PREFERENCE_KEY_PUSH_NOTIFICATION_ID = "push_notification_id";
	public static final String PREFERENCE_KEY_PUSH_SWITCH = "push_switch";
	
	public static final String PREFERENCE_KEY_SPOT_AD_VIEW = "lottery_spot_ad_view";
	public static final String PREFERENCE_KEY_LUCKY_PICTURE = "lottery_lucky_picture";
	public static final String PREFERENCE_KEY_AD_CLOSE_COUNT = "hall_banner_count";	
	
	//添加关注
	public static final String PREFERENCE_KEY_SETTING_ADD_FOLLOWING = "add_following";

	//3G下无图模式的开关
	public static final String PREFERENCE_KEY_3G_NO_PIC = "key_3g_no_pic";

    //服务器url
    public static final String PREFERENCE_KEY_CUSTOM_SERVER = "custom_server";
    
    public static final String PREFERENCE_KEY_PLAYING_FREQUENCE = "games_playing_frequence";
    public static final String PREFERENCE_KEY_BASKETBALL_SINGLE_SWITCH = "jclq_single_switch";
    public static final String PREFERENCE_KEY_FOOTBALL_SINGLE_MIX_SWITCH = "jczq_single_mix_switch";
    public static final String PREFERENCE_KEY_BASKETBALL_SINGLE_MIX_SWITCH = "jclq_single_mix_switch";
    public static final String PREFERENCE_KEY_ARENABASKETBALL_SINGLE_SWITCH = "arena_basketball_single_switch";
    public static final String PREFERENCE_KEY_JCZQ_SIGNLEMIX_SPF_SWITCH = "jczq_singlemix_spf_switch";
    public static final String PREFERENCE_KEY_JCZQ_SIGNLEMIX_RQSPF_SWITCH = "jczq_singlemix_rqspf_switch";

    public static final String PREFERENCE_KEY_FOOTBALL_SUBRULE = "footballSubrule";
    public static final String PREFERENCE_KEY_BASKETBALL_SUBRULE = "basketballSubrule";

    //竞足首次进入的提示
    public static final String PREFERENCE_KEY_ENTRY_JCZQ_BETLIST = "jczq_firstin";
    public static final String PREFERENCE_KEY_ENTRY_DCZQ_BETLIST = "zqdc_firstin";
    //竞足混合过关首次进入的提示
    public static final String PREFERENCE_KEY_ENTRY_JCZQ_MIX_GUIDE = "jczq_mix_firstin";
    //竞篮混合过关首次进入的提示
    public static final String PREFERENCE_KEY_ENTRY_JCBASKETBALL_MIX_GUIDE = "jclq_mix_firstin";
    //竞篮首次进入的提示
    public static final String PREFERENCE_KEY_ENTRY_JCLQ_SINGLE_BETLIST = "jclq_single_firstin";

    public static final String PREFERENCE_KEY_ENTRY_F9_BET = "f9Bet";

    public static final String PREFERENCE_KEY_ENTRY_SFC_BET = "sfcBet";

    //首次安装标记
    public static final String PREFERENCE_KEY_FLAG_FIRST_INSTALLATION = "first_installation";
    public static final String PREFERENCE_KEY_HTTPS_SUCCEEDED = "httpsSucceeded";
    
    //世界杯关注后弹框
    public static final String PREFERENCE_KEY_WORLDCUP_ATTENTION_ALERT_SHOW = "worldcup_attention_alert";

    //浮层引导关注
    public static final String PREFERENCE_KEY_GUIDE_FOLLOW = "lottery_guide_follow";

    //判断是否有新的活动
    public static final String PREFERENCE_KEY_HAS_NEW_ACTIVITY = "hasNewActivity";

    public static final String PREFERENCE_KEY_CIRCLE_EVENT = "circle_event";
    public static final String PREFERENCE_KEY_LIVE_EVENT = "live_match_event";

    //支付成功之后的游戏引导
    public static final String PREFERENCE_KEY_PAY_SUCCESS_GUIDE_GAME = "paySuccessGuideGame";

    public static final String PREFERENCE_KEY_FIRST_START_GET_FEEDBACK = "firstStartGetFeedback";
    
	/**
	 * Final and set once in the constructor; all reads and writes below go through this one
	 * handle.
	 */
	private final SharedPreferences prefs;

	SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener()
	{
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key)
		{
		}
	};

	/**
	 * getDefaultSharedPreferences picks the file from the context's package, so an Activity or the
	 * Application context give the same data.
	 */
	public Preference(Context context)
	{
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean getBoolean(String key, boolean defValue)
	{
		return prefs.getBoolean(key, defValue);
	}

	public long getLong(String key, long defValue)
	{
		return prefs.getLong(key, defValue);
	}

	/**
	 * A missing key and a stored 0 both return 0; use the two-argument form when they must be told
	 * apart.
	 */
	public int getInt(String key)
	{
		return prefs.getInt(key, 0);
	}

	public int getInt(String key, int defValue)
	{
		return prefs.getInt(key, defValue);
	}

	/**
	 * The lock is per Preference instance, so two instances do not block each other, and commit's
	 * boolean result is dropped, so a failed write goes unnoticed.
	 */
	public synchronized void putInt(String key, int value)
	{
		prefs.edit().putInt(key, value).commit();
	}

	public synchronized void putBoolean(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).commit();
	}

	public synchronized void putLong(String key, long value)
	{
		prefs.edit().putLong(key, value).commit();
	}

	public synchronized void putString(String key, String value)
	{
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Returns "" for a missing key, unlike getServerUrl, which returns null.
	 */
	public String getString(String key)
	{
		return prefs.getString(key, "");
	}

	/**
	 * Returns null when nothing is stored or the stored value is "", which is what saveUsers
	 * writes for a null list. Deserializing to a raw ArrayList gives no element type, hence the
	 * suppressed unchecked warning.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getUsers()
	{
		ArrayList<String> temp = null;
		String json = prefs.getString(PREFERENCE_KEY_LOTTERY_USERS, "");
		if (!Tools.isEmpty(json))
		{
			temp = JsonSerializer.getInstance().deserialize(json,
					ArrayList.class);
		}
		return temp;
	}

	/**
	 * Stores at most ten accounts as one JSON string; a null list writes "" instead of removing
	 * the key, which getUsers then reads back as null.
	 */
	public synchronized void saveUsers(List<String> users)
	{
		String json = "";
		if (users != null)
		{
			//只保留10个账号
			if (users.size() > 10)
				users = users.subList(0, 10);

			json = JsonSerializer.getInstance().serialize(users);
		}

		Editor editor = prefs.edit();
		editor.putString(PREFERENCE_KEY_LOTTERY_USERS, json);
		editor.commit();
	}

	/**
	 * Storing null uses putString with a null value, which SharedPreferences treats as removing
	 * the key, so getVersion then returns null.
	 */
	public void storeVersion(VersionHelper version)
	{
		Editor editor = prefs.edit();
		if (version == null)
		{
			editor.putString(PREFERENCE_KEY_LOTTERY_VERSION, null);
		} else
		{
			editor.putString(PREFERENCE_KEY_LOTTERY_VERSION, JsonSerializer
					.getInstance().serialize(version));
		}
		editor.commit();
	}

	/**
	 * Returns null when no version was stored; otherwise a new VersionHelper built from the saved
	 * JSON on each call.
	 */
	public VersionHelper getVersion()
	{
		VersionHelper version = null;
		String versionJson = prefs.getString(PREFERENCE_KEY_LOTTERY_VERSION,
				null);
		if (versionJson != null)
		{
			version = JsonSerializer.getInstance().deserialize(versionJson,
					VersionHelper.class);
		}
		return version;
	}

    /**
     * Kept separate from PREFERENCE_KEY_LOTTERY_VERSION; storeAppVersion and getAppVersion hold a
     * Version here, while storeVersion holds a VersionHelper there.
     */
    public static final String PREFERENCE_KEY_APP_VERSION = "app_version";
    public synchronized void storeAppVersion(Version version) {
        Editor editor = prefs.edit();
        if (version == null) {
            editor.putString(PREFERENCE_KEY_APP_VERSION, null);
        } else {
            editor.putString(PREFERENCE_KEY_APP_VERSION, JsonSerializer
                    .getInstance().serialize(version));
        }
        editor.commit();
    }

    public Version getAppVersion() {
        Version version = null;
        String versionJson = prefs.getString(PREFERENCE_KEY_APP_VERSION,
                null);
        if (versionJson != null) {
            version = JsonSerializer.getInstance().deserialize(versionJson,
                    Version.class);
        }
        return version;
    }

	/**
	 * Trims the list to its first ten entries before sorting, so which ten survive depends on the
	 * caller's order, not on id. Sorting a subList reorders that part of the caller's own list in
	 * place.
	 */
	public synchronized void storeNotices(List<Notice> notices)
	{
		Editor editor = prefs.edit();
		if (notices == null)
		{
			editor.putString(PREFERENCE_KEY_LOTTERY_NOTICES, null);
		} else
		{
			if (notices.size() > 10)
				notices = notices.subList(0, 10);
			// 按照消息id从大到小排序
			Collections.sort(notices, new Comparator<Notice>() {

				public int compare(Notice notice0, Notice notice1) {
					// Ids are compared as strings, so "9" sorts above "10";
					// PushService.loadLocalMessages parses them as numbers instead.
					int result = notice0.getId().compareTo(notice1.getId());
					// Negating the comparison gives descending order: the largest id comes first
					// in the saved JSON.
					return -result;
				}
			});
			editor.putString(PREFERENCE_KEY_LOTTERY_NOTICES, JsonSerializer
					.getInstance().serialize(notices));
		}
		editor.commit();
	}

	/**
	 * Returns an empty list rather than null when nothing is stored. The element class Notice is
	 * passed so the entries come back as Notice objects and not generic maps.
	 */
	public ArrayList<Notice> getNotices()
	{
		ArrayList<Notice> notices = new ArrayList<Notice>();

		String strNotice = prefs.getString(PREFERENCE_KEY_LOTTERY_NOTICES,
				null);
		if (strNotice != null)
		{
			notices = (ArrayList<Notice>) JsonSerializer.getInstance()
					.deserialize(strNotice, ArrayList.class, Notice.class);
		}

		return notices;
	}

	/**
	 * A null url removes the key, so getServerUrl returns null again and callers can tell "no
	 * custom server" from an empty string.
	 */
	public synchronized void storeServerUrl(String url)
	{
		Editor editor = prefs.edit();
		if (url == null)
		{
			editor.remove(PREFERENCE_KEY_CUSTOM_SERVER);
		} else
		{
			editor.putString(PREFERENCE_KEY_CUSTOM_SERVER, url);
		}
		editor.commit();
	}

	public String getServerUrl()
	{
		return prefs.getString(PREFERENCE_KEY_CUSTOM_SERVER, null);
	}

	/**
	 * Only the GameRule produced by genGameRule is saved, not the whole BetSetting; getBetSetting
	 * rebuilds state from that rule alone.
	 */
	public synchronized void storeBetSetting(BetSetting betSetting)
	{
		Editor editor = prefs.edit();
		if (betSetting == null)
		{
			editor.remove(PREFERENCE_KEY_LOTTERY_BET_SETTING);
		} else
		{
			editor.putString(PREFERENCE_KEY_LOTTERY_BET_SETTING,
					JsonSerializer.getInstance().serialize(
							betSetting.genGameRule()));
		}
		editor.commit();
	}

	/**
	 * Does not build a new object: it returns BetSetting.getInstance() after loading the stored
	 * rule into it through initG2CByPreference. When nothing is stored, that instance is returned
	 * untouched.
	 */
	public BetSetting getBetSetting()
	{
		String strSetting = prefs.getString(
				PREFERENCE_KEY_LOTTERY_BET_SETTING, null);
		BetSetting setting = BetSetting.getInstance();
		if (strSetting != null)
		{
			BetSetting.GameRule gr = JsonSerializer.getInstance().deserialize(
					strSetting, BetSetting.GameRule.class);
             setting.initG2CByPreference(gr);
		}
		return setting;
	}

    public synchronized void storeSpotAdView(SpotAdView spotADView) {
        Editor editor = prefs.edit();
        if (spotADView == null) {
            editor.putString(PREFERENCE_KEY_SPOT_AD_VIEW, null);
        } else {
            editor.putString(PREFERENCE_KEY_SPOT_AD_VIEW, JsonSerializer
                    .getInstance().serialize(spotADView));
        }
        editor.commit();
    }

    /**
     * Returns null when nothing is stored; a fresh SpotAdView is deserialized on each call.
     */
    public SpotAdView getSpotAdView()
    {
        SpotAdView spotAdView = null;
        String json = prefs.getString(PREFERENCE_KEY_SPOT_AD_VIEW, null);
        if (json != null)
        {
            spotAdView = JsonSerializer.getInstance().deserialize(json,
                    SpotAdView.class);
        }
        return spotAdView;
    }

    /**
     * Uses the same SpotAdView type as the spot ad but its own key, so the two are stored and
     * cleared independently.
     */
    public SpotAdView getLuckyPicture() {
        SpotAdView spotAdView = null;
        String json = prefs.getString(PREFERENCE_KEY_LUCKY_PICTURE, null);
        if (json != null) {
            spotAdView = JsonSerializer.getInstance().deserialize(json,
                    SpotAdView.class);
        }
        return spotAdView;
    }

    public synchronized void storeLuckYPicture(SpotAdView lucky) {
        Editor editor = prefs.edit();
        if (lucky == null) {
            editor.putString(PREFERENCE_KEY_LUCKY_PICTURE, null);
        } else {
            editor.putString(PREFERENCE_KEY_LUCKY_PICTURE, JsonSerializer
                    .getInstance().serialize(lucky));
        }
        editor.commit();
    }


    // 用户登录后的用户信息
    public synchronized void storeSession(UserSession user)
    {
        Editor editor = prefs.edit();
        if (user == null)
        {
            editor.putString(PREFERENCE_KEY_LOTTERY_USER, null);
        } else
        {
            editor.putString(PREFERENCE_KEY_LOTTERY_USER,
                    JsonSerializer.getInstance().serialize(user));
        }
        editor.commit();
    }

    public UserSession getSession()
    {
        UserSession user = null;
        String userJson = prefs.getString(PREFERENCE_KEY_LOTTERY_USER,
                null);
        if (userJson != null)
        {
            user = JsonSerializer.getInstance().deserialize(userJson,
                    UserSession.class);
        }
        return user;
    }
    
    
	
}
