/*
 * Empty subclass exposing ToastUtil's static methods.
 */
package com.lanvatia.nflib.utils;

public class ToastUtils extends ToastUtil {
}
