/*
 * Prefixes the area code, e.g. "123" gives "area_123".
 */
package com.lanvatia.nflib.core.url;

/**
 * 地区的会话
 */
public class AreaUrlBuilder {
    /**
     * 地区群聊的会话 id
     */
    public static String build(String areaCode) {
        return "area_" + areaCode;
    }
}
