/*
 * Keeps the API base address in a mutable static that every request builder reads.
 */
package com.lanvatia.nflib.config;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 接口地址：host 在应用启动时从设置读入，以 "/" 结尾。
 */
public class ApiUrls {
    public static String host = "";

    /**
     * 设置接口地址，网页和分享地址随它一起改。
     */
    public static void setHost(String apiHost) {
        // A missing trailing slash is added, e.g. "X" becomes "X/", with webHost "X/web/" and
        // shareHost "X/share/".
        host = apiHost.endsWith("/") ? apiHost : apiHost + "/";
        AppConfig.webHost = host + "web/";
        AppConfig.shareHost = host + "share/";
    }
}
