/*
 * Carries no state; the constructor argument is not stored.
 */
package com.lanvatia.nflib.model.eventbean;

/**
 * 定位到区县（粘性事件）
 */
public class LocationGetInfo {

    public LocationGetInfo(boolean located) {
    }
}
