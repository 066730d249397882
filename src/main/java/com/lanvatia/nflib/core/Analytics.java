/*
 * Reports a named event to MobclickAgent with the application context, so BaseApplication.onCreate
 * must have run first.
 */
package com.lanvatia.nflib.core;

import com.lanvatia.nflib.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件（友盟）。StatHelper 是它的另一个名字。
 */
public class Analytics {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(BaseApplication.getContext(), eventId);
    }
}
