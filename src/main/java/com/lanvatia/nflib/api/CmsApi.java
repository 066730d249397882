/*
 * Static news requests: each fills a form map and calls BaseApi.request at a cms/info path under
 * ApiUrls.host, with the answer going to the caller's callback.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 资讯接口
 */
public class CmsApi extends BaseApi {
    /**
     * 首页资讯，分页
     */
    public static void getInfoList(String cityCode, String page, String pagesize, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The cityCode argument is sent under citycode, while the paging values go out as the
        // caller's text, for example page "1" and pagesize "20".
        params.put("citycode", cityCode);
        params.put("page", page);
        params.put("pagesize", pagesize);
        request(ApiUrls.host + "cms/info/list", params, callback);
    }

    /**
     * 删除资讯
     */
    public static void deleteInfo(String infoId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("infoid", infoId);
        request(ApiUrls.host + "cms/info/delete", params, callback);
    }
}
