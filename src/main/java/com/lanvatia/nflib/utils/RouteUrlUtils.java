/*
 * Splits link strings into their web or route parts by plain string operations, with no decoding.
 */
package com.lanvatia.nflib.utils;

/**
 * 页面链接。两种格式：
 * 网页 "web:路径"，路径接在 AppConfig.webHost 后面，如 "web:party/study.html?id=1"；
 * 应用内路由 "路由路径?参数"，如 "/party/openweb?url=...&title=..."，参数是 "名=值" 用 "&" 连接，值按 URL 编码。
 */
public class RouteUrlUtils {
    private static final String WEB = "web:";

    public static boolean isWebPath(String link) {
        // Null is treated as not a web link.
        return link != null && link.startsWith(WEB);
    }

    public static String getWebPath(String link) {
        // Assumes isWebPath is true; the prefix is cut by length without checking.
        String path = link.substring(WEB.length());
        // Drops one leading slash so the path joins the host cleanly, for example "web:/a.html"
        // gives "a.html".
        return path.startsWith("/") ? path.substring(1) : path;
    }

    public static String getPath(String link) {
        // Splits at the first question mark; values are URL-encoded so any inner one is already
        // escaped; a null link throws.
        int query = link.indexOf('?');
        return query < 0 ? link : link.substring(0, query);
    }

    public static String getParams(String link) {
        int query = link.indexOf('?');
        // Returns "" when there is no query, for example "/party/openweb" gives "".
        return query < 0 ? "" : link.substring(query + 1);
    }
}
