/*
 * Plain event holder; the sender fills all three public fields before posting it.
 */
package com.lanvatia.commlib.party.model.eventbean;

/**
 * 刷新统计页：三个参数传给网页的 ajaxShowMessage。
 */
public class RefreshStaticEvent {
    public String argStr1;
    public int arg1;
    public int arg2;
}
