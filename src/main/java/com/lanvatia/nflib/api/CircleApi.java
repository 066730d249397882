/*
 * Single request wrapper: it puts the post id under infoid and sends it through BaseApi.request to
 * circle/info/shield, and the answer goes to the callback.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 圈子（帖子）接口
 */
public class CircleApi extends BaseApi {
    /**
     * 屏蔽帖子
     */
    public static void shieldInfo(String infoId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("infoid", infoId);
        request(ApiUrls.host + "circle/info/shield", params, callback);
    }
}
