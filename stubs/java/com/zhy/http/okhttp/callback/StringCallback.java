/*
 * The library's class extends Callback<String>, with more hooks such as onBefore and inProgress.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in for okhttputils' StringCallback (com.zhy:okhttputils is not served by a registry): the
 * callback BaseApi hands each OkHttp answer to, as its body text, or the failure.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
