/*
 * Posts a request for one page of a user's fans through BaseApi.request; page and pageSize are
 * sent as decimal strings under the keys page and pagesize.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 社交接口
 */
public class SocialApi extends BaseApi {
    /**
     * 粉丝列表，应答 total（粉丝数）
     */
    public static void getFansList(String userId, int page, int pageSize, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));
        request(ApiUrls.host + "social/fans", params, callback);
    }
}
