/*
 * Column selection has no page yet, so every call opens the under-construction page and the title,
 * website and alias are not read.
 */
package com.lanvatia.commlib.column.router;

import android.app.Activity;

import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 栏目
 */
public class ColumnRouter {

    /**
     * 选择要发布到的栏目：本程序里没有这个页面，打开“栏目建设中”。
     */
    public static void toColumnSelect(Activity activity, String title, String website, String alias) {
        ActivityNavigator.startInBuilding(activity);
    }
}
