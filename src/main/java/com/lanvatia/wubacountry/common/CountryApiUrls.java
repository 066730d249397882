/*
 * Builds endpoint URLs by appending fixed paths to the inherited host, which is read on each call.
 * The two village URLs keep a literal {areacode} placeholder that the caller must replace before
 * use.
 */
package com.lanvatia.wubacountry.common;

import com.lanvatia.nflib.config.ApiUrls;

public class CountryApiUrls extends ApiUrls {

    /**
     * 主体活动进度地址
     */
    public static String getSubjectProcessUrl() {
        return host + "member/active/subject/process";
    }

    /**
     * 主体完成建设地址
     */
    public static String getSubjectFinishBuildUrl() {
        return host + "member/active/subject/finish/build";
    }

    /**
     * 乡村排行
     */
    public static String getVillageTopUrl() {
        return host + "village/items/{areacode}/top.html";
    }

    /**
     * 乡村详情
     */
    public static String getVillageDetailUrl() {
        return host + "village/items/{areacode}/detail.html";
    }
}
