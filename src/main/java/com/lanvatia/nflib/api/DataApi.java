/*
 * Builds form parameters for the statistics and activity-list endpoints and passes them, with the
 * caller's callback, to BaseApi.request, which posts them to paths under ApiUrls.host. That host
 * is empty until ApiUrls.setHost runs, so calls made earlier post to a bare path.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 数据统计接口
 */
public class DataApi extends BaseApi {
    /**
     * 基础统计：key 组的任务总数和 code（用户）未完成的任务
     */
    public static void getStatistics(String cityCode, String key, String code, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", cityCode);
        params.put("key", key);
        params.put("code", code);
        request(ApiUrls.host + "statistics/basic", params, callback);
    }

    /**
     * 模块（cms、friend）的发布、评论、点赞排行
     */
    public static void getModuleStatistics(String cityCode, String moduleId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", cityCode);
        params.put("moduleid", moduleId);
        request(ApiUrls.host + "statistics/module", params, callback);
    }

    /**
     * Delegates to CommonApi with the same arguments, so that class decides this request's
     * parameters and endpoint.
     */
    public static void getCunZhiStatistics(String cityCode, StringCallback callback) {
        CommonApi.getCunZhiStatistics(cityCode, callback);
    }

    /**
     * 地区内的活动；activityId 不为空时只取这一个
     */
    public static void getActivities(String cityCode, String activityId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", cityCode);
        // A null activityId is still put into the map, but BaseApi.request drops null values from
        // the form, so the server then receives no id field at all.
        params.put("id", activityId);
        request(ApiUrls.host + "member/activity/list", params, callback);
    }
}
