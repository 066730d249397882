/*
 * Starts ConversationListActivity in a new task from the application context and passes the
 * conversation id as the targetId extra.
 */
package com.lanvatia.nflib.helper;

import android.content.Context;
import android.content.Intent;

import com.lanvatia.nflib.common.PageRouter;
import com.lanvatia.wubacountry.chat.activity.ConversationListActivity;

/**
 * 聊天
 */
public class ChatRouter {

    /**
     * 打开本程序的私信页面
     */
    public static void openConversation(String conversationId, String title) {
        Context context = PageRouter.appContext();
        context.startActivity(new Intent(context, ConversationListActivity.class).putExtra("targetId", conversationId));
    }
}
