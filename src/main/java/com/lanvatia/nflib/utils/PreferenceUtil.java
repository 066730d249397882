/*
 * Singleton over one SharedPreferences file named nf_prefs, holding typed get and put wrappers
 * plus a few keyed app flags. getInstance always returns a plain PreferenceUtil, so the empty
 * subclasses share this same instance and file. Writes use apply, so they reach memory at once and
 * the disk later.
 */
package com.lanvatia.nflib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.base.BaseApplication;

/**
 * 本地存储：全应用共用一个 SharedPreferences 文件。
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "nf_prefs";
    /**
     * Shared by all callers; replaced only inside getInstance.
     */
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    protected PreferenceUtil() {
        preferences = currentFile();
    }

    public static synchronized PreferenceUtil getInstance() {
        // Compares by identity; a new instance is made whenever the context hands back a different
        // SharedPreferences object than the one cached.
        if (instance == null || instance.preferences != currentFile()) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    private static SharedPreferences currentFile() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write; a get right after still sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Alias of putString.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * 是否第一次打开应用（引导页未看过）。
     */
    public static boolean isFirstOpen() {
        // Missing key reads as true, so only an explicit setFirstOpen(false) stops it.
        return getInstance().getBoolean("first_open", true);
    }

    public static void setFirstOpen(boolean firstOpen) {
        getInstance().putBoolean("first_open", firstOpen);
    }

    /**
     * 某地区某年某月的排名弹窗是否已显示。
     */
    public boolean isRankShown(String areaCode, String year, String month) {
        // One flag per area, year and month; an unseen combination reads false, so each new month
        // shows once per area.
        return getBoolean(rankKey(areaCode, year, month), false);
    }

    public void setRankShown(String areaCode, String year, String month, boolean shown) {
        putBoolean(rankKey(areaCode, year, month), shown);
    }

    private static String rankKey(String areaCode, String year, String month) {
        // Parts are joined with underscores; a null part becomes the text "null" in the key.
        return "rank_shown_" + areaCode + "_" + year + "_" + month;
    }

    public void setCityId(String cityId) {
        putString("cityid", cityId);
    }

    /**
     * 当前选择的地区：选择地区的页面不在本程序里，所以是用户所在地区。
     */
    public static String getSelectedAreaCode() {
        // Reads UserInfo rather than this file, so nothing saved here changes it.
        return UserInfo.getAreaCode();
    }

    public static String getSelectedAreaName() {
        return UserInfo.getAreaName();
    }
}
