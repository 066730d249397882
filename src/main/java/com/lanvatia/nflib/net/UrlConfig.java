/*
 * Builds API addresses by prefixing ApiUrls.host, plus a fixed column code constant.
 */
package com.lanvatia.nflib.net;

import com.lanvatia.nflib.config.ApiUrls;

/**
 * 接口地址常量
 */
public class UrlConfig {
    /**
     * 城市栏目的编码
     */
    public static final String CITY_COLUMN = "citycolumn";

    /**
     * 城市（区县）的村列表
     */
    public static String getCunListUrl(String citycode, String countycode) {
        // Values are concatenated without URL encoding; a null argument appears as the text "null"
        // in the query.
        return ApiUrls.host + "village/list?citycode=" + citycode + "&countycode=" + countycode;
    }
}
