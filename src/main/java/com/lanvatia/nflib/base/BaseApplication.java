/*
 * Application base class. It keeps a static reference to itself for getContext and registers the
 * AppManager page tracker. User saves go through UserInfo, and MSG_USER_CHANGED is broadcast via
 * MessageDispatcher on a new sign-in.
 */
package com.lanvatia.nflib.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.core.AppManager;
import com.lanvatia.nflib.message.MessageDispatcher;

/**
 * 应用基类：保存全局上下文和登录用户。
 */
public class BaseApplication extends Application {
    /**
     * Sent through MessageDispatcher when the signed-in user changes.
     */
    public static final int MSG_USER_CHANGED = 10020;
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment runs.
        instance = this;
        UserInfo.setMechanisms(null);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 延迟初始化：读回上次保存的用户地区。
     */
    public static void initDelayed() {
        com.lanvatia.nflib.net.UserSession.areaCode = UserInfo.getAreaCode();
    }

    /**
     * 启动后台服务：本程序的消息分发。
     */
    public static void initServices() {
        // getInstance creates a dispatcher bound to the current application context if none exists
        // yet.
        MessageDispatcher.getInstance();
    }

    /**
     * 保存用户信息；signIn 为 true 时是新登录，通知各页面刷新用户状态。
     */
    public static void saveUserInfo(JSONObject user, boolean signIn) {
        UserInfo.save(user);
        if (signIn) {
            MessageDispatcher.getInstance().send(MSG_USER_CHANGED);
        }
    }

    /**
     * 党员状态：0、2 审核中，1 已认证，3 不是党员（没有党员记录）。
     */
    public static String getPartyStatus(JSONObject partyMember) {
        // A missing object and a missing status both count as "3"; any other status string is
        // returned unchanged.
        if (partyMember == null || partyMember.getString("status") == null) {
            return "3";
        }
        return partyMember.getString("status");
    }
}
