/*
 * Extends UserInfo and adds one static area code string that starts empty.
 */
package com.lanvatia.nflib.net;

import com.lanvatia.nflib.account.UserInfo;

public class UserSession extends UserInfo {
    /**
     * 当前用户的地区编码，随 UserInfo 的保存和清除更新。
     */
    public static String areaCode = "";
}
