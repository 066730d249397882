/*
 * Public-field data holder for one activity and its completion report, with separate attachment id
 * and key lists for the activity body and for the report.
 */
package com.lanvatia.nflib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动（便民服务中心新建、改建工程）及其完成报告。
 */
public class DetailActivities {
    public String id;
    public String subject;
    public String starttime;
    public String endtime;
    public String content;
    public List<String> attachid;
    public List<String> attachkey;
    public String ruleValue;
    public String address;
    public String signUp;
    public String signUpNum;
    public String userid;
    public String type;
    public String orgId;
    /**
     * The only list initialised here; the others stay null until assigned, so callers must
     * null-check them before iterating.
     */
    public List<String> joinMemberIds = new ArrayList<>();
    public String reportContent;
    public List<String> reportAttachid;
    public List<String> reportAttachkey;
}
