/*
 * Web view with a thin horizontal progress bar pinned to its top edge, plus a stored page alias.
 * WebManager feeds load progress into showProgress, and the WebListener interface is the callback
 * type WebManager uses for URL overrides and titles.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;

/**
 * 顶部带加载进度条的网页视图；alias 是网页通过 JS 报来的页面别名。
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;
    private String alias;

    public ProgressWebView(Context context) {
        super(context);
        // Horizontal style with a maximum of 100, so the 0–100 values from showProgress map
        // directly onto the bar. It starts hidden until the first progress report.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // Absolute layout params place the bar at (0,0), full width and 3dp tall; for example, a
        // density of 3.0 makes it 9px.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
    }

    /**
     * 加载进度 0-100，到 100 时隐藏进度条。
     */
    void showProgress(int progress) {
        progressBar.setProgress(progress);
        // For example, 40 shows the bar at 40%, and 100 or more hides it.
        progressBar.setVisibility(progress >= 100 ? GONE : VISIBLE);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 网页的跳转和标题。
     */
    public interface WebListener {
        /**
         * 返回 true 表示由监听自己处理这个地址。
         */
        boolean shouldOverrideUrl(WebView webView, String url);

        void onTitleReceived(String title, String url);
    }
}
