/*
 * Holds process-wide application state in one lazily created instance that getInstance hands to
 * every caller. Construction builds the event watcher, the collections holder and the app
 * configuration, and loads that configuration at once, so the first getInstance call anywhere,
 * even a log call, triggers the load. Most members are plain fields with getters and setters.
 * Several setters ignore null, so the session, device info, collections and notice list getters
 * keep returning an object. Keyed maps cache per-game miss numbers, follow periods, combined miss
 * periods and period status, and a put for an existing key replaces its entry.
 */
package com.netease.game.common.context;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.caipiao.publicservice.UIBusService;
import com.netease.game.common.document.MissNumber;
import com.netease.game.common.event.EventWatcher;
import com.netease.game.common.types.FollowPeriod;
import com.netease.game.common.types.MyCollections;
import com.netease.game.common.types.Notice;
import com.netease.game.common.types.SellCoupon;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.types.bet.BetItem;
import com.netease.game.common.types.bet.PrizeOptimizationBetItem;
import com.netease.game.publicserviceimpl.UIBusServiceImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppContext {
    public static boolean IS_ON_STAGE_ACTIVITY = true;
    public static boolean loginPageVisiable = false;
    public boolean moreActivityNewMsg = false;// 更多界面的新消息提醒
    public boolean myLotteryNewMsg = false;// 我的彩票新消息
    /*** 缓存最近一次进入只有今天开奖的时间 */
    public static String MY_ARAD_TIME_FLAG = "myarad_timeflag";
    /* 未读消息的个数 */
    public int newMsgCount = 0;
    /**
     * Created on the first getInstance call and never reset by this class.
     */
    private static AppContext instance;
    /**
     * Null until setContext is called. OnlineConfig reads it through getContext, and its
     * background thread casts it straight to Lottery, so it must be set before cloud parameters
     * are applied.
     */
    private Context context;
    private DeviceInfo deviceInfo = new DeviceInfo();
    private UserSession session = new UserSession();
    /**
     * Keyed by the gameEn string. A later setMissNumber with the same key replaces the entry, and
     * clearMissNumbers empties the whole map.
     */
    private final HashMap<String, MissNumber> missNumbers = new HashMap<String, MissNumber>();
    private final OnlineConfig onlineConfig = new OnlineConfig();
    /**
     * Filled only with non-null keys and values through setFollowPeriodByGameEn, so a null from
     * the getter means nothing was cached for that game.
     */
    private final HashMap<String, FollowPeriod> followPeriodMap = new HashMap<String, FollowPeriod>();
    /**
     * Maps a gameEn string to a combined miss period for that game. It is separate from the single
     * period field that getCombinePeriod returns.
     */
    private final HashMap<String, String> combineMissNumberPeriod = new HashMap<String, String>();

    /**
     * Creates the UI bus only on the first call. Later calls keep the first implementation even
     * when given another context. Only code in this package can call it, and getUIBusService
     * returns null until it has run.
     */
    void initUIBus(Context context) {
        if (uiBus == null) {
            uiBus = new UIBusServiceImpl(context);
        }
    }

    /**
     * Starts true and changes only through setFirstRequestJiajiang.
     */
    private boolean isFirstRequestJiajiang = true;
    /**
     * Held weakly so the stored context can still be garbage collected. The field is public, so
     * code may also assign it directly, and getCurrentActivity copes with both a null reference
     * and a cleared one.
     */
    public WeakReference<Context> currentActivity;
    private int addCouponNum = 0; // 添加红包个数 预约促销加奖

    private UIBusServiceImpl uiBus;
    /* Lua 回调的函数 ID, -1 表示未设置 */
    private int luaFuncIdSetAvatar = -1; // 修改头像回调
    private int luaFuncIdNickName = -1; // 修改昵称回调
    private int luaFuncIdPayVerify = -1; // 充值验证回调
    private int luaFuncId3PartyLogin = -1; // 三方登陆回调
    private int luaFuncIdBinding = -1; // 登录/注册绑定三方账号回调
    private int luaFuncIdLogin = -1; // 登录回调
    private int luaFuncIdThirdTool = -1; // 竞技彩工具(分析师荐号等)
    private int luaFuncIdRegister = -1; // 注册回调
    private int luaScreenStateCB = -1; // 横竖屏回调
    private int dayDistance = 0;// 玩彩天数的距离

    public int getDayDistance() {
        return dayDistance;
    }

    public void setDayDistance(int dayDistance) {
        this.dayDistance = dayDistance;
    }

    // 三方登陆相关字段
    private String gender3Party;
    private String avatarUrl3Party;
    private String nickName3Party;

    public String getGender3Party() {
        return gender3Party;
    }

    public void setGender3Party(String gender3Party) {
        this.gender3Party = gender3Party;
    }

    public String getAvatarUrl3Party() {
        return avatarUrl3Party;
    }

    public void setAvatarUrl3Party(String avatarUrl3Party) {
        this.avatarUrl3Party = avatarUrl3Party;
    }

    public String getNickName3Party() {
        return nickName3Party;
    }

    public void setNickName3Party(String nickName3Party) {
        this.nickName3Party = nickName3Party;
    }

    public int getLuaFuncIdThirdTool() {
        return luaFuncIdThirdTool;
    }

    public void setLuaFuncIdThirdTool(int luaFuncIdThirdTool) {
        this.luaFuncIdThirdTool = luaFuncIdThirdTool;
    }

    public int getLuaFuncIdBinding() {
        return luaFuncIdBinding;
    }

    public void setLuaFuncIdBinding(int luaFuncIdBinding) {
        this.luaFuncIdBinding = luaFuncIdBinding;
    }

    public int getLuaFuncId3PartyLogin() {
        return luaFuncId3PartyLogin;
    }

    public void setLuaFuncId3PartyLogin(int luaFuncId3PartyLogin) {
        this.luaFuncId3PartyLogin = luaFuncId3PartyLogin;
    }

    public int getLuaFuncIdPayVerify() {
        return luaFuncIdPayVerify;
    }

    public void setLuaFuncIdPayVerify(int luaFuncIdPayVerify) {
        this.luaFuncIdPayVerify = luaFuncIdPayVerify;
    }

    public int getScreenChangeCB() {
        return luaScreenStateCB;
    }

    public void setScreenChangeCB(int luacb) {
        luaScreenStateCB = luacb;
    }

    public int getLuaFuncIdRegister() {
        return luaFuncIdRegister;
    }

    public void setLuaFuncIdRegister(int luaFuncIdRegister) {
        this.luaFuncIdRegister = luaFuncIdRegister;
    }

    public int getLuaFuncIdLogin() {
        return luaFuncIdLogin;
    }

    public void setLuaFuncIdLogin(int luaFuncIdLogin) {
        this.luaFuncIdLogin = luaFuncIdLogin;
    }

    public int getLuaFuncIdSetAvatar() {
        return luaFuncIdSetAvatar;
    }

    public void setLuaFuncIdSetAvatar(int luaFuncIdSetAvatar) {
        this.luaFuncIdSetAvatar = luaFuncIdSetAvatar;
    }

    public int getLuaFuncIdNickName() {
        return luaFuncIdNickName;
    }

    public void setLuaFuncIdsetNickName(int luaFuncIdSetNickName) {
        this.luaFuncIdNickName = luaFuncIdSetNickName;
    }

    /**
     * Exposes the concrete implementation through the public interface type; null before
     * initUIBus.
     */
    public UIBusService getUIBusService() {
        return uiBus;
    }

    public void clearMissNumbers() {
        missNumbers.clear();
    }

    public void clearCombineMissNumber() {
        this.combineMissNumberPeriod.clear();
    }

    public void clearTrendInfo() {
    }

    /**
     * Created once in the constructor, so every caller of getEventWatcher shares the same watcher.
     */
    private final EventWatcher eventWatcher;

    /**
     * Loaded in the constructor. AppLog reads the log level from it on every log call.
     */
    private final AppConfig appConfig;

    private String downLoadUrl;

    /**
     * Not final, but setMyCollections rejects null, so it always holds an object.
     */
    private MyCollections myCollections;
    private String source;//彩区ID来源
    private String version;
    /**
     * One combined period shared by all games, unrelated to the per-game map filled by
     * setCombineMissNumberPeriod.
     */
    private String period;
    /**
     * Owned by this object: setSpotImage recycles the previous bitmap whenever a different one is
     * stored.
     */
    private Bitmap spotImage;
    private boolean hasNewVer;
    private boolean isRunning;

    /*** 彩票种类对应的期次状态 */
    private final HashMap<String, String> periodStatus = new HashMap<String, String>();
    /**
     * Untyped hand-off slot. A reader must cast it and must know what the last setter stored.
     */
    private Object tempObject;
    private boolean newUser;//红包使用的字段，判断是不是新用户
    private SellCoupon activityCoupon;
    private String beginEndTime;
    private boolean hasNewActivity;
    /**
     * 标记主界面是否在运行
     */
    private boolean mainActivityRunning;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAddCouponNum() {
        return addCouponNum;
    }

    public void setAddCouponNum(int addCouponNum) {
        this.addCouponNum = addCouponNum;
    }

    /**
     * Adds to the running count instead of replacing it. For example, a count of 2 plus 3 gives 5,
     * and a negative num lowers the count.
     */
    public void addCouponNum(int num) {
        addCouponNum += num;
    }

    private List<PrizeOptimizationBetItem> prizeOptimizationBetItems;

    /**
     * Returns the stored list itself, null until set, so changes a caller makes to it are visible
     * to every later caller.
     */
    public List<PrizeOptimizationBetItem> getPrizeOptimizationBetItems() {
        return prizeOptimizationBetItems;
    }

    public void setPrizeOptimizationBetItems(
            List<PrizeOptimizationBetItem> prizeOptimizationBetItems) {
        this.prizeOptimizationBetItems = prizeOptimizationBetItems;
    }

    private boolean isShowLuckBet;

    public boolean isShowLuckBet() {
        return isShowLuckBet;
    }

    public void setShowLuckBet(boolean isShowLuckBet) {
        this.isShowLuckBet = isShowLuckBet;
    }

    /** 福彩3D奖期更新时间 */
    long X3DUpdateTime;

    public long getX3DUpdateTime() {
        return X3DUpdateTime;
    }

    public void setX3DUpdateTime(long x3dUpdateTime) {
        X3DUpdateTime = x3dUpdateTime;
    }

    public boolean isMainActivityRunning() {
        return mainActivityRunning;
    }

    public String getCombinePeriod() {
        return period;
    }

    public void setCombinePeriod(String period) {
        this.period = period;
    }

    public String getCombineMissNumberPeriod(String gameEn) {
        return combineMissNumberPeriod.get(gameEn);
    }

    public void setCombineMissNumberPeriod(String gameEn, String period) {
        this.combineMissNumberPeriod.put(gameEn, period);
    }

    public void setMainActivityRunning(boolean mainActivityRunning) {
        this.mainActivityRunning = mainActivityRunning;
    }

    private ArrayList<BetItem> betItems;

    /**
     * Same reference as the one passed to setBetItems; null until first set.
     */
    public ArrayList<BetItem> getBetItems() {
        return betItems;
    }

    public void setBetItems(ArrayList<BetItem> betItems) {
        this.betItems = betItems;
    }

    /**
     * 是否有过期的红包
     */
    private boolean isHasCouponExpire;

    public boolean isHasCouponExpire() {
        return isHasCouponExpire;
    }

    public void setHasCouponExpire(boolean isHasCouponExpire) {
        this.isHasCouponExpire = isHasCouponExpire;
    }

    private boolean  isShowAward;

    public boolean isShowAward() {
        return isShowAward;
    }

    public void setShowAward(boolean isShowAward) {
        this.isShowAward = isShowAward;
    }

    private boolean isShowActivity;
    public boolean isShowActivity() {
        return isShowActivity;
    }

    public void setShowActivity(boolean isShowActivity) {
        this.isShowActivity = isShowActivity;
    }

    /**
     * 缓存跟单玩法列表时期号信息
     *
     * @param gameEn
     * @param fp
     */
    public void setFollowPeriodByGameEn(String gameEn, FollowPeriod fp) {
        // A null game key or a null period is ignored rather than stored, and any earlier entry
        // for that game stays in place.
        if (gameEn == null || fp == null)
            return;
        followPeriodMap.put(gameEn, fp);
    }

    public FollowPeriod getFollowPeriodByGameEn(String gameEn) {
        return followPeriodMap.get(gameEn);
    }

    public boolean isFirstRequestJiajiang() {
        return isFirstRequestJiajiang;
    }

    public void setFirstRequestJiajiang(boolean isFirstRequestJiajiang) {
        this.isFirstRequestJiajiang = isFirstRequestJiajiang;
    }

    /**
     * Created with this object and never replaced. Its values stay at their false or null defaults
     * until OnlineConfig.init or resetOnlineParams fills them.
     */
    public OnlineConfig getOnlineConfig() {
        return onlineConfig;
    }

    // 判断是否参加了抢红包活动
    private boolean grabCoupon;

    public boolean isGrabCoupon() {
        return grabCoupon;
    }

    public void setGrabCoupon(boolean grabCoupon) {
        this.grabCoupon = grabCoupon;
    }

    public boolean isHasNewActivity() {
        return hasNewActivity;
    }

    public void setHasNewActivity(boolean hasNewActivity) {
        this.hasNewActivity = hasNewActivity;
    }

    public String getBeginEndTime() {
        return beginEndTime;
    }

    public void setBeginEndTime(String beginEndTime) {
        this.beginEndTime = beginEndTime;
    }

    public SellCoupon getActivityCoupon() {
        return activityCoupon;
    }

    public void setActivityCoupon(SellCoupon activityCoupon) {
        this.activityCoupon = activityCoupon;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public Object getTempObject() {
        return tempObject;
    }

    public void setTempObject(Object tempObject) {
        this.tempObject = tempObject;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Also forwards the flag to Lottery.setIsActive, so the two stay in step as long as callers
     * change it through this method.
     */
    public void setRunning(boolean isRunning) {
        this.isRunning = isRunning;
        Lottery.setIsActive(isRunning);
    }

    /**
     * Overwrites any earlier status for the same key; getPeriodStatus returns null for a key never
     * set.
     */
    public void setPeriodStatus(String key, String status) {
        this.periodStatus.put(key, status);
    }

    public String getPeriodStatus(String key) {
        return this.periodStatus.get(key);
    }

    public boolean isHasNewVer() {
        return hasNewVer;
    }

    public void setHasNewVer(boolean hasNewVer) {
        this.hasNewVer = hasNewVer;
    }

    /**
     * Returns null when no context was ever set or when the weakly held one has been collected.
     */
    public Context getCurrentActivity() {
        return this.currentActivity != null ? this.currentActivity.get() : null;
    }

    /**
     * Wraps the context in a new weak reference each time. Passing null gives a reference whose
     * get returns null.
     */
    public void setCurrentActivity(Context context) {
        this.currentActivity = new WeakReference<Context>(context);
    }

    public Bitmap getSpotImage() {
        return spotImage;
    }

    /**
     * Recycles the old bitmap before replacing it, so no other holder may draw the previous bitmap
     * afterwards. Passing the same instance does nothing, and passing null recycles the current
     * bitmap and clears the field.
     */
    public void setSpotImage(Bitmap spotImage) {
        if (spotImage != this.spotImage) {
            if (this.spotImage != null) {
                this.spotImage.recycle();
            }
            this.spotImage = spotImage;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance. loadConfig runs here, before any
     * getter can be reached.
     */
    private AppContext() {
        eventWatcher = new EventWatcher();
        myCollections = new MyCollections();
        appConfig = new AppConfig();
        appConfig.loadConfig();

    }

    public EventWatcher getEventWatcher() {
        return eventWatcher;
    }

    private ArrayList<Notice> notices = new ArrayList<Notice>();

    public ArrayList<Notice> getNotices() {
        return notices;
    }

    public void setNotices(ArrayList<Notice> notices) {
        // A null list becomes an empty one, so getNotices never returns null.
        this.notices = notices != null ? notices : new ArrayList<Notice>();
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public MyCollections getMyCollections() {
        return myCollections;
    }

    public void setMyCollections(MyCollections myCollections) {
        // Null is ignored and the current collections object is kept.
        if (myCollections != null) {
            this.myCollections = myCollections;
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        // Null is ignored, so getDeviceInfo keeps returning the earlier object.
        if (deviceInfo != null) {
            this.deviceInfo = deviceInfo;
        }
    }

    public UserSession getSession() {
        return session;
    }

    public void setSession(UserSession session) {
        // Null is ignored, so getSession keeps returning the previous session.
        if (session != null) {
            this.session = session;
        }
    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * A null value is stored as given, and getMissNumber then returns null, just as it does for an
     * absent key.
     */
    public void setMissNumber(String gameEn, MissNumber missNumber) {
        missNumbers.put(gameEn, missNumber);
    }

    public MissNumber getMissNumber(String gameEn) {
        return missNumbers.get(gameEn);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
