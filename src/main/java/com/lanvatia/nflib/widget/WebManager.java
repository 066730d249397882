/*
 * Creates a ProgressWebView inside a given container, enables JavaScript and DOM storage, and
 * attaches the JS bridge under a caller-chosen name. URL loading, navigation and teardown go
 * through this manager. Its WebViewClient and WebChromeClient send page start and finish to
 * PageListener, URL overrides and titles to the optional WebListener, and progress to the web
 * view's bar. A page's file chooser request is held in fileCallback until the host activity
 * forwards the result to onActivityResult.
 */
package com.lanvatia.nflib.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanvatia.commlib.web.bridge.WebJsBridge;

/**
 * 管理放进容器里的网页：加载地址或执行 "javascript:" 代码，前进后退，把页面开始、结束报给 PageListener，
 * 把跳转和标题报给 WebListener，JS 桥以给定的名字挂到网页上，网页选文件时打开系统的文件选择。
 */
public class WebManager {
    private static final int REQUEST_FILE_CHOOSER = 0x5EB;
    /**
     * Prefix that loadUrl strips before running the remaining code in the current page.
     */
    private static final String JAVASCRIPT = "javascript:";

    private final Activity activity;
    private final FrameLayout container;
    private final ProgressWebView webView;
    private final PageListener pageListener;
    private ProgressWebView.WebListener webListener;
    private ValueCallback<Uri[]> fileCallback;

    public WebManager(Activity activity, FrameLayout container, WebJsBridge bridge, String jsName, PageListener pageListener) {
        this.activity = activity;
        this.container = container;
        this.pageListener = pageListener;
        webView = new ProgressWebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge object is exposed to page scripts as window.<jsName>, which is why JavaScript
        // is enabled first.
        webView.addJavascriptInterface(bridge, jsName);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        // The web view fills the container; destroy removes it from this same container.
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setWebListener(ProgressWebView.WebListener listener) {
        webListener = listener;
    }

    public ProgressWebView getWebView() {
        return webView;
    }

    /**
     * 打开地址；"javascript:" 开头的在当前页面执行。空地址不加载。
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(JAVASCRIPT)) {
            // For example, "javascript:init()" runs "init()" in the loaded page without
            // navigating. The null callback means any return value is discarded.
            webView.evaluateJavascript(url.substring(JAVASCRIPT.length()), null);
        } else {
            webView.loadUrl(url);
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void stepBack() {
        goBack();
    }

    public void reload() {
        webView.reload();
    }

    public void refresh() {
        reload();
    }

    public void backAndRefresh() {
        // The reload is requested straight after goBack, without waiting for the back navigation
        // to finish.
        goBack();
        reload();
    }

    /**
     * 把文件选择的结果交给网页，取消时交 null。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here. Other request codes are ignored, as are
        // results arriving when no chooser is waiting.
        if (requestCode == REQUEST_FILE_CHOOSER && fileCallback != null) {
            // A cancelled pick, missing data or a result without a URI all reach the page as null.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            // A callback must be answered only once, so it is dropped after use.
            fileCallback = null;
        }
    }

    public void destroy() {
        container.removeView(webView);
        webView.destroy();
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns false when no WebListener is set, so the web view loads the URL itself.
            return webListener != null && webListener.shouldOverrideUrl(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // pageListener comes from the constructor and is called without a null check, so it
            // must not be null.
            pageListener.onPageStart(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageListener.onPageFinish(view.getTitle(), url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            webView.showProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webListener != null) {
                webListener.onTitleReceived(title, view.getUrl());
            }
        }

        /**
         * Returning true tells the web view that this code will answer the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // A chooser still waiting is answered with null first, so the earlier request is not
            // left open when a new one replaces it.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = callback;
            // params.createIntent builds the system picker intent from the page's accept types;
            // its result returns through onActivityResult.
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        }
    }

    /**
     * 页面开始加载和加载完（title 是页面标题）。
     */
    public interface PageListener {
        void onPageStart(String url);

        void onPageFinish(String title, String url);
    }
}
