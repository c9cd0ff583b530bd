/*
 * Turns a login error code into a Chinese message for the user. Codes 412 and 460 are refined by
 * searching errorMsg for further code substrings, and any code not listed yields an empty string.
 */
package com.netease.game.common.util;

public class URSUtil {
    
    public static String getURSDesc(int code, String errorMsg) {
        String errMsg = "";
        switch (code) {
        case 401:
        case 433:
        case 427:
            errMsg = "登录失败,请重试";
            break;
        case 420:
            errMsg = "该帐号不存在";
            break;
        case 422:
            errMsg = "该帐号已被锁定，请解锁后重试";
            break;
        case 423:
            errMsg = "该帐号冻结中，请续费后重试";
            break;
        case 412:
            if (errorMsg != null && (errorMsg.contains("414") || errorMsg.contains("415"))) {
                errMsg = "登录失败次数过多，请明天再试";
            } else {
                errMsg = "登录失败次数过多，请稍后再试";
            }
            break;
        case 460:
            // The 416-418 check runs before 419, so an errorMsg containing both gets the
            // try-tomorrow message. A null errorMsg falls through to the account/password message.
            if (errorMsg != null && (errorMsg.contains("416") || errorMsg.contains("417") || errorMsg.contains("418"))) {
                errMsg = "登录失败次数过多，请明天再试";
            }else if (errorMsg != null && errorMsg.contains("419")){
                errMsg = "登录操作过于频繁，请稍后再试";
            }
            else {
                errMsg = "帐号/密码错误，请确认！";
            }
            break;
        case 500:
        case 503:
            errMsg = "系统忙,请稍后重试";
            break;
        default:
            errMsg = "";
            break;
        }
        return errMsg;
    }
}
