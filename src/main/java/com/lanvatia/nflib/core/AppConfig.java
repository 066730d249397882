/*
 * A fixed app code beside plain mutable static strings that the URL builders read; nothing here
 * guards concurrent writes.
 */
package com.lanvatia.nflib.core;

/**
 * 应用配置：应用编码、站点和网页地址（网页地址随 ApiUrls.setHost 设置）。
 */
public class AppConfig {
    public static final String APP_CODE = "wubacountry";
    /**
     * 当前站点；为 "cunlifx" 时用上级站点。
     */
    public static String website = "wubacountry";
    public static String parentWebsite = "wubacountry";
    public static String webHost = "";
    public static String shareHost = "";
}
