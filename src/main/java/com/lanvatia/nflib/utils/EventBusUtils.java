/*
 * Empty subclass exposing EventBusUtil's static methods under another name.
 */
package com.lanvatia.nflib.utils;

public class EventBusUtils extends EventBusUtil {
}
