/*
 * Base screen whose whole content is one JavaScript-enabled WebView. Its WebViewClient routes
 * every navigation through onUrlLoading and shows the progress bar when a page starts. When a page
 * finishes, it hides the bar and calls onUrlLoadingFinish, resetToolbar and hidenSafeLoading in
 * that order. Subclasses fill in the empty hooks. One that also implements DownloadListener has
 * its downloads passed to onDownloadStart, which opens the link with an outside viewer.
 */
package com.netease.game.common.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.game.common.util.Tools;

/**
 * 网页界面的基类：内容是一个可执行JavaScript的WebView，页面加载时显示标题栏的进度条，
 * 非http的应用内链接交给onLocalJump处理。
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	protected WebView webView;

	/** 页面上接收分享结果的函数名（window.Methods下），由应用内链接的callback参数给出 */
	protected String jsCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressBar();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				hideProgressBar();
				onUrlLoadingFinish(view, url);
				resetToolbar();
				hidenSafeLoading();
			}
		});
		// The listener is set only when a subclass implements DownloadListener; otherwise
		// downloads are left to the WebView's default.
		if (this instanceof DownloadListener) {
			webView.setDownloadListener((DownloadListener) this);
		}
		setContentView(webView);
	}

	/** 返回true表示已处理；http(s)页面由WebView自己加载 */
	protected boolean onUrlLoading(WebView view, String url) {
		// The "http" prefix also matches https; such links, and a null url, load inside the
		// WebView.
		if (url == null || url.startsWith("http")) {
			return false;
		}
		Uri uri = Uri.parse(url);
		// Opaque links such as "mailto:x" are not hierarchical, and Uri.getQueryParameter throws
		// on them, so they get no callback.
		String callback = uri.isHierarchical() ? uri.getQueryParameter("callback") : null;
		// A link without a callback leaves the previous jsCallBack in place rather than clearing
		// it.
		if (!Tools.isEmpty(callback)) {
			jsCallBack = callback;
		}
		onLocalJump(url);
		return true;
	}

	protected void onUrlLoadingFinish(WebView view, String url) {
	}

	/** 应用内链接（如ntescaipiao://...） */
	protected void onLocalJump(String url) {
	}

	protected void showSafeLoading() {
		showProgressBar();
	}

	protected void hidenSafeLoading() {
		hideProgressBar();
	}

	/** 这些界面没有前进后退工具栏，返回键走网页历史 */
	protected void resetToolbar() {
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
