/*
 * Reads app settings from PreferenceUtil with defaults supplied at the call.
 */
package com.lanvatia.nflib.utils;

/**
 * 应用设置：保存在本地存储里，没有保存时取默认值。
 */
public class ConfigUtil {
    private static final String KEY_AD_SWITCH = "ad_switch";

    /**
     * 开屏广告开关，1 为打开（默认）。
     */
    public static int getAdSwitch() {
        // Any value other than 1 saved under this key reads as off.
        return PreferenceUtil.getInstance().getInt(KEY_AD_SWITCH, 1);
    }
}
