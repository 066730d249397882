/*
 * The SDK's enum lists many more platforms.
 */
package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's share platform names (com.umeng.socialize.bean.SHARE_MEDIA): the platforms
 * this app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
