/*
 * Public-field holder for a user's area and organisation codes and names, with getters for most
 * fields.
 */
package com.lanvatia.nflib.model;

/**
 * 用户的管理机构（管理权限/挂靠）。
 */
public class MechanismBean {
    public String areacode;
    public String areaname;
    /**
     * Has no getter, unlike most other fields, so callers read the field directly.
     */
    public String cityname;
    public String groupcode;
    public String party_orgname;
    public String party_orgcode;
    public String orgid;

    public String getAreacode() {
        return areacode;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getParty_orgname() {
        return party_orgname;
    }

    public String getParty_orgcode() {
        return party_orgcode;
    }

    public String getOrgid() {
        return orgid;
    }
}
