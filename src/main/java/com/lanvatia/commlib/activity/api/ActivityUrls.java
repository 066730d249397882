/*
 * Builds the activity detail address from the shared API host, with the id as the last path
 * segment.
 */
package com.lanvatia.commlib.activity.api;

import com.lanvatia.nflib.config.ApiUrls;

/**
 * 活动接口地址
 */
public class ActivityUrls {
    /**
     * 活动详情，id 在地址里
     */
    public static String getDetailUrl(String id) {
        return ApiUrls.host + "member/activity/detail/" + id;
    }
}
