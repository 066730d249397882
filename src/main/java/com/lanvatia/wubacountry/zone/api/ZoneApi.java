/*
 * Builds and sends list, ranking and detail requests. Each method composes a URL from path values,
 * collects query parameters in a map and passes both with the caller's callback to
 * BaseApi.request. The response arrives through that callback.
 */
package com.lanvatia.wubacountry.zone.api;

import com.lanvatia.commlib.activity.api.ActivityUrls;
import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.net.UrlConfig;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.common.CountryApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class ZoneApi extends BaseApi {
    /**
     * 获取村列表
     */
    public static void getCunList(String citycode,String countycode,String page, String pagesize, String status, StringCallback callback) {
        // Here the city and county codes go into the URL. Page and page size are always sent as
        // parameters.
        String url = UrlConfig.getCunListUrl(citycode,countycode);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", pagesize);
        // Adds status only when it is non-empty, so an empty or null status sends no filter at
        // all.
        if (!StringUtil.isEmpty(status)) {
            params.put("status", status);
        }
        request(url, params, callback);
    }

    /**
     * 获取村列表
     */
    public static void getVillageList(String provincecode, String citycode,String page, String pagesize,StringCallback callback) {
        // Appends province code, city code and "list" as path segments to the finish-build base
        // URL.
        String url = buildUrl(CountryApiUrls.getSubjectFinishBuildUrl(), new String[]{provincecode, citycode, "list"});
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", pagesize);
        request(url, params, callback);
    }

    /**
     * 获取当前榜单
     */
    public static void getStatistics(String provincecode, String citycode, String areacode, String overtype, String page, String pagesize, StringCallback callback) {
        // Path segments follow the order province, city, area, then "statistics". For example,
        // codes 11, 1101 and 110101 give base/11/1101/110101/statistics, assuming buildUrl joins
        // segments with slashes.
        String url = buildUrl(CountryApiUrls.getSubjectProcessUrl(), new String[]{provincecode, citycode, areacode, "statistics"});
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", pagesize);
        // Like status above, overtype is added only when it is non-empty.
        if (!StringUtil.isEmpty(overtype)) {
            params.put("overtype", overtype);
        }
        request(url, params, callback);
    }

    public static void getActivityDetail(String id, StringCallback callback) {
        String url = ActivityUrls.getDetailUrl(id);
        // The map is empty because the activity id is already part of the detail URL.
        HashMap<String, String> params = new HashMap<>();
        request(url, params, callback);
    }
}
