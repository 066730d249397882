/*
 * Adapts the string-based StringCallback to a single structured onResponse(code, data, msg,
 * totalPage). Both a transport error and a successful HTTP reply end in that one method, so
 * subclasses handle every outcome in one place. The raw reply is parsed with fastjson; the state
 * field becomes the code and the whole parsed object is passed as data, never null.
 */
package com.lanvatia.nflib.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 接口回调：把服务器的应答拆成状态码、数据、消息和页数。
 * The server answers {"state": 0, "errormsg": "", "totalpage": n, ...}; state 0 is success and
 * the whole answer is the data. A failed request gives state -1 and an empty object.
 */
public abstract class JsonCallback extends StringCallback {
    /**
     * Local codes for outcomes the server never produced; negative so they differ from the
     * server's state 0.
     */
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_PARSE = -2;

    /**
     * Whether the answer may come from the local cache (see CacheCallback for the age).
     */
    protected boolean useCache;

    public JsonCallback() {
    }

    public JsonCallback(boolean useCache) {
        this.useCache = useCache;
    }

    public abstract void onResponse(int code, JSONObject data, String msg, int totalPage);

    @Override
    public void onError(Call call, Exception e, int id) {
        // Transport failure: the Call and exception are dropped and subclasses only see the code,
        // an empty object and a fixed message.
        onResponse(ERROR_NETWORK, new JSONObject(), "网络连接失败", 0);
    }

    @Override
    public void onResponse(String response, int id) {
        JSONObject body;
        // Any parse exception is folded into the same null path as an empty or non-object reply.
        try {
            body = JSON.parseObject(response);
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            onResponse(ERROR_PARSE, new JSONObject(), "数据解析错误", 0);
            return;
        }
        // A missing state is reported as ERROR_PARSE, yet the parsed body and its errormsg are
        // still passed on; a missing totalpage becomes 0.
        Integer state = body.getInteger("state");
        onResponse(state == null ? ERROR_PARSE : state, body, body.getString("errormsg"), body.getIntValue("totalpage"));
    }
}
