/*
 * Column requests. getColumnConfig and the six-argument getColumnList send form maps through
 * BaseApi.request; getColumnConfig goes to column/config and getColumnList to column/contents. The
 * two other methods only forward to these with renamed parameters, so each pair sends identical
 * requests.
 */
package com.lanvatia.nflib.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 栏目接口
 */
public class ColumnApi extends BaseApi {
    /**
     * 栏目配置：code（应用或城市栏目编码）下别名为 alias 的一组栏目，应答 "colomns"。
     */
    public static void getColumnConfig(String code, String alias, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("alias", alias);
        request(ApiUrls.host + "column/config", params, callback);
    }

    /**
     * 同 getColumnConfig（应用编码、类型）
     */
    public static void getColumnList(String appCode, String type, StringCallback callback) {
        // appCode is sent as code and type as alias, so getColumnList("app", "home", cb) sends
        // code=app and alias=home to column/config.
        getColumnConfig(appCode, type, callback);
    }

    /**
     * 栏目内容：城市 cityCode 下栏目 columnId 的内容，应答 "list"。
     */
    public static void getColumnList(String cityCode, String columnId, String alias, String code, String areaCode, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("citycode", cityCode);
        params.put("columnid", columnId);
        params.put("alias", alias);
        params.put("code", code);
        params.put("areacode", areaCode);
        request(ApiUrls.host + "column/contents", params, callback);
    }

    /**
     * 同 getColumnList（城市、栏目 id、类型、应用编码、地区）
     */
    public static void getColumnContents(String cityCode, String columnId, String type, String appCode, String areaCode, StringCallback callback) {
        // type becomes alias and appCode becomes code in the forwarded call, so the request is
        // identical to calling the six-argument getColumnList with the same values.
        getColumnList(cityCode, columnId, type, appCode, areaCode, callback);
    }
}
