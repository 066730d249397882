/*
 * Builds party page URLs from AppConfig.webHost, so they depend on ApiUrls.setHost having run.
 */
package com.lanvatia.nflib.core.url;

import android.net.Uri;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 党建页面地址
 */
public class PartyUrls {
    /**
     * 历史活跃度
     */
    public static String getJfRecordUrl() {
        return AppConfig.webHost + "party/jf/record.html";
    }

    /**
     * 活跃度说明
     */
    public static String getJfExplainUrl() {
        return AppConfig.webHost + "party/jf/explain.html";
    }

    /**
     * 线下活跃度说明（12 位地区编码）
     */
    public static String getXianXiaJfExplainUrl(String areaCode) {
        return AppConfig.webHost + "party/jf/offline.html?areacode=" + areaCode;
    }

    /**
     * 所选地区的学习页
     */
    public static String getStudyUrl(String areaName) {
        // Only the area name goes through Uri.encode, since names can hold non-ASCII text or
        // spaces; the area code above is used as given.
        return AppConfig.webHost + "party/study.html?areaname=" + Uri.encode(areaName);
    }
}
