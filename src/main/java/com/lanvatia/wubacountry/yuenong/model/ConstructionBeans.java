/*
 * Carries one page of construction-progress statistics as public fields: finished and total
 * project counts, a page count used for paging, and one row per region with its code, level and
 * counts.
 */
package com.lanvatia.wubacountry.yuenong.model;

import java.util.List;

/**
 * 简述：建设进度
 */
public class ConstructionBeans {
    public int finishcount;//完成数
    public int amountcount;//一共多少个项目
    /**
     * ConstructingActivity compares its page index with this value to decide whether load-more may
     * request another page.
     */
    public int totalpage;
    public List<ConstructionBean> list;

    public static class ConstructionBean {
        public String activesubjectid;//活动id
        public String overtype;//终态
        public String activetype;
        public String parentid;//上级区域id
        public String areacode;//本级区域编码
        public String areaname;//本级名称
        /**
         * ConstructingActivity drills into rows whose level is not 4 and opens a village detail
         * screen for level-4 rows.
         */
        public int regiontype;//区域层级,1,2,3,4级
        public int totalcount;//总数
        public int overcount;//达到终态数
        public int villagecount;
    }
}
