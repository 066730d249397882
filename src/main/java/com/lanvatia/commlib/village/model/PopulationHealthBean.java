/*
 * Plain data holder for one administrative region's population and health figures, covering
 * counts, household total, labour, income, insurance and medical coverage. Every value, counts and
 * rates alike, is a public String with no parsing or checks.
 */
package com.lanvatia.commlib.village.model;

public class PopulationHealthBean {
    /**
     * 区划id
     */
    public String region;
    /**
     * 区划id
     */
    public String id;
    /**
     * 区划名称
     */
    public String group;
    /**
     * 总人数
     */
    public String sumPopulation;
    /**
     * 总户数
     */
    public String family;
    /**
     * 出生率
     */
    public String birthrate;
    /**
     * 劳动力
     */
    public String labour;
    /**
     * 低收入人数
     */
    public String lowIncome;
    /**
     * 外出务工
     */
    public String outwork;
    /**
     * 贫困人口
     */
    public String poverty;
    /**
     * 参加医保
     */
    public String joinInsurance;
    /**
     * 医疗统筹
     */
    public String joinMedical;
    /**
     * Only field without a description; like the rest it is read and written directly.
     */
    public String userid;
}
