/*
 * Plain holder for a column item, with getters over the public title, url and coverimg fields.
 */
package com.lanvatia.commlib.zone.model;

/**
 * 栏目内容；coverimg 是封面地址的 JSON 数组文本。
 */
public class ColumnBean {
    public String title;
    public String url;
    public String coverimg;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverimg() {
        return coverimg;
    }
}
