/*
 * Empty subclass of PreferenceUtil.
 */
package com.lanvatia.nflib.utils;

public class SpUtil extends PreferenceUtil {
}
