/*
 * Settings and clients are android.webkit types here, not X5's.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent's X5 browser engine WebView (the X5 SDK is a whole browser engine that no
 * registry serves): the system android.webkit.WebView under the X5 class name.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
