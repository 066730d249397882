/*
 * Appends the id, unencoded, to webHost's info detail page.
 */
package com.lanvatia.nflib.core.url;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 资讯页面地址
 */
public class InfoUrls {
    public static String getInfoUrl(String infoId) {
        return AppConfig.webHost + "info/detail.html?id=" + infoId;
    }
}
