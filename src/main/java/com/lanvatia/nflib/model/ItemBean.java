/*
 * Immutable menu item: all three values are fixed in the constructor and only read back through
 * getters, so it can be shared freely.
 */
package com.lanvatia.nflib.model;

/**
 * 菜单项：名称、编码、图标。
 */
public class ItemBean {
    private final String name;
    private final String code;
    private final int icon;

    public ItemBean(String name, String code, int icon) {
        this.name = name;
        this.code = code;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getIcon() {
        return icon;
    }
}
