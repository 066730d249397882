/*
 * Keeps user state in step with storage. refresh copies the stored area code into UserSession and
 * drops the mechanism cache. clear wipes the user and every per-user preference key listed here.
 */
package com.lanvatia.commlib.framework.helper;

import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.utils.PreferenceUtil;

/**
 * 当前用户的状态
 */
public class UserStateHelper {
    /**
     * 各页面按用户保存的身份和党员信息
     */
    private static final String[] USER_KEYS = {"identity_status", "manager_area_type", "manager_area_code",
            "manager_area_name", "convenient_area_name", "convenient_area_code", "manager_party_name",
            "manager_party_code", "manager_party_id", "manager_party_area_code", "manager_party_area_name",
            "villagedoctor_area_name", "villagedoctor_area_code", "topnews_area_code", "dangyuanrenzhen",
            "partyAreacode", "verifyname", "partyType", "partyBranchname", "partyBranchid", "partymemberid",
            "partyCode"};

    /**
     * 按本地保存的当前用户重新读入内存里的地区编码和机构缓存。
     */
    public static void refresh() {
        com.lanvatia.nflib.net.UserSession.areaCode = UserInfo.getAreaCode();
        // Setting null makes the mechanisms load again for the current user instead of reusing the
        // previous user's.
        UserInfo.setMechanisms(null);
    }

    /**
     * 退出登录：清除用户和他在各页面留下的身份、党员信息。
     */
    public static void clear() {
        UserInfo.clear();
        // Keys missing from USER_KEYS survive sign-out, so any new per-user key must be added
        // there.
        for (String key : USER_KEYS) {
            PreferenceUtil.getInstance().remove(key);
        }
    }
}
