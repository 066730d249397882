/*
 * Holds a live Activity reference, and as a sticky event it keeps that activity reachable until
 * removed.
 */
package com.lanvatia.commlib.party.model;

import android.app.Activity;

/**
 * 党员状态有变（粘性事件）：按状态为 activity 打开党建功能。
 */
public class PartyStatusEvent {
    public Activity activity;
}
