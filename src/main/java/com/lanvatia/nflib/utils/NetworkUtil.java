/*
 * Classifies the active connection as none, Wi-Fi or mobile, using the application context from
 * BaseApplication.
 */
package com.lanvatia.nflib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvatia.nflib.base.BaseApplication;

public class NetworkUtil {
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    /**
     * 当前网络：0 没有连接，1 Wi-Fi，2 移动数据。
     */
    public static int getNetworkType() {
        // Uses the application context, so it works without an Activity.
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as no connection.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Every connected type other than Wi-Fi, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
