package com.lanvatia.nflib.model;

/**
 * 好友列表的一项
 */
public class FriendListBean {
}
