/*
 * Turns the JSON text a page passes to call into a Bundle, then posts delivery to the web view's
 * thread. setWebManager has to run before the page calls in, because call reaches the web view
 * through webManager.
 */
package com.lanvatia.commlib.web.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.nflib.core.JsCallback;
import com.lanvatia.nflib.widget.WebManager;

import java.util.Map;

/**
 * 网页调用本地功能的 JS 桥，以 WebManager 给的名字挂到网页上：网页执行
 * native.call(type, '{"key": value}')，参数里的整数放成 int，其余放成文本，在主线程交给
 * JsCallback.onJsCall(参数, type)；经 WebManager 的网页视图转交，网页视图销毁后到来的调用不再转交。
 */
public class WebJsBridge {
    private final JsCallback callback;
    private WebManager webManager;

    public WebJsBridge(Activity activity, JsCallback callback) {
        this.callback = callback;
    }

    public void setWebManager(WebManager webManager) {
        this.webManager = webManager;
    }

    @JavascriptInterface
    public void call(final int type, String params) {
        final Bundle data = new Bundle();
        // Null or empty params give an empty Bundle, so onJsCall still runs with no keys.
        JSONObject json = params == null || params.isEmpty() ? new JSONObject() : JSON.parseObject(params);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            // Only values parsed as Integer go in as int; longs, decimals, booleans and nested
            // values go to the string branch. For example, {"a":1,"b":true,"c":[1]} gives int a=1,
            // string b="true" and string c="[1]".
            if (value instanceof Integer) {
                data.putInt(entry.getKey(), (Integer) value);
            } else {
                data.putString(entry.getKey(), value == null || value instanceof String ? (String) value : JSON.toJSONString(value));
            }
        }
        // JavascriptInterface methods run on a background thread, so onJsCall is posted to the web
        // view's thread instead of being called here.
        webManager.getWebView().post(new Runnable() {
            @Override
            public void run() {
                callback.onJsCall(data, type);
            }
        });
    }
}
