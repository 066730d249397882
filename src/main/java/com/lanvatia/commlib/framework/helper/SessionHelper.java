/*
 * Lazily created singleton whose reload clears every unread count when the signed-in user changes.
 */
package com.lanvatia.commlib.framework.helper;

import com.lanvatia.nflib.router.UnreadMessageHelper;

/**
 * 私信会话
 */
public class SessionHelper {
    private static SessionHelper instance;

    /**
     * Synchronized so two threads cannot each create their own instance.
     */
    public static synchronized SessionHelper getInstance() {
        if (instance == null) {
            instance = new SessionHelper();
        }
        return instance;
    }

    /**
     * 登录用户变了：上一位用户的未读会话不再算数，清零并刷新红点。
     */
    public void reload() {
        UnreadMessageHelper.clearAll();
    }
}
