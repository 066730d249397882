/*
 * Sends every forum request to the under-construction page, and the alias is not read.
 */
package com.lanvatia.commlib.forum.route;

import android.app.Activity;

import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 论坛：本程序里没有论坛页面，打开“栏目建设中”。
 */
public class ForumRouter {

    public static void openForum(Activity activity, String forumAlias) {
        ActivityNavigator.startInBuilding(activity);
    }
}
