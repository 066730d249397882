/*
 * Broadcasts a fixed message code through MessageDispatcher whenever unread counts are cleared.
 */
package com.lanvatia.nflib.router;

import com.lanvatia.nflib.message.MessageDispatcher;

/**
 * 未读消息
 */
public class UnreadMessageHelper {
    /**
     * 消息码：未读数变了，各处的消息红点刷新。
     */
    private static final int MSG_UNREAD_CHANGED = 10000;

    /**
     * 未读数全部清零，通知红点刷新。
     */
    public static void clearAll() {
        // Only the message is sent; whatever listens for this code on the dispatcher does the
        // refreshing.
        MessageDispatcher.getInstance().send(MSG_UNREAD_CHANGED);
    }
}
