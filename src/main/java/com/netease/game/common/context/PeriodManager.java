/*
 * Tracks the current sale period and countdown of each lottery game and keeps every game's sale
 * status current, as a singleton driven by a one-second tick on an Android Handler. start()
 * requests periods for all games and schedules run(). Each tick recomputes countdowns from the
 * Mistiming snapshot taken when the last response arrived, and asks the server again when a
 * countdown reaches zero or a game has no usable period; in the background it only raises
 * isNeedRefresh. PeriodRequestObserver merges each response into lotteryInfo, gameStatus and
 * mistiming, then calls the weakly held PeriodChangedListeners. init(Context) fills statusHint,
 * which setGameEnStatus reads for the hint text.
 */
package com.netease.game.common.context;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.game.common.requests.LotteryPeriodRequest;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.responses.LotteryPeriodResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryInfo;
import com.netease.game.common.types.PeriodInfo;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class PeriodManager implements Runnable {

    /**
     * Codes stored in gameStatus; they are also compared with and stored from
     * LotteryGame.getGameStatus(), so both sides use the same numbering.
     */
    public static final int STATUS_SALE = 0;          //可以出票
    public static final int STATUS_NO_PERIOD = 3;         //没有期次
    public static final int STATUS_CLOSE = 2;         //停止销售
    public static final int STATUS_NETWORK_ERROR = 11;
    public static final int STATUS_SERVER_ERROR = 12;
    public static final int STATUS_LOADING = 10;
    public static final int STATUS_PRE_SALE = 4;
    public static final int STATUS_WAITING = 1;


    private static PeriodManager instance = new PeriodManager();

    public static PeriodManager getInstance() {
        return instance;
    }


    /**
     * Counts ticks modulo REFRESH_JC_DIVIDE; at one tick per second it wraps every 600 seconds,
     * and a wrap while the app is in the background sets isNeedRefresh.
     */
    private int jcRefreshTime;
    private boolean needTrendData;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so run() and
     * every reschedule execute on that thread.
     */
    Handler mHandler;
    private boolean running;
    /**
     * Set when updateAllPeriod starts a full reload and cleared when any response completes,
     * including a single-game one.
     */
    private boolean loadingPeriod;
    LotteryInfo lotteryInfo;
    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }
    /**
     * Measured in ticks: with one tick per second a game without a countdown is retried every 30
     * ticks while fewer than 180 have passed.
     */
    private final int REFRESH_INTERVAL = 30;
    private final int REFRESH_MAX_RETRY = 6;
    private final int REFRESH_JC_DIVIDE = 600;

    private final Hashtable<String, Integer> gameStatus = new Hashtable<String, Integer>();

    public Hashtable<String, Integer> getGameStatus() {
        return gameStatus;
    }

    /**
     * Per game, the server's remaining and next-period seconds plus the local time in seconds when
     * they arrived; run() derives the live countdown from this snapshot.
     */
    private final HashMap<String, Mistiming> mistiming = new HashMap<String, Mistiming>();

    public HashMap<String, Mistiming> getMistiming() {
        return mistiming;
    }

    /**
     * Ticks since a game last had a usable countdown; reset to 0 only by init and updateAllPeriod.
     */
    private final Hashtable<String, Integer> refreshCount = new Hashtable<String, Integer>();
    /**
     * Filled by init; STATUS_SALE and STATUS_PRE_SALE get no entry, so setGameEnStatus passes null
     * hint text for them.
     */
    private final Hashtable<Integer, String> statusHint = new Hashtable<Integer, String>();

    public Hashtable<Integer, String> getStatusHint() {
        return statusHint;
    }

    private PeriodManager() {
        mHandler = new Handler();
        lotteryInfo = new LotteryInfo();
        periodChangedListener = new ArrayList<WeakReference<PeriodChangedListener>>(3);
        gameRequestsSet = new HashSet<String>();
    }

    public static interface PeriodChangedListener {
        public void onPeriodChanged(String gameEn, LotteryResponse resp);
    }

    List<WeakReference<PeriodChangedListener>> periodChangedListener;
    /**
     * Set by run() when a refresh falls due while the app is not in the foreground; cleared only
     * by updateAllPeriod.
     */
    private boolean isNeedRefresh = false;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    /**
     * Listeners are held through WeakReference, so one no longer referenced elsewhere stops
     * receiving callbacks; adding the same instance again is ignored by identity comparison.
     */
    public void addPeriodChangedListener(PeriodChangedListener listener) {
        if (listener == null) {
            return;
        }

        for (WeakReference<PeriodChangedListener> temp : periodChangedListener) {
            if (temp != null && temp.get() == listener) {
                return;
            }
        }

        synchronized (periodChangedListener) {
            periodChangedListener.add(new WeakReference<PeriodChangedListener>(listener));
        }

        if (AppContext.getInstance().getAppConfig().isTesting())
            System.out.println(getClass().getName() + " addPeriodListener " + listener.getClass().getName());
    }

    public void removePeriodChangedListener(PeriodChangedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (periodChangedListener) {
            for (WeakReference<PeriodChangedListener> temp : periodChangedListener) {
                if (temp != null && temp.get() == listener) {
                    // Returning right after the removal stops the for-each from advancing over the
                    // list it just changed.
                    periodChangedListener.remove(temp);
                    return;
                }
            }
        }
    }

    public boolean isNeedTrendData() {
        return needTrendData;
    }

    public void setNeedThreadData(boolean needThreadData) {
        this.needTrendData = needThreadData;
    }

    /**
     * One tick: for each game that needs periods and has a known status other than loading or
     * closed, advances its countdown or counts toward a retry.
     */
    @Override
    public void run() {

        List<GameSummary> allGames = GameSummaryService.getInstance().getGameSummaryList();

        for (int i = 0; i < allGames.size(); i++) {
            String gameEn = allGames.get(i).getGameEn();
            if (LotteryGame.needPeriod(gameEn)) {
                LotteryGame game = lotteryInfo.getGameInfoByGameEn(gameEn);
                if (game != null && gameStatus.get(gameEn) != null && (!gameStatus.get(gameEn).equals(STATUS_LOADING)) && !gameStatus.get(gameEn).equals(STATUS_CLOSE)) {
                    PeriodInfo curPeriod = game.getCurPeriod();
                    // A negative value marks a counter as unknown; secsRemaining wins when both
                    // are non-negative, otherwise nextPeriodTime is counted and written back.
                    if (curPeriod != null && (curPeriod.getSecsRemaining() >= 0 || curPeriod.getNextPeriodTime() >= 0)) {
                        int sec = 0;
                        boolean isRemaining = true;
                        if (curPeriod.getSecsRemaining() >= 0) {
                            sec = curPeriod.getSecsRemaining();
                        } else if (curPeriod.getNextPeriodTime() >= 0) {
                            sec = curPeriod.getNextPeriodTime();
                            isRemaining = false;
                        }

                        if (sec == 0) {
                            if (Lottery.isAppOnForeground(AppContext.getInstance().getContext())) {
                                updatePeriod(gameEn);
                            } else {
                                isNeedRefresh = true;
                            }
                            // Storing -1 keeps the same zero from firing another request on the
                            // next tick; if the other counter is also negative, later ticks go to
                            // the retry branch.
                            sec--;
                        } else if (sec > 0) {
                            // Example: server sent remainTime 120 at local second 1000; at second
                            // 1045 t1 is 45 and sec becomes 75. A result below 0 is clamped to 0
                            // so the next tick triggers a request.
                            Mistiming dt = mistiming.get(gameEn);
                            if (dt != null) {
                                long t = System.currentTimeMillis() / 1000;
                                long t1 = t - dt.sysTime;
                                if (isRemaining)
                                    sec = (int) (dt.remainTime - t1);
                                else
                                    sec = (int) (dt.nextPeriodTime - t1);
                                if (sec < 0) {
                                    sec = 0;
                                }
                            }
                        }

                        if (isRemaining)
                            curPeriod.setSecsRemaining(sec);
                        else
                            curPeriod.setNextPeriodTime(sec);
                    } else {
                        // The count rises by one per tick; requests go out at counts 30, 60, 90,
                        // 120 and 150, as 180 fails the limit check.
                        int count;
                        if (refreshCount.get(gameEn) != null)
                            count = refreshCount.get(gameEn) + 1;
                        else
                            count = 1;

                        // 每半分钟刷新一次，最大重试6次
                        if (count % REFRESH_INTERVAL == 0 && count < REFRESH_INTERVAL * REFRESH_MAX_RETRY) {

                            // 有可能该期次已经停售
                            if (Lottery.isAppOnForeground(AppContext.getInstance().getContext())) {
                                updatePeriod(gameEn);
                            } else {
                                isNeedRefresh = true;
                            }
                        } else if (count >= REFRESH_INTERVAL * REFRESH_MAX_RETRY && gameStatus.get(gameEn).equals(STATUS_WAITING))
                        {
                            // A game still STATUS_WAITING after 180 ticks is marked closed, and
                            // run() skips closed games from then on.
                            setGameEnStatus(gameEn, STATUS_CLOSE);
                        }

                        refreshCount.put(gameEn, count);
                    }
                }
            }
        }

        jcRefreshTime++;
        jcRefreshTime %= REFRESH_JC_DIVIDE;
        if (jcRefreshTime == 0 && !Lottery.isAppOnForeground(AppContext.getInstance().getContext())) {
            isNeedRefresh = true;
        }

        // Removing pending posts first keeps at most one scheduled run of this Runnable.
        if (running) {
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, 1000);
        }

    }

    /**
     * Also marks every listed game as loading with a zero retry count, so run() leaves them alone
     * until a response sets their status.
     */
    public void init(Context context) {
        statusHint.put(STATUS_CLOSE, context.getString(R.string.stop_sale));//已经停售
        statusHint.put(STATUS_LOADING, context.getString(R.string.is_getting_periods));//正在获取期次
        statusHint.put(STATUS_NETWORK_ERROR, context.getString(R.string.network_error));
        statusHint.put(STATUS_SERVER_ERROR, context.getString(R.string.server_error_hint));
        statusHint.put(STATUS_WAITING, context.getString(R.string.no_period));//暂无
        statusHint.put(STATUS_NO_PERIOD, context.getString(R.string.no_period));//无期
        List<GameSummary> allGames = GameSummaryService.getInstance().getGameSummaryList();

        for (int i = 0; i < allGames.size(); i++) {
            String gameEn = allGames.get(i).getGameEn();
            gameStatus.put(gameEn, STATUS_LOADING);
            refreshCount.put(gameEn, 0);
        }
    }

    public Integer getGameStatus(String gameEn) {
        return gameStatus.get(gameEn);
    }

    /**
     * removeCallbacks before posting means calling start twice still gives one tick per second.
     */
    public void start() {
        updateAllPeriod();
        running = true;
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 1000);
    }

    public void stop() {
        running = false;
        mHandler.removeCallbacks(this);
        // Lottery.setIsActive(false) is called on each stop.
        Lottery.setIsActive(false);
    }

    /**
     * Names with a request in flight, or "all" for a full reload; entries are added after the
     * request is issued and removed by PeriodRequestObserver.
     */
    private HashSet<String> gameRequestsSet;

    /**
     * While a full reload is in flight only isNeedRefresh is cleared; otherwise every game is
     * reset to loading with zero retries and one request covers all games.
     */
    public void updateAllPeriod() {
        isNeedRefresh = false;
        if (!loadingPeriod) {
            loadingPeriod = true;
            List<GameSummary> allGames = GameSummaryService.getInstance().getGameSummaryList();
            for (int i = 0; i < allGames.size(); i++) {
                String gameEn = allGames.get(i).getGameEn();
                gameStatus.put(gameEn, STATUS_LOADING);
                refreshCount.put(gameEn, 0);
            }
            updatePeriod(null);
        }
    }

    /**
     * gameEn 为null时，请求所有玩法
     * @param gameEn
     */
    public void updatePeriod(String gameEn) {
        String gameStr;
        if (Tools.isEmpty(gameEn)) {
            gameStr = "all";
        } else {
            gameStr = gameEn;
        }
        // An in-flight "all" request covers every game, so single-game requests are skipped as
        // well.
        if (gameRequestsSet.contains(gameStr) || gameRequestsSet.contains("all")) {
            //说明正在请求中
            return;
        }
        LotteryPeriodRequest periodRequest = new LotteryPeriodRequest();
        periodRequest.setObserver(new PeriodRequestObserver(gameEn));
        periodRequest.requestPeriods(gameEn, "1");
        gameRequestsSet.add(gameStr);
    }

    public static class Mistiming {
        public long remainTime;
        public long nextPeriodTime;
        public long sysTime;
    }

    /**
     * One observer per request; a null gameEn means the response covers every game.
     */
    private class PeriodRequestObserver implements LotteryRequestObserver {
        private final String gameEn;

        public PeriodRequestObserver(String gameEn) {
            this.gameEn = gameEn;
        }

        @Override
        public void onLotteryRequestCompleted(LotteryResponse response) {
            if (Tools.isEmpty(gameEn)) {
                gameRequestsSet.remove("all");
            } else {
                gameRequestsSet.remove(gameEn);
            }
            PeriodManager.this.loadingPeriod = false;
            boolean needSort = false;
            if (gameEn != null) {
                needSort = false;
            } else {
                needSort = true;
            }
            // With a null gameEn this marks every periodic game loading before the response is
            // applied.
            setGameEnStatus(gameEn, STATUS_LOADING);
            if (response.isSuccessful()) {
                LotteryPeriodResponse myResponse = ((LotteryPeriodResponse) response);
                LotteryInfo newInfo = myResponse.getLotteryInfo();
                List<String> games = new ArrayList<String>();
                if (TextUtils.isEmpty(gameEn)) {
                    // Full reload: standby games are dropped from the current info, then the list
                    // to apply is every summary game plus standby games from the response whose
                    // mobile type is "android" or "all".
                    ArrayList<LotteryGame> lotteryGames = PeriodManager.this.lotteryInfo.getGames();
                    for (int i = lotteryGames.size() - 1; i > -1; i--) {
                        LotteryGame lotteryGame = lotteryGames.get(i);
                        if (lotteryGame.isStandby()) lotteryGames.remove(i);
                    }
                    List<GameSummary> allGames = GameSummaryService.getInstance().getGameSummaryList();
                    for (int i = 0; i < allGames.size(); i++) {
                        String gameName = allGames.get(i).getGameEn();
                        games.add(gameName);
                    }

                    //re-add standby games
                    for (LotteryGame g : newInfo.getGames()) {
                        if (g.isStandby()) {
                            if (!"android".equals(g.getMobileType()) && !"all".equals(g.getMobileType())) continue;
                            games.add(g.getGameEn());
                        }
                    }
                } else {
                    games.add(gameEn);
                }
                // One local timestamp is shared by every game in this response, so their Mistiming
                // snapshots agree.
                long sysTime = System.currentTimeMillis() / 1000; //记录系统时间
                for (String game : games) {
                    LotteryGame lotteryGame = newInfo.getGameInfoByGameEn(game);
                    if (lotteryGame == null) {
                        // Only on a full reload does a periodic game absent from the response
                        // become closed with both countdowns set to -1.
                        if (needSort && LotteryGame.needPeriod(game)) {
                            setGameEnStatus(game, STATUS_CLOSE);
                            Mistiming dt = mistiming.get(game);
                            if (dt == null) {
                                dt = new Mistiming();
                                mistiming.put(game, dt);
                            }
                            dt.sysTime = sysTime;
                            dt.remainTime = -1;
                            dt.nextPeriodTime = -1;
                        }
                        PeriodManager.this.lotteryInfo.updateCurPeriod(lotteryGame);
                        continue;
                    }

                    PeriodManager.this.lotteryInfo.updateCurPeriod(lotteryGame);
                    setGameEnStatus(game, lotteryGame.getGameStatus());
                    if (LotteryGame.needPeriod(game)) {
                        Mistiming dt = mistiming.get(game);
                        if (dt == null) {
                            dt = new Mistiming();
                            mistiming.put(game, dt);
                        }
                        dt.sysTime = sysTime;
                        if (lotteryGame.getCurPeriod() != null) {
                            dt.remainTime = lotteryGame.getCurPeriod().getSecsRemaining();
                            dt.nextPeriodTime = lotteryGame.getCurPeriod().getNextPeriodTime();
                        } else {
                            // A game with no current period that the server did not close is set
                            // to STATUS_NO_PERIOD both in gameStatus and on the game object.
                            if (lotteryGame.getGameStatus() != STATUS_CLOSE) {
                                setGameEnStatus(game, STATUS_NO_PERIOD);
                                lotteryGame.setGameStatus(STATUS_NO_PERIOD);
                            }
                            dt.remainTime = -1;
                            dt.nextPeriodTime = -1;
                        }
                    }
                }
            } else {
                // The error status goes to the requested game, or to every periodic game when
                // gameEn is null.
                if (response.isNetworkError()) {
                    setGameEnStatus(gameEn, STATUS_NETWORK_ERROR);
                } else {
                    setGameEnStatus(gameEn, STATUS_SERVER_ERROR);
                }
            }
            // Listeners are told on success and failure alike, with a null gameEn after a full
            // reload.
            notifyPeriodChanged(gameEn, response);
        }
    }

    /**
     * An empty name applies the status to every game that needs periods; each change also pushes
     * its hint text to AppContext.
     */
    private void setGameEnStatus(String gameEn, int status) {
        if (TextUtils.isEmpty(gameEn)) {
            List<GameSummary> allGames = GameSummaryService.getInstance().getGameSummaryList();
            for (int i = 0; i < allGames.size(); i++) {
                String g = allGames.get(i).getGameEn();
                if (LotteryGame.needPeriod(g)) {
                    gameStatus.put(g, status);
                    AppContext.getInstance().setPeriodStatus(g, statusHint.get(status));
                }
            }
        } else {
            gameStatus.put(gameEn, status);
            AppContext.getInstance().setPeriodStatus(gameEn, statusHint.get(status));
        }
    }

    /**
     * Runs under the list lock and skips cleared references; listeners run synchronously on the
     * thread that delivered the response.
     */
    private void notifyPeriodChanged(final String gameEn, final LotteryResponse resp) {
        synchronized (periodChangedListener) {
            for (WeakReference<PeriodChangedListener> listener : periodChangedListener) {
                if (listener != null && listener.get() != null) {
                    ((PeriodChangedListener) listener.get()).onPeriodChanged(gameEn, resp);
                }
            }
        }
    }

}
