/*
 * Shared HTTP layer. request turns a parameter map into a form POST and may answer from a
 * CacheCallback's stored copy instead. send runs the call on OkHttp's threads and posts the answer
 * or failure back to the main looper. Bodies whose state is 0 are written into that cache under a
 * key built from the URL and the sorted parameters.
 */
package com.lanvatia.nflib.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lanvatia.nflib.common.CacheCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口基类：参数以表单 POST 发出，应答在主线程交给回调。
 */
public class BaseApi {
    /**
     * One client serves every request so connections are pooled; the timeouts are 10 s to connect
     * and 20 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static void request(String url, HashMap<String, String> params, final StringCallback callback) {
        final CacheCallback<?> cache = callback instanceof CacheCallback ? (CacheCallback<?>) callback : null;
        // The TreeMap makes the key independent of insertion order, e.g. {key=a, citycode=1} and
        // {citycode=1, key=a} both give url?{"citycode":"1","key":"a"}.
        final String key = url + "?" + JSON.toJSONString(new TreeMap<>(params));
        if (cache != null) {
            final String cached = cache.getCached(key);
            if (cached != null) {
                // A cache hit is still posted to the main looper, so the callback runs later on
                // the main thread just like a network answer, with id 0.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(cached, 0);
                    }
                });
                return;
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped, so a null parameter leaves its field out of the body.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        send(request, callback, cache, key);
    }

    /**
     * Sends a built request; the answer reaches the callback on the main thread.
     */
    protected static void send(Request request, final StringCallback callback, final CacheCallback<?> cache, final String key) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    // A body that cannot be read takes the same path as a network failure.
                    onFailure(call, e);
                    return;
                } finally {
                    // Closed in finally so the response is released whether or not reading the
                    // body succeeded.
                    response.close();
                }
                // Only answers whose JSON state is 0 are stored; error and unparseable bodies
                // still reach the callback but are never cached.
                if (cache != null && isSuccess(body)) {
                    cache.putCache(key, body);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body, 0);
                    }
                });
            }
        });
    }

    private static boolean isSuccess(String body) {
        try {
            return JSON.parseObject(body).getIntValue("state") == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * base/segment1/segment2...; an empty segment leaves no empty step in the path.
     */
    public static String buildUrl(String base, String[] segments) {
        StringBuilder url = new StringBuilder(base);
        for (String segment : segments) {
            // A slash is added only when the text so far lacks one, e.g. ("h/", {"a", null, "b"})
            // gives "h/a", then "h/a/", then "h/a/b".
            if (url.charAt(url.length() - 1) != '/') {
                url.append('/');
            }
            url.append(segment == null ? "" : segment);
        }
        return url.toString();
    }
}
