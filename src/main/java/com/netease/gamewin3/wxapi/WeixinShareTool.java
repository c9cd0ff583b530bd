package com.netease.gamewin3.wxapi;

/**
 * WeChat app ids and secret of the app. The real values are not in the project; these
 * placeholders stand for them, as in QQShareTool.
 */
public class WeixinShareTool {
    public static final String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_ID_LEDE = "YOUR_WEIXIN_APP_ID_LEDE";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
