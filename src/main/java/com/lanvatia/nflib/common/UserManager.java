/*
 * Alias of account.UserInfo that also exposes a mutable default city code copied from Defaults.
 */
package com.lanvatia.nflib.common;

import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.net.Defaults;

public class UserManager extends UserInfo {
    public static String DEFAULT_CITY_CODE = Defaults.CITY_CODE;
}
