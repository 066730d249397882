/*
 * Re-exports the application code from core.AppConfig.
 */
package com.lanvatia.nflib.common;

public class Constants {
    public static final String APP_CODE = com.lanvatia.nflib.core.AppConfig.APP_CODE;
}
