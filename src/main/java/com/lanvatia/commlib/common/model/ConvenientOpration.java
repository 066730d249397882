/*
 * Holds one convenience button's label, target link and background value, all set once through the
 * constructor.
 */
package com.lanvatia.commlib.common.model;

/**
 * 便民操作按钮
 */
public class ConvenientOpration {
    public String title;
    public String url;
    public int background;

    public ConvenientOpration(String title, String url, int background) {
        this.title = title;
        this.url = url;
        this.background = background;
    }
}
