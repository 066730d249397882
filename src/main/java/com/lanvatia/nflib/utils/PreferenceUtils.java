/*
 * Empty subclass of PreferenceUtil.
 */
package com.lanvatia.nflib.utils;

public class PreferenceUtils extends PreferenceUtil {
}
