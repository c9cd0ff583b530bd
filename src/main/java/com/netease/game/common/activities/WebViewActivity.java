/*
 * Shows a web page whose behaviour is set by boolean intent extras: they choose the title, whether
 * back navigates page history, an ad-page client, a loading overlay, and which broadcasts go out
 * when the screen closes. Payment success pages are detected in onUrlLoading and, for ad pages, in
 * onPageStarted. Both paths reset the stored Lua payment callback id to -1 before running it on
 * the game's GL thread, so it fires at most once. A receiver registered in onCreate and removed in
 * onDestroy reloads a return address after login and forwards share results to a page JavaScript
 * callback.
 */
package com.netease.game.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.model.json.PaymentJson;
import com.netease.game.common.network.GameHttpRequest;
import com.netease.game.common.util.BetUtils;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

public class WebViewActivity extends BaseWebViewActivity implements DownloadListener {
    private String url;
    private String backUri;
    private boolean isPaying;
    /**
     * Intent extra keys read in onCreate; every flag defaults to false except DATA_SINGLE_TOP,
     * which defaults to true.
     */
    public static final String DATA_URL = "url";
    public static final String DATA_TITLE = "title";
    public static final String DATA_PAY_TAG = "isPaying";
    public static final String DATA_SINGLE_TOP = "single_top";
    public static final String DATA_PAY_ACTIVITY = "payActivity";
    public static final String DATA_EPAY_ACTIVE_TAG = "epayActive";
    public static final String DATA_TAKE_OUT = "takeout";
    public static final String DATA_AD_PAGE = "ad_page";
    public static final String DATA_JUMP_JS = "jump_js";
    public static final String DATA_CHANGE_WORD = "changeWord";
    public static final String DATA_LANDSCAPE = "isLandscape";
    public static final String DATA_FASTPAY = "FASTPAY";

    private boolean isSingleTop;
    private boolean isPayForActivity;
    private boolean isActiveEpay;
    private boolean isTakeout;
    private boolean isAdPage;
    private boolean isLandscape;

    private boolean isChangePassword;

    private EventBroadcastReceiver eventListener;

    @Override
    protected boolean onUrlLoading(WebView view, String url) {
        // A URL containing the success page name triggers a request to that same URL; the activity
        // finishes right after sending it, and both response callbacks call finish again when the
        // reply arrives.
        if(url.contains("pay_success.html")){
            GameHttpRequest doPayRequest = new GameHttpRequest("", url);
            doPayRequest.request(null, new BaseJsonHttpResponseHandler<PaymentJson>() {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, PaymentJson errorResponse) {
                    finish();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString, PaymentJson response) {
                    // Read and reset to -1 before posting, so a second success report finds -1 and
                    // skips the Lua call.
                    final int luaFuncId = AppContext.getInstance().getLuaFuncIdPayVerify();
                    if(luaFuncId != -1){
                        AppContext.getInstance().setLuaFuncIdPayVerify(-1);
                        Intent intent = new Intent();
                        // Tells the combined payment screen to close before the game is notified.
                        intent.setAction(IntentUtils.INTENT_ACTION_CLOSE_PAYUNITED);
                        sendBroadcast(intent);
                        AppActivity.getInstance().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                new Cocos2dxLuaJavaBridge();
                                // The Lua function receives "success" and is released right after,
                                // so the same id cannot be called again.
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "success");
                                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
                            }
                        });

                    }
                    finish();
                }

                @Override
                protected PaymentJson parseResponse(String rawResponse, boolean isFailure) throws Throwable {
                    // The response body is turned into PaymentJson with the shared serializer.
                    PaymentJson paymentResponse = JsonSerializer.getInstance().deserialize(rawResponse, PaymentJson.class);
                    return paymentResponse;
                }
            });
            finish();
        }
        return super.onUrlLoading(view, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        isPaying = bundle.getBoolean(DATA_PAY_TAG, false);
        // Single-top is the default, so the back key closes the screen unless the caller passes
        // false.
        isSingleTop = bundle.getBoolean(DATA_SINGLE_TOP, true);
        isPayForActivity = bundle.getBoolean(DATA_PAY_ACTIVITY, false);
        isActiveEpay = bundle.getBoolean(DATA_EPAY_ACTIVE_TAG, false);
        isTakeout = bundle.getBoolean(DATA_TAKE_OUT, false);
        isAdPage = bundle.getBoolean(DATA_AD_PAGE, false);
        isChangePassword = bundle.getBoolean(DATA_CHANGE_WORD, false);
        isLandscape = bundle.getBoolean(DATA_LANDSCAPE, false);


        String title = bundle.getString(DATA_TITLE);
        if (!Tools.isEmpty(title)) {
            setTitle(title);
        }
		final String jsCode = bundle.getString(DATA_JUMP_JS);
        url = bundle.getString(DATA_URL);
        boolean fastPay = bundle.getBoolean(DATA_FASTPAY, false);
        // Appends with '&', so the URL is expected to already carry a query string.
        if(fastPay){
        	url += "&fastPay=true";
        }
        if (url != null) {
            // Posted so loading happens after onCreate; the hash change runs a further 200 ms
            // after loadUrl, letting the page start before its location hash is set to jsCode.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                    if (!TextUtils.isEmpty(jsCode)) {
                        webView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:window.location.hash=\""
                                        + jsCode + "\"");
                            }
                        }, 200);
                    }
                }
            });
        }


        // 激活 e卡通
        if (isActiveEpay) {
            // These titles are set after DATA_TITLE, so they replace it, and epay activation wins
            // when both flags are set.
            setTitle(R.string.activate_epay);
        } else if (isTakeout) {// 提现
            setTitle("提现");
        }

        eventListener = new EventBroadcastReceiver();
        eventListener.register();
        // Only ad pages swap in AdWebViewClient, which does the progress bar, toolbar and
        // loading-overlay updates itself.
        if (isAdPage) {
            webView.setWebViewClient(new AdWebViewClient());
        }

        if(isPaying){
            // For ad pages the overlay is hidden again in AdWebViewClient.onPageFinished.
            showSafeLoading();
        }
    }


    @Override
    protected void onResume() {
        if(isLandscape && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
        	
        }
        super.onResume();

    }

    @Override
    protected void onLocalJump(String url) {
        // Only while paying, a jump whose host is "couponBuy" is logged as a web coupon purchase;
        // other local jumps are ignored here.
        if (isPaying) {
            Uri uri = Uri.parse(url);
            String hostName = uri.getHost();
            if ("couponBuy".equals(hostName)) {
                AppContext.getInstance().getEventWatcher().addEvent("coupon_buy", "web_pay");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // History navigation applies only when the caller turned single-top off and the page has
        // history; otherwise default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isSingleTop && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (eventListener != null) {
            eventListener.unregister();
            eventListener = null;
        }

        if (isPaying) {
            Intent intent = new Intent();
            intent.setAction(IntentUtils.INTENT_ACTION_REFRESH_ACCOUNT);
            sendBroadcast(intent);
            // A payment success broadcast goes out only when the page last shown has
            // "pay_payNotify" in its URL, while the account refresh goes out for every paying
            // session.
            String url = webView.getUrl();
            if(url!=null && url.contains("pay_payNotify")){
                intent = new Intent();
                intent.setAction(IntentUtils.INTENT_ACTION_PAY_SUCCESS);
                sendBroadcast(intent);
            }

            if (isPayForActivity) {
                intent = new Intent();
                intent.setAction(IntentUtils.INTENT_COUPON_ACTIVITY_BUY_SUCCESS);
                sendBroadcast(intent);
            }
        }
        // At most one of these three broadcasts is sent, checked in the order epay, take-out,
        // password change; epay and take-out both ask for an account refresh.
        if (isActiveEpay) {
            Intent intent = new Intent();
            intent.setAction(IntentUtils.INTENT_ACTION_REFRESH_ACCOUNT);
            sendBroadcast(intent);
        } else if (isTakeout) {
            Intent intent = new Intent();
            intent.setAction(IntentUtils.INTENT_ACTION_REFRESH_ACCOUNT);
            sendBroadcast(intent);
        }else if(isChangePassword){
            Intent intent = new Intent();
            intent.setAction(IntentUtils.INTENT_ACTION_CHANGE_PASSWORD);
            sendBroadcast(intent);
        }
    }

    private class AdWebViewClient extends WebViewClient {
        /**
         * Counts load errors across every page of this client, since nothing resets it when a load
         * succeeds.
         */
        private int retry;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL returns false and is left to the web view.
            if (url != null && Uri.parse(url) != null) {
                return onUrlLoading(view, url);
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressBar();
            super.onPageFinished(view, url);
            onUrlLoadingFinish(view, url);
            resetToolbar();
            hidenSafeLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressBar();
            super.onPageStarted(view, url, favicon);
            // For ad pages, a success URL that also contains "100" runs the Lua payment callback
            // as soon as the page starts, without the server request that onUrlLoading makes.
            if(url.contains("pay_success.html") && url.contains("100")){

                final int id = AppContext.getInstance().getLuaFuncIdPayVerify();
                if(id != -1){
                    AppContext.getInstance().setLuaFuncIdPayVerify(-1);
                    AppActivity.getInstance().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            new Cocos2dxLuaJavaBridge();
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(id, "success");
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(id);
                        }
                    });
                }
                finish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Trace: errors one to three reload failingUrl; the fourth pushes retry to 4, skips
            // the reload and resets it to 0, so a later error starts a new round of three reloads.
            if(++retry <= 3){
                view.loadUrl(failingUrl);
            }else{
                retry = 0;
            }
            resetToolbar();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                            SslError error) {
            // Cancelling stops the load of any page whose certificate check fails instead of
            // continuing.
            handler.cancel();
        }
    }

    /**
     * Registered with a permission, so only broadcasts from senders holding
     * IntentUtils.INTENT_PERMISSION_BROADCAST are delivered.
     */
    private class EventBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (IntentUtils.INTENT_ACTION_LOGGED_IN.equals(intent.getAction())) {
                Bundle b = intent.getExtras();
                boolean isLoginSuccess = b.getBoolean("isLoginSuccess");

                if (isLoginSuccess && webView != null) {
                    // Acts only when the session state is 1 and backUri is set; http addresses get
                    // the token added and load in this view, others go to
                    // BetUtils.handleCustomUrl.
                    if(AppContext.getInstance().getSession().getState() == 1 && !TextUtils.isEmpty(backUri)){
                        if(backUri.startsWith("http")){
                            backUri = BetUtils.addToken(backUri);
                            webView.loadUrl(backUri);
                        }else{
                            BetUtils.handleCustomUrl(backUri, WebViewActivity.this, true);
                        }
                    }
                }
            }else if (IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT.equals(intent.getAction())){

                // Both share-result actions are forwarded the same way, and only when the page has
                // set a jsCallBack name.
                if(!Tools.isEmpty(jsCallBack)){
                    String errStr = intent.getStringExtra("errStr");
                    dojsCallBack(errStr);
                }
            }else if (IntentUtils.INTENT_ACTION_YIXIN_SHARE_RESULT.equals(intent.getAction())){
                if(!Tools.isEmpty(jsCallBack)){
                    String errStr = intent.getStringExtra("errStr");
                    dojsCallBack(errStr);
                }
            }

        }
        /**
         * Builds a javascript: URL calling window.Methods.<jsCallBack> with one quoted argument
         * shaped like a query string, e.g. errStr "it's" and user "u" give
         * ('shareType=it\'s&username=u').
         */
        private void dojsCallBack(String errStr){
            String nameString = null;
            if(AppContext.getInstance().getSession() != null){
                nameString = AppContext.getInstance().getSession().getUser();
            }

            StringBuilder builder = new StringBuilder();
            builder.append("javascript:window.Methods.");
            builder.append(jsCallBack);
            builder.append("('");

            builder.append("shareType=");
            // kept inside the quoted string: javascript: addresses are percent-decoded before they run
            builder.append(String.valueOf(errStr).replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25"));

            if (!Tools.isEmpty(nameString)) {
                builder.append("&username=");
                builder.append(nameString);
            }

            builder.append("')");

            webView.loadUrl(builder.toString());
        }
        
        public void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(IntentUtils.INTENT_ACTION_LOGGED_IN);
            filter.addAction(IntentUtils.INTENT_ACTION_WEIXIN_SHARE_RESULT);
            filter.addAction(IntentUtils.INTENT_ACTION_YIXIN_SHARE_RESULT);
            // Listens only for login and the two share-result actions handled in onReceive.
            registerReceiver(this, filter, IntentUtils.INTENT_PERMISSION_BROADCAST, null);
        }
        public void unregister() {
            unregisterReceiver(this);
        }
    }


}
