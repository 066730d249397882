/*
 * Alias of core.AppConfig in the common package, adding nothing.
 */
package com.lanvatia.nflib.common;

public class AppConfig extends com.lanvatia.nflib.core.AppConfig {
}
