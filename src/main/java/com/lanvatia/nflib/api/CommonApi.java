/*
 * Static wrappers for shared server requests. Most build a form map and call BaseApi.request at a
 * path under ApiUrls.host. Image upload instead builds its own OkHttp multipart request and hands
 * it to BaseApi.send. In every case, the answer reaches the caller's StringCallback.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 公共接口：广告、排行、字典、统计、图片上传、首页栏目
 */
public class CommonApi extends BaseApi {
    /**
     * 广告列表；type 1 开屏，2 弹窗。
     */
    public static void getAdList(String type, String areaCode, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("areacode", areaCode);
        request(ApiUrls.host + "ad/list", params, callback);
    }

    public static void getAdDetail(String adId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The ad id goes out under the key id.
        params.put("id", adId);
        request(ApiUrls.host + "ad/detail", params, callback);
    }

    /**
     * 月度活跃排行；type 为排行范围的地区级别（2 全市）。
     */
    public static void getMonthRank(String type, String areaCode, String year, String month, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("areacode", areaCode);
        params.put("year", year);
        // Year and month are passed on as the caller's text, so the caller chooses their format.
        params.put("month", month);
        request(ApiUrls.host + "rank/month", params, callback);
    }

    /**
     * 字典，如 "service_center"（各市服务中心电话）
     */
    public static void getDictionary(String key, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        request(ApiUrls.host + "dictionary", params, callback);
    }

    /**
     * 村治统计：下级地区的注册人数、党员数和活跃指数
     */
    public static void getCunZhiStatistics(String areaCode, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areacode", areaCode);
        request(ApiUrls.host + "statistics/cunzhi", params, callback);
    }

    /**
     * 上传图片（表单字段 file），应答 id、key、url。
     */
    public static void uploadImage(File file, StringCallback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // The finished Request goes to send instead of request, which in this code is only ever
        // given form maps.
        Request request = new Request.Builder().url(ApiUrls.host + "upload/image").post(body).build();
        send(request, callback, null, null);
    }

    /**
     * 首页栏目内容；count 为空时取全部。
     */
    public static void getHomeSection(String cityCode, String section, String count, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", cityCode);
        params.put("section", section);
        // count is always put into the map, empty or not.
        params.put("count", count);
        request(ApiUrls.host + "home/section", params, callback);
    }
}
