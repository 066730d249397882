package com.lanvatia.nflib.utils;

/**
 * Empty subclass exposing StringUtil's static methods.
 */
public class StringUtils extends StringUtil {
}
