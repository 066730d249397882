/*
 * Builds village-doctor and task page URLs under AppConfig.webHost, so they are complete only
 * after ApiUrls.setHost. Values are concatenated as given, so they must already be URL-safe.
 */
package com.lanvatia.nflib.common.url;

import com.lanvatia.nflib.core.AppConfig;

/**
 * 村医页面地址
 */
public class UrlBuilder {
    /**
     * 健康信息
     */
    public static String getHealthInfoUrl(String appCode, String account) {
        // For example, webHost "h/web/", appCode "c" and account "u" give
        // h/web/villagedoctor/health.html?appcode=c&account=u.
        return AppConfig.webHost + "villagedoctor/health.html?appcode=" + appCode + "&account=" + account;
    }

    /**
     * 卫生室首页
     */
    public static String getClinicHomeUrl(String account) {
        return AppConfig.webHost + "villagedoctor/clinic.html?account=" + account;
    }

    /**
     * 工作汇报
     */
    public static String getWorkReportUrl(String appCode, String account) {
        return AppConfig.webHost + "villagedoctor/report.html?appcode=" + appCode + "&account=" + account;
    }

    /**
     * 新任务
     */
    public static String getNewTaskUrl(String account) {
        return AppConfig.webHost + "task/new.html?account=" + account;
    }
}
