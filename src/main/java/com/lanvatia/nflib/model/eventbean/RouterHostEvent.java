/*
 * Event whose only payload is an int type code set at construction.
 */
package com.lanvatia.nflib.model.eventbean;

/**
 * 登录状态变了，首页回到村民身份；type 1 用已缓存的机构。
 */
public class RouterHostEvent {
    public int type;

    public RouterHostEvent(int type) {
        this.type = type;
    }
}
