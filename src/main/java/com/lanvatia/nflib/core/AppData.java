/*
 * Extends account.UserInfo with the last PositionEntity and a default city code copied from
 * Defaults when the class loads.
 */
package com.lanvatia.nflib.core;

import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.model.PositionEntity;
import com.lanvatia.nflib.net.Defaults;

public class AppData extends UserInfo {
    /**
     * 最近一次定位结果
     */
    public static PositionEntity position;
    public static String defaultCityCode = Defaults.CITY_CODE;
}
