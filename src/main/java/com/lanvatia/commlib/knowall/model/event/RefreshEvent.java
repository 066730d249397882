/*
 * Plain holder with one public, unchecked field and no behavior.
 */
package com.lanvatia.commlib.knowall.model.event;

/**
 * 刷新网页；argStr1 是要打开的地址，为空时重新加载当前页。
 */
public class RefreshEvent {
    public String argStr1;
}
