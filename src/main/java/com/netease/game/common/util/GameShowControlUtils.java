/*
 * Decides whether a game or the WX_PAY_SHOW entry may be shown. isInList reads the session's
 * whitelist string as an integer bit mask whose bit positions follow whiteListGames, so "feiyu" is
 * bit 0 and WX_PAY_SHOW is bit 1. canShow gates only "feiyu", which also needs the online config
 * flag and session state 1. isNeedContorl only checks membership in either list.
 */
package com.netease.game.common.util;

import android.text.TextUtils;

import com.netease.game.common.context.AppContext;

/**
 * 判断是否需要处理游戏在线控制
 *
 */

public class GameShowControlUtils {
    private static final String WX_PAY_SHOW = "wxPayShow";

    //顺序不能改
    private static String[] whiteListGames = {"feiyu", WX_PAY_SHOW};
    private static String[] onlineControlGames = {"feiyu", "klpk","kuai2","jcgj"};

    public static boolean isInList(String gameEn) {
        boolean result = false;

        String whitlist = AppContext.getInstance().getSession().getWhiteList();

        if (!TextUtils.isEmpty(whitlist)) {
            int temp = Tools.parseInt(whitlist, 0);

            int position = -1;

            for (int i = 0; i < whiteListGames.length; i++) {
                if (whiteListGames[i].equals(gameEn)) {
                    position = i;
                    break;
                }
            }

            if (temp > 0 && position >= 0) {
                // Example: a whitelist of "2" is binary 10, so WX_PAY_SHOW passes and "feiyu" does
                // not. A mask of 0 or below, or an unlisted name, gives false.
                result = (((temp >> position) & 0x01) == 1) ? true : false;
            }
        }

        return result;
    }

    public static boolean isShowFeiyu() {

        if (AppContext.getInstance().getOnlineConfig().isFeiyuStarted() && AppContext.getInstance().getSession().getState() == 1) {
            return isInList("feiyu");
        }

        return false;
    }

    public static boolean isNeedContorl(String gameEn) {

        for (String game : onlineControlGames) {
            if (game.equals(gameEn)) {
                return true;
            }
        }

        for (String game : whiteListGames) {
            if (game.equals(gameEn)) {
                return true;
            }
        }
        return false;
    }

    public static boolean canShow(String gameEn) {
        if ("feiyu".equals(gameEn)) {
            return isShowFeiyu();
        }
        return true;
    }

    /**
     * 是否显示微信支付
     */
    public static boolean isShowWeixin() {
        return isInList(WX_PAY_SHOW);
    }
}
