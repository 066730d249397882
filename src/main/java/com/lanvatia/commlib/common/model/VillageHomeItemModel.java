/*
 * Describes one row of the home list: a type fixed at construction, an optional title, the row's
 * items, and the latest news list for the banner row.
 */
package com.lanvatia.commlib.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表的一项：一个栏目（1001 轮播、1002 投票、1003 宫格、1004 党建中心、1005 便民服务中心、
 * 1006 美丽乡村、1007 集体资产、1008 maty），或栏目之后的一条资讯（TYPE_INFO）。
 */
public class VillageHomeItemModel {
    /**
     * Sits after the section codes 1001 to 1008, so a news row never shares a type with a section.
     */
    public static final int TYPE_INFO = 1009;

    private final int type;
    /**
     * 栏目名，来自首页的模块配置
     */
    public String title;
    /**
     * 栏目的条目；一条资讯只有它自己
     */
    public List<? extends BaseTitleGridBean> items = new ArrayList<>();
    /**
     * 轮播栏下的最新资讯
     */
    public List<BaseTitleGridBean> latest = new ArrayList<>();

    public VillageHomeItemModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
