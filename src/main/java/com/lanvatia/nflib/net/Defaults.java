/*
 * Shared constant holding the four-digit default city code string.
 */
package com.lanvatia.nflib.net;

public class Defaults {
    /**
     * 默认城市：岳阳市
     */
    public static final String CITY_CODE = "4306";
}
