/*
 * Holds app-wide constants: app IDs and secrets for two share platforms, one integer request code
 * and four string keys that share one common prefix.
 */
package com.lanvatia.wubacountry.common.model;

public class YNConstants {
    public static final String WX_SHARE_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SHARE_APP_SECRECT = "YOUR_WX_APP_SECRET";
    public static final String QQ_SHARE_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_SHARE_APP_SECRECT = "YOUR_QQ_APP_SECRET";
    public static final int SCANNIN_GREQUEST_CODE = 1;
    public static final String VILLIAGEDORTOR_HOMEPAGE = "villiagedortor_homepage";
    public static final String VILLIAGEDORTOR_JKXX = "villiagedortor_jkxx";
    public static final String VILLIAGEDORTOR_GZHB = "villiagedortor_gzhb";
    public static final String VILLIAGEDORTOR_LT = "villiagedortor_lt";
}
