/*
 * Static access to the logged-in user stored through PreferenceUtil. Each getter reads one stored
 * string and returns empty text when none is stored; save and clear handle the KEYS fields
 * together. The area code is copied into UserSession.areaCode whenever save, setAreaCode or clear
 * runs, so the stored value and the session field change together. Mechanisms live in a memory
 * copy that is loaded lazily from stored JSON, and updateMechanismCache writes that copy back to
 * storage.
 */
package com.lanvatia.nflib.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.nflib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户：保存在应用的本地存储里，所有用户类（UserManager、UserHelper、UserSession、AppData）
 * 读的都是这一份。
 */
public class UserInfo {
    /**
     * The user fields the server sends, stored under the same names.
     */
    private static final String[] KEYS = {"userid", "token", "account", "nickname", "headimg", "areacode",
            "areaname", "areaid", "verified", "state"};
    private static final String MECHANISMS = "mechanisms";
    /**
     * The memory copy; null means not loaded yet, so the next getMechanisms reads it from storage.
     */
    private static List<MechanismBean> mechanisms;

    private static String get(String key) {
        return PreferenceUtil.getInstance().getString(key, "");
    }

    /**
     * Stores the fields the answer holds; fields it lacks keep their stored value.
     */
    public static void save(JSONObject user) {
        // Only keys present in the answer are written; for example, an answer holding only token
        // replaces the token and leaves userid and nickname as they were.
        for (String key : KEYS) {
            if (user.containsKey(key)) {
                PreferenceUtil.getInstance().putString(key, user.getString(key));
            }
        }
        // Keeps the session's area code equal to the stored one after every save.
        com.lanvatia.nflib.net.UserSession.areaCode = getAreaCode();
    }

    public static void clear() {
        for (String key : KEYS) {
            // Removes the user fields and the stored mechanisms, then resets the memory copy and
            // the session area code, so no getter returns the old user.
            PreferenceUtil.getInstance().remove(key);
        }
        PreferenceUtil.getInstance().remove(MECHANISMS);
        mechanisms = null;
        com.lanvatia.nflib.net.UserSession.areaCode = "";
    }

    public static boolean isLogin() {
        // Logged in means a non-empty stored userid; after clear, getUserId returns empty text and
        // this returns false.
        return !StringUtil.isEmpty(getUserId());
    }

    public static String getUserId() {
        return get("userid");
    }

    public static String getMemberId() {
        return getUserId();
    }

    public static String getToken() {
        return get("token");
    }

    public static String getAccount() {
        return get("account");
    }

    public static String getUserName() {
        return get("nickname");
    }

    public static String getAvatar() {
        return get("headimg");
    }

    public static String getHeadImg() {
        return getAvatar();
    }

    public static String getAreaCode() {
        return get("areacode");
    }

    public static void setAreaCode(String areaCode) {
        // Writes storage and the session field together, the same pairing that save keeps.
        PreferenceUtil.getInstance().putString("areacode", areaCode);
        com.lanvatia.nflib.net.UserSession.areaCode = areaCode;
    }

    /**
     * 用户绑定的家乡地区编码。
     */
    public static String getAreaPathCode() {
        return getAreaCode();
    }

    public static String getVillageCode() {
        return getAreaCode();
    }

    public static String getAreaName() {
        return get("areaname");
    }

    public static String getAreaId() {
        return get("areaid");
    }

    /**
     * 实名认证
     */
    public static boolean isVerified() {
        // Only the exact text "1" counts; empty text, "0" and any other value give false.
        return "1".equals(get("verified"));
    }

    /**
     * 用户所在地区是村一级。
     */
    public static boolean isVillage() {
        return StringUtil.getLevel(getAreaCode()) == 5;
    }

    public static List<MechanismBean> getMechanisms() {
        if (mechanisms == null) {
            // When nothing is stored, the default "[]" parses to an empty list; a null parse
            // result is also swapped for an empty list, so this path never returns null.
            List<MechanismBean> saved = JSON.parseArray(PreferenceUtil.getInstance().getString(MECHANISMS, "[]"), MechanismBean.class);
            mechanisms = saved == null ? new ArrayList<MechanismBean>() : saved;
        }
        return mechanisms;
    }

    public static void setMechanisms(List<MechanismBean> list) {
        // Replaces only the memory copy, and storage changes only when updateMechanismCache runs;
        // passing null makes the next getMechanisms reload from storage.
        mechanisms = list;
    }

    /**
     * 更新本地机构缓存，下次启动时 getMechanisms 读到它。
     */
    public static void updateMechanismCache() {
        // Serializes whatever getMechanisms returns, loading from storage first if the memory copy
        // is null.
        PreferenceUtil.getInstance().putString(MECHANISMS, JSON.toJSONString(getMechanisms()));
    }
}
