/*
 * Static user-page entry; startRegister accepts any Context and passes it to
 * ActivityNavigator.startInBuilding.
 */
package com.lanvatia.commlib.user.route;

import android.content.Context;

import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 用户页面
 */
public class UserNavigator {

    /**
     * 注册：本程序里没有注册页面，打开“栏目建设中”。
     */
    public static void startRegister(Context context) {
        ActivityNavigator.startInBuilding(context);
    }
}
