/*
 * Static area lookups: each puts its arguments into a form map and calls BaseApi.request at an
 * area path under ApiUrls.host. The answer reaches the callback and nothing is returned here.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 地区接口
 */
public class AreaApi extends BaseApi {
    /**
     * 按名称查地区；level 2 市，3 区县。应答 id、orgAreacode、name。
     */
    public static void getAreaByName(String name, String level, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("level", level);
        request(ApiUrls.host + "area/byname", params, callback);
    }

    /**
     * 下级地区列表；parentCode 为空时是全省的市。
     */
    public static void getAreaList(String parentCode, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The key is always put into the map, even when the code is empty.
        params.put("parentcode", parentCode);
        request(ApiUrls.host + "area/list", params, callback);
    }
}
