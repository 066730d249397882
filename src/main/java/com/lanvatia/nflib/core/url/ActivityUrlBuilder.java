/*
 * Joins webHost and the three values as given, e.g. t, 5, a give
 * …activity/detail.html?type=t&id=5&areacode=a.
 */
package com.lanvatia.nflib.core.url;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 活动页面地址
 */
public class ActivityUrlBuilder {
    public static String build(String activityType, String activitySubjectId, String areaCode) {
        return AppConfig.webHost + "activity/detail.html?type=" + activityType + "&id=" + activitySubjectId + "&areacode=" + areaCode;
    }
}
