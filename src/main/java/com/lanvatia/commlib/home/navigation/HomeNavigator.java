/*
 * Search has no page yet, so opening it always shows the under-construction page.
 */
package com.lanvatia.commlib.home.navigation;

import android.content.Context;

import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 首页跳转
 */
public class HomeNavigator {

    /**
     * 搜索：本程序里没有搜索页面，打开“栏目建设中”。
     */
    public static void openSearch(Context context) {
        ActivityNavigator.startInBuilding(context);
    }
}
