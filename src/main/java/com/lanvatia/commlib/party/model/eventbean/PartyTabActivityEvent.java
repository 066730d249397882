/*
 * Plain event holder; the sender sets tab and the receiver reads it.
 */
package com.lanvatia.commlib.party.model.eventbean;

/**
 * 切换活动标签 0/1/2。
 */
public class PartyTabActivityEvent {
    public int tab;
}
