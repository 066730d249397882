package com.lanvatia.nflib.model.eventbean;

/**
 * 定位到区县（粘性事件）
 */
public class LocationGetInfo {
    public boolean located;

    public LocationGetInfo(boolean located) {
        this.located = located;
    }
}
