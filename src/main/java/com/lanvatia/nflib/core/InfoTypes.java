/*
 * Holds the string used for the top news info type.
 */
package com.lanvatia.nflib.core;

/**
 * 信息类型
 */
public class InfoTypes {
    public static final String TOP_NEWS = "topnews";
}
