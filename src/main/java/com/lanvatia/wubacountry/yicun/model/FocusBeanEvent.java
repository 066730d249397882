/*
 * Carries only an integer type, with no other data.
 */
package com.lanvatia.wubacountry.yicun.model;

public class FocusBeanEvent {

    public int type;//类型
}
