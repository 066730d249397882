/*
 * Builds a fixed, hard-coded set of choices selected by a flag string. Most flags fill options
 * with an ordered list of labels, while "area" fills areaNameMap with a single code-to-name entry
 * instead. Both fields are public and start null, so callers read whichever one their flag fills.
 */
package com.lanvatia.wubacountry.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CascadeOptions {


    /**
     * Stays null for "area" and for any unknown flag.
     */
    public ArrayList<String> options;
    /**
     * Stays null for every flag except "area".
     */
    public Map<String, String> areaNameMap;

    public CascadeOptions(String flag) {

        // A null flag throws NullPointerException here, since a switch on a String calls hashCode.
        // An unmatched flag falls through with no default, leaving options null. Entries keep
        // insertion order; for example, "salary" yields ten entries with 面议 at index 0.
        switch (flag) {
            case "education":
                options = new ArrayList<>();
                options.add("高中以下");
                options.add("高中");
                options.add("中专/技校");
                options.add("大专");
                options.add("本科");
                options.add("硕士");
                options.add("博士");
                options.add("MBA/EMBA");
                break;
            case "workyear":
                options = new ArrayList<>();
                options.add("无经验");
                options.add("应届生");
                options.add("1年以下");
                options.add("1-3年");
                options.add("3-5年");
                options.add("5-10年");
                options.add("10年以上");
                break;
            case "salary":
                options = new ArrayList<>();
                options.add("面议");
                options.add("1000元以下");
                options.add("1000-2000");
                options.add("2000-3000");
                options.add("3000-5000");
                options.add("5000-8000");
                options.add("8000-12000");
                options.add("12000-20000");
                options.add("20000-25000");
                options.add("25000以上");
                break;
            case "jobs":
                options = new ArrayList<>();
                options.add("月嫂");
                options.add("保洁员");
                options.add("家政");
                options.add("工厂普工");
                options.add("工厂技工");
                options.add("保安");
                options.add("服务员");
                options.add("工矿工人");
                options.add("农业工人");
                options.add("建筑工人");
                options.add("码头工人");
                options.add("仓库管理员");
                options.add("小车司机");
                options.add("货车司机");
                options.add("其它");
                break;
            case "areacode":
                options = new ArrayList<>();
                options.add("岳阳");
                break;
            case "school":
                options = new ArrayList<>();
                options.add("清华大学");
                options.add("北京大学");
                options.add("中南大学");
                options.add("湖南大学");
                break;
            case "specialities":
                options = new ArrayList<>();
                options.add("软件工程");
                options.add("哲学");
                options.add("经济学");
                options.add("心理学");
                options.add("考古");
                break;
        }
        // Checked separately because the switch has no "area" case; calling equals here cannot
        // fail on null, since a null flag has already thrown above.
        if (flag.equals("area")) {
            areaNameMap = new HashMap<>();
            areaNameMap.put("430600000000", "岳阳");
        }
    }
}
