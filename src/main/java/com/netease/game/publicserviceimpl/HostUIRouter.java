/*
 * Routes URIs for the host app. verifyUri decides whether a URI is one this router handles.
 * openUri sends http and https URIs to WebViewActivity through openWebview and passes every other
 * scheme to BetUtils.handleCustomUrl. The HOSTS table lists the host names accepted under the
 * "ntescaipiao" scheme. UIBusServiceImpl registers an instance at priority -1000 and calls openUri
 * only after verifyUri has returned true.
 */
package com.netease.game.publicserviceimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.UIRouter;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.util.BetUtils;

import java.util.Locale;

public class HostUIRouter implements UIRouter {

    public static final String START_BY_URI_LOTTERY_TOOL = "open";
    public static final String START_BY_URI_COUPON_BUY = "couponBuy";
    public static final String START_BY_URI_COUPON_LIST = "couponList";
    public static final String START_BY_URI_COUPON_EXCHANGE = "couponExchange";
    public static final String START_BY_URI_LUCKYTAB = "luckyTab";
    public static final String START_BY_URI_HALL = "hall";
    public static final String START_BY_URI_MYORDERS = "myOrders";
    public static final String START_BY_URI_LOGIN = "login";
    public static final String START_BY_URI_FEEDBACK = "feedback";
    public static final String START_BY_URI_GROUP_BUY = "groupBuy";
    public static final String START_BY_URI_GROUP_HALL = "groupHall";
    public static final String START_BY_URI_AWARD_DETAIL = "awardDetail";
    public static final String START_BY_URI_LIVESCORE_DETAIL = "live";
    public static final String START_BY_URI_LIVESCORE_LIST = "liveList";
    public static final String START_BY_URI_CREDIT_WEBVIEW = "creditWebView";
    public static final String START_BY_URI_HELP = "help";
    public static final String START_BY_URI_DISCOVER = "discover";
    public static final String START_BY_URI_SHARE_ORDER_DETAIL = "shareOrderDetail";
    public static final String START_BY_URI_ARENA = "arena";
    public static final String START_BY_URI_PLAYGROUND = "playground";
    public static final String START_BY_URI_NEWS= "lotterynews";
    public static final String START_BY_URI_SHARE= "share";
    public static final String START_BY_URI_BET="bet";
    public static final String START_BY_URI_PUSH_MESSAGE = "message";

    /**
     * Every START_BY_URI constant is listed here, and a new constant is accepted by verifyUri only
     * once it is added to this array. Matching is exact and case-sensitive, so "Hall" does not
     * match "hall".
     */
    private static String[] HOSTS = new String[]{START_BY_URI_LOTTERY_TOOL,START_BY_URI_GROUP_BUY,START_BY_URI_AWARD_DETAIL,START_BY_URI_FEEDBACK,START_BY_URI_MYORDERS,
            START_BY_URI_PUSH_MESSAGE,START_BY_URI_COUPON_EXCHANGE,START_BY_URI_BET,START_BY_URI_COUPON_BUY,START_BY_URI_COUPON_LIST,
            START_BY_URI_LUCKYTAB,START_BY_URI_LOGIN,START_BY_URI_GROUP_HALL,START_BY_URI_LIVESCORE_DETAIL,START_BY_URI_LIVESCORE_LIST,
            START_BY_URI_HALL,START_BY_URI_CREDIT_WEBVIEW,START_BY_URI_HELP,START_BY_URI_DISCOVER,START_BY_URI_ARENA,START_BY_URI_PLAYGROUND,
            START_BY_URI_NEWS,START_BY_URI_SHARE,START_BY_URI_SHARE_ORDER_DETAIL};

    @Override
    public boolean openUri(final String url, Bundle bundle) {
        // A null or empty string returns false without parsing.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            return openUri(uri, bundle);
        } else
            return false;

    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        // Always returns true, even when the web view fails to start, so in UIBusServiceImpl's
        // chain this router ends the search once its verifyUri accepts the URI. The scheme is
        // compared exactly as parsed, while verifyUri lowercases it first.
        String scheme = uri.getScheme();
        if ("http".equals(scheme)
                || "https".equals(scheme)) {
            openWebview(uri, bundle);
        }else{
            BetUtils.handleCustomUrl(uri.toString());
        }
        return true;
    }
    
    private void openWebview(Uri uri, Bundle bundle){

        // The application context is not an Activity, so Android requires the
        // FLAG_ACTIVITY_NEW_TASK set below to start the web view from it.
        Context context = AppContext.getInstance().getContext().getApplicationContext();

        Intent intent = new Intent(context, WebViewActivity.class);
        String turl = uri.toString();
        
		turl = BetUtils.addToken(turl);
		// When a bundle is passed in, the caller's own bundle is modified in place with the "url"
		// and "ad_page" entries.
		if (bundle == null) {
			bundle = new Bundle();
		}
		
		bundle.putString("url", turl);
		bundle.putBoolean("ad_page", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public boolean verifyUri(Uri uri) {
        if (null == uri || uri.getScheme() == null)
            return false;
        // Locale.US keeps the lowercasing independent of the device locale, so "HTTPS" becomes
        // "https" whatever the language setting.
        String scheme = uri.getScheme().toLowerCase(Locale.US);
        String host = uri.getHost();
        if ("http".equals(scheme)
                || "https".equals(scheme)) {
            return true;
        } else if ("ntescaipiao".equals(scheme)) {
        	// Any host starting with "circle", such as "circleDetail", is accepted without being
        	// listed in HOSTS.
        	if (host != null && host.startsWith("circle"))
				return true;
            for (String hostName : HOSTS) {
                if (hostName.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }
}
