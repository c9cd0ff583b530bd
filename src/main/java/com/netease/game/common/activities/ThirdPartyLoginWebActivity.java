/*
 * Loads a third-party OAuth login page in the base class's WebView, using the title and target
 * passed as extras. getUrl turns the target into a connect-endpoint URL that carries fixed return
 * addresses, the cached id and the product id. MyWebViewClient watches each finished page: a URL
 * containing "result=" broadcasts the text after it and closes, while "errorType" shows a failure
 * toast and closes.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.game.common.context.AppLog;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.util.IntentUtils;
import com.netease.urs.auth.URSAuth;

public class ThirdPartyLoginWebActivity extends BaseWebViewActivity {

    public static final String DATA_TITLE = "title";
    public static final String DATA_TARGET = "target";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        // The title is optional, and the default title stays when it is empty.
        String title = args.getString(DATA_TITLE);
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // The load is posted to the view's queue, so it runs after onCreate has installed
        // MyWebViewClient below and every page passes through that client.
        final String url = getUrl(args.getString(DATA_TARGET));
        AppLog.info("zd", "wap url = " + url);
         
        if(!TextUtils.isEmpty(url)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * An empty target returns "", so onCreate loads nothing. Otherwise the query is appended to
     * the connect endpoint.
     */
    private String getUrl(String target) {
        String url = "";
        if (TextUtils.isEmpty(target)) {
            return url;
        }
        
        url = "?target="+ target  +"&url=http://www.portal.example/" +
                "&url2=http://www.portal.example/"+
                "&domains=www.portal.example,portal.example" +
                "&display=mobile"+
                "&id=" + URSAuth.getInstance().getCachedID() +"&product=" + LTRepository.getProductIdByPacName();
        url = "http://reg.portal.example/outerLogin/oauth2/connect.do" + url;

        return url;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
           // Link handling is left to the base activity's onUrlLoading.
           return onUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgressBar();
            super.onPageFinished(view, url);

            if(!TextUtils.isEmpty(url)) {
                // "result=" is checked first, so a URL that holds both markers counts as success.
                // The offset 7 is the length of "result=", so the broadcast carries everything
                // after its first occurrence; for example, "...?result=abc&x=1" sends "abc&x=1".
                if (url.contains("result=")) {
                    Intent intent = new Intent();
                    intent.setAction(IntentUtils.INTENT_QQ_WAP_LOGIN);
                    intent.setPackage(getPackageName());
                    intent.putExtra("result", url.substring(url.indexOf("result=") + 7));
                    sendBroadcast(intent);
                    finish();
                } else if (url.contains("errorType")) {
                    Toast.makeText(ThirdPartyLoginWebActivity.this, "登录失败!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressBar();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors only show a toast; the activity stays open.
            Toast.makeText(ThirdPartyLoginWebActivity.this, "登录失败!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of continuing.
            handler.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
