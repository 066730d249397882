/*
 * Serializable holder for regional statistics made of two independent lists: member totals per
 * region and a single count per area code. Both lists start empty, so readers can iterate without
 * a null check, although a setter can still replace them with null. The nested types are
 * Serializable too, so the whole bean can be serialized in one piece.
 */
package com.lanvatia.commlib.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 村治统计：各地区注册人数和活跃指数。
 */
public class CunZhiStatisticsBean implements Serializable {
    private List<Members> members = new ArrayList<>();
    private List<Statistics> statistics = new ArrayList<>();

    public List<Members> getMembers() {
        return members;
    }

    /**
     * Stores the given list by reference, so later changes by the caller show through. Passing
     * null undoes the empty default.
     */
    public void setMembers(List<Members> members) {
        this.members = members;
    }

    public List<Statistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<Statistics> statistics) {
        this.statistics = statistics;
    }

    /**
     * One region's totals: all registered members plus party members, both 0 when not set.
     */
    public static class Members implements Serializable {
        private String region;
        private String regionname;
        private int membertotal;
        private int partymembertoal;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public int getMembertotal() {
            return membertotal;
        }

        public void setMembertotal(int membertotal) {
            this.membertotal = membertotal;
        }

        public int getPartymembertoal() {
            return partymembertoal;
        }

        public void setPartymembertoal(int partymembertoal) {
            this.partymembertoal = partymembertoal;
        }
    }

    /**
     * One area's single count, keyed by areacode rather than region.
     */
    public static class Statistics implements Serializable {
        private String areacode;
        private String regionname;
        /**
         * Stays 0 when never set, which a reader cannot tell apart from a real zero.
         */
        private int count;

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
