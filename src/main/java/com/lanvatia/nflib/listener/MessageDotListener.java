/*
 * Callback for unread-dot changes that reports whether to show the dot and on which tab.
 */
package com.lanvatia.nflib.listener;

/**
 * 未读消息红点变化
 */
public interface MessageDotListener {

    void onMessageDotChanged(boolean showMsgDot, int tab);
}
