/*
 * Alias of the core page tracker in the common package, adding nothing.
 */
package com.lanvatia.nflib.common;

public class AppManager extends com.lanvatia.nflib.core.AppManager {
}
