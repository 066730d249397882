/*
 * Builds web page addresses by appending a path and query to AppConfig.webHost.
 */
package com.lanvatia.nflib.net.url;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 网页地址
 */
public class WebUrls {
    /**
     * 活动完成报告页
     */
    public static String buildReportUrl(String activityType, String activityId, String userId) {
        // Parameters are joined without URL encoding, so values containing & or = would split the
        // query.
        return AppConfig.webHost + "activity/report.html?type=" + activityType + "&id=" + activityId + "&userid=" + userId;
    }
}
