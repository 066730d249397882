/*
 * Plain data holder for one column entry (id, alias, name), with getters for only the first two.
 */
package com.lanvatia.nflib.model;

/**
 * 栏目配置
 */
public class ColumnlistBean {
    public String id;
    public String alias;
    public String name;

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }
}
