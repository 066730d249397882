/*
 * Holds the display name constant for the app.
 */
package com.lanvatia.nflib.core;

public class AppInfo {
    public static final String APP_NAME = "青禾";
}
