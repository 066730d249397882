/*
 * Public-field holder for one sign-up record: user id, head image and nickname.
 */
package com.lanvatia.commlib.party.model;

/**
 * 活动报名记录
 */
public class SignRecord {
    public String userid;
    public String headimg;
    public String nickname;
}
