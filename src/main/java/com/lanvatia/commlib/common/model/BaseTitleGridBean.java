/*
 * Plain public-field holder shared by the home page banner, grid and photo items.
 */
package com.lanvatia.commlib.common.model;

/**
 * 首页栏目的一条：标题、图片、链接、摘要。
 */
public class BaseTitleGridBean {
    public String title;
    public String image;
    public String url;
    public String summary;
}
